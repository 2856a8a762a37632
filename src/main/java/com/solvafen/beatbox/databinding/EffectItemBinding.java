/*
 * Gives typed access to three views of the effect item layout and static ways to create or attach
 * a binding for it. It declares no bindable variables, so after inflate or bind the caller works
 * with effectBassBtn, effectButton and effectName directly.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class EffectItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout effectBassBtn;

  @NonNull
  public final FrameLayout effectButton;

  @NonNull
  public final TextView effectName;

  /**
   * Stores the three views resolved by the subclass in final fields; the base class receives the
   * component, root and local field count unchanged.
   */
  protected EffectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout effectBassBtn, FrameLayout effectButton, TextView effectName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.effectBassBtn = effectBassBtn;
    this.effectButton = effectButton;
    this.effectName = effectName;
  }

  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Both deprecated inflate overloads pass R.layout.effect_item, and the other factories
    // delegate to them or to bind with the same layout, so every binding made here is for that
    // layout.
    return ViewDataBinding.<EffectItemBinding>inflateInternal(inflater, R.layout.effect_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<EffectItemBinding>inflateInternal(inflater, R.layout.effect_item, null, false, bindingComponent);
  }

  @NonNull
  public static EffectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EffectItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Narrows the binding for a view already inflated from the effect item layout to this type.
    return (EffectItemBinding)bind(bindingComponent, view, R.layout.effect_item);
  }
}
