/*
 * Declares the data-binding type for one chorus effect row. The row has a title panel with an
 * index and a remove button, a delay label, an editable delay value with a seconds text, three
 * bidirectional seek bars for decay, speed and depth, and a divider. It keeps these views as
 * public final fields and stores one bindable click listener in mClicks. Subclasses must implement
 * the setter for that listener. The inflate overloads all reach ViewDataBinding.inflateInternal
 * with the chorus_item layout, and bind casts the binding found for that layout. Overloads that
 * take no component use DataBindingUtil.getDefaultComponent().
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.solvafen.beatbox.R;

public abstract class ChorusItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText chorusDelayValue;

  @NonNull
  public final BiDirectionalSeekBar decayFactorSeekBar;

  @NonNull
  public final AppCompatTextView delayCountSecText;

  @NonNull
  public final AppCompatTextView delayLabel;

  @NonNull
  public final BiDirectionalSeekBar depthFactorSeekBar;

  @NonNull
  public final AppCompatTextView index;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final ImageButton removeBtn;

  @NonNull
  public final BiDirectionalSeekBar speedFactorSeekBar;

  @NonNull
  public final FrameLayout titlePanel;

  /**
   * Bindable listener for the row's clicks. It is protected so the subclass setter can write it
   * directly and getClicks can read it back.
   */
  @Bindable
  protected OnClickListener mClicks;

  /**
   * Arguments arrive in field-name order, not layout order. The subclass maps each mapped slot to
   * its parameter, for example slot 5 to chorusDelayValue.
   */
  protected ChorusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText chorusDelayValue, BiDirectionalSeekBar decayFactorSeekBar,
      AppCompatTextView delayCountSecText, AppCompatTextView delayLabel,
      BiDirectionalSeekBar depthFactorSeekBar, AppCompatTextView index, View itemDivider,
      ImageButton removeBtn, BiDirectionalSeekBar speedFactorSeekBar, FrameLayout titlePanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chorusDelayValue = chorusDelayValue;
    this.decayFactorSeekBar = decayFactorSeekBar;
    this.delayCountSecText = delayCountSecText;
    this.delayLabel = delayLabel;
    this.depthFactorSeekBar = depthFactorSeekBar;
    this.index = index;
    this.itemDivider = itemDivider;
    this.removeBtn = removeBtn;
    this.speedFactorSeekBar = speedFactorSeekBar;
    this.titlePanel = titlePanel;
  }

  /**
   * Abstract so each concrete binding decides how storing the listener interacts with its own
   * dirty flags.
   */
  public abstract void setClicks(@Nullable OnClickListener clicks);

  @Nullable
  public OnClickListener getClicks() {
    // May return null when no listener has been set.
    return mClicks;
  }

  @NonNull
  public static ChorusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both the default component and the layout are fixed here, so callers pass only inflater,
    // parent and the attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChorusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChorusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete class that inflateInternal creates for this row.
    return ViewDataBinding.<ChorusItemBinding>inflateInternal(inflater, R.layout.chorus_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChorusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add the root itself.
    return ViewDataBinding.<ChorusItemBinding>inflateInternal(inflater, R.layout.chorus_item, null, false, component);
  }

  public static ChorusItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChorusItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for views inflated from chorus_item, because the lookup is keyed by that
    // layout id.
    return (ChorusItemBinding)bind(component, view, R.layout.chorus_item);
  }
}
