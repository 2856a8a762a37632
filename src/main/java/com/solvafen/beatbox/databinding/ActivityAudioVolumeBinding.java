/*
 * Holds the audio volume screen's views and included bindings as final fields, all taken from the
 * inflated activity_audio_volume layout, plus a shared click listener and a playing flag. The
 * fields match ActivityAudioSpeedBinding, except that the included toolbar is a
 * VolumeToolBarBinding and the track area is an AudioVolumeTrackDrawerView. Instances come from
 * the static inflate overloads for a new view tree or from bind for an existing one; overloads
 * without a component use DataBindingUtil.getDefaultComponent(). The setters are abstract and the
 * getters return the stored fields.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.tools.volume.AudioVolumeTrackDrawerView;
import com.solvafen.beatbox.view.drawing.IndicatorView;
import com.solvafen.beatbox.view.drawing.TimeLineView;

public abstract class ActivityAudioVolumeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatTextView durationMsValue;

  @NonNull
  public final FrameLayout exportBtn;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ConstraintLayout mixerPanel;

  @NonNull
  public final FrameLayout playStopBtn;

  @NonNull
  public final ImageView playStopBtnImage;

  @NonNull
  public final AppCompatTextView playbackMsValue;

  /**
   * This is the binding of an included layout rather than a view.
   */
  @NonNull
  public final PercentProgressBinding progressMask;

  @NonNull
  public final TimeLineView timelineView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AudioVolumeTrackDrawerView tracksLayout;

  /**
   * Binding of the included volume toolbar layout. It comes last in the constructor, whereas
   * speedToolBar sits before timelineView in the speed binding, so the argument order differs
   * between the two classes.
   */
  @NonNull
  public final VolumeToolBarBinding volumeToolBar;

  /**
   * May be null; nothing here checks the listener before it is stored or returned.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * Stays false until a subclass setter stores a value.
   */
  @Bindable
  protected boolean mIsPlaying;

  /**
   * Takes views already located in the inflated tree and only stores the references.
   * _localFieldCount is handed to ViewDataBinding as the number of observed fields the subclass
   * tracks.
   */
  protected ActivityAudioVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, AppBarLayout appBar, ImageButton closeBtn,
      ConstraintLayout contentContainer, AppCompatTextView durationMsValue, FrameLayout exportBtn,
      IndicatorView indicatorView, ConstraintLayout mixerPanel, FrameLayout playStopBtn,
      ImageView playStopBtnImage, AppCompatTextView playbackMsValue, PercentProgressBinding progressMask,
      TimeLineView timelineView, Toolbar toolBar, AudioVolumeTrackDrawerView tracksLayout,
      VolumeToolBarBinding volumeToolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.appBar = appBar;
    this.closeBtn = closeBtn;
    this.contentContainer = contentContainer;
    this.durationMsValue = durationMsValue;
    this.exportBtn = exportBtn;
    this.indicatorView = indicatorView;
    this.mixerPanel = mixerPanel;
    this.playStopBtn = playStopBtn;
    this.playStopBtnImage = playStopBtnImage;
    this.playbackMsValue = playbackMsValue;
    this.progressMask = progressMask;
    this.timelineView = timelineView;
    this.toolBar = toolBar;
    this.tracksLayout = tracksLayout;
    this.volumeToolBar = volumeToolBar;
  }

  /**
   * An implementation must store the value in mClicks for getClicks to return it.
   */
  public abstract void setClicks(@Nullable android.view.View.OnClickListener Clicks);

  @Nullable
  public android.view.View.OnClickListener getClicks() {
    return mClicks;
  }

  /**
   * Likewise, the value must reach mIsPlaying for getIsPlaying to report it.
   */
  public abstract void setIsPlaying(boolean IsPlaying);

  public boolean getIsPlaying() {
    return mIsPlaying;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the root
   * view itself.
   */
  @NonNull
  public static ActivityAudioVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAudioVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The public inflate overloads end here or in the two-argument form below, with component passed
   * through as given.
   */
  @NonNull
  @Deprecated
  public static ActivityAudioVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioVolumeBinding>inflateInternal(inflater, R.layout.activity_audio_volume, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAudioVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioVolumeBinding>inflateInternal(inflater, R.layout.activity_audio_volume, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_audio_volume instead of building a new one.
   */
  public static ActivityAudioVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioVolumeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAudioVolumeBinding)bind(component, view, R.layout.activity_audio_volume);
  }
}
