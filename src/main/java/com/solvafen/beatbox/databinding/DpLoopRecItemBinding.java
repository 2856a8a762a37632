/*
 * Abstract data-binding base for the loop-recording list item, holding its CirclePlaybackProgress
 * and play/stop FloatingActionButton. The static inflate and bind overloads all lead to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dp_loop_rec_item. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). Each cast result is
 * the subclass instance the library builds for that layout, so callers only see the two public
 * view fields.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.drawing.CirclePlaybackProgress;

public abstract class DpLoopRecItemBinding extends ViewDataBinding {
  @NonNull
  public final CirclePlaybackProgress playProgress;

  @NonNull
  public final FloatingActionButton playStopLoopRec;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and is passed
   * straight to ViewDataBinding.
   */
  protected DpLoopRecItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CirclePlaybackProgress playProgress, FloatingActionButton playStopLoopRec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playProgress = playProgress;
    this.playStopLoopRec = playStopLoopRec;
  }

  @NonNull
  public static DpLoopRecItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DpLoopRecItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DpLoopRecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must not be null. The item is then added to root, and the
    // returned binding still refers to the item's own layout root.
    return ViewDataBinding.<DpLoopRecItemBinding>inflateInternal(inflater, R.layout.dp_loop_rec_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DpLoopRecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the item's root element are not applied when inflating.
    return ViewDataBinding.<DpLoopRecItemBinding>inflateInternal(inflater, R.layout.dp_loop_rec_item, null, false, component);
  }

  public static DpLoopRecItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DpLoopRecItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dp_loop_rec_item layout for the cast to this type to hold.
    return (DpLoopRecItemBinding)bind(component, view, R.layout.dp_loop_rec_item);
  }
}
