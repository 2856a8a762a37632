/*
 * Declares the data-binding type for a bottom sheet holding an ad container frame and a recycler
 * view of items. It exposes both views as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this sheet's layout, and both bind overloads go through
 * ViewDataBinding.bind with that same layout. The overloads without a component argument fill it
 * in with DataBindingUtil.getDefaultComponent().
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

public abstract class BottomSheetListChooserFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final NoAnimatorRecyclerView itemsRecyclerView;

  /**
   * Subclasses look up the two views and pass them here. _localFieldCount goes to ViewDataBinding,
   * which sizes its observed-field tracking with it.
   */
  protected BottomSheetListChooserFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adViewContainer, NoAnimatorRecyclerView itemsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.itemsRecyclerView = itemsRecyclerView;
  }

  @NonNull
  public static BottomSheetListChooserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; root may be null if attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetListChooserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot false, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetListChooserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding inflateInternal builds; the cast comes from the
    // type argument.
    return ViewDataBinding.<BottomSheetListChooserFragmentBinding>inflateInternal(inflater, R.layout.bottom_sheet_list_chooser_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BottomSheetListChooserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated layout params are not taken from any container.
    return ViewDataBinding.<BottomSheetListChooserFragmentBinding>inflateInternal(inflater, R.layout.bottom_sheet_list_chooser_fragment, null, false, component);
  }

  public static BottomSheetListChooserFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetListChooserFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this same layout, which is the layout id
    // passed here.
    return (BottomSheetListChooserFragmentBinding)bind(component, view, R.layout.bottom_sheet_list_chooser_fragment);
  }
}
