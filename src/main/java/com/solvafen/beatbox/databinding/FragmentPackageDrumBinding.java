/*
 * Declares the binding for the package drum screen: public final references to its views and two
 * included-layout bindings, plus three bindable values whose setters a subclass must implement.
 * The three values are an all-record flag, a click listener and a premium flag. The getters only
 * return the stored fields; updating views is left to the setter implementations. Every static
 * inflate and bind overload ends in ViewDataBinding with R.layout.fragment_package_drum, using
 * DataBindingUtil's default component unless one is passed.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.solvafen.beatbox.R;

public abstract class FragmentPackageDrumBinding extends ViewDataBinding {
  @Bindable
  protected boolean mIsAllRecord;

  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected boolean mIsPremiumUser;

  @NonNull
  public final com.google.android.gms.ads.AdView adView;

  @NonNull
  public final AppCompatTextView allRecordTimer;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final LinearLayout drumPad;

  @NonNull
  public final AppCompatTextView drumPadPackageName;

  /**
   * A binding for an included layout rather than a plain view; its content is driven through its
   * own setters.
   */
  @NonNull
  public final DrumRecordsPanelBinding drumRecordsPanel;

  @NonNull
  public final FrameLayout openSubscriptionButton;

  @NonNull
  public final LinearLayout playStopPreviewBtn;

  @NonNull
  public final ImageView playStopPreviewBtnImage;

  /**
   * Also an included-layout binding, not a view.
   */
  @NonNull
  public final PercentProgressBinding progressMask;

  @NonNull
  public final View recordsPanelPlaceholder;

  @NonNull
  public final AppCompatTextView subscribeToPremiumBtnText;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The subclass resolves the views and passes them in; _localFieldCount sizes the observer slots
   * handed to ViewDataBinding.
   */
  protected FragmentPackageDrumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.gms.ads.AdView adView, AppCompatTextView allRecordTimer,
      ImageButton closeBtn, LinearLayout drumPad, AppCompatTextView drumPadPackageName,
      DrumRecordsPanelBinding drumRecordsPanel, FrameLayout openSubscriptionButton,
      LinearLayout playStopPreviewBtn, ImageView playStopPreviewBtnImage,
      PercentProgressBinding progressMask, View recordsPanelPlaceholder,
      AppCompatTextView subscribeToPremiumBtnText, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.allRecordTimer = allRecordTimer;
    this.closeBtn = closeBtn;
    this.drumPad = drumPad;
    this.drumPadPackageName = drumPadPackageName;
    this.drumRecordsPanel = drumRecordsPanel;
    this.openSubscriptionButton = openSubscriptionButton;
    this.playStopPreviewBtn = playStopPreviewBtn;
    this.playStopPreviewBtnImage = playStopPreviewBtnImage;
    this.progressMask = progressMask;
    this.recordsPanelPlaceholder = recordsPanelPlaceholder;
    this.subscribeToPremiumBtnText = subscribeToPremiumBtnText;
    this.title = title;
  }

  /**
   * The concrete subclass must store the value, mark it dirty and schedule a rebind; the getter
   * below only reads the field.
   */
  public abstract void setIsAllRecord(boolean isAllRecord);

  public boolean getIsAllRecord() {
    return mIsAllRecord;
  }

  public abstract void setClicks(View.OnClickListener clicks);

  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setIsPremiumUser(boolean isPremiumUser);

  public boolean getIsPremiumUser() {
    return mIsPremiumUser;
  }

  @NonNull
  public static FragmentPackageDrumBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPackageDrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPackageDrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding for it.
    return ViewDataBinding.<FragmentPackageDrumBinding>inflateInternal(inflater, R.layout.fragment_package_drum, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPackageDrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the root view's layout_* attributes are not turned into layout params, and
    // the view has no parent.
    return ViewDataBinding.<FragmentPackageDrumBinding>inflateInternal(inflater, R.layout.fragment_package_drum, null, false, component);
  }

  public static FragmentPackageDrumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPackageDrumBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view was inflated from this layout.
    return (FragmentPackageDrumBinding)bind(component, view, R.layout.fragment_package_drum);
  }
}
