/*
 * Declares the view fields and the inflate and bind entry points for the mixer_voice_change_bar
 * layout: eleven RadioButtons, a RadioGroup, a LinearLayout and a ConstraintLayout, plus a
 * bindable int level. A subclass such as MixerVoiceChangeBarBindingImpl finds the views and passes
 * them to the constructor, which only stores them. The static inflate overloads all end in
 * inflateInternal with that layout, and bind wraps a view that already exists.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class MixerVoiceChangeBarBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton alienVoice;

  @NonNull
  public final RadioButton chipmunkVoice;

  @NonNull
  public final RadioButton deepVoice;

  @NonNull
  public final RadioButton distortedVoice;

  @NonNull
  public final RadioButton harmonizerVoice;

  @NonNull
  public final RadioButton noneVoice;

  /**
   * In MixerVoiceChangeBarBindingImpl this field receives slot 0, the layout's root view.
   */
  @NonNull
  public final ConstraintLayout removeNoiseBar;

  @NonNull
  public final RadioButton reverseVoice;

  @NonNull
  public final RadioButton robotoVoice;

  @NonNull
  public final RadioButton stutteringVoice;

  @NonNull
  public final RadioButton telephoneVoice;

  @NonNull
  public final RadioGroup voiceChangeRadioGroup;

  @NonNull
  public final LinearLayout voiceChangeTypesContainer;

  @NonNull
  public final RadioButton whispersVoice;

  @Bindable
  protected int mLevel;

  /**
   * The parameter order is the order in which the subclass passes its view slots, so reordering
   * here means reordering those casts too. Each view argument is stored as given.
   */
  protected MixerVoiceChangeBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton alienVoice, RadioButton chipmunkVoice, RadioButton deepVoice,
      RadioButton distortedVoice, RadioButton harmonizerVoice, RadioButton noneVoice,
      ConstraintLayout removeNoiseBar, RadioButton reverseVoice, RadioButton robotoVoice,
      RadioButton stutteringVoice, RadioButton telephoneVoice, RadioGroup voiceChangeRadioGroup,
      LinearLayout voiceChangeTypesContainer, RadioButton whispersVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alienVoice = alienVoice;
    this.chipmunkVoice = chipmunkVoice;
    this.deepVoice = deepVoice;
    this.distortedVoice = distortedVoice;
    this.harmonizerVoice = harmonizerVoice;
    this.noneVoice = noneVoice;
    this.removeNoiseBar = removeNoiseBar;
    this.reverseVoice = reverseVoice;
    this.robotoVoice = robotoVoice;
    this.stutteringVoice = stutteringVoice;
    this.telephoneVoice = telephoneVoice;
    this.voiceChangeRadioGroup = voiceChangeRadioGroup;
    this.voiceChangeTypesContainer = voiceChangeTypesContainer;
    this.whispersVoice = whispersVoice;
  }

  /**
   * Implemented by the subclass; in MixerVoiceChangeBarBindingImpl it only stores the value.
   */
  public abstract void setLevel(int level);

  public int getLevel() {
    return mLevel;
  }

  @NonNull
  public static MixerVoiceChangeBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates without a parent, so the new root is not
    // attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerVoiceChangeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through; with attachToRoot true, the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MixerVoiceChangeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the next method, each with
    // R.layout.mixer_voice_change_bar.
    return ViewDataBinding.<MixerVoiceChangeBarBinding>inflateInternal(inflater, R.layout.mixer_voice_change_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MixerVoiceChangeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MixerVoiceChangeBarBinding>inflateInternal(inflater, R.layout.mixer_voice_change_bar, null, false, component);
  }

  public static MixerVoiceChangeBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerVoiceChangeBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from mixer_voice_change_bar; ViewDataBinding.bind
    // does the lookup itself.
    return (MixerVoiceChangeBarBinding)bind(component, view, R.layout.mixer_voice_change_bar);
  }
}
