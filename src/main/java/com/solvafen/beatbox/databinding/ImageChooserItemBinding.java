/*
 * Holds the three views of one image chooser item (a card that serves as the button, the preview
 * image and the selected-state mask) and provides the static entry points that inflate or bind
 * R.layout.image_chooser_item. The layout declares no bindable variables, so callers set content
 * directly on these views. Overloads without a component argument pass DataBindingUtil's default
 * component to the overload that takes one.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ImageChooserItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView imageBtn;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final FrameLayout imageSelectedMask;

  protected ImageChooserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView imageBtn, ImageView imagePreview, FrameLayout imageSelectedMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBtn = imageBtn;
    this.imagePreview = imagePreview;
    this.imageSelectedMask = imageSelectedMask;
  }

  @NonNull
  public static ImageChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageChooserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the item is added to root; when false root
    // only supplies layout parameters, as a list adapter usually needs.
    return ViewDataBinding.<ImageChooserItemBinding>inflateInternal(inflater, R.layout.image_chooser_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ImageChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageChooserItemBinding>inflateInternal(inflater, R.layout.image_chooser_item, null, false, component);
  }

  @NonNull
  public static ImageChooserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageChooserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that view is the root of an image_chooser_item layout.
    return (ImageChooserItemBinding)bind(component, view, R.layout.image_chooser_item);
  }
}
