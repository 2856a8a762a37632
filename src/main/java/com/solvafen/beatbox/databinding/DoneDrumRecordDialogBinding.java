/*
 * Declares the typed handle for the done_drum_record_dialog layout. It holds the title and the
 * discard, export and project buttons, plus one bindable click listener. A subclass supplies
 * setClicks. inflate builds the layout, and bind wraps an inflated view; both use
 * DataBindingUtil's default component unless one is passed.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class DoneDrumRecordDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout discardBtn;

  @NonNull
  public final FrameLayout exportBtn;

  @NonNull
  public final FrameLayout projectBtn;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * Receives the views already resolved by a subclass, in this parameter order; _localFieldCount
   * is the number of observable fields the base class tracks.
   */
  protected DoneDrumRecordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout discardBtn, FrameLayout exportBtn, FrameLayout projectBtn,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discardBtn = discardBtn;
    this.exportBtn = exportBtn;
    this.projectBtn = projectBtn;
    this.title = title;
  }

  /**
   * A null listener is accepted.
   */
  public abstract void setClicks(@Nullable View.OnClickListener Clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  @NonNull
  public static DoneDrumRecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoneDrumRecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DoneDrumRecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The only inflating path: inflateInternal builds R.layout.done_drum_record_dialog and returns
    // its binding.
    return ViewDataBinding.<DoneDrumRecordDialogBinding>inflateInternal(inflater, R.layout.done_drum_record_dialog, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DoneDrumRecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return ViewDataBinding.<DoneDrumRecordDialogBinding>inflateInternal(inflater, R.layout.done_drum_record_dialog, null, false, component);
  }

  public static DoneDrumRecordDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DoneDrumRecordDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind(Object, View, int) returns the binding for this layout id, and
    // the cast narrows it to this type.
    return (DoneDrumRecordDialogBinding)bind(component, view, R.layout.done_drum_record_dialog);
  }
}
