/*
 * Typed handle for the speed_tool_bar layout. It holds two BiDirectionalSeekBar views for tempo
 * and pitch, a ConstraintLayout named tempoBar, and two bindable float values whose setters a
 * subclass supplies. The static inflate and bind overloads create or attach the tree through
 * ViewDataBinding, using DataBindingUtil's default component when none is passed, and cast the
 * result to this type.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.solvafen.beatbox.R;

@SuppressWarnings("unchecked")
public abstract class SpeedToolBarBinding extends ViewDataBinding {
  @NonNull
  public final BiDirectionalSeekBar pitchSeekBar;

  @NonNull
  public final ConstraintLayout tempoBar;

  @NonNull
  public final BiDirectionalSeekBar tempoSeekBar;

  /**
   * A primitive float, so it reads 0 until setTempoValue runs and is never null.
   */
  @Bindable
  protected float mTempoValue;

  @Bindable
  protected float mPitchValue;

  protected SpeedToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BiDirectionalSeekBar pitchSeekBar, ConstraintLayout tempoBar,
      BiDirectionalSeekBar tempoSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pitchSeekBar = pitchSeekBar;
    this.tempoBar = tempoBar;
    this.tempoSeekBar = tempoSeekBar;
  }

  /**
   * getTempoValue returns this stored field, not anything read from tempoSeekBar.
   */
  public abstract void setTempoValue(float tempoValue);

  public float getTempoValue() {
    return mTempoValue;
  }

  /**
   * getPitchValue likewise returns the stored field, not the position of pitchSeekBar.
   */
  public abstract void setPitchValue(float pitchValue);

  public float getPitchValue() {
    return mPitchValue;
  }

  @NonNull
  public static SpeedToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpeedToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeedToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed; root and attachToRoot pass through unchanged.
    return ViewDataBinding.<SpeedToolBarBinding>inflateInternal(inflater, R.layout.speed_tool_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SpeedToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeedToolBarBinding>inflateInternal(inflater, R.layout.speed_tool_bar, null, false, component);
  }

  public static SpeedToolBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeedToolBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding's bind, which is keyed by this layout's id.
    return (SpeedToolBarBinding)bind(component, view, R.layout.speed_tool_bar);
  }
}
