/*
 * Declares the phaser bar binding: public final fields for each view of the phaser layout, a
 * bindable isEnabled flag, and static factories that either inflate that layout or bind a view
 * already inflated from it. Every factory funnels into the ViewDataBinding helpers with
 * R.layout.mixer_effects_phaser_bar, using the default binding component when none is given. The
 * subclass built there fills the fields through the protected constructor and supplies
 * setIsEnabled.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.altevel.niceswitch.NiceSwitch;
import com.solvafen.beatbox.R;

public abstract class MixerEffectsPhaserBarBinding extends ViewDataBinding {
  @NonNull
  public final NiceSwitch appliedSwitch;

  @NonNull
  public final LinearLayout appliedSwitchContainer;

  @NonNull
  public final ConstraintLayout expandableContent;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final LinearLayout paramsContainer;

  @NonNull
  public final ConstraintLayout phaserBar;

  @NonNull
  public final BiDirectionalSeekBar phaserDecaySeekBar;

  @NonNull
  public final BiDirectionalSeekBar phaserDelaySeekBar;

  @NonNull
  public final BiDirectionalSeekBar phaserSpeedSeekBar;

  @NonNull
  public final RadioGroup typeRadioGroup;

  @NonNull
  public final RadioButton typeSinusoidal;

  @NonNull
  public final AppCompatTextView typeTitle;

  @NonNull
  public final RadioButton typeTriangle;

  /**
   * Stored by the subclass's setIsEnabled and read back unchanged by getIsEnabled; false until
   * set.
   */
  @Bindable
  protected boolean mIsEnabled;

  /**
   * Views arrive already looked up and cast by the subclass, in the order the fields are declared;
   * _localFieldCount is handed on to ViewDataBinding unchanged.
   */
  protected MixerEffectsPhaserBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceSwitch appliedSwitch, LinearLayout appliedSwitchContainer,
      ConstraintLayout expandableContent, View itemDivider, LinearLayout paramsContainer,
      ConstraintLayout phaserBar, BiDirectionalSeekBar phaserDecaySeekBar,
      BiDirectionalSeekBar phaserDelaySeekBar, BiDirectionalSeekBar phaserSpeedSeekBar,
      RadioGroup typeRadioGroup, RadioButton typeSinusoidal, AppCompatTextView typeTitle,
      RadioButton typeTriangle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appliedSwitch = appliedSwitch;
    this.appliedSwitchContainer = appliedSwitchContainer;
    this.expandableContent = expandableContent;
    this.itemDivider = itemDivider;
    this.paramsContainer = paramsContainer;
    this.phaserBar = phaserBar;
    this.phaserDecaySeekBar = phaserDecaySeekBar;
    this.phaserDelaySeekBar = phaserDelaySeekBar;
    this.phaserSpeedSeekBar = phaserSpeedSeekBar;
    this.typeRadioGroup = typeRadioGroup;
    this.typeSinusoidal = typeSinusoidal;
    this.typeTitle = typeTitle;
    this.typeTriangle = typeTriangle;
  }

  public abstract void setIsEnabled(boolean isEnabled);

  public boolean getIsEnabled() {
    return mIsEnabled;
  }

  @NonNull
  public static MixerEffectsPhaserBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the two-argument overload, so the view is inflated
    // with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsPhaserBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent lets layout params be resolved from it, and attachToRoot decides whether the new
    // view is added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MixerEffectsPhaserBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library creates for the phaser layout, typed as this class by the
    // type argument.
    return ViewDataBinding.<MixerEffectsPhaserBarBinding>inflateInternal(inflater, R.layout.mixer_effects_phaser_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MixerEffectsPhaserBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<MixerEffectsPhaserBarBinding>inflateInternal(inflater, R.layout.mixer_effects_phaser_bar, null, false, component);
  }

  public static MixerEffectsPhaserBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerEffectsPhaserBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of a phaser bar layout.
    return (MixerEffectsPhaserBarBinding)bind(component, view, R.layout.mixer_effects_phaser_bar);
  }
}
