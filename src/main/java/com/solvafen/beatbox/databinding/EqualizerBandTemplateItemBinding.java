/*
 * Wraps the equalizer_band_template_item layout in a typed binding that exposes one view, the
 * bandTemplateTitle text view. The constructor stores that reference. The static methods create
 * the binding either by inflating the layout or by wrapping a view that is already inflated. The
 * short overloads add DataBindingUtil's default component and pass on to the deprecated ones,
 * which hand the layout id to ViewDataBinding.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class EqualizerBandTemplateItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView bandTemplateTitle;

  protected EqualizerBandTemplateItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView bandTemplateTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bandTemplateTitle = bandTemplateTitle;
  }

  @NonNull
  public static EqualizerBandTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EqualizerBandTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new item is added to root, or whether root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EqualizerBandTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EqualizerBandTemplateItemBinding) ViewDataBinding.<EqualizerBandTemplateItemBinding>inflateInternal(inflater, R.layout.equalizer_band_template_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EqualizerBandTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent is passed, so the item root is built without layout parameters from a parent.
    return (EqualizerBandTemplateItemBinding) ViewDataBinding.<EqualizerBandTemplateItemBinding>inflateInternal(inflater, R.layout.equalizer_band_template_item, null, false, component);
  }

  @NonNull
  public static EqualizerBandTemplateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EqualizerBandTemplateItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from this same layout. The layout id tells the base class which
    // binding to build.
    return (EqualizerBandTemplateItemBinding)bind(component, view, R.layout.equalizer_band_template_item);
  }
}
