/*
 * Declares non-null references to the views of the subscribe_or_interstital_dialog layout plus one
 * bindable click listener, leaving setClicks to a subclass. The static inflate and bind helpers
 * all reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and return
 * the concrete binding typed as this class. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solvafen.beatbox.R;

public abstract class SubscribeOrInterstitalDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adBtn;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final RoundedImageView pageImage;

  @NonNull
  public final LinearLayout subPackageButtons;

  @NonNull
  public final FrameLayout subscribeToPremiumBtn;

  @NonNull
  public final AppCompatTextView subscribeToPremiumBtnText;

  @NonNull
  public final AppCompatTextView watchInterstitialBtnText;

  @NonNull
  public final ImageView watchInterstitialIcon;

  /**
   * Holds the listener that setClicks stores and getClicks returns; it stays null until setClicks
   * is called, so getClicks can return null.
   */
  @Bindable
  protected OnClickListener mClicks;

  /**
   * _localFieldCount is the number of observable fields the base class tracks, and
   * SubscribeOrInterstitalDialogBindingImpl passes 0; each view argument is kept unchanged in its
   * public final field.
   */
  protected SubscribeOrInterstitalDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adBtn, Button closeBtn, ImageButton closeIcon,
      AppCompatTextView description, RoundedImageView pageImage, LinearLayout subPackageButtons,
      FrameLayout subscribeToPremiumBtn, AppCompatTextView subscribeToPremiumBtnText,
      AppCompatTextView watchInterstitialBtnText, ImageView watchInterstitialIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBtn = adBtn;
    this.closeBtn = closeBtn;
    this.closeIcon = closeIcon;
    this.description = description;
    this.pageImage = pageImage;
    this.subPackageButtons = subPackageButtons;
    this.subscribeToPremiumBtn = subscribeToPremiumBtn;
    this.subscribeToPremiumBtnText = subscribeToPremiumBtnText;
    this.watchInterstitialBtnText = watchInterstitialBtnText;
    this.watchInterstitialIcon = watchInterstitialIcon;
  }

  /**
   * SubscribeOrInterstitalDialogBindingImpl implements this by storing the listener, setting its
   * dirty bit, notifying observers and requesting a rebind.
   */
  public abstract void setClicks(@Nullable OnClickListener clicks);

  @Nullable
  public OnClickListener getClicks() {
    return mClicks;
  }

  @NonNull
  public static SubscribeOrInterstitalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so whether the view joins
    // root still follows attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscribeOrInterstitalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscribeOrInterstitalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal what to inflate; the two-argument form passes a null
    // root with attachToRoot false and so returns a detached view tree.
    return ViewDataBinding.<SubscribeOrInterstitalDialogBinding>inflateInternal(inflater, R.layout.subscribe_or_interstital_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SubscribeOrInterstitalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubscribeOrInterstitalDialogBinding>inflateInternal(inflater, R.layout.subscribe_or_interstital_dialog, null, false, component);
  }

  public static SubscribeOrInterstitalDialogBinding bind(@NonNull View view) {
    // Binds an already inflated tree; the layout id is passed so that the binding matching this
    // layout is built for the view, and the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscribeOrInterstitalDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SubscribeOrInterstitalDialogBinding)bind(component, view, R.layout.subscribe_or_interstital_dialog);
  }
}
