/*
 * Exposes the one FrameLayout of the activity_video_chooser layout as a typed field and offers
 * static factories that either inflate that layout or attach to a view tree already inflated from
 * it. Every inflate overload ends in ViewDataBinding.inflateInternal with the layout id and a
 * binding component, and every bind overload ends in ViewDataBinding.bind with the same id. The
 * data binding library therefore picks and builds the concrete subclass, which fills the field
 * through the protected constructor.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ActivityVideoChooserBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor from the view the subclass resolved from the layout.
   */
  @NonNull
  public final FrameLayout videosFragmentContainer;

  protected ActivityVideoChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout videosFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videosFragmentContainer = videosFragmentContainer;
  }

  @NonNull
  public static ActivityVideoChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the app-wide default component from DataBindingUtil, which stays null unless
    // the app installed one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoChooserBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoChooserBinding>inflateInternal(inflater, R.layout.activity_video_chooser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVideoChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root that got no layout params from a parent.
    return ViewDataBinding.<ActivityVideoChooserBinding>inflateInternal(inflater, R.layout.activity_video_chooser, null, false, component);
  }

  public static ActivityVideoChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoChooserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoChooserBinding)bind(component, view, R.layout.activity_video_chooser);
  }
}
