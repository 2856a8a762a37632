/*
 * Gives typed access to the four views of the video_chooser_item layout: a card, an image preview,
 * a play/stop button and a square video view. Every inflate overload ends in inflateInternal with
 * R.layout.video_chooser_item. Every bind overload ends in ViewDataBinding.bind with the same
 * layout id. Either way, the caller gets a VideoChooserItemBinding whose view fields the concrete
 * subclass has filled. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.custom.VideoViewSquare;

public abstract class VideoChooserItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView imageBtn;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final FloatingActionButton playStopBtn;

  @NonNull
  public final VideoViewSquare videoPreview;

  /**
   * Receives the child views already looked up by the subclass. The fields are final, so they are
   * set once here and never reassigned.
   */
  protected VideoChooserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView imageBtn, ImageView imagePreview, FloatingActionButton playStopBtn,
      VideoViewSquare videoPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBtn = imageBtn;
    this.imagePreview = imagePreview;
    this.playStopBtn = playStopBtn;
    this.videoPreview = videoPreview;
  }

  @NonNull
  public static VideoChooserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component, which inflates with a
    // null parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<VideoChooserItemBinding>inflateInternal(inflater, R.layout.video_chooser_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VideoChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoChooserItemBinding>inflateInternal(inflater, R.layout.video_chooser_item, null, false, component);
  }

  @NonNull
  public static VideoChooserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoChooserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from video_chooser_item, since bind picks
    // the binding class from that layout id.
    return (VideoChooserItemBinding)bind(component, view, R.layout.video_chooser_item);
  }
}
