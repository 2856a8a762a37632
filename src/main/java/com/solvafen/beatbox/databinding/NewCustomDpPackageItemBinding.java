/*
 * Holds the three views of the new_custom_dp_package_item layout: the root layout, a name text
 * view and a tool button. It has no bound variables, so callers only read the final view fields
 * after getting an instance through inflate or bind. The concrete subclass supplies the views
 * through the protected constructor in the order name, button, root.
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
 * The field root comes from the constructor argument of that name, not from _root, which goes only
 * to the base class.
 */
public abstract class NewCustomDpPackageItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView drumPackageName;

  @NonNull
  public final FrameLayout drumToolBtn;

  @NonNull
  public final ConstraintLayout root;

  protected NewCustomDpPackageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView drumPackageName, FrameLayout drumToolBtn, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drumPackageName = drumPackageName;
    this.drumToolBtn = drumToolBtn;
    this.root = root;
  }

  /**
   * Uses the default binding component; with attachToRoot false, the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static NewCustomDpPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewCustomDpPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths end in inflateInternal with R.layout.new_custom_dp_package_item, here or in
   * the next method.
   */
  @NonNull
  @Deprecated
  public static NewCustomDpPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewCustomDpPackageItemBinding>inflateInternal(inflater, R.layout.new_custom_dp_package_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NewCustomDpPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewCustomDpPackageItemBinding>inflateInternal(inflater, R.layout.new_custom_dp_package_item, null, false, component);
  }

  /**
   * Binds an already inflated view tree using the default component; the view is expected to come
   * from R.layout.new_custom_dp_package_item.
   */
  public static NewCustomDpPackageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewCustomDpPackageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewCustomDpPackageItemBinding)bind(component, view, R.layout.new_custom_dp_package_item);
  }
}
