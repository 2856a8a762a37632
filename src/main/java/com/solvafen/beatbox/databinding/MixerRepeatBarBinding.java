/*
 * Declares the binding type for the mixer_repeat_bar layout. Public final fields expose that
 * layout's views. Four bindable values sit in protected fields: two RepeatListener instances, a
 * sample duration in milliseconds and a show flag. Their setters are abstract and are supplied by
 * MixerRepeatBarBindingImpl, while the getters read the fields directly. Callers get an instance
 * from inflate or bind and then call the setters. On rebind, the implementation attaches the
 * listeners to the eight step buttons and formats the duration text.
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

public abstract class MixerRepeatBarBinding extends ViewDataBinding {
  /**
   * The six interval step buttons (addIntervalBy1/50/500 and minusIntervalBy1/50/500) all receive
   * the interval listener in the implementation, while minusRepeatCount and plusRepeatCount
   * receive the loop listener.
   */
  @NonNull
  public final FrameLayout addIntervalBy1;

  @NonNull
  public final FrameLayout addIntervalBy50;

  @NonNull
  public final FrameLayout addIntervalBy500;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout intervalChangeButtonsPanel;

  @NonNull
  public final FrameLayout minusIntervalBy1;

  @NonNull
  public final FrameLayout minusIntervalBy50;

  @NonNull
  public final FrameLayout minusIntervalBy500;

  @NonNull
  public final FrameLayout minusRepeatCount;

  @NonNull
  public final AppCompatTextView negativeIntervalMessage;

  @NonNull
  public final FrameLayout plusRepeatCount;

  /**
   * Root view of the layout; the implementation fills it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout repeatBar;

  @NonNull
  public final ConstraintLayout repeatCountContainer;

  @NonNull
  public final AppCompatTextView repeatCountLabel;

  @NonNull
  public final LinearLayout repeatCountLabelPanel;

  @NonNull
  public final AppCompatTextView repeatCountValue;

  @NonNull
  public final ConstraintLayout repeatIntervalContainer;

  @NonNull
  public final AppCompatTextView repeatIntervalLabel;

  @NonNull
  public final AppCompatTextView repeatIntervalValue;

  @NonNull
  public final AppCompatTextView sampleDurationLabel;

  /**
   * Only view whose text is bound: it shows the sample duration built from mSampleDurationMs on
   * each rebind that touches that value.
   */
  @NonNull
  public final TextView sampleDurationMsValue;

  /**
   * Bindable values should change only through the abstract setters, so the implementation can
   * record which value is dirty; the getters below return these fields as last stored.
   */
  @Bindable
  protected RepeatListener mIntervalButtonRepeatListener;

  @Bindable
  protected RepeatListener mLoopButtonRepeatListener;

  @Bindable
  protected int mSampleDurationMs;

  @Bindable
  protected boolean mShow;

  /**
   * Receives every view the subclass has already looked up and stores it in its field;
   * _localFieldCount is the number of observable fields the binding watches and goes to
   * ViewDataBinding unchanged.
   */
  protected MixerRepeatBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout addIntervalBy1, FrameLayout addIntervalBy50, FrameLayout addIntervalBy500,
      ConstraintLayout content, LinearLayout intervalChangeButtonsPanel,
      FrameLayout minusIntervalBy1, FrameLayout minusIntervalBy50, FrameLayout minusIntervalBy500,
      FrameLayout minusRepeatCount, AppCompatTextView negativeIntervalMessage,
      FrameLayout plusRepeatCount, ConstraintLayout repeatBar,
      ConstraintLayout repeatCountContainer, AppCompatTextView repeatCountLabel,
      LinearLayout repeatCountLabelPanel, AppCompatTextView repeatCountValue,
      ConstraintLayout repeatIntervalContainer, AppCompatTextView repeatIntervalLabel,
      AppCompatTextView repeatIntervalValue, AppCompatTextView sampleDurationLabel,
      TextView sampleDurationMsValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addIntervalBy1 = addIntervalBy1;
    this.addIntervalBy50 = addIntervalBy50;
    this.addIntervalBy500 = addIntervalBy500;
    this.content = content;
    this.intervalChangeButtonsPanel = intervalChangeButtonsPanel;
    this.minusIntervalBy1 = minusIntervalBy1;
    this.minusIntervalBy50 = minusIntervalBy50;
    this.minusIntervalBy500 = minusIntervalBy500;
    this.minusRepeatCount = minusRepeatCount;
    this.negativeIntervalMessage = negativeIntervalMessage;
    this.plusRepeatCount = plusRepeatCount;
    this.repeatBar = repeatBar;
    this.repeatCountContainer = repeatCountContainer;
    this.repeatCountLabel = repeatCountLabel;
    this.repeatCountLabelPanel = repeatCountLabelPanel;
    this.repeatCountValue = repeatCountValue;
    this.repeatIntervalContainer = repeatIntervalContainer;
    this.repeatIntervalLabel = repeatIntervalLabel;
    this.repeatIntervalValue = repeatIntervalValue;
    this.sampleDurationLabel = sampleDurationLabel;
    this.sampleDurationMsValue = sampleDurationMsValue;
  }

  /**
   * Implementations store the listener and schedule a rebind that hands it to all six interval
   * buttons; null is accepted and passed on to those buttons as is.
   */
  public abstract void setIntervalButtonRepeatListener(@Nullable RepeatListener repeatListener);

  @Nullable
  public RepeatListener getIntervalButtonRepeatListener() {
    return mIntervalButtonRepeatListener;
  }

  public abstract void setLoopButtonRepeatListener(@Nullable RepeatListener repeatListener);

  @Nullable
  public RepeatListener getLoopButtonRepeatListener() {
    return mLoopButtonRepeatListener;
  }

  /**
   * Value in milliseconds; the implementation renders it as a duration string followed by the raw
   * number, so 1500 produces text ending in " - 1500ms".
   */
  public abstract void setSampleDurationMs(int sampleDurationMs);

  public int getSampleDurationMs() {
    return mSampleDurationMs;
  }

  public abstract void setShow(boolean show);

  public boolean getShow() {
    return mShow;
  }

  /**
   * Inflates with no parent, so no layout parameters are produced for the root and the caller has
   * to add it to a container itself.
   */
  @NonNull
  public static MixerRepeatBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerRepeatBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shared path for the parented overloads: inflateInternal inflates R.layout.mixer_repeat_bar,
   * creates the binding for it and the result is cast to this type.
   */
  @NonNull
  @Deprecated
  public static MixerRepeatBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MixerRepeatBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mixer_repeat_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MixerRepeatBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MixerRepeatBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mixer_repeat_bar, null, false, component);
  }

  /**
   * Binds to a view already inflated from mixer_repeat_bar, using the default component, instead
   * of inflating a new one.
   */
  @NonNull
  public static MixerRepeatBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerRepeatBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (MixerRepeatBarBinding) bind(component, view, R.layout.mixer_repeat_bar);
  }
}
