/*
 * Abstract base of the overlay actions panel binding. It exposes non-null references to the
 * panel's cards, its checkbox, its label and the root MotionLayout, and it offers static inflate
 * and bind factories. Every inflate overload ends in inflateInternal and every bind in the
 * protected bind, each with R.layout.mixer_overlay_actions_panel, so the layout id decides which
 * concrete binding is created. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

/**
 * Declares no bindable variables, so its only state is the view references set once in the
 * constructor.
 */
public abstract class MixerOverlayActionsPanelBinding extends ViewDataBinding {
  @NonNull
  public final CardView copySampleContainer;

  @NonNull
  public final CardView deleteSampleContainer;

  @NonNull
  public final CheckBox groupSelectionCheckBox;

  @NonNull
  public final CardView groupSelectionContainer;

  @NonNull
  public final AppCompatTextView mixerRepeatToolBtnName;

  @NonNull
  public final CardView openSettingsPanelContainer;

  /**
   * The layout's root view; MixerOverlayActionsPanelBindingImpl passes slot 0 here.
   */
  @NonNull
  public final MotionLayout overlayBtnsMotionLayout;

  @NonNull
  public final CardView splitSampleContainer;

  /**
   * _localFieldCount sizes the base class's tracking of observed objects; the concrete subclass
   * passes 0.
   */
  protected MixerOverlayActionsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView copySampleContainer, CardView deleteSampleContainer, CheckBox groupSelectionCheckBox,
      CardView groupSelectionContainer, AppCompatTextView mixerRepeatToolBtnName,
      CardView openSettingsPanelContainer, MotionLayout overlayBtnsMotionLayout,
      CardView splitSampleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copySampleContainer = copySampleContainer;
    this.deleteSampleContainer = deleteSampleContainer;
    this.groupSelectionCheckBox = groupSelectionCheckBox;
    this.groupSelectionContainer = groupSelectionContainer;
    this.mixerRepeatToolBtnName = mixerRepeatToolBtnName;
    this.openSettingsPanelContainer = openSettingsPanelContainer;
    this.overlayBtnsMotionLayout = overlayBtnsMotionLayout;
    this.splitSampleContainer = splitSampleContainer;
  }

  public static MixerOverlayActionsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerOverlayActionsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent; when it is false, the
    // caller must add the root itself.
    return ViewDataBinding.<MixerOverlayActionsPanelBinding>inflateInternal(inflater, R.layout.mixer_overlay_actions_panel, parent, attachToParent, component);
  }

  public static MixerOverlayActionsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerOverlayActionsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach means the caller must place the returned root into a hierarchy.
    return ViewDataBinding.<MixerOverlayActionsPanelBinding>inflateInternal(inflater, R.layout.mixer_overlay_actions_panel, null, false, component);
  }

  public static MixerOverlayActionsPanelBinding bind(@NonNull View view) {
    // The view must be the root of mixer_overlay_actions_panel for the binding to resolve its
    // views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerOverlayActionsPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class, and the cast narrows the result to this type.
    return (MixerOverlayActionsPanelBinding)bind(component, view, R.layout.mixer_overlay_actions_panel);
  }
}
