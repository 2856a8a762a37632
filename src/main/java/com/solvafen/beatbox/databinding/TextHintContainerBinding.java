/*
 * Declares the binding for text_hint_container: a LinearLayout container with title and subtitle
 * text views, set once by the constructor for a subclass to supply. The static inflate and bind
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * overloads that take one. Those pass the layout id to ViewDataBinding's inflateInternal or bind
 * and cast the result to this type.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class TextHintContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The views are stored exactly as passed; the subclass resolves them from the inflated layout
   * and passes 0 for _localFieldCount.
   */
  protected TextHintContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AppCompatTextView subtitle, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static TextHintContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TextHintContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextHintContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With root null or attachToRoot false, the inflated view is not added to any parent, but a
    // binding for it is still returned.
    return ViewDataBinding.<TextHintContainerBinding>inflateInternal(inflater, R.layout.text_hint_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TextHintContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TextHintContainerBinding>inflateInternal(inflater, R.layout.text_hint_container, null, false, component);
  }

  @NonNull
  public static TextHintContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextHintContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already exists instead of inflating one. The view must be the root of a
    // text_hint_container layout for the cast to hold.
    return (TextHintContainerBinding)bind(component, view, R.layout.text_hint_container);
  }
}
