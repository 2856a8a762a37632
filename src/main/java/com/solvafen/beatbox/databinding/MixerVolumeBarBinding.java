/*
 * Holds the views of the mixer volume bar layout and six values it displays: a volume and two fade
 * times, each paired with its own repeat listener. Callers get an instance through inflate or
 * bind, which load or attach R.layout.mixer_volume_bar, and the concrete subclass passes the views
 * in through the protected constructor. Values go in through the abstract setters, which the
 * subclass implements to store the value and schedule a rebind. They come back out through the
 * getters, which read the same protected fields.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.callback.listeners.common.RepeatListener;
import com.solvafen.beatbox.view.custom.TouchHandlerSeekBar;

public abstract class MixerVolumeBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView fadeInCountSecText;

  @NonNull
  public final TouchHandlerSeekBar fadeInSeekBar;

  @NonNull
  public final AppCompatTextView fadeOutCountSecText;

  @NonNull
  public final TouchHandlerSeekBar fadeOutSeekBar;

  @NonNull
  public final FrameLayout minusFadeInCount;

  @NonNull
  public final FrameLayout minusFadeOutCount;

  @NonNull
  public final FrameLayout minusVolumeCount;

  @NonNull
  public final FrameLayout plusFadeInCount;

  @NonNull
  public final FrameLayout plusFadeOutCount;

  @NonNull
  public final FrameLayout plusVolumeCount;

  @NonNull
  public final ConstraintLayout volumeBar;

  @NonNull
  public final AppCompatTextView volumeCountText;

  @NonNull
  public final TouchHandlerSeekBar volumeSeekBar;

  @Bindable
  protected RepeatListener mVolumeButtonRepeatListener;

  @Bindable
  protected int mFadeInMs;

  @Bindable
  protected RepeatListener mFadeOutButtonRepeatListener;

  @Bindable
  protected int mVolume;

  @Bindable
  protected RepeatListener mFadeInButtonRepeatListener;

  @Bindable
  protected int mFadeOutMs;

  /**
   * The views arrive in a fixed order that the subclass must match when it casts its bindings
   * array; swapping two arguments of the same type, such as two seek bars, still compiles but
   * wires the wrong view to a field.
   */
  protected MixerVolumeBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, AppCompatTextView fadeInCountSecText, TouchHandlerSeekBar fadeInSeekBar,
      AppCompatTextView fadeOutCountSecText, TouchHandlerSeekBar fadeOutSeekBar,
      FrameLayout minusFadeInCount, FrameLayout minusFadeOutCount, FrameLayout minusVolumeCount,
      FrameLayout plusFadeInCount, FrameLayout plusFadeOutCount, FrameLayout plusVolumeCount,
      ConstraintLayout volumeBar, AppCompatTextView volumeCountText, TouchHandlerSeekBar volumeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.fadeInCountSecText = fadeInCountSecText;
    this.fadeInSeekBar = fadeInSeekBar;
    this.fadeOutCountSecText = fadeOutCountSecText;
    this.fadeOutSeekBar = fadeOutSeekBar;
    this.minusFadeInCount = minusFadeInCount;
    this.minusFadeOutCount = minusFadeOutCount;
    this.minusVolumeCount = minusVolumeCount;
    this.plusFadeInCount = plusFadeInCount;
    this.plusFadeOutCount = plusFadeOutCount;
    this.plusVolumeCount = plusVolumeCount;
    this.volumeBar = volumeBar;
    this.volumeCountText = volumeCountText;
    this.volumeSeekBar = volumeSeekBar;
  }

  /**
   * The setters are abstract so that the subclass can mark the matching dirty bit and schedule a
   * rebind; each getter only returns the stored value.
   */
  public abstract void setVolumeButtonRepeatListener(@Nullable RepeatListener volumeButtonRepeatListener);

  @Nullable
  public RepeatListener getVolumeButtonRepeatListener() {
    return mVolumeButtonRepeatListener;
  }

  public abstract void setFadeInMs(int fadeInMs);

  public int getFadeInMs() {
    return mFadeInMs;
  }

  public abstract void setFadeOutButtonRepeatListener(@Nullable RepeatListener fadeOutButtonRepeatListener);

  @Nullable
  public RepeatListener getFadeOutButtonRepeatListener() {
    return mFadeOutButtonRepeatListener;
  }

  public abstract void setVolume(int volume);

  public int getVolume() {
    return mVolume;
  }

  public abstract void setFadeInButtonRepeatListener(@Nullable RepeatListener fadeInButtonRepeatListener);

  @Nullable
  public RepeatListener getFadeInButtonRepeatListener() {
    return mFadeInButtonRepeatListener;
  }

  public abstract void setFadeOutMs(int fadeOutMs);

  public int getFadeOutMs() {
    return mFadeOutMs;
  }

  /**
   * Uses the default binding component; with attachToRoot false, the root only supplies layout
   * parameters, as in LayoutInflater.
   */
  @NonNull
  public static MixerVolumeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root view is detached and gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static MixerVolumeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends either here or in the next method, and both pass
   * R.layout.mixer_volume_bar to inflateInternal, so a change of layout resource has to be made in
   * both.
   */
  @NonNull
  @Deprecated
  public static MixerVolumeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MixerVolumeBarBinding>inflateInternal(inflater, R.layout.mixer_volume_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MixerVolumeBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MixerVolumeBarBinding>inflateInternal(inflater, R.layout.mixer_volume_bar, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated, using the default component; the view is expected
   * to come from R.layout.mixer_volume_bar.
   */
  public static MixerVolumeBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base class bind for R.layout.mixer_volume_bar to this type.
   */
  @Deprecated
  public static MixerVolumeBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (MixerVolumeBarBinding)bind(component, view, R.layout.mixer_volume_bar);
  }
}
