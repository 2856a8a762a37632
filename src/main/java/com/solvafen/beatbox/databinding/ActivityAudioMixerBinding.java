/*
 * Connects the audio mixer screen layout, R.layout.activity_audio_mixer, to typed references for
 * its views and to a set of bindable screen-state values. The static inflate and bind methods pass
 * that layout id to ViewDataBinding. It builds or attaches the view tree and returns a concrete
 * subclass, whose constructor call hands every view to the fields here. Callers then push state
 * through the abstract setters: undo and redo availability, playback, recording, dragging, panel
 * visibility and one shared click listener. The matching getters only read back the protected
 * fields that the subclass writes.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerRecordTrackView;
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTracksDrawerView;
import com.solvafen.beatbox.view.container.LockableHorizontalScrollView;
import com.solvafen.beatbox.view.container.LockableScrollView;
import com.solvafen.beatbox.view.drawing.IndicatorView;
import com.solvafen.beatbox.view.drawing.TimeLineView;
import com.solvafen.beatbox.view.drawing.tooltip.MaskedToolTipView;

/**
 * Abstract because the setters have no body here, so every instance comes from inflateInternal or
 * bind and is a subclass that implements them.
 */
public abstract class ActivityAudioMixerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout adViewContainer2;

  @NonNull
  public final FrameLayout addTrackBtn;

  @NonNull
  public final FrameLayout appBar;

  @NonNull
  public final FrameLayout audioChooserSheet;

  @NonNull
  public final FrameLayout buyPro;

  @NonNull
  public final AppCompatTextView buyProText;

  @NonNull
  public final FrameLayout closeBtn;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View dragIndicator;

  /**
   * This field and drawerVerticalScrll are the project's own lockable scroll containers, so their
   * extra API is reached through these typed references.
   */
  @NonNull
  public final LockableHorizontalScrollView drawerHorizontalScroll;

  @NonNull
  public final LockableScrollView drawerVerticalScrll;

  @NonNull
  public final AppCompatTextView durationMsValue;

  @NonNull
  public final FrameLayout exportBtn;

  @NonNull
  public final CheckBox groupSelectionCheckBox;

  @NonNull
  public final LinearLayout groupSelectionContainer;

  @NonNull
  public final FrameLayout headphonesOnOff;

  @NonNull
  public final ImageView headphonesOnOffIcon;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final FrameLayout mixerEffectToolDetailsBottomSheet;

  @NonNull
  public final FrameLayout mixerEffectsToolSheet;

  @NonNull
  public final ConstraintLayout mixerPanel;

  @NonNull
  public final AppCompatTextView mixerRepeatToolBtnName;

  @NonNull
  public final FrameLayout mixerSettingsBtn;

  /**
   * Holds a nested binding, not a View; reach the settings panel's views through this object's own
   * fields.
   */
  @NonNull
  public final MixerSettingsPanelBinding mixerSettingsPanel;

  @NonNull
  public final FrameLayout mixerToolBottomSheet;

  /**
   * Also a nested binding, for the tools panel, with its own typed view fields.
   */
  @NonNull
  public final MixerToolsPanelBinding mixerToolsPanel;

  @NonNull
  public final FrameLayout orientationBtn;

  @NonNull
  public final LinearLayout overlayButtonsPanel;

  @NonNull
  public final FloatingActionButton overlayPlayStopBtn;

  @NonNull
  public final AppCompatTextView playbackMsValue;

  /**
   * A nested PercentProgressBinding rather than a view; its views and state live on that object.
   */
  @NonNull
  public final PercentProgressBinding progressMask;

  @NonNull
  public final ConstraintLayout projectInfoPanel;

  @NonNull
  public final TextView projectSize;

  @NonNull
  public final FrameLayout recBtn;

  @NonNull
  public final ImageView recBtnCircleImage;

  @NonNull
  public final ImageView recBtnRectImage;

  @NonNull
  public final MixerRecordTrackView recordTrackView;

  @NonNull
  public final FrameLayout redoBtn;

  @NonNull
  public final FrameLayout timeLineTouchMask;

  @NonNull
  public final ConstraintLayout timelineContainer;

  @NonNull
  public final TimeLineView timelineView;

  @NonNull
  public final MaskedToolTipView tooltipMaskedView;

  @NonNull
  public final MixerTracksDrawerView tracksLayout;

  @NonNull
  public final FrameLayout undoBtn;

  @NonNull
  public final LinearLayout undoRedoPanel;

  @Bindable
  protected boolean mCanRedo;

  @Bindable
  protected boolean mCanUndo;

  /**
   * A single listener for the whole screen; it is null until setClicks is called, so any view
   * wired to it gets no callback before then.
   */
  @Bindable
  protected OnClickListener mClicks;

  @Bindable
  protected boolean mHasOverlaySamples;

  /**
   * Like the other boolean state fields, this holds the last value passed to its setter and
   * defaults to false.
   */
  @Bindable
  protected boolean mIsDragging;

  @Bindable
  protected boolean mIsEmptyProject;

  @Bindable
  protected boolean mIsMainPlaying;

  @Bindable
  protected boolean mIsRecording;

  @Bindable
  protected boolean mIsTrackSelected;

  @Bindable
  protected boolean mPlayWhileRecord;

  @Bindable
  protected boolean mShowGridButton;

  @Bindable
  protected boolean mShowSampleToolsPanel;

  @Bindable
  protected boolean mShowSettingsPanel;

  /**
   * Receives every view in a fixed order that must match the field assignments below. Many
   * arguments share a type, especially FrameLayout, so swapping two of them still compiles but
   * binds the wrong view. _localFieldCount goes to ViewDataBinding, which uses it to size its
   * tracking of observed fields.
   */
  protected ActivityAudioMixerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, FrameLayout adViewContainer2, FrameLayout addTrackBtn,
      FrameLayout appBar, FrameLayout audioChooserSheet, FrameLayout buyPro,
      AppCompatTextView buyProText, FrameLayout closeBtn, ConstraintLayout contentContainer,
      View dragIndicator, LockableHorizontalScrollView drawerHorizontalScroll,
      LockableScrollView drawerVerticalScrll, AppCompatTextView durationMsValue,
      FrameLayout exportBtn, CheckBox groupSelectionCheckBox, LinearLayout groupSelectionContainer,
      FrameLayout headphonesOnOff, ImageView headphonesOnOffIcon, IndicatorView indicatorView,
      FrameLayout mixerEffectToolDetailsBottomSheet, FrameLayout mixerEffectsToolSheet,
      ConstraintLayout mixerPanel, AppCompatTextView mixerRepeatToolBtnName,
      FrameLayout mixerSettingsBtn, MixerSettingsPanelBinding mixerSettingsPanel,
      FrameLayout mixerToolBottomSheet, MixerToolsPanelBinding mixerToolsPanel,
      FrameLayout orientationBtn, LinearLayout overlayButtonsPanel,
      FloatingActionButton overlayPlayStopBtn, AppCompatTextView playbackMsValue,
      PercentProgressBinding progressMask, ConstraintLayout projectInfoPanel, TextView projectSize,
      FrameLayout recBtn, ImageView recBtnCircleImage, ImageView recBtnRectImage,
      MixerRecordTrackView recordTrackView, FrameLayout redoBtn, FrameLayout timeLineTouchMask,
      ConstraintLayout timelineContainer, TimeLineView timelineView, MaskedToolTipView tooltipMaskedView,
      MixerTracksDrawerView tracksLayout, FrameLayout undoBtn, LinearLayout undoRedoPanel) {
    // Java requires the super call first, so the base binding is set up with its root view before
    // any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.adViewContainer2 = adViewContainer2;
    this.addTrackBtn = addTrackBtn;
    this.appBar = appBar;
    this.audioChooserSheet = audioChooserSheet;
    this.buyPro = buyPro;
    this.buyProText = buyProText;
    this.closeBtn = closeBtn;
    this.contentContainer = contentContainer;
    this.dragIndicator = dragIndicator;
    this.drawerHorizontalScroll = drawerHorizontalScroll;
    this.drawerVerticalScrll = drawerVerticalScrll;
    this.durationMsValue = durationMsValue;
    this.exportBtn = exportBtn;
    this.groupSelectionCheckBox = groupSelectionCheckBox;
    this.groupSelectionContainer = groupSelectionContainer;
    this.headphonesOnOff = headphonesOnOff;
    this.headphonesOnOffIcon = headphonesOnOffIcon;
    this.indicatorView = indicatorView;
    this.mixerEffectToolDetailsBottomSheet = mixerEffectToolDetailsBottomSheet;
    this.mixerEffectsToolSheet = mixerEffectsToolSheet;
    this.mixerPanel = mixerPanel;
    this.mixerRepeatToolBtnName = mixerRepeatToolBtnName;
    this.mixerSettingsBtn = mixerSettingsBtn;
    this.mixerSettingsPanel = mixerSettingsPanel;
    this.mixerToolBottomSheet = mixerToolBottomSheet;
    this.mixerToolsPanel = mixerToolsPanel;
    this.orientationBtn = orientationBtn;
    this.overlayButtonsPanel = overlayButtonsPanel;
    this.overlayPlayStopBtn = overlayPlayStopBtn;
    this.playbackMsValue = playbackMsValue;
    this.progressMask = progressMask;
    this.projectInfoPanel = projectInfoPanel;
    this.projectSize = projectSize;
    this.recBtn = recBtn;
    this.recBtnCircleImage = recBtnCircleImage;
    this.recBtnRectImage = recBtnRectImage;
    this.recordTrackView = recordTrackView;
    this.redoBtn = redoBtn;
    this.timeLineTouchMask = timeLineTouchMask;
    this.timelineContainer = timelineContainer;
    this.timelineView = timelineView;
    this.tooltipMaskedView = tooltipMaskedView;
    this.tracksLayout = tracksLayout;
    this.undoBtn = undoBtn;
    this.undoRedoPanel = undoRedoPanel;
  }

  /**
   * The write to mCanRedo happens in the subclass's implementation; the getter below returns
   * whatever that implementation stored.
   */
  public abstract void setCanRedo(boolean canRedo);

  public boolean getCanRedo() {
    return mCanRedo;
  }

  public abstract void setCanUndo(boolean canUndo);

  public boolean getCanUndo() {
    return mCanUndo;
  }

  /**
   * One listener is meant to serve several views, so it must tell clicks apart itself, for example
   * by the clicked view's id.
   */
  public abstract void setClicks(OnClickListener clicks);

  public OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setHasOverlaySamples(boolean hasOverlaySamples);

  public boolean getHasOverlaySamples() {
    return mHasOverlaySamples;
  }

  public abstract void setIsDragging(boolean isDragging);

  public boolean getIsDragging() {
    return mIsDragging;
  }

  /**
   * The flag is only recorded through the subclass; getIsEmptyProject reports false until the
   * first call.
   */
  public abstract void setIsEmptyProject(boolean isEmptyProject);

  public boolean getIsEmptyProject() {
    return mIsEmptyProject;
  }

  public abstract void setIsMainPlaying(boolean isMainPlaying);

  public boolean getIsMainPlaying() {
    return mIsMainPlaying;
  }

  public abstract void setIsRecording(boolean isRecording);

  public boolean getIsRecording() {
    return mIsRecording;
  }

  public abstract void setIsTrackSelected(boolean isTrackSelected);

  public boolean getIsTrackSelected() {
    return mIsTrackSelected;
  }

  public abstract void setPlayWhileRecord(boolean playWhileRecord);

  public boolean getPlayWhileRecord() {
    return mPlayWhileRecord;
  }

  public abstract void setShowGridButton(boolean showGridButton);

  public boolean getShowGridButton() {
    return mShowGridButton;
  }

  /**
   * Each panel-visibility setter follows the same pattern: an abstract write in the subclass and a
   * plain field read in the getter.
   */
  public abstract void setShowSampleToolsPanel(boolean showSampleToolsPanel);

  public boolean getShowSampleToolsPanel() {
    return mShowSampleToolsPanel;
  }

  public abstract void setShowSettingsPanel(boolean showSettingsPanel);

  public boolean getShowSettingsPanel() {
    return mShowSettingsPanel;
  }

  /**
   * Goes through the component overload, which passes a null parent and attachToRoot false, so the
   * caller must attach the returned root, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityAudioMixerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout parameters and the caller adds the view later.
   */
  @NonNull
  public static ActivityAudioMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, yet the two overloads above still delegate to it with the default
   * component. It inflates the layout by id through inflateInternal, and the type argument fixes
   * the return type.
   */
  @NonNull
  @Deprecated
  public static ActivityAudioMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioMixerBinding>inflateInternal(inflater, R.layout.activity_audio_mixer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAudioMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as parent means LayoutInflater has no parent to build the root's layout
    // parameters from, so the root's own layout_* attributes are not applied at inflation.
    return ViewDataBinding.<ActivityAudioMixerBinding>inflateInternal(inflater, R.layout.activity_audio_mixer, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout; the default component is used, as in the
   * inflate overloads.
   */
  public static ActivityAudioMixerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the component inflate overloads, but still the target of bind(View).
   */
  @Deprecated
  public static ActivityAudioMixerBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result, so the view
    // passed in should be the root of activity_audio_mixer.
    return (ActivityAudioMixerBinding)bind(component, view, R.layout.activity_audio_mixer);
  }
}
