/*
 * Declares the delay effect bar binding. Public final fields hold the views of the
 * mixer_effects_delay_bar layout, and a bindable isEnabled flag is stored in a protected field and
 * read back through getIsEnabled. Static factories either inflate that layout or bind a view that
 * is already inflated. The non-deprecated factories pass DataBindingUtil's default component on to
 * the deprecated overloads, which do the work through ViewDataBinding. A subclass must implement
 * setIsEnabled and pass every view to the constructor.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.altevel.niceswitch.NiceSwitch;
import com.solvafen.beatbox.R;

public abstract class MixerEffectsDelayBarBinding extends ViewDataBinding {
  @NonNull
  public final NiceSwitch appliedSwitch;

  @NonNull
  public final LinearLayout appliedSwitchContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ConstraintLayout delayBar;

  @NonNull
  public final AppCompatTextView leftDelaySecText;

  @NonNull
  public final AppCompatEditText leftDelayValue;

  @NonNull
  public final AppCompatTextView rightDelaySecText;

  @NonNull
  public final AppCompatEditText rightDelayValue;

  @NonNull
  public final AppCompatTextView useHeadPhonesLabel;

  @Bindable
  protected boolean mIsEnabled;

  protected MixerEffectsDelayBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceSwitch appliedSwitch, LinearLayout appliedSwitchContainer, LinearLayout content,
      ConstraintLayout delayBar, AppCompatTextView leftDelaySecText,
      AppCompatEditText leftDelayValue, AppCompatTextView rightDelaySecText,
      AppCompatEditText rightDelayValue, AppCompatTextView useHeadPhonesLabel) {
    // The field count tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appliedSwitch = appliedSwitch;
    this.appliedSwitchContainer = appliedSwitchContainer;
    this.content = content;
    this.delayBar = delayBar;
    this.leftDelaySecText = leftDelaySecText;
    this.leftDelayValue = leftDelayValue;
    this.rightDelaySecText = rightDelaySecText;
    this.rightDelayValue = rightDelayValue;
    this.useHeadPhonesLabel = useHeadPhonesLabel;
  }

  public abstract void setIsEnabled(
      boolean IsEnabled);

  @NonNull
  public static MixerEffectsDelayBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsDelayBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and gets no parent layout
    // parameters.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsDelayBarBinding bind(@NonNull android.view.View view) {
    // The view must be the root of a mixer_effects_delay_bar layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerEffectsDelayBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.mixer_effects_delay_bar and returns the binding for its root; the
    // component may be null.
    return ViewDataBinding.<MixerEffectsDelayBarBinding>inflateInternal(inflater, R.layout.mixer_effects_delay_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MixerEffectsDelayBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, which gives the same detached root as the
    // one-argument overload.
    return ViewDataBinding.<MixerEffectsDelayBarBinding>inflateInternal(inflater, R.layout.mixer_effects_delay_bar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MixerEffectsDelayBarBinding bind(@NonNull android.view.View view,
      @Nullable Object component) {
    // The result of the base bind is cast to this type, so the view must come from the delay bar
    // layout.
    return (MixerEffectsDelayBarBinding)bind(component, view, R.layout.mixer_effects_delay_bar);
  }

  /**
   * Returns the last value given to setIsEnabled, or false if it was never called.
   */
  public boolean getIsEnabled() {
    return mIsEnabled;
  }
}
