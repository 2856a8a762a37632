/*
 * Gives typed access to the views of the activity_audio_cutter layout, including two nested layout
 * bindings: cutterToolBar and progressMask. It also holds six bindable values: showGridButton,
 * clicks, showSampleToolsPanel, isPlaying, isDragging and hasOverlaySamples. Every static inflate
 * and bind overload passes that layout id to ViewDataBinding.inflateInternal or bind. The object
 * returned is the layout's concrete subclass, which implements the abstract setters. The getters
 * read the protected fields directly, so they return whatever a setter last stored, whether or not
 * the views have been rebound.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.tools.cutter.AudioCutterTrackDrawerView;
import com.solvafen.beatbox.view.drawing.IndicatorView;
import com.solvafen.beatbox.view.drawing.TimeLineView;

/**
 * Abstract so that the subclass can decide which setters schedule a rebind; callers keep a
 * reference of this type.
 */
public abstract class ActivityAudioCutterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * This is the binding object of an included layout, not a View. Its own bindable values are set
   * through it, and it has to be executed along with this binding.
   */
  @NonNull
  public final CutterToolBarBinding cutterToolBar;

  @NonNull
  public final AppCompatTextView durationMsValue;

  @NonNull
  public final FrameLayout exportBtn;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ConstraintLayout mixerPanel;

  @NonNull
  public final FloatingActionButton overlayPlayStopBtn;

  @NonNull
  public final AppCompatTextView playbackMsValue;

  /**
   * Like cutterToolBar, this is a nested binding whose root view sits inside this layout.
   */
  @NonNull
  public final PercentProgressBinding progressMask;

  @NonNull
  public final TimeLineView timelineView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AudioCutterTrackDrawerView tracksLayout;

  /**
   * These are the backing fields for the bindable values. Only subclass setters write them, and
   * the getters return them unchanged.
   */
  @Bindable
  protected boolean mShowGridButton;

  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected boolean mShowSampleToolsPanel;

  @Bindable
  protected boolean mIsPlaying;

  @Bindable
  protected boolean mIsDragging;

  @Bindable
  protected boolean mHasOverlaySamples;

  /**
   * Receives views and nested bindings that the subclass has already located. _localFieldCount
   * tells the base class how many observable fields it watches, which here covers the two nested
   * bindings.
   */
  protected ActivityAudioCutterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, AppBarLayout appBar, ImageButton closeBtn,
      ConstraintLayout contentContainer, CutterToolBarBinding cutterToolBar,
      AppCompatTextView durationMsValue, FrameLayout exportBtn, IndicatorView indicatorView,
      ConstraintLayout mixerPanel, FloatingActionButton overlayPlayStopBtn,
      AppCompatTextView playbackMsValue, PercentProgressBinding progressMask,
      TimeLineView timelineView, Toolbar toolBar, AudioCutterTrackDrawerView tracksLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.appBar = appBar;
    this.closeBtn = closeBtn;
    this.contentContainer = contentContainer;
    this.cutterToolBar = cutterToolBar;
    this.durationMsValue = durationMsValue;
    this.exportBtn = exportBtn;
    this.indicatorView = indicatorView;
    this.mixerPanel = mixerPanel;
    this.overlayPlayStopBtn = overlayPlayStopBtn;
    this.playbackMsValue = playbackMsValue;
    this.progressMask = progressMask;
    this.timelineView = timelineView;
    this.toolBar = toolBar;
    this.tracksLayout = tracksLayout;
  }

  /**
   * The subclass setter decides whether a new value triggers a rebind; for some values it only
   * stores the field.
   */
  public abstract void setShowGridButton(boolean showGridButton);

  public boolean getShowGridButton() {
    return mShowGridButton;
  }

  public abstract void setClicks(View.OnClickListener clicks);

  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setShowSampleToolsPanel(boolean showSampleToolsPanel);

  public boolean getShowSampleToolsPanel() {
    return mShowSampleToolsPanel;
  }

  /**
   * Each abstract setter is implemented by the layout's subclass.
   */
  public abstract void setIsPlaying(boolean isPlaying);

  public boolean getIsPlaying() {
    return mIsPlaying;
  }

  public abstract void setIsDragging(boolean isDragging);

  public boolean getIsDragging() {
    return mIsDragging;
  }

  public abstract void setHasOverlaySamples(boolean hasOverlaySamples);

  public boolean getHasOverlaySamples() {
    return mHasOverlaySamples;
  }

  @NonNull
  public static ActivityAudioCutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing DataBindingUtil's default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioCutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_audio_cutter, attaches it under root only when attachToRoot is true, and
    // returns the binding cast to this type.
    return ViewDataBinding.<ActivityAudioCutterBinding>inflateInternal(inflater, R.layout.activity_audio_cutter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAudioCutterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioCutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is left detached.
    return ViewDataBinding.<ActivityAudioCutterBinding>inflateInternal(inflater, R.layout.activity_audio_cutter, null, false, component);
  }

  public static ActivityAudioCutterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioCutterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast relies on the view having been inflated from
    // activity_audio_cutter.
    return (ActivityAudioCutterBinding)bind(component, view, R.layout.activity_audio_cutter);
  }
}
