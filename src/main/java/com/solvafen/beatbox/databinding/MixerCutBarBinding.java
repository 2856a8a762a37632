/*
 * Declares the binding for the mixer_cut_bar layout. It holds a reference to each view of that
 * layout and to six bindable values: the two repeat listeners, start and end offsets, sample
 * duration and a show flag. Every setter is abstract, and each getter returns its protected field
 * as it stands. Static inflate and bind methods are the way to obtain an instance; the
 * non-deprecated ones pass DataBindingUtil's default component to the deprecated overloads that
 * take a component.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Abstract, so callers get instances only through the static inflate and bind methods below.
 */
public abstract class MixerCutBarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout add1FromEnd;

  @NonNull
  public final FrameLayout add1FromStart;

  @NonNull
  public final FrameLayout add25FromEnd;

  @NonNull
  public final FrameLayout add25FromStart;

  @NonNull
  public final FrameLayout add5FromEnd;

  @NonNull
  public final FrameLayout add5FromStart;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout cutBar;

  @NonNull
  public final AppCompatTextView cutFromEndCountText;

  @NonNull
  public final LinearLayout cutFromEndManualButtons;

  @NonNull
  public final TouchHandlerSeekBar cutFromEndSeekBar;

  @NonNull
  public final LinearLayout cutFromStartManualButtons;

  @NonNull
  public final TouchHandlerSeekBar cutFromStartSeekBar;

  @NonNull
  public final AppCompatTextView cutFromStartValue;

  @NonNull
  public final LinearLayout cutSeekBars;

  @NonNull
  public final FrameLayout minus1FromEnd;

  @NonNull
  public final FrameLayout minus1FromStart;

  @NonNull
  public final FrameLayout minus25FromEnd;

  @NonNull
  public final FrameLayout minus25FromStart;

  @NonNull
  public final FrameLayout minus5FromEnd;

  @NonNull
  public final FrameLayout minus5FromStart;

  @NonNull
  public final AppCompatTextView sampleDurationLabel;

  @NonNull
  public final TextView sampleDurationMsValue;

  @Bindable
  protected RepeatListener mEndOffsetButtonsRepeatListener;

  @Bindable
  protected int mEndOffsetMs;

  @Bindable
  protected int mSampleDurationMs;

  @Bindable
  protected boolean mShow;

  @Bindable
  protected RepeatListener mStartOffsetButtonsRepeatListener;

  @Bindable
  protected int mStartOffsetMs;

  /**
   * Stores each view reference in its final field, and passes _localFieldCount straight on to
   * ViewDataBinding.
   */
  protected MixerCutBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout add1FromEnd, FrameLayout add1FromStart, FrameLayout add25FromEnd,
      FrameLayout add25FromStart, FrameLayout add5FromEnd, FrameLayout add5FromStart,
      ConstraintLayout content, ConstraintLayout cutBar, AppCompatTextView cutFromEndCountText,
      LinearLayout cutFromEndManualButtons, TouchHandlerSeekBar cutFromEndSeekBar,
      LinearLayout cutFromStartManualButtons, TouchHandlerSeekBar cutFromStartSeekBar,
      AppCompatTextView cutFromStartValue, LinearLayout cutSeekBars, FrameLayout minus1FromEnd,
      FrameLayout minus1FromStart, FrameLayout minus25FromEnd, FrameLayout minus25FromStart,
      FrameLayout minus5FromEnd, FrameLayout minus5FromStart, AppCompatTextView sampleDurationLabel,
      TextView sampleDurationMsValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add1FromEnd = add1FromEnd;
    this.add1FromStart = add1FromStart;
    this.add25FromEnd = add25FromEnd;
    this.add25FromStart = add25FromStart;
    this.add5FromEnd = add5FromEnd;
    this.add5FromStart = add5FromStart;
    this.content = content;
    this.cutBar = cutBar;
    this.cutFromEndCountText = cutFromEndCountText;
    this.cutFromEndManualButtons = cutFromEndManualButtons;
    this.cutFromEndSeekBar = cutFromEndSeekBar;
    this.cutFromStartManualButtons = cutFromStartManualButtons;
    this.cutFromStartSeekBar = cutFromStartSeekBar;
    this.cutFromStartValue = cutFromStartValue;
    this.cutSeekBars = cutSeekBars;
    this.minus1FromEnd = minus1FromEnd;
    this.minus1FromStart = minus1FromStart;
    this.minus25FromEnd = minus25FromEnd;
    this.minus25FromStart = minus25FromStart;
    this.minus5FromEnd = minus5FromEnd;
    this.minus5FromStart = minus5FromStart;
    this.sampleDurationLabel = sampleDurationLabel;
    this.sampleDurationMsValue = sampleDurationMsValue;
  }

  /**
   * Abstract: the subclass decides how the listener is stored and bound. The matching getter may
   * return null.
   */
  public abstract void setEndOffsetButtonsRepeatListener(
      @Nullable RepeatListener endOffsetButtonsRepeatListener);

  @Nullable
  public RepeatListener getEndOffsetButtonsRepeatListener() {
    return mEndOffsetButtonsRepeatListener;
  }

  /**
   * Offsets and duration are plain ints in milliseconds by their names, and this class applies no
   * range check to them.
   */
  public abstract void setEndOffsetMs(int endOffsetMs);

  public int getEndOffsetMs() {
    return mEndOffsetMs;
  }

  public abstract void setSampleDurationMs(int sampleDurationMs);

  public int getSampleDurationMs() {
    return mSampleDurationMs;
  }

  /**
   * Abstract like the other setters; getShow returns mShow, which stays false until it is
   * assigned.
   */
  public abstract void setShow(boolean show);

  public boolean getShow() {
    return mShow;
  }

  public abstract void setStartOffsetButtonsRepeatListener(
      @Nullable RepeatListener startOffsetButtonsRepeatListener);

  @Nullable
  public RepeatListener getStartOffsetButtonsRepeatListener() {
    return mStartOffsetButtonsRepeatListener;
  }

  public abstract void setStartOffsetMs(int startOffsetMs);

  public int getStartOffsetMs() {
    return mStartOffsetMs;
  }

  @NonNull
  public static MixerCutBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same result as inflate(inflater, null, false): no parent, nothing attached, default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerCutBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MixerCutBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.mixer_cut_bar into root, attaching only when attachToRoot is true, and
    // returns the binding typed as MixerCutBarBinding.
    return ViewDataBinding.<MixerCutBarBinding>inflateInternal(inflater, R.layout.mixer_cut_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MixerCutBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned view is never attached.
    return ViewDataBinding.<MixerCutBarBinding>inflateInternal(inflater, R.layout.mixer_cut_bar, null, false, component);
  }

  @NonNull
  public static MixerCutBarBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerCutBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view against R.layout.mixer_cut_bar and casts the ViewDataBinding result to this type.
    return (MixerCutBarBinding)bind(component, view, R.layout.mixer_cut_bar);
  }
}
