/*
 * Declares typed view handles for the audio_library_sound_item layout, plus static entry points
 * that inflate that layout or attach to an existing view. Every inflate overload ends in
 * inflateInternal with R.layout.audio_library_sound_item, and the short forms fill in
 * DataBindingUtil's default component. The bind overloads likewise funnel into the
 * component-taking form. The concrete subclass supplies the six views through the protected
 * constructor.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.drawing.CirclePlaybackProgress;

public abstract class AudioLibrarySoundItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView audioName;

  @NonNull
  public final FrameLayout chooseAudioBtn;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final CirclePlaybackProgress playProgress;

  @NonNull
  public final FrameLayout playStopBtn;

  @NonNull
  public final ImageView playStopImage;

  /**
   * The local field count goes straight to ViewDataBinding, which sizes its table of observed
   * fields from it; the subclass passes 0.
   */
  protected AudioLibrarySoundItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView audioName, FrameLayout chooseAudioBtn, FrameLayout loadingProgress,
      CirclePlaybackProgress playProgress, FrameLayout playStopBtn, ImageView playStopImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioName = audioName;
    this.chooseAudioBtn = chooseAudioBtn;
    this.loadingProgress = loadingProgress;
    this.playProgress = playProgress;
    this.playStopBtn = playStopBtn;
    this.playStopImage = playStopImage;
  }

  @NonNull
  public static AudioLibrarySoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudioLibrarySoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioLibrarySoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.audio_library_sound_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AudioLibrarySoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AudioLibrarySoundItemBinding>inflateInternal(inflater, R.layout.audio_library_sound_item, null, false, component);
  }

  public static AudioLibrarySoundItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up or creates the binding for a view that was inflated from this layout; the layout id
   * tells the binding library which class to build.
   */
  @Deprecated
  public static AudioLibrarySoundItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AudioLibrarySoundItemBinding)bind(component, view, R.layout.audio_library_sound_item);
  }
}
