/*
 * Gives typed access to the selection mask, preview image and two text views of
 * video_size_preview_item, plus one bindable boolean, isSelected. Callers inflate or bind through
 * the static overloads, which all resolve R.layout.video_size_preview_item, and then call
 * setIsSelected. The subclass stores that value in mIsSelected and updates the mask on the next
 * binding pass. getIsSelected reads the stored field, so it reports the last value set even before
 * the views refresh.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class VideoSizePreviewItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout itemSelectedMask;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final TextView ratioName;

  /**
   * Defaults to false until setIsSelected runs; no other path in this class writes it.
   */
  @Bindable
  protected boolean mIsSelected;

  /**
   * The four views arrive already found and cast by the subclass, in the order mask, image, ratio,
   * ratio name.
   */
  protected VideoSizePreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout itemSelectedMask, ImageView previewImage, TextView ratio, TextView ratioName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemSelectedMask = itemSelectedMask;
    this.previewImage = previewImage;
    this.ratio = ratio;
    this.ratioName = ratioName;
  }

  @NonNull
  public static VideoSizePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoSizePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoSizePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<VideoSizePreviewItemBinding>inflateInternal(inflater, R.layout.video_size_preview_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VideoSizePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the returned root
    // to a container itself.
    return ViewDataBinding.<VideoSizePreviewItemBinding>inflateInternal(inflater, R.layout.video_size_preview_item, null, false, component);
  }

  @NonNull
  public static VideoSizePreviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoSizePreviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from video_size_preview_item.
    return (VideoSizePreviewItemBinding)bind(component, view, R.layout.video_size_preview_item);
  }

  public abstract void setIsSelected(boolean IsSelected);

  public boolean getIsSelected() {
    // Returns the stored value at once, which can be ahead of what the mask shows until pending
    // bindings run.
    return mIsSelected;
  }
}
