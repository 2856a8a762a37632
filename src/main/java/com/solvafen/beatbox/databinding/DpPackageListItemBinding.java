/*
 * Abstract data-binding base for one drum-package list row, exposing five views: the name text,
 * the pad CardView, a KenBurnsView preview image, the playback progress ring and the play/stop
 * FAB. Every static inflate or bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.dp_package_list_item. The component-free overloads supply
 * DataBindingUtil.getDefaultComponent(). The returned object is a subclass instance cast to this
 * type, which fills the five final fields once through the protected constructor.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.drawing.CirclePlaybackProgress;

public abstract class DpPackageListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView drumPackageName;

  @NonNull
  public final CardView drumPadBtn;

  @NonNull
  public final KenBurnsView packagePreviewImage;

  @NonNull
  public final CirclePlaybackProgress playProgress;

  @NonNull
  public final FloatingActionButton playStopPreviewBtn;

  /**
   * The parameter order here is what a subclass must follow when it passes views from its bindings
   * array.
   */
  protected DpPackageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView drumPackageName, CardView drumPadBtn, KenBurnsView packagePreviewImage,
      CirclePlaybackProgress playProgress, FloatingActionButton playStopPreviewBtn) {
    // _localFieldCount is passed on unchanged and tells ViewDataBinding how many observable fields
    // to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.drumPackageName = drumPackageName;
    this.drumPadBtn = drumPadBtn;
    this.packagePreviewImage = packagePreviewImage;
    this.playProgress = playProgress;
    this.playStopPreviewBtn = playStopPreviewBtn;
  }

  @NonNull
  public static DpPackageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true needs a non-null root. The returned binding still refers to the row's own
    // root view, not to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DpPackageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DpPackageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout id R.layout.dp_package_list_item is what ties these overloads to the row layout.
    return ViewDataBinding.<DpPackageListItemBinding>inflateInternal(inflater, R.layout.dp_package_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DpPackageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout params of the row's root element are not applied.
    return ViewDataBinding.<DpPackageListItemBinding>inflateInternal(inflater, R.layout.dp_package_list_item, null, false, component);
  }

  public static DpPackageListItemBinding bind(@NonNull View view) {
    // The view passed in must be the root of an inflated dp_package_list_item, or the cast below
    // fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DpPackageListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding type for
    // R.layout.dp_package_list_item.
    return (DpPackageListItemBinding)bind(component, view, R.layout.dp_package_list_item);
  }
}
