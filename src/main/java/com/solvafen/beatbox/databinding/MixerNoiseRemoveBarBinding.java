/*
 * Holds final, typed references to every view of the noise removal bar layout and one bindable
 * int, along with static factories that inflate or bind R.layout.mixer_noise_remove_bar. The views
 * fall into repeated groups. There are four input groups, each with a label, an edit text, a unit
 * text and a range hint. There are three level sections, each with a LinearLayout, a container, an
 * ExpandableLayout and an ImageButton. The rest are radio buttons for the levels and the noise
 * type, plus a ConstraintLayout. Every field is assigned once by the protected constructor, and
 * the level value is read through getLevel and written by the subclass's setLevel.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class MixerNoiseRemoveBarBinding extends ViewDataBinding {
  /**
   * First of four field groups with the same shape: a text view, a label, an AppCompatEditText for
   * the value and a range hint text view. The lowpass, noise floor and noise reduction groups
   * below repeat it under their own prefix.
   */
  @NonNull
  public final AppCompatTextView highpassCountHzText;

  @NonNull
  public final AppCompatTextView highpassLabel;

  /**
   * Declared as AppCompatEditText, so callers can read and set its text directly without casting.
   */
  @NonNull
  public final AppCompatEditText highpassValue;

  @NonNull
  public final AppCompatTextView highpassValueRangeHint;

  /**
   * Second input group; same four view types, in the same order, as the highpass group.
   */
  @NonNull
  public final AppCompatTextView lowpassCountHzText;

  @NonNull
  public final AppCompatTextView lowpassLabel;

  @NonNull
  public final AppCompatEditText lowpassValue;

  @NonNull
  public final AppCompatTextView lowpassValueRangeHint;

  /**
   * Third input group, with the same shape as the two above it.
   */
  @NonNull
  public final AppCompatTextView noiseFloorCountHzText;

  @NonNull
  public final AppCompatTextView noiseFloorLabel;

  @NonNull
  public final AppCompatEditText noiseFloorValue;

  @NonNull
  public final AppCompatTextView noiseFloorValueRangeHint;

  /**
   * Fourth and last input group, again a text view, a label, an edit text and a range hint.
   */
  @NonNull
  public final AppCompatTextView noiseReductionCountHzText;

  @NonNull
  public final AppCompatTextView noiseReductionLabel;

  @NonNull
  public final AppCompatEditText noiseReductionValue;

  @NonNull
  public final AppCompatTextView noiseReductionValueRangeHint;

  /**
   * First of three level sections sharing one shape: a LinearLayout, a LinearLayout container, an
   * ExpandableLayout and an ImageButton. Levels 2 and 3 repeat these four fields.
   */
  @NonNull
  public final LinearLayout noiseRemoveLevel1;

  @NonNull
  public final LinearLayout noiseRemoveLevel1Container;

  /**
   * ExpandableLayout comes from the net.cachapa.expandablelayout library, not from the Android
   * framework.
   */
  @NonNull
  public final ExpandableLayout noiseRemoveLevel1Details;

  @NonNull
  public final ImageButton noiseRemoveLevel1DetailsBtn;

  /**
   * Second level section, with the same four fields as level 1.
   */
  @NonNull
  public final LinearLayout noiseRemoveLevel2;

  @NonNull
  public final LinearLayout noiseRemoveLevel2Container;

  @NonNull
  public final ExpandableLayout noiseRemoveLevel2Details;

  @NonNull
  public final ImageButton noiseRemoveLevel2DetailsBtn;

  /**
   * Third level section; besides the usual four fields, it is the only one with a hint view.
   */
  @NonNull
  public final LinearLayout noiseRemoveLevel3;

  @NonNull
  public final LinearLayout noiseRemoveLevel3Container;

  @NonNull
  public final ExpandableLayout noiseRemoveLevel3Details;

  @NonNull
  public final ImageButton noiseRemoveLevel3DetailsBtn;

  /**
   * Only level 3 has a hint field, so code that loops over the levels must handle it separately.
   */
  @NonNull
  public final AppCompatTextView noiseRemoveLevel3Hint;

  /**
   * The none option is a single LinearLayout with no container, ExpandableLayout or details
   * button, unlike levels 1 to 3.
   */
  @NonNull
  public final LinearLayout noiseRemoveLevelNoneBtn;

  @NonNull
  public final LinearLayout noiseRemoveLevelsContainer;

  /**
   * First of four level radio buttons, none, 1, 2 and 3. No RadioGroup field is declared for them,
   * unlike the noise type buttons, which have noiseTypeRadioGroup.
   */
  @NonNull
  public final RadioButton noiseRemoveRadioBtnLevel1;

  @NonNull
  public final RadioButton noiseRemoveRadioBtnLevel2;

  @NonNull
  public final RadioButton noiseRemoveRadioBtnLevel3;

  @NonNull
  public final RadioButton noiseRemoveRadioBtnNone;

  @NonNull
  public final AppCompatTextView noiseTypeLabel;

  /**
   * The only RadioGroup field in this class; the three noise type buttons after it are also
   * exposed as separate fields.
   */
  @NonNull
  public final RadioGroup noiseTypeRadioGroup;

  @NonNull
  public final RadioButton noiseTypeShellac;

  @NonNull
  public final RadioButton noiseTypeVinyl;

  @NonNull
  public final RadioButton noiseTypeWhite;

  @NonNull
  public final ConstraintLayout removeNoiseBar;

  /**
   * Backing value for the level variable; it is 0 until a setter in the subclass writes it.
   */
  @Bindable
  protected int mLevel;

  /**
   * The 41 view parameters are assigned in declaration order, which follows the field names
   * alphabetically. The subclass passes them by position, so adding a view shifts every later
   * argument.
   */
  protected MixerNoiseRemoveBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView highpassCountHzText, AppCompatTextView highpassLabel,
      AppCompatEditText highpassValue, AppCompatTextView highpassValueRangeHint,
      AppCompatTextView lowpassCountHzText, AppCompatTextView lowpassLabel,
      AppCompatEditText lowpassValue, AppCompatTextView lowpassValueRangeHint,
      AppCompatTextView noiseFloorCountHzText, AppCompatTextView noiseFloorLabel,
      AppCompatEditText noiseFloorValue, AppCompatTextView noiseFloorValueRangeHint,
      AppCompatTextView noiseReductionCountHzText, AppCompatTextView noiseReductionLabel,
      AppCompatEditText noiseReductionValue, AppCompatTextView noiseReductionValueRangeHint,
      LinearLayout noiseRemoveLevel1, LinearLayout noiseRemoveLevel1Container,
      ExpandableLayout noiseRemoveLevel1Details, ImageButton noiseRemoveLevel1DetailsBtn,
      LinearLayout noiseRemoveLevel2, LinearLayout noiseRemoveLevel2Container,
      ExpandableLayout noiseRemoveLevel2Details, ImageButton noiseRemoveLevel2DetailsBtn,
      LinearLayout noiseRemoveLevel3, LinearLayout noiseRemoveLevel3Container,
      ExpandableLayout noiseRemoveLevel3Details, ImageButton noiseRemoveLevel3DetailsBtn,
      AppCompatTextView noiseRemoveLevel3Hint, LinearLayout noiseRemoveLevelNoneBtn,
      LinearLayout noiseRemoveLevelsContainer, RadioButton noiseRemoveRadioBtnLevel1,
      RadioButton noiseRemoveRadioBtnLevel2, RadioButton noiseRemoveRadioBtnLevel3,
      RadioButton noiseRemoveRadioBtnNone, AppCompatTextView noiseTypeLabel,
      RadioGroup noiseTypeRadioGroup, RadioButton noiseTypeShellac, RadioButton noiseTypeVinyl,
      RadioButton noiseTypeWhite, ConstraintLayout removeNoiseBar) {
    // The base class receives the count of observable fields to watch; the concrete subclass
    // chooses that number.
    super(_bindingComponent, _root, _localFieldCount);
    this.highpassCountHzText = highpassCountHzText;
    this.highpassLabel = highpassLabel;
    this.highpassValue = highpassValue;
    this.highpassValueRangeHint = highpassValueRangeHint;
    this.lowpassCountHzText = lowpassCountHzText;
    this.lowpassLabel = lowpassLabel;
    this.lowpassValue = lowpassValue;
    this.lowpassValueRangeHint = lowpassValueRangeHint;
    this.noiseFloorCountHzText = noiseFloorCountHzText;
    this.noiseFloorLabel = noiseFloorLabel;
    this.noiseFloorValue = noiseFloorValue;
    this.noiseFloorValueRangeHint = noiseFloorValueRangeHint;
    this.noiseReductionCountHzText = noiseReductionCountHzText;
    this.noiseReductionLabel = noiseReductionLabel;
    this.noiseReductionValue = noiseReductionValue;
    this.noiseReductionValueRangeHint = noiseReductionValueRangeHint;
    this.noiseRemoveLevel1 = noiseRemoveLevel1;
    this.noiseRemoveLevel1Container = noiseRemoveLevel1Container;
    this.noiseRemoveLevel1Details = noiseRemoveLevel1Details;
    this.noiseRemoveLevel1DetailsBtn = noiseRemoveLevel1DetailsBtn;
    this.noiseRemoveLevel2 = noiseRemoveLevel2;
    this.noiseRemoveLevel2Container = noiseRemoveLevel2Container;
    this.noiseRemoveLevel2Details = noiseRemoveLevel2Details;
    this.noiseRemoveLevel2DetailsBtn = noiseRemoveLevel2DetailsBtn;
    this.noiseRemoveLevel3 = noiseRemoveLevel3;
    this.noiseRemoveLevel3Container = noiseRemoveLevel3Container;
    this.noiseRemoveLevel3Details = noiseRemoveLevel3Details;
    this.noiseRemoveLevel3DetailsBtn = noiseRemoveLevel3DetailsBtn;
    this.noiseRemoveLevel3Hint = noiseRemoveLevel3Hint;
    this.noiseRemoveLevelNoneBtn = noiseRemoveLevelNoneBtn;
    this.noiseRemoveLevelsContainer = noiseRemoveLevelsContainer;
    this.noiseRemoveRadioBtnLevel1 = noiseRemoveRadioBtnLevel1;
    this.noiseRemoveRadioBtnLevel2 = noiseRemoveRadioBtnLevel2;
    this.noiseRemoveRadioBtnLevel3 = noiseRemoveRadioBtnLevel3;
    this.noiseRemoveRadioBtnNone = noiseRemoveRadioBtnNone;
    this.noiseTypeLabel = noiseTypeLabel;
    this.noiseTypeRadioGroup = noiseTypeRadioGroup;
    this.noiseTypeShellac = noiseTypeShellac;
    this.noiseTypeVinyl = noiseTypeVinyl;
    this.noiseTypeWhite = noiseTypeWhite;
    this.removeNoiseBar = removeNoiseBar;
  }

  /**
   * Implemented by the concrete binding, which is the class that writes mLevel.
   */
  public abstract void setLevel(int level);

  /**
   * Returns the stored value as is, with no range check; it is 0 if no level has been set.
   */
  public int getLevel() {
    return mLevel;
  }

  @NonNull
  public static MixerNoiseRemoveBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is true, the result's root is
    // already a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerNoiseRemoveBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent to supply layout params, so the caller must add the view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MixerNoiseRemoveBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding the runtime creates for it,
    // typed through the type argument.
    return ViewDataBinding.<MixerNoiseRemoveBarBinding>inflateInternal(inflater, R.layout.mixer_noise_remove_bar, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MixerNoiseRemoveBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<MixerNoiseRemoveBarBinding>inflateInternal(inflater, R.layout.mixer_noise_remove_bar, null, false, component);
  }

  public static MixerNoiseRemoveBarBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MixerNoiseRemoveBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout id makes the runtime build the noise removal binding type, which is what
    // the cast expects.
    return (MixerNoiseRemoveBarBinding)bind(component, view, R.layout.mixer_noise_remove_bar);
  }
}
