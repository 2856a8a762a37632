/*
 * Abstract binding for the fonts dialog layout. It exposes the cancel button and the fonts list,
 * and holds a bindable clicks listener. The setter for that listener is left to the concrete
 * subclass so it can also mark the binding dirty. The inflate overloads without a component
 * argument fall back to DataBindingUtil's default component and load R.layout.fonts_dialog. bind
 * attaches to a view already inflated from that layout.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class FontsDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final NoAnimatorRecyclerView fontsRecyclerView;

  /**
   * Protected so the subclass setter can write it and its click forwarder can read it at tap time.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  protected FontsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBtn, NoAnimatorRecyclerView fontsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.fontsRecyclerView = fontsRecyclerView;
  }

  /**
   * Abstract so the implementation can set a dirty bit and request a rebind, not only store the
   * value.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    // Returns what the last setClicks stored, or null before any call.
    return mClicks;
  }

  @NonNull
  public static FontsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FontsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The deprecated overload does the work; the others only add the default component or drop the
    // parent.
    return ViewDataBinding.<FontsDialogBinding>inflateInternal(inflater, R.layout.fonts_dialog, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FontsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FontsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and not attached, so the caller places the returned root.
    return ViewDataBinding.<FontsDialogBinding>inflateInternal(inflater, R.layout.fonts_dialog, null, false, bindingComponent);
  }

  public static FontsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FontsDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Asks the base bind for the fonts_dialog layout id and casts the result to this type.
    return (FontsDialogBinding)bind(bindingComponent, view, R.layout.fonts_dialog);
  }
}
