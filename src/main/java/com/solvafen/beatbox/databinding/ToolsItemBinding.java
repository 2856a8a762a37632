/*
 * Declares the binding for tools_item, exposing five views: a SquareFrameLayout border, the
 * quickToolBtn FrameLayout with its image and name, and a FrameLayout named root. The fields are
 * final and are set once by the constructor. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and funnel into inflateInternal or bind with the
 * tools_item layout id, then cast the result to this type.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.custom.SquareFrameLayout;

public abstract class ToolsItemBinding extends ViewDataBinding {
  @NonNull
  public final SquareFrameLayout backgroundBorder;

  @NonNull
  public final FrameLayout quickToolBtn;

  @NonNull
  public final ImageView quickToolImage;

  @NonNull
  public final AppCompatTextView quickToolName;

  /**
   * This field is a view inside the layout and is separate from the ViewGroup parameter named root
   * in inflate. ToolsItemBindingImpl fills it with the top view at slot 0.
   */
  @NonNull
  public final FrameLayout root;

  protected ToolsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareFrameLayout backgroundBorder, FrameLayout quickToolBtn, ImageView quickToolImage,
      AppCompatTextView quickToolName, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundBorder = backgroundBorder;
    this.quickToolBtn = quickToolBtn;
    this.quickToolImage = quickToolImage;
    this.quickToolName = quickToolName;
    this.root = root;
  }

  @NonNull
  public static ToolsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root is the parent ViewGroup the new view may be attached to, not the field of the same
    // name.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolsItemBinding>inflateInternal(inflater, R.layout.tools_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolsItemBinding>inflateInternal(inflater, R.layout.tools_item, null, false, component);
  }

  @NonNull
  public static ToolsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already exists. The view must come from tools_item for the cast to this
    // type to hold.
    return (ToolsItemBinding)bind(component, view, R.layout.tools_item);
  }
}
