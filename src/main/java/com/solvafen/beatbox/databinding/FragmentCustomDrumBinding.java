/*
 * Declares the views, nested bindings and bindable flags of the custom drum pad layout, plus
 * static ways to inflate or bind it. The constructor fixes fifteen final references, and three of
 * them, buttonsSettingsPanel, drumRecordsPanel and progressMask, are bindings of included layouts
 * rather than plain views. The five bindable variables live in protected fields that subclass
 * setters write and the getters read back. Every inflate overload ends in inflateInternal with the
 * fragment_custom_drum layout, and the overloads without a component pass the default one.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.drumpad.custom.CustomDrumPadLayout;

public abstract class FragmentCustomDrumBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppCompatTextView allRecordTimer;

  /**
   * A nested binding of an included layout, so its own variables are set through it; this class
   * declares no setter for them.
   */
  @NonNull
  public final FragmentCustomDrumPadButtonSettingsPanelBinding buttonsSettingsPanel;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final CustomDrumPadLayout drumButtonsContainer;

  @NonNull
  public final DrumRecordsPanelBinding drumRecordsPanel;

  @NonNull
  public final FrameLayout editDrumBtn;

  @NonNull
  public final FrameLayout hintsContainer;

  @NonNull
  public final LinearLayout hintsList;

  @NonNull
  public final AppCompatTextView loopRecordTimer;

  @NonNull
  public final FrameLayout openSubscriptionButton;

  @NonNull
  public final PercentProgressBinding progressMask;

  @NonNull
  public final View recordsPanelPlaceholder;

  @NonNull
  public final AppCompatTextView subscribeToPremiumBtnText;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stays null until setClicks stores a listener; getClicks returns it as held.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * The four boolean flags read false until their setters run.
   */
  @Bindable
  protected boolean mIsAllRecord;

  @Bindable
  protected boolean mIsEditingMode;

  @Bindable
  protected boolean mIsLoopRecord;

  @Bindable
  protected boolean mIsPremiumUser;

  /**
   * _localFieldCount tells the base class how many observable slots a subclass registers. The
   * remaining arguments come in alphabetical order, matching the field list, so a caller must pass
   * them in exactly that order.
   */
  protected FragmentCustomDrumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, AppCompatTextView allRecordTimer,
      FragmentCustomDrumPadButtonSettingsPanelBinding buttonsSettingsPanel, ImageButton closeBtn,
      CustomDrumPadLayout drumButtonsContainer, DrumRecordsPanelBinding drumRecordsPanel,
      FrameLayout editDrumBtn, FrameLayout hintsContainer, LinearLayout hintsList,
      AppCompatTextView loopRecordTimer, FrameLayout openSubscriptionButton,
      PercentProgressBinding progressMask, View recordsPanelPlaceholder,
      AppCompatTextView subscribeToPremiumBtnText, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.allRecordTimer = allRecordTimer;
    this.buttonsSettingsPanel = buttonsSettingsPanel;
    this.closeBtn = closeBtn;
    this.drumButtonsContainer = drumButtonsContainer;
    this.drumRecordsPanel = drumRecordsPanel;
    this.editDrumBtn = editDrumBtn;
    this.hintsContainer = hintsContainer;
    this.hintsList = hintsList;
    this.loopRecordTimer = loopRecordTimer;
    this.openSubscriptionButton = openSubscriptionButton;
    this.progressMask = progressMask;
    this.recordsPanelPlaceholder = recordsPanelPlaceholder;
    this.subscribeToPremiumBtnText = subscribeToPremiumBtnText;
    this.title = title;
  }

  /**
   * Abstract; the getter below only returns what mClicks currently holds.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setIsAllRecord(boolean isAllRecord);

  public boolean getIsAllRecord() {
    return mIsAllRecord;
  }

  public abstract void setIsEditingMode(boolean isEditingMode);

  public boolean getIsEditingMode() {
    return mIsEditingMode;
  }

  public abstract void setIsLoopRecord(boolean isLoopRecord);

  public boolean getIsLoopRecord() {
    return mIsLoopRecord;
  }

  public abstract void setIsPremiumUser(boolean isPremiumUser);

  public boolean getIsPremiumUser() {
    return mIsPremiumUser;
  }

  @NonNull
  public static FragmentCustomDrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomDrumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomDrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout parameters and, with attachToRoot true, also receives the inflated view.
    return ViewDataBinding.<FragmentCustomDrumBinding>inflateInternal(inflater, R.layout.fragment_custom_drum, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomDrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached.
    return ViewDataBinding.<FragmentCustomDrumBinding>inflateInternal(inflater, R.layout.fragment_custom_drum, null, false, component);
  }

  public static FragmentCustomDrumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomDrumBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for view, which assumes view was inflated from
    // fragment_custom_drum.
    return (FragmentCustomDrumBinding)bind(component, view, R.layout.fragment_custom_drum);
  }
}
