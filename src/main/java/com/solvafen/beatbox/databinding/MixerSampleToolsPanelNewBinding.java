/*
 * Declares the binding type for the mixer_sample_tools_panel_new layout, which nests six tool-bar
 * bindings (cut, effects, equalizer, repeat, speed, volume) alongside mixerToolsContainer. Seven
 * bindable values sit in protected fields: one click listener, one selection mode and five
 * booleans. Their setters are abstract and the getters return the fields directly. Instances come
 * from the inflate overloads, which go through ViewDataBinding.inflateInternal, or from bind on a
 * view already inflated from this layout.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity;

public abstract class MixerSampleToolsPanelNewBinding extends ViewDataBinding {
  /**
   * Each bar field is itself a binding object for its included layout, so that bar's views and
   * variables are reached through it, e.g. mixerRepeatBar.setSampleDurationMs.
   */
  @NonNull
  public final MixerCutBarBinding mixerCutBar;

  @NonNull
  public final MixerEffectsBarBinding mixerEffectsBar;

  @NonNull
  public final MixerEqualizerBarBinding mixerEqualizerBar;

  @NonNull
  public final MixerRepeatBarBinding mixerRepeatBar;

  @NonNull
  public final MixerSpeedBarBinding mixerSpeedBar;

  @NonNull
  public final ConstraintLayout mixerToolsContainer;

  @NonNull
  public final MixerVolumeBarBinding mixerVolumeBar;

  /**
   * Bindable fields should change only through the abstract setters, which an implementing class
   * supplies so it can record the change; the getters return the last value stored.
   */
  @Bindable
  protected boolean mCanSplit;

  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected boolean mHasEffectsChanged;

  @Bindable
  protected boolean mIsMainPlaying;

  @Bindable
  protected boolean mIsRecording;

  /**
   * Nullable: setSelectionMode accepts null and getSelectionMode can then return it.
   */
  @Bindable
  protected AudioMixerActivity.SelectionMode mSelectionMode;

  @Bindable
  protected boolean mShowSampleToolsPanel;

  /**
   * Stores the six nested bindings and the container passed in by the subclass; _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  protected MixerSampleToolsPanelNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MixerCutBarBinding mixerCutBar, MixerEffectsBarBinding mixerEffectsBar,
      MixerEqualizerBarBinding mixerEqualizerBar, MixerRepeatBarBinding mixerRepeatBar,
      MixerSpeedBarBinding mixerSpeedBar, ConstraintLayout mixerToolsContainer,
      MixerVolumeBarBinding mixerVolumeBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mixerCutBar = mixerCutBar;
    this.mixerEffectsBar = mixerEffectsBar;
    this.mixerEqualizerBar = mixerEqualizerBar;
    this.mixerRepeatBar = mixerRepeatBar;
    this.mixerSpeedBar = mixerSpeedBar;
    this.mixerToolsContainer = mixerToolsContainer;
    this.mixerVolumeBar = mixerVolumeBar;
  }

  public abstract void setCanSplit(boolean canSplit);

  public boolean getCanSplit() {
    return mCanSplit;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setHasEffectsChanged(boolean hasEffectsChanged);

  public boolean getHasEffectsChanged() {
    return mHasEffectsChanged;
  }

  public abstract void setIsMainPlaying(boolean isMainPlaying);

  public boolean getIsMainPlaying() {
    return mIsMainPlaying;
  }

  public abstract void setIsRecording(boolean isRecording);

  public boolean getIsRecording() {
    return mIsRecording;
  }

  public abstract void setSelectionMode(@Nullable AudioMixerActivity.SelectionMode selectionMode);

  @Nullable
  public AudioMixerActivity.SelectionMode getSelectionMode() {
    return mSelectionMode;
  }

  public abstract void setShowSampleToolsPanel(boolean showSampleToolsPanel);

  public boolean getShowSampleToolsPanel() {
    return mShowSampleToolsPanel;
  }

  /**
   * Convenience overload: inflates with no parent, no attachment and the default binding
   * component.
   */
  @NonNull
  public static MixerSampleToolsPanelNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerSampleToolsPanelNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated inflate overloads land here with DataBindingUtil.getDefaultComponent() as
   * the component; inflateInternal builds the binding and the result is cast to this type.
   */
  @NonNull
  @Deprecated
  public static MixerSampleToolsPanelNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MixerSampleToolsPanelNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mixer_sample_tools_panel_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MixerSampleToolsPanelNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MixerSampleToolsPanelNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mixer_sample_tools_panel_new, null, false, component);
  }

  /**
   * Attaches to a view already inflated from mixer_sample_tools_panel_new instead of creating a
   * new one.
   */
  @NonNull
  public static MixerSampleToolsPanelNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerSampleToolsPanelNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MixerSampleToolsPanelNewBinding)bind(component, view, R.layout.mixer_sample_tools_panel_new);
  }
}
