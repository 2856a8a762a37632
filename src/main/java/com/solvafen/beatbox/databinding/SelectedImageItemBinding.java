/*
 * Gives typed access to the image preview and the remove button of the selected image item layout.
 * Static helpers inflate R.layout.selected_image_item or wrap a view already inflated from it. The
 * overloads without a component use the default one from DataBindingUtil.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

/**
 * This is the binding for the selected_image_item layout: the image preview and its remove
 * button. It declares no variables.
 */
public abstract class SelectedImageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView removeSelectedImage;

  protected SelectedImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imagePreview, ImageView removeSelectedImage) {
    // Both views are stored as final fields, so one binding refers to the same two views for its
    // whole lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePreview = imagePreview;
    this.removeSelectedImage = removeSelectedImage;
  }

  @NonNull
  public static SelectedImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectedImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned instance is the implementing subclass, which fills the fields. With
    // attachToRoot true, the inflated view is added to root at once.
    return ViewDataBinding.<SelectedImageItemBinding>inflateInternal(inflater, R.layout.selected_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static SelectedImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectedImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectedImageItemBinding>inflateInternal(inflater, R.layout.selected_image_item, null, false, component);
  }

  public static SelectedImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectedImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of a selected_image_item layout.
    return (SelectedImageItemBinding)bind(component, view, R.layout.selected_image_item);
  }
}
