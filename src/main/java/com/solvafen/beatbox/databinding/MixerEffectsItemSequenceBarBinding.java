/*
 * Declares the binding for a bar made of an applied switch, its container, a scroll view, an items
 * container and an add-more text view, all from the mixer_effects_item_sequence_bar layout. A
 * protected bindable isEnabled flag is set by a subclass through the abstract setIsEnabled and
 * read through getIsEnabled. Static factories inflate that layout or bind an existing view. The
 * plain overloads pass DataBindingUtil's default component to deprecated overloads, which call
 * into ViewDataBinding.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.altevel.niceswitch.NiceSwitch;
import com.solvafen.beatbox.R;

public abstract class MixerEffectsItemSequenceBarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView addMoreBtn;

  @NonNull
  public final NiceSwitch appliedSwitch;

  @NonNull
  public final LinearLayout appliedSwitchContainer;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final LinearLayout itemsContainer;

  @Bindable
  protected boolean mIsEnabled;

  protected MixerEffectsItemSequenceBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView addMoreBtn, NiceSwitch appliedSwitch,
      LinearLayout appliedSwitchContainer, ScrollView contentScrollView,
      LinearLayout itemsContainer) {
    // The base class takes the root and the count of observable fields before the view references
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addMoreBtn = addMoreBtn;
    this.appliedSwitch = appliedSwitch;
    this.appliedSwitchContainer = appliedSwitchContainer;
    this.contentScrollView = contentScrollView;
    this.itemsContainer = itemsContainer;
  }

  public abstract void setIsEnabled(
      boolean IsEnabled);

  @NonNull
  public static MixerEffectsItemSequenceBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsItemSequenceBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater) {
    // No parent is given, so the returned root view is detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectsItemSequenceBarBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerEffectsItemSequenceBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.mixer_effects_item_sequence_bar; the component may be null.
    return ViewDataBinding.<MixerEffectsItemSequenceBarBinding>inflateInternal(inflater, R.layout.mixer_effects_item_sequence_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MixerEffectsItemSequenceBarBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so nothing is attached.
    return ViewDataBinding.<MixerEffectsItemSequenceBarBinding>inflateInternal(inflater, R.layout.mixer_effects_item_sequence_bar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MixerEffectsItemSequenceBarBinding bind(@NonNull android.view.View view,
      @Nullable Object component) {
    // The view must come from the item sequence bar layout, because the result is cast to this
    // type.
    return (MixerEffectsItemSequenceBarBinding)bind(component, view, R.layout.mixer_effects_item_sequence_bar);
  }

  public boolean getIsEnabled() {
    // False until setIsEnabled stores a value.
    return mIsEnabled;
  }
}
