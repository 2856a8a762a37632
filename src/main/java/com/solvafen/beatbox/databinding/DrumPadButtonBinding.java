/*
 * Gives typed access to the drum pad button layout, whose root is a CardView holding a
 * DrumPadButton and a colour-mask FrameLayout. Both inflate overloads load
 * R.layout.drum_pad_button and pass the root to bind. bind looks up button and color_mask in that
 * order, and the first one missing throws a NullPointerException naming its id. The container
 * field is the root CardView itself, so container and getRoot() return the same object.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.custom.DrumPadButton;

public final class DrumPadButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DrumPadButton button;

  @NonNull
  public final FrameLayout colorMask;

  @NonNull
  public final CardView container;

  private DrumPadButtonBinding(@NonNull CardView rootView, @NonNull DrumPadButton button,
      @NonNull FrameLayout colorMask, @NonNull CardView container) {
    this.rootView = rootView;
    this.button = button;
    this.colorMask = colorMask;
    this.container = container;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrumPadButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrumPadButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view by hand. attachToParent true requires a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.drum_pad_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrumPadButtonBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the lookup that failed. For example, if button is found but
    // color_mask is not, the message names color_mask.
    missingId: {
      id = R.id.button;
      DrumPadButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.color_mask;
      FrameLayout colorMask = ViewBindings.findChildViewById(rootView, id);
      if (colorMask == null) {
        break missingId;
      }

      // container is not a separate child. It is the root cast again, so a root that is not a
      // CardView throws ClassCastException here.
      CardView container = (CardView) rootView;

      return new DrumPadButtonBinding((CardView) rootView, button, colorMask, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
