/*
 * Wraps volume_drawer_left_hint_panel, a layout that exposes no child views and no variables, so
 * the binding offers only its root through the base class. All the inflate overloads reach
 * inflateInternal with this layout id. The bind overloads reach ViewDataBinding.bind. The shorter
 * forms fill in DataBindingUtil.getDefaultComponent().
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

public abstract class VolumeDrawerLeftHintPanelBinding extends ViewDataBinding {
  /**
   * Takes no view parameters because the layout exposes none. The local field count is passed
   * through unchanged.
   */
  protected VolumeDrawerLeftHintPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VolumeDrawerLeftHintPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VolumeDrawerLeftHintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VolumeDrawerLeftHintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VolumeDrawerLeftHintPanelBinding>inflateInternal(inflater, R.layout.volume_drawer_left_hint_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VolumeDrawerLeftHintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<VolumeDrawerLeftHintPanelBinding>inflateInternal(inflater, R.layout.volume_drawer_left_hint_panel, null, false, component);
  }

  @NonNull
  public static VolumeDrawerLeftHintPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VolumeDrawerLeftHintPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having come from volume_drawer_left_hint_panel.
    return (VolumeDrawerLeftHintPanelBinding)bind(component, view, R.layout.volume_drawer_left_hint_panel);
  }
}
