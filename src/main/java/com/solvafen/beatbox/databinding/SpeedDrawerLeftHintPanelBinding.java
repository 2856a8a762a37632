/*
 * Typed handle for the speed_drawer_left_hint_panel layout, with no view fields and no bindable
 * variables. The static inflate overloads create the tree through ViewDataBinding, using
 * DataBindingUtil's default component when none is given. The bind overloads attach an already
 * inflated view. Every overload returns its result cast to this type.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class SpeedDrawerLeftHintPanelBinding extends ViewDataBinding {
  protected SpeedDrawerLeftHintPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The subclass passes zero here, as the layout has no tracked fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SpeedDrawerLeftHintPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpeedDrawerLeftHintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeedDrawerLeftHintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed; root and attachToRoot pass straight through.
    return ViewDataBinding.<SpeedDrawerLeftHintPanelBinding>inflateInternal(inflater, R.layout.speed_drawer_left_hint_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SpeedDrawerLeftHintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and no attaching.
    return ViewDataBinding.<SpeedDrawerLeftHintPanelBinding>inflateInternal(inflater, R.layout.speed_drawer_left_hint_panel, null, false, component);
  }

  public static SpeedDrawerLeftHintPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeedDrawerLeftHintPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding's three-argument bind, which is keyed by this layout's
    // id.
    return (SpeedDrawerLeftHintPanelBinding)bind(component, view, R.layout.speed_drawer_left_hint_panel);
  }
}
