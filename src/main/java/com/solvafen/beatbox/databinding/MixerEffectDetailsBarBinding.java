/*
 * Declares the binding for the mixer_effect_details_bar layout. The views, and the bindings of its
 * included effect sub-bars, are exposed as final fields handed in by a concrete subclass, and a
 * single bindable click listener is kept in mClicks. The static inflate and bind methods give
 * callers a typed instance. The short forms pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work through ViewDataBinding.inflateInternal or bind.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.R;

public abstract class MixerEffectDetailsBarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppCompatTextView applyBtn;

  @NonNull
  public final ImageButton donePanelBtn;

  @NonNull
  public final ConstraintLayout effectsBar;

  /**
   * Sub-bars are typed by the bindings of their included layouts; the chorus and echo bars share
   * MixerEffectsItemSequenceBarBinding, so both are driven through the same binding type.
   */
  @NonNull
  public final MixerEffectsBassBarBinding mixerEffectsBassBar;

  @NonNull
  public final MixerEffectsItemSequenceBarBinding mixerEffectsChorusBar;

  @NonNull
  public final MixerEffectsDelayBarBinding mixerEffectsDelayBar;

  @NonNull
  public final MixerEffectsItemSequenceBarBinding mixerEffectsEchoBar;

  @NonNull
  public final MixerEffectsFlangerBarBinding mixerEffectsFlangerBar;

  @NonNull
  public final MixerEffectsPhaserBarBinding mixerEffectsPhaserBar;

  @NonNull
  public final MixerEffectsReverbBarBinding mixerEffectsReverbBar;

  @NonNull
  public final MixerEffectsTremoloBarBinding mixerEffectsTremoloBar;

  @NonNull
  public final MixerEffectsVibratoBarBinding mixerEffectsVibratoBar;

  @NonNull
  public final AppCompatTextView resetBassBtn;

  @NonNull
  public final ConstraintLayout sheetActionBtnsPanel;

  @NonNull
  public final FloatingActionButton toolPlayStopBtn;

  /**
   * Filled through the subclass's setClicks; getClicks returns whatever was last stored here,
   * which may be null.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument is stored unchanged
   * in the field of the same name, so the subclass must pass them in exactly this order.
   */
  protected MixerEffectDetailsBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, AppCompatTextView applyBtn, ImageButton donePanelBtn,
      ConstraintLayout effectsBar, MixerEffectsBassBarBinding mixerEffectsBassBar,
      MixerEffectsItemSequenceBarBinding mixerEffectsChorusBar,
      MixerEffectsDelayBarBinding mixerEffectsDelayBar,
      MixerEffectsItemSequenceBarBinding mixerEffectsEchoBar,
      MixerEffectsFlangerBarBinding mixerEffectsFlangerBar,
      MixerEffectsPhaserBarBinding mixerEffectsPhaserBar,
      MixerEffectsReverbBarBinding mixerEffectsReverbBar,
      MixerEffectsTremoloBarBinding mixerEffectsTremoloBar,
      MixerEffectsVibratoBarBinding mixerEffectsVibratoBar, AppCompatTextView resetBassBtn,
      ConstraintLayout sheetActionBtnsPanel, FloatingActionButton toolPlayStopBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.applyBtn = applyBtn;
    this.donePanelBtn = donePanelBtn;
    this.effectsBar = effectsBar;
    this.mixerEffectsBassBar = mixerEffectsBassBar;
    this.mixerEffectsChorusBar = mixerEffectsChorusBar;
    this.mixerEffectsDelayBar = mixerEffectsDelayBar;
    this.mixerEffectsEchoBar = mixerEffectsEchoBar;
    this.mixerEffectsFlangerBar = mixerEffectsFlangerBar;
    this.mixerEffectsPhaserBar = mixerEffectsPhaserBar;
    this.mixerEffectsReverbBar = mixerEffectsReverbBar;
    this.mixerEffectsTremoloBar = mixerEffectsTremoloBar;
    this.mixerEffectsVibratoBar = mixerEffectsVibratoBar;
    this.resetBassBtn = resetBassBtn;
    this.sheetActionBtnsPanel = sheetActionBtnsPanel;
    this.toolPlayStopBtn = toolPlayStopBtn;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  @NonNull
  public static MixerEffectDetailsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view takes root's layout params but is not added to it; with a
    // null root no layout params are applied and nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectDetailsBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerEffectDetailsBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MixerEffectDetailsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MixerEffectDetailsBarBinding>inflateInternal(inflater, R.layout.mixer_effect_details_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MixerEffectDetailsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without parent layout params.
    return ViewDataBinding.<MixerEffectDetailsBarBinding>inflateInternal(inflater, R.layout.mixer_effect_details_bar, null, false, component);
  }

  @NonNull
  @Deprecated
  public static MixerEffectDetailsBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind, so the view must be the root of an inflated
    // mixer_effect_details_bar layout.
    return (MixerEffectDetailsBarBinding)bind(component, view, R.layout.mixer_effect_details_bar);
  }
}
