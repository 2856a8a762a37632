/*
 * Declares the tremolo bar binding. It holds final fields for the applied switch and its
 * container, the content column, the frequency label, value field and Hz text, the depth seek bar
 * and the root bar, plus a bindable isEnabled flag. Factory methods inflate
 * R.layout.mixer_effects_tremolo_bar or bind a view already inflated from it, defaulting the
 * binding component through DataBindingUtil. The subclass the library creates fills the fields via
 * the protected constructor.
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

public abstract class MixerEffectsTremoloBarBinding extends ViewDataBinding {
  @NonNull
  public final NiceSwitch appliedSwitch;

  @NonNull
  public final LinearLayout appliedSwitchContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatTextView freqLabel;

  @NonNull
  public final ConstraintLayout tremoloBar;

  @NonNull
  public final BiDirectionalSeekBar tremoloDepthSeekBar;

  @NonNull
  public final AppCompatTextView tremoloFreqCountHzText;

  @NonNull
  public final AppCompatEditText tremoloFreqValue;

  /**
   * False until a subclass's setIsEnabled is called; read back by getIsEnabled.
   */
  @Bindable
  protected boolean mIsEnabled;

  /**
   * Views are passed in the order the fields are declared; _localFieldCount is handed on to
   * ViewDataBinding unchanged.
   */
  protected MixerEffectsTremoloBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceSwitch appliedSwitch, LinearLayout appliedSwitchContainer, LinearLayout content,
      AppCompatTextView freqLabel, ConstraintLayout tremoloBar,
      BiDirectionalSeekBar tremoloDepthSeekBar, AppCompatTextView tremoloFreqCountHzText,
      AppCompatEditText tremoloFreqValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appliedSwitch = appliedSwitch;
    this.appliedSwitchContainer = appliedSwitchContainer;
    this.content = content;
    this.freqLabel = freqLabel;
    this.tremoloBar = tremoloBar;
    this.tremoloDepthSeekBar = tremoloDepthSeekBar;
    this.tremoloFreqCountHzText = tremoloFreqCountHzText;
    this.tremoloFreqValue = tremoloFreqValue;
  }

  public abstract void setIsEnabled(boolean isEnabled);

  public boolean getIsEnabled() {
    return mIsEnabled;
  }

  @NonNull
  public static MixerEffectsTremoloBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsTremoloBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and continues to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MixerEffectsTremoloBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case no parent layout params apply.
    return ViewDataBinding.<MixerEffectsTremoloBarBinding>inflateInternal(inflater, R.layout.mixer_effects_tremolo_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MixerEffectsTremoloBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MixerEffectsTremoloBarBinding>inflateInternal(inflater, R.layout.mixer_effects_tremolo_bar, null, false, component);
  }

  public static MixerEffectsTremoloBarBinding bind(@NonNull View view) {
    // Looks up the binding for a view already inflated from the tremolo layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerEffectsTremoloBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is the tremolo bar.
    return (MixerEffectsTremoloBarBinding)bind(component, view, R.layout.mixer_effects_tremolo_bar);
  }
}
