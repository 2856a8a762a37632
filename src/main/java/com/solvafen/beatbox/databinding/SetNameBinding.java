/*
 * Exposes the views of the set-name dialog layout (an ad banner, the name field, two buttons and a
 * title) and holds the SetNameDialog bound as its handlers variable. Static inflate and bind
 * helpers create the binding for R.layout.set_name. The implementing subclass decides in
 * setHandlers how the value is stored and applied.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.dialog.SetNameDialog;

/**
 * This is the binding for the set_name layout. Its handlers variable is the dialog whose onClick
 * both buttons call.
 */
public abstract class SetNameBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatEditText nameBox;

  @NonNull
  public final Button negative;

  @NonNull
  public final Button rename;

  @NonNull
  public final AppCompatTextView titleText;

  @Bindable
  protected SetNameDialog mHandlers;

  protected SetNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppCompatEditText nameBox, Button negative, Button rename,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.nameBox = nameBox;
    this.negative = negative;
    this.rename = rename;
    this.titleText = titleText;
  }

  /**
   * getHandlers reads mHandlers directly, so it returns a dialog only if the implementation of
   * this method has stored one there.
   */
  public abstract void setHandlers(@Nullable SetNameDialog handlers);

  @Nullable
  public SetNameDialog getHandlers() {
    return mHandlers;
  }

  @NonNull
  public static SetNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the root only supplies layout parameters, and
    // the caller must add the returned root view itself.
    return ViewDataBinding.<SetNameBinding>inflateInternal(inflater, R.layout.set_name, root, attachToRoot, component);
  }

  @NonNull
  public static SetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SetNameBinding>inflateInternal(inflater, R.layout.set_name, null, false, component);
  }

  public static SetNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from set_name with data binding.
    return (SetNameBinding)bind(component, view, R.layout.set_name);
  }
}
