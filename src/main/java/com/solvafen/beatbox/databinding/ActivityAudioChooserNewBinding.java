/*
 * Gives typed access to the views of the activity_audio_chooser_new layout and holds three
 * bindable values: showRec, isRecording and clicks. Every static inflate and bind overload passes
 * that layout id to ViewDataBinding.inflateInternal or bind. The object returned is the layout's
 * concrete subclass, which implements the abstract setters. The getters read the protected fields
 * directly, so they return whatever a setter last stored, whether or not the views have been
 * rebound yet.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

/**
 * Abstract so that the subclass can decide how each setter marks state for rebinding; callers keep
 * a reference of this type.
 */
public abstract class ActivityAudioChooserNewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout bottomPartBackgound;

  @NonNull
  public final FrameLayout chooseContent;

  @NonNull
  public final AppCompatTextView currentRecordDuration;

  @NonNull
  public final ConstraintLayout recordPanel;

  @NonNull
  public final FrameLayout startStopRecordBtn;

  /**
   * These are the backing fields for the bindable values. Only the subclass setters write them,
   * and the getters below return them unchanged.
   */
  @Bindable
  protected boolean mShowRec;

  @Bindable
  protected boolean mIsRecording;

  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * Receives views that the subclass has already located. Each view reference is final, so it
   * stays fixed for the life of the binding. _localFieldCount tells the base class how many
   * observable fields it must watch.
   */
  protected ActivityAudioChooserNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, FrameLayout bottomPartBackgound, FrameLayout chooseContent,
      AppCompatTextView currentRecordDuration, ConstraintLayout recordPanel,
      FrameLayout startStopRecordBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.bottomPartBackgound = bottomPartBackgound;
    this.chooseContent = chooseContent;
    this.currentRecordDuration = currentRecordDuration;
    this.recordPanel = recordPanel;
    this.startStopRecordBtn = startStopRecordBtn;
  }

  /**
   * The subclass implementation decides whether storing this value also schedules a rebind of the
   * views.
   */
  public abstract void setShowRec(boolean showRec);

  public boolean getShowRec() {
    return mShowRec;
  }

  public abstract void setIsRecording(boolean isRecording);

  public boolean getIsRecording() {
    return mIsRecording;
  }

  public abstract void setClicks(View.OnClickListener clicks);

  public View.OnClickListener getClicks() {
    return mClicks;
  }

  @NonNull
  public static ActivityAudioChooserNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing DataBindingUtil's default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioChooserNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id, attaches it under root only when attachToRoot
    // is true, and returns the binding cast to this type.
    return ViewDataBinding.<ActivityAudioChooserNewBinding>inflateInternal(inflater, R.layout.activity_audio_chooser_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAudioChooserNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioChooserNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is left detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<ActivityAudioChooserNewBinding>inflateInternal(inflater, R.layout.activity_audio_chooser_new, null, false, component);
  }

  public static ActivityAudioChooserNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioChooserNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. The cast relies on the view having been inflated from
    // activity_audio_chooser_new, because the binding class is picked by that layout id.
    return (ActivityAudioChooserNewBinding)bind(component, view, R.layout.activity_audio_chooser_new);
  }
}
