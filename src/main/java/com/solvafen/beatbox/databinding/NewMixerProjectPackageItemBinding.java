/*
 * Holds the three views of the new_mixer_project_package_item layout: the root layout, a name text
 * view and a mixer tool button. It has no bound variables, so once an instance comes from inflate
 * or bind, callers just read the final view fields. The concrete subclass passes the views to the
 * protected constructor in the order name, button, root.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

/**
 * The field root is assigned from the constructor argument of that name; _root is a separate
 * argument that goes only to the base class.
 */
public abstract class NewMixerProjectPackageItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView drumPackageName;

  @NonNull
  public final FrameLayout mixerToolBtn;

  @NonNull
  public final ConstraintLayout root;

  protected NewMixerProjectPackageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView drumPackageName, FrameLayout mixerToolBtn,
      ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drumPackageName = drumPackageName;
    this.mixerToolBtn = mixerToolBtn;
    this.root = root;
  }

  /**
   * Uses the default binding component; with attachToRoot false, the parent only provides layout
   * parameters.
   */
  @NonNull
  public static NewMixerProjectPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewMixerProjectPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends in inflateInternal with R.layout.new_mixer_project_package_item,
   * either here or in the next method.
   */
  @NonNull
  @Deprecated
  public static NewMixerProjectPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewMixerProjectPackageItemBinding>inflateInternal(inflater, R.layout.new_mixer_project_package_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NewMixerProjectPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewMixerProjectPackageItemBinding>inflateInternal(inflater, R.layout.new_mixer_project_package_item, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated, using the default component; the view is expected
   * to come from R.layout.new_mixer_project_package_item.
   */
  public static NewMixerProjectPackageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewMixerProjectPackageItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NewMixerProjectPackageItemBinding)bind(component, view, R.layout.new_mixer_project_package_item);
  }
}
