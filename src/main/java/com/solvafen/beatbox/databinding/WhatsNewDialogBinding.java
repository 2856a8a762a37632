/*
 * Gives typed access to the done button and text list of the whats_new_dialog layout. This layout
 * has no bindable variables. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.whats_new_dialog, and the bind overloads check an existing view against that same
 * layout.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class WhatsNewDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout doneBtn;

  /**
   * The list view type is a project class, NoAnimatorRecyclerView.
   */
  @NonNull
  public final NoAnimatorRecyclerView textsRecyclerView;

  protected WhatsNewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout doneBtn, NoAnimatorRecyclerView textsRecyclerView) {
    // The views are assigned as passed in by the concrete subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.doneBtn = doneBtn;
    this.textsRecyclerView = textsRecyclerView;
  }

  @NonNull
  public static WhatsNewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead
   */
  @Deprecated
  @NonNull
  public static WhatsNewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching it only if attachToRoot is true.
    return ViewDataBinding.<WhatsNewDialogBinding>inflateInternal(inflater, R.layout.whats_new_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WhatsNewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead
   */
  @Deprecated
  @NonNull
  public static WhatsNewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places the returned root.
    return ViewDataBinding.<WhatsNewDialogBinding>inflateInternal(inflater, R.layout.whats_new_dialog, null, false, component);
  }

  public static WhatsNewDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead
   */
  @Deprecated
  public static WhatsNewDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.whats_new_dialog.
    return (WhatsNewDialogBinding)bind(component, view, R.layout.whats_new_dialog);
  }
}
