/*
 * Holds the views of the rate-us dialog layout as final fields and offers static ways to inflate
 * that layout or wrap an already inflated one. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.rate_us_dialog. The subclass instance
 * passed back fills the fields through the protected constructor.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

/**
 * This is the binding for the rate_us_dialog layout: five star buttons (ids star_1 to star_5), a
 * cancel button and the subtitle. It declares no variables.
 */
public abstract class RateUsDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final AppCompatTextView subtitle;

  protected RateUsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancelBtn, ImageView star1, ImageView star2, ImageView star3,
      ImageView star4, ImageView star5, AppCompatTextView subtitle) {
    // _localFieldCount tells the base class how many observable fields to track. The view fields
    // below are set once here and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.subtitle = subtitle;
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null. With
    // attachToRoot false, a non-null root only supplies layout parameters and the caller must add
    // the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RateUsDialogBinding>inflateInternal(inflater, R.layout.rate_us_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RateUsDialogBinding>inflateInternal(inflater, R.layout.rate_us_dialog, null, false, component);
  }

  public static RateUsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RateUsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a rate_us_dialog layout inflated with data
    // binding.
    return (RateUsDialogBinding)bind(component, view, R.layout.rate_us_dialog);
  }
}
