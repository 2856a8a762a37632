/*
 * Declares the flanger effect bar binding. Public final fields hold the views of the
 * mixer_effects_flanger_bar layout: an applied switch and its container, a delay text field with
 * its unit text, five BiDirectionalSeekBar controls, two radio groups with titles and buttons, a
 * divider, and a parameters container. A protected bindable isEnabled flag is written by the
 * subclass and read through getIsEnabled. Static factories inflate the layout or bind an existing
 * view. The plain overloads supply DataBindingUtil's default component and delegate to the
 * deprecated ones, which call into ViewDataBinding.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.altevel.niceswitch.NiceSwitch;
import com.solvafen.beatbox.R;

public abstract class MixerEffectsFlangerBarBinding extends ViewDataBinding {
  @NonNull
  public final NiceSwitch appliedSwitch;

  @NonNull
  public final LinearLayout appliedSwitchContainer;

  /**
   * Root view of the layout; the subclass fills it from slot 0 of the mapped array.
   */
  @NonNull
  public final ConstraintLayout flangerBar;

  @NonNull
  public final AppCompatTextView flangerCountSecText;

  @NonNull
  public final AppCompatEditText flangerDelayValue;

  /**
   * The five seek bars share one type, so a mix-up in constructor argument order would not be
   * caught by the casts.
   */
  @NonNull
  public final BiDirectionalSeekBar flangerDepthSeekBar;

  @NonNull
  public final BiDirectionalSeekBar flangerPhaseSeekBar;

  @NonNull
  public final BiDirectionalSeekBar flangerRegenSeekBar;

  @NonNull
  public final BiDirectionalSeekBar flangerSpeedSeekBar;

  @NonNull
  public final BiDirectionalSeekBar flangerWidthSeekBar;

  /**
   * The four RadioButton fields and two RadioGroup fields are separate fields, and no selection
   * state is kept in this class.
   */
  @NonNull
  public final RadioButton interpolationLinear;

  @NonNull
  public final RadioButton interpolationQuadratic;

  @NonNull
  public final RadioGroup interpolationRadioGroup;

  @NonNull
  public final AppCompatTextView interpolationTitle;

  /**
   * Typed as a plain View, so this field accepts whatever view class the layout gives this id.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final LinearLayout paramsContainer;

  @NonNull
  public final RadioGroup shapeRadioGroup;

  @NonNull
  public final RadioButton shapeSinusoidal;

  @NonNull
  public final AppCompatTextView shapeTitle;

  @NonNull
  public final RadioButton shapeTriangle;

  /**
   * Written only through the abstract setIsEnabled, which the subclass implements.
   */
  @Bindable
  protected boolean mIsEnabled;

  protected MixerEffectsFlangerBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NiceSwitch appliedSwitch, LinearLayout appliedSwitchContainer,
      ConstraintLayout flangerBar, AppCompatTextView flangerCountSecText,
      AppCompatEditText flangerDelayValue, BiDirectionalSeekBar flangerDepthSeekBar,
      BiDirectionalSeekBar flangerPhaseSeekBar, BiDirectionalSeekBar flangerRegenSeekBar,
      BiDirectionalSeekBar flangerSpeedSeekBar, BiDirectionalSeekBar flangerWidthSeekBar,
      RadioButton interpolationLinear, RadioButton interpolationQuadratic,
      RadioGroup interpolationRadioGroup, AppCompatTextView interpolationTitle, View itemDivider,
      LinearLayout paramsContainer, RadioGroup shapeRadioGroup, RadioButton shapeSinusoidal,
      AppCompatTextView shapeTitle, RadioButton shapeTriangle) {
    // Stores the view references after the base class has taken the root and field count; every
    // field is final and set exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.appliedSwitch = appliedSwitch;
    this.appliedSwitchContainer = appliedSwitchContainer;
    this.flangerBar = flangerBar;
    this.flangerCountSecText = flangerCountSecText;
    this.flangerDelayValue = flangerDelayValue;
    this.flangerDepthSeekBar = flangerDepthSeekBar;
    this.flangerPhaseSeekBar = flangerPhaseSeekBar;
    this.flangerRegenSeekBar = flangerRegenSeekBar;
    this.flangerSpeedSeekBar = flangerSpeedSeekBar;
    this.flangerWidthSeekBar = flangerWidthSeekBar;
    this.interpolationLinear = interpolationLinear;
    this.interpolationQuadratic = interpolationQuadratic;
    this.interpolationRadioGroup = interpolationRadioGroup;
    this.interpolationTitle = interpolationTitle;
    this.itemDivider = itemDivider;
    this.paramsContainer = paramsContainer;
    this.shapeRadioGroup = shapeRadioGroup;
    this.shapeSinusoidal = shapeSinusoidal;
    this.shapeTitle = shapeTitle;
    this.shapeTriangle = shapeTriangle;
  }

  public abstract void setIsEnabled(
      boolean IsEnabled);

  @NonNull
  public static MixerEffectsFlangerBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or only takes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsFlangerBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsFlangerBarBinding bind(@NonNull android.view.View view) {
    // The view must be the root of a flanger bar layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerEffectsFlangerBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.mixer_effects_flanger_bar and returns its binding; a null component is
    // allowed.
    return ViewDataBinding.<MixerEffectsFlangerBarBinding>inflateInternal(inflater, R.layout.mixer_effects_flanger_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MixerEffectsFlangerBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false yields an unattached root view.
    return ViewDataBinding.<MixerEffectsFlangerBarBinding>inflateInternal(inflater, R.layout.mixer_effects_flanger_bar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MixerEffectsFlangerBarBinding bind(@NonNull android.view.View view,
      @Nullable Object component) {
    // The base bind result is cast to this type, so the view must come from this layout.
    return (MixerEffectsFlangerBarBinding)bind(component, view, R.layout.mixer_effects_flanger_bar);
  }

  /**
   * Returns the last value given to setIsEnabled, or false before any call.
   */
  public boolean getIsEnabled() {
    return mIsEnabled;
  }
}
