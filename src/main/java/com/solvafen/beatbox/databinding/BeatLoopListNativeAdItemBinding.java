/*
 * Exposes the single TemplateView of the beat_loop_list_native_ad_item layout as
 * audioItemNativeTemplate, plus static ways to inflate that layout or bind an existing view of it.
 * Every inflate path ends in inflateInternal with R.layout.beat_loop_list_native_ad_item. The
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.solvafen.beatbox.R;

public abstract class BeatLoopListNativeAdItemBinding extends ViewDataBinding {
  @NonNull
  public final TemplateView audioItemNativeTemplate;

  /**
   * The one view arrives already cast by the concrete subclass; the local field count is forwarded
   * unchanged to ViewDataBinding.
   */
  protected BeatLoopListNativeAdItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TemplateView audioItemNativeTemplate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioItemNativeTemplate = audioItemNativeTemplate;
  }

  @NonNull
  public static BeatLoopListNativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BeatLoopListNativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeatLoopListNativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.beat_loop_list_native_ad_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BeatLoopListNativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not in any view hierarchy
    // yet.
    return ViewDataBinding.<BeatLoopListNativeAdItemBinding>inflateInternal(inflater, R.layout.beat_loop_list_native_ad_item, null, false, component);
  }

  public static BeatLoopListNativeAdItemBinding bind(@NonNull View view) {
    // Resolves the binding for a view inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BeatLoopListNativeAdItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BeatLoopListNativeAdItemBinding)bind(component, view, R.layout.beat_loop_list_native_ad_item);
  }
}
