/*
 * Exposes the views of the percent_progress layout as public final fields and offers static
 * factories that inflate or bind that layout through the Android data binding library. The
 * overloads without a component argument fill in DataBindingUtil's default component and forward
 * to the deprecated overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.percent_progress. The object handed back is a concrete subclass whose constructor
 * supplies every view once, so the fields never change after construction.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.custom.RippleView;

public abstract class PercentProgressBinding extends ViewDataBinding {
  @NonNull
  public final RippleView cancelBtn;

  @NonNull
  public final TextView cancelBtnText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar equalizer;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AdView progressAd;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView value;

  /**
   * Subclasses pass views they have already found under _root. _localFieldCount is handed
   * unchanged to ViewDataBinding as the number of observable fields the subclass watches.
   */
  protected PercentProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RippleView cancelBtn, TextView cancelBtnText, FrameLayout container, ProgressBar equalizer,
      AppCompatTextView message, AdView progressAd, ProgressBar progressBar,
      AppCompatTextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.cancelBtnText = cancelBtnText;
    this.container = container;
    this.equalizer = equalizer;
    this.message = message;
    this.progressAd = progressAd;
    this.progressBar = progressBar;
    this.value = value;
  }

  @NonNull
  public static PercentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload below, so the result is inflated with no parent and
    // is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PercentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PercentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, following LayoutInflater's
    // rules; root may be null only when attachToRoot is false.
    return ViewDataBinding.<PercentProgressBinding>inflateInternal(inflater, R.layout.percent_progress, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PercentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the layout's own layout_ attributes are not turned into LayoutParams until
    // a caller adds the view to a parent.
    return ViewDataBinding.<PercentProgressBinding>inflateInternal(inflater, R.layout.percent_progress, null, false, component);
  }

  public static PercentProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PercentProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding to build for view, and the cast
    // narrows the ViewDataBinding it returns to this type.
    return (PercentProgressBinding)bind(component, view, R.layout.percent_progress);
  }
}
