/*
 * Plain view binding, with no data binding variables, for a slide image card. It holds the
 * CardView root and three child views. bind looks each child up by id and throws as soon as one is
 * missing, naming that id.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvafen.beatbox.R;

public final class ExportVideoSlideImagePreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout itemSelected;

  @NonNull
  public final ImageButton removeSlide;

  private ExportVideoSlideImagePreviewBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull FrameLayout itemSelected, @NonNull ImageButton removeSlide) {
    this.rootView = rootView;
    this.image = image;
    this.itemSelected = itemSelected;
    this.removeSlide = removeSlide;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportVideoSlideImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportVideoSlideImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and then added by hand. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.export_video_slide_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportVideoSlideImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so a break leaves the failing id for the
    // error message. For example, if item_selected is missing, the message names
    // R.id.item_selected.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_selected;
      FrameLayout itemSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemSelected == null) {
        break missingId;
      }

      id = R.id.remove_slide;
      ImageButton removeSlide = ViewBindings.findChildViewById(rootView, id);
      if (removeSlide == null) {
        break missingId;
      }

      // rootView must be a CardView, or this cast throws ClassCastException.
      return new ExportVideoSlideImagePreviewBinding((CardView) rootView, image, itemSelected,
          removeSlide);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
