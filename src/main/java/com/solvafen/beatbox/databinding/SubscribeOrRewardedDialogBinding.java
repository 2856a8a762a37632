/*
 * Holds non-null view references for the subscribe_or_rewarded_dialog layout, among them an AdView
 * and a rewarded button, together with a bindable click listener whose setter a subclass supplies.
 * Every inflate and bind helper resolves to a ViewDataBinding call that carries that layout id and
 * returns the concrete binding typed as this class. Forms lacking a component argument use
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

import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvafen.beatbox.R;

public abstract class SubscribeOrRewardedDialogBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final RoundedImageView pageImage;

  @NonNull
  public final FrameLayout rewardedBtn;

  @NonNull
  public final AppCompatTextView rewardedBtnText;

  @NonNull
  public final LinearLayout subPackageButtons;

  @NonNull
  public final FrameLayout subscribeToPremiumBtn;

  @NonNull
  public final AppCompatTextView subscribeToPremiumBtnText;

  @NonNull
  public final ImageView watchRewardedIcon;

  /**
   * The listener written by setClicks and read by getClicks; it is null until setClicks runs.
   */
  @Bindable
  protected OnClickListener mClicks;

  /**
   * The base class receives _localFieldCount, which SubscribeOrRewardedDialogBindingImpl sets to 0
   * because it observes no fields; the remaining arguments are copied into the public final view
   * fields as given.
   */
  protected SubscribeOrRewardedDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdView adView, Button closeBtn, ImageButton closeIcon,
      AppCompatTextView description, RoundedImageView pageImage, FrameLayout rewardedBtn,
      AppCompatTextView rewardedBtnText, LinearLayout subPackageButtons,
      FrameLayout subscribeToPremiumBtn, AppCompatTextView subscribeToPremiumBtnText,
      ImageView watchRewardedIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.closeBtn = closeBtn;
    this.closeIcon = closeIcon;
    this.description = description;
    this.pageImage = pageImage;
    this.rewardedBtn = rewardedBtn;
    this.rewardedBtnText = rewardedBtnText;
    this.subPackageButtons = subPackageButtons;
    this.subscribeToPremiumBtn = subscribeToPremiumBtn;
    this.subscribeToPremiumBtnText = subscribeToPremiumBtnText;
    this.watchRewardedIcon = watchRewardedIcon;
  }

  /**
   * SubscribeOrRewardedDialogBindingImpl stores the listener here, marks its dirty bit, notifies
   * observers of property 7 and requests a rebind.
   */
  public abstract void setClicks(@Nullable OnClickListener clicks);

  @Nullable
  public OnClickListener getClicks() {
    return mClicks;
  }

  @NonNull
  public static SubscribeOrRewardedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload, keeping the
    // caller's root and attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscribeOrRewardedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscribeOrRewardedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal with this layout id yields the matching binding; the
    // variant below always passes a null root and false, so its view tree starts detached.
    return ViewDataBinding.<SubscribeOrRewardedDialogBinding>inflateInternal(inflater, R.layout.subscribe_or_rewarded_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SubscribeOrRewardedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubscribeOrRewardedDialogBinding>inflateInternal(inflater, R.layout.subscribe_or_rewarded_dialog, null, false, component);
  }

  public static SubscribeOrRewardedDialogBinding bind(@NonNull View view) {
    // Builds the binding for a view tree inflated elsewhere, passing the layout id so the matching
    // binding is chosen, then casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscribeOrRewardedDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SubscribeOrRewardedDialogBinding)bind(component, view, R.layout.subscribe_or_rewarded_dialog);
  }
}
