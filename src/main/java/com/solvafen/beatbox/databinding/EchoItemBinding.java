/*
 * Exposes typed references to the views of the echo item layout, together with one bindable click
 * listener, and provides static factories that inflate that layout or bind an existing view of it.
 * The subclass implements setClicks, and getClicks returns whatever was last stored, which is null
 * before any set. The view references are final and fixed at construction.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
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

public abstract class EchoItemBinding extends ViewDataBinding {
  @NonNull
  public final BiDirectionalSeekBar decayFactorSeekBar;

  @NonNull
  public final AppCompatTextView delayCountSecText;

  @NonNull
  public final AppCompatTextView delayLabel;

  @NonNull
  public final AppCompatEditText echoDelayValue;

  @NonNull
  public final AppCompatTextView index;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final ImageButton removeBtn;

  @NonNull
  public final FrameLayout titlePanel;

  /**
   * Backing field for the listener property; only the subclass setter writes it.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * Stores each view the subclass has resolved in a final field, so these references stay the same
   * for the lifetime of the binding.
   */
  protected EchoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BiDirectionalSeekBar decayFactorSeekBar, AppCompatTextView delayCountSecText,
      AppCompatTextView delayLabel, AppCompatEditText echoDelayValue, AppCompatTextView index,
      View itemDivider, ImageButton removeBtn, FrameLayout titlePanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decayFactorSeekBar = decayFactorSeekBar;
    this.delayCountSecText = delayCountSecText;
    this.delayLabel = delayLabel;
    this.echoDelayValue = echoDelayValue;
    this.index = index;
    this.itemDivider = itemDivider;
    this.removeBtn = removeBtn;
    this.titlePanel = titlePanel;
  }

  public abstract void setClicks(View.OnClickListener Clicks);

  public View.OnClickListener getClicks() {
    return mClicks;
  }

  /**
   * Uses the default binding component and the echo item layout; attachToRoot decides whether the
   * new view is added to root.
   */
  @NonNull
  public static EchoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EchoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EchoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<EchoItemBinding>inflateInternal(inflater, R.layout.echo_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static EchoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so no container layout parameters are applied and the caller must
    // attach the view.
    return ViewDataBinding.<EchoItemBinding>inflateInternal(inflater, R.layout.echo_item, null, false, bindingComponent);
  }

  @NonNull
  public static EchoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EchoItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Narrows the binding for a view already inflated from the echo item layout to this type.
    return (EchoItemBinding)bind(bindingComponent, view, R.layout.echo_item);
  }
}
