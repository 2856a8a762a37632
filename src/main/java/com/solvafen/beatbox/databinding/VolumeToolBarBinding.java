/*
 * Gives typed access to the volume tool bar: three seek bars with count text views for volume,
 * fade-in and fade-out, each group with a plus and a minus frame. It also declares six bindable
 * values: the three integer levels and one RepeatListener per group. The subclass implements their
 * abstract setters, and the getters here just return the stored fields. Callers obtain the binding
 * through the inflate or bind overloads, which all resolve R.layout.volume_tool_bar, and then
 * assign the values.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.callback.listeners.common.RepeatListener;
import com.solvafen.beatbox.view.custom.TouchHandlerSeekBar;

public abstract class VolumeToolBarBinding extends ViewDataBinding {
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
  public final LinearLayout volumeBar;

  @NonNull
  public final AppCompatTextView volumeCountText;

  @NonNull
  public final TouchHandlerSeekBar volumeSeekBar;

  /**
   * Written only through setFadeInButtonRepeatListener; stays null until a caller supplies one.
   */
  @Bindable
  protected RepeatListener mFadeInButtonRepeatListener;

  /**
   * Defaults to 0 until setFadeInMs runs; no range is enforced in this class.
   */
  @Bindable
  protected int mFadeInMs;

  @Bindable
  protected RepeatListener mFadeOutButtonRepeatListener;

  /**
   * Defaults to 0 until setFadeOutMs runs; no range is enforced in this class.
   */
  @Bindable
  protected int mFadeOutMs;

  /**
   * Defaults to 0; no bounds are checked here, so any int can be stored through setVolume.
   */
  @Bindable
  protected int mVolume;

  @Bindable
  protected RepeatListener mVolumeButtonRepeatListener;

  /**
   * The thirteen view arguments arrive in alphabetical order of their field names, not in
   * on-screen order. A caller must match that order exactly, because several parameters share a
   * type and a swap would still compile.
   */
  protected VolumeToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView fadeInCountSecText, TouchHandlerSeekBar fadeInSeekBar,
      AppCompatTextView fadeOutCountSecText, TouchHandlerSeekBar fadeOutSeekBar,
      FrameLayout minusFadeInCount, FrameLayout minusFadeOutCount, FrameLayout minusVolumeCount,
      FrameLayout plusFadeInCount, FrameLayout plusFadeOutCount, FrameLayout plusVolumeCount,
      LinearLayout volumeBar, AppCompatTextView volumeCountText,
      TouchHandlerSeekBar volumeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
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

  @NonNull
  public static VolumeToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component, which inflates with a
    // null parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VolumeToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VolumeToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<VolumeToolBarBinding>inflateInternal(inflater, R.layout.volume_tool_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VolumeToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<VolumeToolBarBinding>inflateInternal(inflater, R.layout.volume_tool_bar, null, false, component);
  }

  @NonNull
  public static VolumeToolBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VolumeToolBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from volume_tool_bar.
    return (VolumeToolBarBinding)bind(component, view, R.layout.volume_tool_bar);
  }

  /**
   * Abstract, so the concrete binding decides how the listener reaches the views. The getter below
   * only returns the stored field.
   */
  public abstract void setFadeInButtonRepeatListener(RepeatListener fadeInButtonRepeatListener);

  public RepeatListener getFadeInButtonRepeatListener() {
    return mFadeInButtonRepeatListener;
  }

  public abstract void setFadeInMs(int fadeInMs);

  public int getFadeInMs() {
    return mFadeInMs;
  }

  public abstract void setFadeOutButtonRepeatListener(
      RepeatListener fadeOutButtonRepeatListener);

  public RepeatListener getFadeOutButtonRepeatListener() {
    return mFadeOutButtonRepeatListener;
  }

  /**
   * The concrete binding decides how the value reaches the fade-out views. getFadeOutMs returns
   * only the stored field.
   */
  public abstract void setFadeOutMs(int fadeOutMs);

  public int getFadeOutMs() {
    return mFadeOutMs;
  }

  /**
   * getVolume returns the stored field rather than reading volumeSeekBar. The two can therefore
   * differ until a new value is set.
   */
  public abstract void setVolume(int volume);

  public int getVolume() {
    return mVolume;
  }

  /**
   * Each of the three groups has its own listener slot. Setting this one leaves the fade-in and
   * fade-out listeners unchanged.
   */
  public abstract void setVolumeButtonRepeatListener(
      RepeatListener volumeButtonRepeatListener);

  public RepeatListener getVolumeButtonRepeatListener() {
    return mVolumeButtonRepeatListener;
  }
}
