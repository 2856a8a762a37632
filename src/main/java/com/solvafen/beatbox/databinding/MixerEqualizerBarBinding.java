/*
 * Holds final, typed references to the views of the equalizer bar layout, including two recycler
 * views from the app's own container package, along with static factories that inflate or bind
 * that layout. No bindable variables are declared, so the class carries only view references, set
 * once by the protected constructor. Each factory path ends in the data binding runtime, which
 * creates the concrete subclass for R.layout.mixer_equalizer_bar.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.altevel.niceswitch.NiceSwitch;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.LockableRecyclerView;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class MixerEqualizerBarBinding extends ViewDataBinding {
  @NonNull
  public final NiceSwitch appliedSwitch;

  @NonNull
  public final LinearLayout appliedSwitchContainer;

  /**
   * The field name comes from the layout id band_templates_recycler_vew, so renaming that id in
   * the layout renames this field.
   */
  @NonNull
  public final NoAnimatorRecyclerView bandTemplatesRecyclerVew;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ConstraintLayout dbValuesLabelsPanel;

  @NonNull
  public final ConstraintLayout equalizerBar;

  /**
   * Fields are ordered by name, not by layout position; the subclass fills these three text views
   * from slots 7, 6 and 5.
   */
  @NonNull
  public final AppCompatTextView minus15Text;

  @NonNull
  public final AppCompatTextView plus0Text;

  @NonNull
  public final AppCompatTextView plus15Text;

  /**
   * Declared as the app's LockableRecyclerView type, so callers reach its own methods without
   * casting.
   */
  @NonNull
  public final LockableRecyclerView seekBarsRecyclerView;

  /**
   * _localFieldCount is the number of observable fields the base class watches. The view arguments
   * are assigned by position, so their order must agree with what the subclass passes.
   */
  protected MixerEqualizerBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceSwitch appliedSwitch, LinearLayout appliedSwitchContainer,
      NoAnimatorRecyclerView bandTemplatesRecyclerVew, LinearLayout content,
      ConstraintLayout dbValuesLabelsPanel, ConstraintLayout equalizerBar,
      AppCompatTextView minus15Text, AppCompatTextView plus0Text, AppCompatTextView plus15Text,
      LockableRecyclerView seekBarsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appliedSwitch = appliedSwitch;
    this.appliedSwitchContainer = appliedSwitchContainer;
    this.bandTemplatesRecyclerVew = bandTemplatesRecyclerVew;
    this.content = content;
    this.dbValuesLabelsPanel = dbValuesLabelsPanel;
    this.equalizerBar = equalizerBar;
    this.minus15Text = minus15Text;
    this.plus0Text = plus0Text;
    this.plus15Text = plus15Text;
    this.seekBarsRecyclerView = seekBarsRecyclerView;
  }

  @NonNull
  public static MixerEqualizerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the inflated tree is attached to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEqualizerBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller adds the returned view to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MixerEqualizerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns the binding the runtime creates for
    // it, typed through the type argument.
    return ViewDataBinding.<MixerEqualizerBarBinding>inflateInternal(inflater, R.layout.mixer_equalizer_bar, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MixerEqualizerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<MixerEqualizerBarBinding>inflateInternal(inflater, R.layout.mixer_equalizer_bar, null, false, component);
  }

  public static MixerEqualizerBarBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MixerEqualizerBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout id makes the runtime build the equalizer binding, which is what the cast
    // expects.
    return (MixerEqualizerBarBinding)bind(component, view, R.layout.mixer_equalizer_bar);
  }
}
