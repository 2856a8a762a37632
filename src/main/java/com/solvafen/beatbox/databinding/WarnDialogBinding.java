/*
 * Declares the typed handles for a warning dialog layout: four text views, covering the title,
 * message and two buttons, plus one bindable click listener. Each static inflate and bind overload
 * ends in a ViewDataBinding helper keyed to R.layout.warn_dialog, which returns the concrete
 * subclass. Subclasses must implement setClicks, which stores mClicks.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class WarnDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView negativeBtn;

  @NonNull
  public final AppCompatTextView positiveBtn;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Read by getClicks; it is written only by subclasses through setClicks.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  protected WarnDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView message, AppCompatTextView negativeBtn, AppCompatTextView positiveBtn,
      AppCompatTextView title) {
    // The base class receives the binding component and root; the four views are stored as given
    // by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.title = title;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  @NonNull
  public static WarnDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead
   */
  @Deprecated
  @NonNull
  public static WarnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.warn_dialog, under root if attachToRoot is true, and returns the binding
    // created for that layout.
    return ViewDataBinding.<WarnDialogBinding>inflateInternal(inflater, R.layout.warn_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WarnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead
   */
  @Deprecated
  @NonNull
  public static WarnDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Has no parent, so the layout is inflated detached and the caller must add the root view
    // itself.
    return ViewDataBinding.<WarnDialogBinding>inflateInternal(inflater, R.layout.warn_dialog, null, false, component);
  }

  public static WarnDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead
   */
  @Deprecated
  public static WarnDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view. The cast holds only if the view came from
    // R.layout.warn_dialog.
    return (WarnDialogBinding)bind(component, view, R.layout.warn_dialog);
  }
}
