/*
 * Abstract holder for the mixer tool bottom sheet's views. It exposes fifteen public final fields
 * that the constructor fills once. Eight of them are child bindings for included bar layouts, and
 * the rest are plain widgets. The static bind and inflate overloads all lead to ViewDataBinding
 * helpers with R.layout.mixer_tool_bottom_sheet. When no component is given, they take the one
 * from DataBindingUtil.getDefaultComponent(). Each overload casts the result to this type.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.R;

/**
 * Fields are final and set only in the constructor, so a binding always points at the same view
 * objects for its whole life.
 */
public abstract class MixerToolBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppCompatTextView applyBtn;

  @NonNull
  public final ImageButton donePanelBtn;

  @NonNull
  public final ConstraintLayout effectsList;

  /**
   * Each Mixer*BarBinding field is the binding of one included layout, not a view. Its own views
   * are reached through it, for example mixerSpeedBar's seek bars.
   */
  @NonNull
  public final MixerCutBarBinding mixerCutBar;

  @NonNull
  public final MixerEqualizerBarBinding mixerEqualizerBar;

  @NonNull
  public final MixerNoiseRemoveBarBinding mixerNoiseRemoveBar;

  @NonNull
  public final MixerRemoveVocalBarBinding mixerRemoveVocalBar;

  @NonNull
  public final MixerRepeatBarBinding mixerRepeatBar;

  @NonNull
  public final MixerSpeedBarBinding mixerSpeedBar;

  @NonNull
  public final MixerVoiceChangeBarBinding mixerVoiceChangeBar;

  @NonNull
  public final MixerVolumeBarBinding mixerVolumeBar;

  @NonNull
  public final AppCompatTextView resetBtn;

  @NonNull
  public final ConstraintLayout sheetActionBtnsPanel;

  @NonNull
  public final FloatingActionButton toolPlayStopBtn;

  /**
   * _localFieldCount is the number of observed field slots the parent tracks. The concrete
   * subclass passes 8, one for each child binding field.
   */
  protected MixerToolBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, AppCompatTextView applyBtn, ImageButton donePanelBtn,
      ConstraintLayout effectsList, MixerCutBarBinding mixerCutBar,
      MixerEqualizerBarBinding mixerEqualizerBar, MixerNoiseRemoveBarBinding mixerNoiseRemoveBar,
      MixerRemoveVocalBarBinding mixerRemoveVocalBar, MixerRepeatBarBinding mixerRepeatBar,
      MixerSpeedBarBinding mixerSpeedBar, MixerVoiceChangeBarBinding mixerVoiceChangeBar,
      MixerVolumeBarBinding mixerVolumeBar, AppCompatTextView resetBtn,
      ConstraintLayout sheetActionBtnsPanel, FloatingActionButton toolPlayStopBtn) {
    // The parent must be set up before the fields are assigned, because Java requires super first.
    // The field values themselves are passed in already resolved.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.applyBtn = applyBtn;
    this.donePanelBtn = donePanelBtn;
    this.effectsList = effectsList;
    this.mixerCutBar = mixerCutBar;
    this.mixerEqualizerBar = mixerEqualizerBar;
    this.mixerNoiseRemoveBar = mixerNoiseRemoveBar;
    this.mixerRemoveVocalBar = mixerRemoveVocalBar;
    this.mixerRepeatBar = mixerRepeatBar;
    this.mixerSpeedBar = mixerSpeedBar;
    this.mixerVoiceChangeBar = mixerVoiceChangeBar;
    this.mixerVolumeBar = mixerVolumeBar;
    this.resetBtn = resetBtn;
    this.sheetActionBtnsPanel = sheetActionBtnsPanel;
    this.toolPlayStopBtn = toolPlayStopBtn;
  }

  @NonNull
  public static MixerToolBottomSheetBinding bind(@NonNull View view) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerToolBottomSheetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only if the view was inflated from mixer_tool_bottom_sheet, since that is the
    // layout id passed for the lookup.
    return (MixerToolBottomSheetBinding)bind(bindingComponent, view, R.layout.mixer_tool_bottom_sheet);
  }

  @NonNull
  public static MixerToolBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, through the deprecated two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerToolBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated sheet is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerToolBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Every inflate path ends here or at the next overload. Passing a different layout id would
    // make the cast fail.
    return (MixerToolBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mixer_tool_bottom_sheet, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MixerToolBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attach false means any layout_* attributes on the sheet's root element
    // are not applied until the view is added somewhere.
    return (MixerToolBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mixer_tool_bottom_sheet, null, false, bindingComponent);
  }
}
