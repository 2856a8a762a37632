/*
 * Exposes the views of the equalizer_dialog layout as typed fields. These include two RecyclerView
 * subclasses for band templates and seek bars, the dB label texts, and the positive and negative
 * action texts. Two bindable properties, a click listener and a seek bar change listener, are held
 * in protected fields; the abstract setters leave storing and rebinding to an implementing class,
 * and the getters only read those fields. The static inflate and bind overloads build the binding
 * from the equalizer_dialog layout id, and the short ones add DataBindingUtil's default component.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.LockableRecyclerView;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class EqualizerDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionBtnPanel;

  @NonNull
  public final NoAnimatorRecyclerView bandTemplatesRecyclerVew;

  @NonNull
  public final ConstraintLayout dbValuesLabelsPanel;

  @NonNull
  public final AppCompatTextView minus15Text;

  @NonNull
  public final AppCompatTextView negativeBtn;

  @NonNull
  public final AppCompatTextView plus0Text;

  @NonNull
  public final AppCompatTextView plus15Text;

  @NonNull
  public final AppCompatTextView positiveBtn;

  @NonNull
  public final LockableRecyclerView seekBarsRecyclerView;

  /**
   * Stays null until setClicks assigns it, and getClicks returns it as is.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * Stays null until setSeekBarChange assigns it, and getSeekBarChange returns it unchanged.
   */
  @Bindable
  protected SeekBar.OnSeekBarChangeListener mSeekBarChange;

  protected EqualizerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionBtnPanel, NoAnimatorRecyclerView bandTemplatesRecyclerVew,
      ConstraintLayout dbValuesLabelsPanel, AppCompatTextView minus15Text,
      AppCompatTextView negativeBtn, AppCompatTextView plus0Text, AppCompatTextView plus15Text,
      AppCompatTextView positiveBtn, LockableRecyclerView seekBarsRecyclerView) {
    // All nine view references are final and are fixed here at construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtnPanel = actionBtnPanel;
    this.bandTemplatesRecyclerVew = bandTemplatesRecyclerVew;
    this.dbValuesLabelsPanel = dbValuesLabelsPanel;
    this.minus15Text = minus15Text;
    this.negativeBtn = negativeBtn;
    this.plus0Text = plus0Text;
    this.plus15Text = plus15Text;
    this.positiveBtn = positiveBtn;
    this.seekBarsRecyclerView = seekBarsRecyclerView;
  }

  /**
   * Left abstract, so storing the value and requesting a rebind are up to the implementing class.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  /**
   * Also abstract, so the implementing class decides how the listener reaches the views.
   */
  public abstract void setSeekBarChange(
      @Nullable SeekBar.OnSeekBarChangeListener seekBarChange);

  @Nullable
  public SeekBar.OnSeekBarChangeListener getSeekBarChange() {
    return mSeekBarChange;
  }

  @NonNull
  public static EqualizerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EqualizerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the dialog view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EqualizerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EqualizerDialogBinding) ViewDataBinding.<EqualizerDialogBinding>inflateInternal(inflater, R.layout.equalizer_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EqualizerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EqualizerDialogBinding) ViewDataBinding.<EqualizerDialogBinding>inflateInternal(inflater, R.layout.equalizer_dialog, null, false, component);
  }

  @NonNull
  public static EqualizerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EqualizerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view instead of inflating one. The layout id tells the base class which
    // binding to build.
    return (EqualizerDialogBinding)bind(component, view, R.layout.equalizer_dialog);
  }
}
