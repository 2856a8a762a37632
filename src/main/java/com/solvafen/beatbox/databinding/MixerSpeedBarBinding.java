/*
 * Declares the base binding for the mixer speed bar layout and holds its nine views: the applied
 * switch and its container, the tempo and pitch bidirectional seek bars, the reverse checkbox and
 * its container, and the layout wrappers. It declares no bindable variables, so its role is to
 * expose these views. Static inflate and bind overloads build it from R.layout.mixer_speed_bar,
 * and the sample tools panel binding holds one as an included child.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.altevel.niceswitch.NiceSwitch;
import com.solvafen.beatbox.R;

public abstract class MixerSpeedBarBinding extends ViewDataBinding {
  @NonNull
  public final NiceSwitch appliedSwitch;

  @NonNull
  public final LinearLayout appliedSwitchContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final BiDirectionalSeekBar pitchSeekBar;

  @NonNull
  public final CheckBox reverseCheckBox;

  @NonNull
  public final LinearLayout reverseSampleContainer;

  @NonNull
  public final ConstraintLayout speedBar;

  @NonNull
  public final LinearLayout tempoBar;

  @NonNull
  public final BiDirectionalSeekBar tempoSeekBar;

  /**
   * Each view parameter is stored in the public final field of the same name; ViewDataBinding
   * receives the component, the root and the local field count.
   */
  protected MixerSpeedBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceSwitch appliedSwitch, LinearLayout appliedSwitchContainer, ConstraintLayout content,
      BiDirectionalSeekBar pitchSeekBar, CheckBox reverseCheckBox,
      LinearLayout reverseSampleContainer, ConstraintLayout speedBar, LinearLayout tempoBar,
      BiDirectionalSeekBar tempoSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appliedSwitch = appliedSwitch;
    this.appliedSwitchContainer = appliedSwitchContainer;
    this.content = content;
    this.pitchSeekBar = pitchSeekBar;
    this.reverseCheckBox = reverseCheckBox;
    this.reverseSampleContainer = reverseSampleContainer;
    this.speedBar = speedBar;
    this.tempoBar = tempoBar;
    this.tempoSeekBar = tempoSeekBar;
  }

  /**
   * Inflates detached, with no parent, so the caller must add the root to a view hierarchy.
   */
  @NonNull
  public static MixerSpeedBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MixerSpeedBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MixerSpeedBarBinding>inflateInternal(inflater, R.layout.mixer_speed_bar, null, false, component);
  }

  @NonNull
  public static MixerSpeedBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument form lands here with DataBindingUtil's default component as component.
   */
  @NonNull
  @Deprecated
  public static MixerSpeedBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MixerSpeedBarBinding>inflateInternal(inflater, R.layout.mixer_speed_bar, root, attachToRoot, component);
  }

  /**
   * Attaches to a view that was inflated from mixer_speed_bar; the result is cast to this type, so
   * the view must come from that layout.
   */
  public static MixerSpeedBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerSpeedBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (MixerSpeedBarBinding)bind(component, view, R.layout.mixer_speed_bar);
  }
}
