/*
 * Declares the typed handle for the cutter_tool_bar layout: final fields hold the bar's views, and
 * protected bindable fields hold the values the layout displays. The setters are abstract, so a
 * subclass decides how a new value reaches the views, while the getters here just return the
 * stored field. The static inflate and bind methods are the entry points. inflate builds the
 * layout from R.layout.cutter_tool_bar, and bind wraps a view that is already inflated. When no
 * component is passed, both use DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.callback.listeners.common.RepeatListener;

public abstract class CutterToolBarBinding extends ViewDataBinding {
  /**
   * The step buttons come in four kinds (add 1, add 5, minus 1, minus 5) for each marker, start
   * and end, giving eight FrameLayouts in total.
   */
  @NonNull
  public final FrameLayout add1FromEnd;

  @NonNull
  public final FrameLayout add1FromStart;

  @NonNull
  public final FrameLayout add5FromEnd;

  @NonNull
  public final FrameLayout add5FromStart;

  @NonNull
  public final Guideline centerGuide;

  @NonNull
  public final ConstraintLayout cutBar;

  @NonNull
  public final AppCompatTextView cutFromEndCountText;

  @NonNull
  public final ConstraintLayout cutFromEndManualButtons;

  @NonNull
  public final ConstraintLayout cutFromStartManualButtons;

  @NonNull
  public final AppCompatTextView cutFromStartValue;

  @NonNull
  public final LinearLayout cutterEndMarkerPositionContainer;

  @NonNull
  public final LinearLayout cutterStartMarkerPositionContainer;

  @NonNull
  public final FrameLayout minus1FromEnd;

  @NonNull
  public final FrameLayout minus1FromStart;

  @NonNull
  public final FrameLayout minus5FromEnd;

  @NonNull
  public final FrameLayout minus5FromStart;

  @NonNull
  public final AppCompatTextView sampleDurationLabel;

  @NonNull
  public final TextView sampleDurationMsValue;

  @NonNull
  public final ConstraintLayout seekBarsContainer;

  /**
   * The bindable fields below are written only through the abstract setters, and the matching
   * getters read them directly.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * durationMs is paired with endOffsetMs, because the end text shows durationMs minus
   * endOffsetMs.
   */
  @Bindable
  protected int mDurationMs;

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
   * Takes every view already resolved by the subclass, in this fixed parameter order.
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected CutterToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout add1FromEnd, FrameLayout add1FromStart, FrameLayout add5FromEnd,
      FrameLayout add5FromStart, Guideline centerGuide, ConstraintLayout cutBar,
      AppCompatTextView cutFromEndCountText, ConstraintLayout cutFromEndManualButtons,
      ConstraintLayout cutFromStartManualButtons, AppCompatTextView cutFromStartValue,
      LinearLayout cutterEndMarkerPositionContainer,
      LinearLayout cutterStartMarkerPositionContainer, FrameLayout minus1FromEnd,
      FrameLayout minus1FromStart, FrameLayout minus5FromEnd, FrameLayout minus5FromStart,
      AppCompatTextView sampleDurationLabel, TextView sampleDurationMsValue,
      ConstraintLayout seekBarsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add1FromEnd = add1FromEnd;
    this.add1FromStart = add1FromStart;
    this.add5FromEnd = add5FromEnd;
    this.add5FromStart = add5FromStart;
    this.centerGuide = centerGuide;
    this.cutBar = cutBar;
    this.cutFromEndCountText = cutFromEndCountText;
    this.cutFromEndManualButtons = cutFromEndManualButtons;
    this.cutFromStartManualButtons = cutFromStartManualButtons;
    this.cutFromStartValue = cutFromStartValue;
    this.cutterEndMarkerPositionContainer = cutterEndMarkerPositionContainer;
    this.cutterStartMarkerPositionContainer = cutterStartMarkerPositionContainer;
    this.minus1FromEnd = minus1FromEnd;
    this.minus1FromStart = minus1FromStart;
    this.minus5FromEnd = minus5FromEnd;
    this.minus5FromStart = minus5FromStart;
    this.sampleDurationLabel = sampleDurationLabel;
    this.sampleDurationMsValue = sampleDurationMsValue;
    this.seekBarsContainer = seekBarsContainer;
  }

  /**
   * A null listener is accepted.
   */
  public abstract void setClicks(@Nullable View.OnClickListener Clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setStartOffsetButtonsRepeatListener(
      @Nullable RepeatListener StartOffsetButtonsRepeatListener);

  @Nullable
  public RepeatListener getStartOffsetButtonsRepeatListener() {
    return mStartOffsetButtonsRepeatListener;
  }

  public abstract void setEndOffsetButtonsRepeatListener(
      @Nullable RepeatListener EndOffsetButtonsRepeatListener);

  @Nullable
  public RepeatListener getEndOffsetButtonsRepeatListener() {
    return mEndOffsetButtonsRepeatListener;
  }

  /**
   * The abstract setters give a subclass the chance to mark the value dirty and schedule a rebind,
   * as well as store it.
   */
  public abstract void setDurationMs(int DurationMs);

  public int getDurationMs() {
    return mDurationMs;
  }

  public abstract void setEndOffsetMs(int EndOffsetMs);

  public int getEndOffsetMs() {
    return mEndOffsetMs;
  }

  public abstract void setStartOffsetMs(int StartOffsetMs);

  public int getStartOffsetMs() {
    return mStartOffsetMs;
  }

  public abstract void setSampleDurationMs(int SampleDurationMs);

  public int getSampleDurationMs() {
    return mSampleDurationMs;
  }

  public abstract void setShow(boolean Show);

  public boolean getShow() {
    return mShow;
  }

  /**
   * Delegates with DataBindingUtil's default component, which can be null when none has been set.
   */
  @NonNull
  public static CutterToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CutterToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CutterToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The only path that inflates the views: inflateInternal builds R.layout.cutter_tool_bar and
    // returns the binding for it.
    return ViewDataBinding.<CutterToolBarBinding>inflateInternal(inflater, R.layout.cutter_tool_bar, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static CutterToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with parent null and attachToParent false.
    return ViewDataBinding.<CutterToolBarBinding>inflateInternal(inflater, R.layout.cutter_tool_bar, null, false, component);
  }

  public static CutterToolBarBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from cutter_tool_bar, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CutterToolBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind(Object, View, int) comes from ViewDataBinding and returns a binding for that
    // layout id; the cast narrows it to this type.
    return (CutterToolBarBinding)bind(component, view, R.layout.cutter_tool_bar);
  }
}
