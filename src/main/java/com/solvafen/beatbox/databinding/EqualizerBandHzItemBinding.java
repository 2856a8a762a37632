/*
 * Gives typed access to four views of the equalizer_band_hz_item layout: a LinearLayout container,
 * two text views and a VerticalSeekBar. The class has no bindable variables, so it only holds
 * these references, which are set once in the constructor. Every static inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with this layout id, and the short ones supply
 * DataBindingUtil's default component.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import com.solvafen.beatbox.R;

public abstract class EqualizerBandHzItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView bandHzValue;

  @NonNull
  public final LinearLayout seekBar32HzContainer;

  /**
   * This binding only stores the reference. No code here sets the seek bar's range, value or
   * listener.
   */
  @NonNull
  public final VerticalSeekBar seekbar;

  @NonNull
  public final AppCompatTextView value;

  protected EqualizerBandHzItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView bandHzValue, LinearLayout seekBar32HzContainer, VerticalSeekBar seekbar,
      AppCompatTextView value) {
    // EqualizerBandHzItemBindingImpl passes 0 here because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.bandHzValue = bandHzValue;
    this.seekBar32HzContainer = seekBar32HzContainer;
    this.seekbar = seekbar;
    this.value = value;
  }

  @NonNull
  public static EqualizerBandHzItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EqualizerBandHzItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated item is added to root. With false, root only lends
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EqualizerBandHzItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EqualizerBandHzItemBinding) ViewDataBinding.<EqualizerBandHzItemBinding>inflateInternal(inflater, R.layout.equalizer_band_hz_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EqualizerBandHzItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EqualizerBandHzItemBinding) ViewDataBinding.<EqualizerBandHzItemBinding>inflateInternal(inflater, R.layout.equalizer_band_hz_item, null, false, component);
  }

  @NonNull
  public static EqualizerBandHzItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EqualizerBandHzItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this wraps an existing view. The layout id is what the base class uses to
    // pick the binding type.
    return (EqualizerBandHzItemBinding)bind(component, view, R.layout.equalizer_band_hz_item);
  }
}
