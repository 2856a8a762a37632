/*
 * Wraps the add_slide_item layout, whose root is a FrameLayout and which holds no child views.
 * inflate builds the tree, and bind only checks the root for null and casts it.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvafen.beatbox.R;

public final class AddSlideItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AddSlideItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSlideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSlideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is left to addView, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.add_slide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSlideItemBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, so a null view throws here instead of producing a binding with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FrameLayout.
    return new AddSlideItemBinding((FrameLayout) rootView);
  }
}
