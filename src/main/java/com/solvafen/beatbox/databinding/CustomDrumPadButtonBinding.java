/*
 * Wraps one custom drum pad cell: a FrameLayout root holding the pad button, a color mask frame
 * and a settings icon. inflate always inflates unattached, adds the root to the parent if asked,
 * and calls bind. bind looks up the button, the mask and the icon in that order, and it takes the
 * container as the root itself. The first failed lookup ends the block and throws with that view's
 * resource name.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.custom.DrumPadButton;

public final class CustomDrumPadButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrumPadButton button;

  @NonNull
  public final FrameLayout colorMask;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView settingsIcon;

  private CustomDrumPadButtonBinding(@NonNull FrameLayout rootView,
      @NonNull DrumPadButton button, @NonNull FrameLayout colorMask,
      @NonNull FrameLayout container, @NonNull ImageView settingsIcon) {
    this.rootView = rootView;
    this.button = button;
    this.colorMask = colorMask;
    this.container = container;
    this.settingsIcon = settingsIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Same view as the container field.
    return rootView;
  }

  @NonNull
  public static CustomDrumPadButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDrumPadButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the pad root, which bind then casts to FrameLayout.
    View root = inflater.inflate(R.layout.custom_drum_pad_button, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDrumPadButtonBinding bind(@NonNull View rootView) {
    // The id of the first missing view is reported after leaving the block.
    int id;
    missingId: {
      id = R.id.button;
      DrumPadButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        // Checked first, so a missing button is what gets reported even when other views are also
        // absent.
        break missingId;
      }

      id = R.id.color_mask;
      FrameLayout colorMask = ViewBindings.findChildViewById(rootView, id);
      if (colorMask == null) {
        // Reached only after the button was found; id is now color_mask.
        break missingId;
      }

      // Not a lookup, so it cannot fail and leaves id unchanged.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        // id holds settings_icon, the last view checked.
        break missingId;
      }

      return new CustomDrumPadButtonBinding((FrameLayout) rootView, button, colorMask, container,
          settingsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message combines a fixed prefix with the resource name of whichever id failed first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
