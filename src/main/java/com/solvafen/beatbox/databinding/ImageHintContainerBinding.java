/*
 * Holds the views of the image hint layout (a container, an image and title and subtitle text
 * views) and provides the static entry points that inflate or bind R.layout.image_hint_container.
 * It declares no bindable variables, so callers fill the image and texts directly. Overloads
 * without a component argument pass DataBindingUtil's default component to the overload that takes
 * one.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ImageHintContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * _localFieldCount tells the superclass how many observed fields the concrete class tracks, and
   * the four views are stored as given.
   */
  protected ImageHintContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView image, AppCompatTextView subtitle, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static ImageHintContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageHintContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageHintContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.image_hint_container; when attachToRoot is true the result is added to
    // root, and otherwise root only supplies layout parameters.
    return ViewDataBinding.<ImageHintContainerBinding>inflateInternal(inflater, R.layout.image_hint_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ImageHintContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageHintContainerBinding>inflateInternal(inflater, R.layout.image_hint_container, null, false, component);
  }

  @NonNull
  public static ImageHintContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageHintContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that view is the root of an image_hint_container layout.
    return (ImageHintContainerBinding)bind(component, view, R.layout.image_hint_container);
  }
}
