/*
 * Declares the typed holder for the recorder screen: it keeps final references to fifteen views of
 * that layout plus one nested PercentProgressBinding, and four bindable variables (a click
 * listener, a recording flag, a paused flag and an audio format). The setters are abstract, so a
 * subclass decides how a new value reaches the views; the getters only return what the last setter
 * stored, which is null or false before any setter runs. Instances come from the static inflate or
 * bind methods, which all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_recorder and the default binding component unless one is passed.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.utils.media.AudioFormat;
import com.solvafen.beatbox.view.custom.TextViewPopupSpinner;

/**
 * Fields are filled once by the constructor and never reassigned, so a reference taken from this
 * holder stays valid for the binding's life.
 */
public abstract class ActivityRecorderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionsContainer;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final FrameLayout bottomPartBackgound;

  @NonNull
  public final FrameLayout chooseChannelBtn;

  @NonNull
  public final TextView chooseChannelCountSpinner;

  @NonNull
  public final FrameLayout chooseRecorderSampleRateBtn;

  @NonNull
  public final TextView chooseRecorderSampleRateSpinner;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton pauseResumeRecord;

  /**
   * Holds the binding of an included layout rather than a View; the subclass runs, invalidates and
   * gives a lifecycle owner to it together with this binding.
   */
  @NonNull
  public final PercentProgressBinding progressMask;

  @NonNull
  public final TextViewPopupSpinner recordFormatChooser;

  @NonNull
  public final FrameLayout recordFormatChooserContainer;

  @NonNull
  public final AppCompatTextView recordingTimePreview;

  @NonNull
  public final FrameLayout recordsFragmentContainer;

  @NonNull
  public final ImageButton startStopRecordBtn;

  @NonNull
  public final AppCompatTextView title;

  /**
   * One listener serves every clickable control, so its onClick must tell the controls apart by
   * the View it receives.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected boolean mIsRecording;

  @Bindable
  protected boolean mIsPaused;

  @Bindable
  protected AudioFormat mFormat;

  /**
   * _localFieldCount sizes the base class's table of observed fields; every view argument has
   * already been located in the inflated tree and is stored as given.
   */
  protected ActivityRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actionsContainer, LinearLayout adViewContainer,
      FrameLayout bottomPartBackgound, FrameLayout chooseChannelBtn,
      TextView chooseChannelCountSpinner, FrameLayout chooseRecorderSampleRateBtn,
      TextView chooseRecorderSampleRateSpinner, ImageButton closeBtn, ImageButton pauseResumeRecord,
      PercentProgressBinding progressMask, TextViewPopupSpinner recordFormatChooser,
      FrameLayout recordFormatChooserContainer, AppCompatTextView recordingTimePreview,
      FrameLayout recordsFragmentContainer, ImageButton startStopRecordBtn,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsContainer = actionsContainer;
    this.adViewContainer = adViewContainer;
    this.bottomPartBackgound = bottomPartBackgound;
    this.chooseChannelBtn = chooseChannelBtn;
    this.chooseChannelCountSpinner = chooseChannelCountSpinner;
    this.chooseRecorderSampleRateBtn = chooseRecorderSampleRateBtn;
    this.chooseRecorderSampleRateSpinner = chooseRecorderSampleRateSpinner;
    this.closeBtn = closeBtn;
    this.pauseResumeRecord = pauseResumeRecord;
    this.progressMask = progressMask;
    this.recordFormatChooser = recordFormatChooser;
    this.recordFormatChooserContainer = recordFormatChooserContainer;
    this.recordingTimePreview = recordingTimePreview;
    this.recordsFragmentContainer = recordsFragmentContainer;
    this.startStopRecordBtn = startStopRecordBtn;
    this.title = title;
  }

  /**
   * Implementations store the listener and schedule a rebind; the stored value only drives the
   * views once a binding pass or a click reads it.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setIsRecording(boolean isRecording);

  public boolean getIsRecording() {
    return mIsRecording;
  }

  public abstract void setIsPaused(boolean isPaused);

  public boolean getIsPaused() {
    return mIsPaused;
  }

  public abstract void setFormat(@Nullable AudioFormat format);

  @Nullable
  public AudioFormat getFormat() {
    return mFormat;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned root view is
   * not added to it.
   */
  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the resulting root view is detached and must be added or set as
    // content by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecorderBinding>inflateInternal(inflater, R.layout.activity_recorder, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecorderBinding>inflateInternal(inflater, R.layout.activity_recorder, root, attachToRoot, component);
  }

  /**
   * The view must be the root of a layout inflated from R.layout.activity_recorder for the cast in
   * the two-argument bind to hold.
   */
  public static ActivityRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} Use the one-arg accessor instead.
   */
  @Deprecated
  public static ActivityRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRecorderBinding)bind(component, view, R.layout.activity_recorder);
  }
}
