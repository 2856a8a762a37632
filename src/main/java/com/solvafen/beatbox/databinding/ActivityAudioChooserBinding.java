/*
 * Binding for the activity_audio_chooser layout, exposing its views as final fields and holding
 * three bindable variables: a click listener and the isRecording and showRec flags. The getters
 * read back the protected fields, while the setters are abstract so the implementing class can
 * mark dirty bits and schedule a rebind. Static inflate and bind factories create instances, each
 * ending in a ViewDataBinding call keyed by the layout id, with the one- and three-argument forms
 * filling in the default binding component.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvafen.beatbox.R;

public abstract class ActivityAudioChooserBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout bottomPartBackgound;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final AppCompatTextView currentRecordDuration;

  @NonNull
  public final ViewPager pager;

  /**
   * Holds the nested binding of an included layout rather than a View; the implementation
   * registers it as a contained binding so it is rebound along with this one.
   */
  @NonNull
  public final PercentProgressBinding progressMask;

  @NonNull
  public final ConstraintLayout recordPanel;

  @NonNull
  public final View selectedTabIndicator;

  @NonNull
  public final FrameLayout startStopRecordBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * Protected so the implementation's setters can write these fields directly before requesting a
   * rebind.
   */
  @Bindable
  protected boolean mIsRecording;

  @Bindable
  protected boolean mShowRec;

  /**
   * The implementation passes a local field count of 1, the included progressMask being its only
   * observed field, and the view arguments must follow the order of the parameters here.
   */
  protected ActivityAudioChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, FrameLayout bottomPartBackgound, ImageButton closeBtn,
      AppCompatTextView currentRecordDuration, ViewPager pager, PercentProgressBinding progressMask,
      ConstraintLayout recordPanel, View selectedTabIndicator, FrameLayout startStopRecordBtn,
      TabLayout tabLayout, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.bottomPartBackgound = bottomPartBackgound;
    this.closeBtn = closeBtn;
    this.currentRecordDuration = currentRecordDuration;
    this.pager = pager;
    this.progressMask = progressMask;
    this.recordPanel = recordPanel;
    this.selectedTabIndicator = selectedTabIndicator;
    this.startStopRecordBtn = startStopRecordBtn;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setIsRecording(boolean isRecording);

  public boolean getIsRecording() {
    return mIsRecording;
  }

  public abstract void setShowRec(boolean showRec);

  public boolean getShowRec() {
    return mShowRec;
  }

  /**
   * All four inflate overloads end in inflateInternal with R.layout.activity_audio_chooser; this
   * one supplies the default component and does not attach to a parent.
   */
  @NonNull
  public static ActivityAudioChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAudioChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioChooserBinding>inflateInternal(inflater, R.layout.activity_audio_chooser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAudioChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attaching mean the returned view is not yet in any hierarchy; the
    // caller must add getRoot() to a parent or set it as content.
    return ViewDataBinding.<ActivityAudioChooserBinding>inflateInternal(inflater, R.layout.activity_audio_chooser, null, false, component);
  }

  public static ActivityAudioChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an already inflated view, which must be the root of an activity_audio_chooser layout
   * for the cast to hold.
   */
  @Deprecated
  public static ActivityAudioChooserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAudioChooserBinding)bind(component, view, R.layout.activity_audio_chooser);
  }
}
