/*
 * Holds the audio speed screen's views and included bindings as final fields, all taken from the
 * inflated activity_audio_speed layout, plus two bindable values: one click listener shared by the
 * controls and a playing flag. Callers get an instance from an inflate overload, which builds a
 * new view tree, or from bind, which wraps an existing one. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on. The setters are abstract, so a subclass decides how a
 * stored value reaches the views, while the getters only return the protected fields.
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
import com.solvafen.beatbox.pagesredesign.tools.speed.AudioSpeedTrackDrawerView;
import com.solvafen.beatbox.view.drawing.IndicatorView;
import com.solvafen.beatbox.view.drawing.TimeLineView;

public abstract class ActivityAudioSpeedBinding extends ViewDataBinding {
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
   * This is the binding of an included layout, not a view, so its own views are reached through
   * it.
   */
  @NonNull
  public final PercentProgressBinding progressMask;

  /**
   * Also an included layout's binding, held the same way as progressMask.
   */
  @NonNull
  public final SpeedToolBarBinding speedToolBar;

  @NonNull
  public final TimeLineView timelineView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AudioSpeedTrackDrawerView tracksLayout;

  /**
   * One listener serves every clickable control, and null is allowed;
   * ActivityAudioSpeedBindingImpl reads it at click time rather than when it is set.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * ActivityAudioSpeedBindingImpl maps this to the export button's enabled state (the inverse) and
   * the play button image's activated state.
   */
  @Bindable
  protected boolean mIsPlaying;

  protected ActivityAudioSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, AppBarLayout appBar, ImageButton closeBtn,
      ConstraintLayout contentContainer, AppCompatTextView durationMsValue, FrameLayout exportBtn,
      IndicatorView indicatorView, ConstraintLayout mixerPanel, FrameLayout playStopBtn,
      ImageView playStopBtnImage, AppCompatTextView playbackMsValue, PercentProgressBinding progressMask,
      SpeedToolBarBinding speedToolBar, TimeLineView timelineView, Toolbar toolBar,
      AudioSpeedTrackDrawerView tracksLayout) {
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
    this.speedToolBar = speedToolBar;
    this.timelineView = timelineView;
    this.toolBar = toolBar;
    this.tracksLayout = tracksLayout;
  }

  /**
   * An implementation has to store the value in mClicks, or getClicks will not see it, and must
   * also schedule a rebind.
   */
  public abstract void setClicks(@Nullable android.view.View.OnClickListener Clicks);

  @Nullable
  public android.view.View.OnClickListener getClicks() {
    return mClicks;
  }

  /**
   * As with setClicks, the value must land in mIsPlaying for getIsPlaying to report it.
   */
  public abstract void setIsPlaying(boolean IsPlaying);

  public boolean getIsPlaying() {
    return mIsPlaying;
  }

  /**
   * Inflates under root. When attachToRoot is false, root only supplies layout parameters and the
   * caller adds the returned binding's root view itself.
   */
  @NonNull
  public static ActivityAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityAudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The public inflate overloads end here or in the two-argument form below. component goes to
   * inflateInternal as given and may be null.
   */
  @NonNull
  @Deprecated
  public static ActivityAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioSpeedBinding>inflateInternal(inflater, R.layout.activity_audio_speed, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioSpeedBinding>inflateInternal(inflater, R.layout.activity_audio_speed, null, false, component);
  }

  /**
   * Attaches to a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityAudioSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAudioSpeedBinding)bind(component, view, R.layout.activity_audio_speed);
  }
}
