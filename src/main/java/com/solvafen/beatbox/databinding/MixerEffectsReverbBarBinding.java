/*
 * Declares the reverb bar binding: final fields for the applied switch, its container, the root
 * bar and the reverberance seek bar, plus a bindable isEnabled flag. Static inflate overloads load
 * R.layout.mixer_effects_reverb_bar through ViewDataBinding.inflateInternal, and bind overloads
 * wrap an existing view. Each overload falls back to the default binding component, and the
 * subclass created there fills the fields via the protected constructor.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.altevel.niceswitch.NiceSwitch;
import com.solvafen.beatbox.R;

public abstract class MixerEffectsReverbBarBinding extends ViewDataBinding {
  @NonNull
  public final NiceSwitch appliedSwitch;

  @NonNull
  public final LinearLayout appliedSwitchContainer;

  @NonNull
  public final ConstraintLayout reverbBar;

  @NonNull
  public final BiDirectionalSeekBar reverberanceSeekBar;

  /**
   * Written only by the subclass's setIsEnabled; getIsEnabled returns it as stored, false until
   * set.
   */
  @Bindable
  protected boolean mIsEnabled;

  /**
   * Parameters arrive in field declaration order; the subclass supplies 0 as the local field
   * count.
   */
  protected MixerEffectsReverbBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceSwitch appliedSwitch, LinearLayout appliedSwitchContainer, ConstraintLayout reverbBar,
      BiDirectionalSeekBar reverberanceSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appliedSwitch = appliedSwitch;
    this.appliedSwitchContainer = appliedSwitchContainer;
    this.reverbBar = reverbBar;
    this.reverberanceSeekBar = reverberanceSeekBar;
  }

  public abstract void setIsEnabled(boolean isEnabled);

  public boolean getIsEnabled() {
    return mIsEnabled;
  }

  @NonNull
  public static MixerEffectsReverbBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsReverbBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MixerEffectsReverbBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library creates for the reverb layout, typed as this class.
    return ViewDataBinding.<MixerEffectsReverbBarBinding>inflateInternal(inflater, R.layout.mixer_effects_reverb_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MixerEffectsReverbBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MixerEffectsReverbBarBinding>inflateInternal(inflater, R.layout.mixer_effects_reverb_bar, null, false, component);
  }

  public static MixerEffectsReverbBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerEffectsReverbBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of a reverb bar layout.
    return (MixerEffectsReverbBarBinding)bind(component, view, R.layout.mixer_effects_reverb_bar);
  }
}
