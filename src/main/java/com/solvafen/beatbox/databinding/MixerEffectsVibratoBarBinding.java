/*
 * Holds final, typed references to the views of the vibrato effect bar layout and one bindable
 * boolean, along with static factories that inflate or bind that layout. Every factory path ends
 * in the data binding runtime. The runtime builds the concrete subclass and hands the views it
 * found to the protected constructor, so each field is set once. The flag is read back through
 * getIsEnabled, while writing it is left to the subclass's setIsEnabled.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.altevel.niceswitch.NiceSwitch;
import com.solvafen.beatbox.R;

public abstract class MixerEffectsVibratoBarBinding extends ViewDataBinding {
  @NonNull
  public final NiceSwitch appliedSwitch;

  @NonNull
  public final LinearLayout appliedSwitchContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ConstraintLayout expandableContent;

  @NonNull
  public final AppCompatTextView freqLabel;

  @NonNull
  public final BiDirectionalSeekBar vibratoDepthSeekBar;

  @NonNull
  public final ConstraintLayout vibtratoBar;

  @NonNull
  public final AppCompatTextView vibtratoFreqCountHzText;

  @NonNull
  public final AppCompatEditText vibtratoFreqValue;

  /**
   * Backing value for the isEnabled variable; it is false until the subclass setter writes it, and
   * getIsEnabled returns it unchanged.
   */
  @Bindable
  protected boolean mIsEnabled;

  /**
   * Only the generated subclass calls this, after the runtime has located each view. The view
   * parameters follow the fields in alphabetical order and are assigned by position, so their
   * order must match the casts the subclass passes.
   */
  protected MixerEffectsVibratoBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceSwitch appliedSwitch, LinearLayout appliedSwitchContainer, LinearLayout content,
      ConstraintLayout expandableContent, AppCompatTextView freqLabel,
      BiDirectionalSeekBar vibratoDepthSeekBar, ConstraintLayout vibtratoBar,
      AppCompatTextView vibtratoFreqCountHzText, AppCompatEditText vibtratoFreqValue) {
    // The third argument is the number of observable fields the base class watches; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appliedSwitch = appliedSwitch;
    this.appliedSwitchContainer = appliedSwitchContainer;
    this.content = content;
    this.expandableContent = expandableContent;
    this.freqLabel = freqLabel;
    this.vibratoDepthSeekBar = vibratoDepthSeekBar;
    this.vibtratoBar = vibtratoBar;
    this.vibtratoFreqCountHzText = vibtratoFreqCountHzText;
    this.vibtratoFreqValue = vibtratoFreqValue;
  }

  public abstract void setIsEnabled(boolean isEnabled);

  public boolean getIsEnabled() {
    return mIsEnabled;
  }

  @NonNull
  public static MixerEffectsVibratoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and delegates to the four-argument overload, which attaches
    // the inflated tree to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsVibratoBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MixerEffectsVibratoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MixerEffectsVibratoBarBinding>inflateInternal(inflater, R.layout.mixer_effects_vibrato_bar, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MixerEffectsVibratoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout's root detached, and the parent's
    // layout params are not applied.
    return ViewDataBinding.<MixerEffectsVibratoBarBinding>inflateInternal(inflater, R.layout.mixer_effects_vibrato_bar, null, false, component);
  }

  public static MixerEffectsVibratoBarBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout instead of inflating a new one; the
    // overload passes this layout id so the runtime builds the matching type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MixerEffectsVibratoBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (MixerEffectsVibratoBarBinding)bind(component, view, R.layout.mixer_effects_vibrato_bar);
  }
}
