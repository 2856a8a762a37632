/*
 * Declares the binding for tool_mask_button: a CardView toolBtn plus an ImageView and an
 * AppCompatTextView, assigned once in the constructor for a subclass to supply. Calls without a
 * component use DataBindingUtil.getDefaultComponent() and pass through to the overloads that take
 * one. Those give the tool_mask_button layout id to ViewDataBinding's inflateInternal or bind and
 * cast the result to this type.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ToolMaskButtonBinding extends ViewDataBinding {
  @NonNull
  public final CardView toolBtn;

  @NonNull
  public final ImageView toolButtonImage;

  @NonNull
  public final AppCompatTextView toolButtonName;

  /**
   * The three views are stored exactly as passed and never reassigned. The caller must resolve
   * them from a tool_mask_button layout first.
   */
  protected ToolMaskButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView toolBtn, ImageView toolButtonImage, AppCompatTextView toolButtonName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBtn = toolBtn;
    this.toolButtonImage = toolButtonImage;
    this.toolButtonName = toolButtonName;
  }

  @NonNull
  public static ToolMaskButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolMaskButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolMaskButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. Either way, the binding for
    // the new view is returned.
    return ViewDataBinding.<ToolMaskButtonBinding>inflateInternal(inflater, R.layout.tool_mask_button, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolMaskButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolMaskButtonBinding>inflateInternal(inflater, R.layout.tool_mask_button, null, false, component);
  }

  @NonNull
  public static ToolMaskButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolMaskButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already exists instead of inflating one. The view must come from
    // tool_mask_button for the cast to hold.
    return (ToolMaskButtonBinding)bind(component, view, R.layout.tool_mask_button);
  }
}
