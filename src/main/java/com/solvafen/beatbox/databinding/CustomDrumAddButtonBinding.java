/*
 * Wraps the add button cell of a custom drum pad: a FrameLayout root with a settings icon inside.
 * The inflate calls inflate without attaching, optionally add the root to the parent, then call
 * bind. bind treats the root itself as the container and looks up only the icon.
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

public final class CustomDrumAddButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView settingsIcon;

  private CustomDrumAddButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView settingsIcon) {
    this.rootView = rootView;
    this.container = container;
    this.settingsIcon = settingsIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDrumAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDrumAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_drum_add_button, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDrumAddButtonBinding bind(@NonNull View rootView) {
    // The id of the first missing view is reported after leaving the block.
    int id;
    missingId: {
      // container is the root cast, not a child lookup, so container and getRoot refer to the same
      // view.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        // Only the icon can be missing here, so id is always settings_icon when this break is
        // taken.
        break missingId;
      }

      // The root appears twice: once as rootView and once as container.
      return new CustomDrumAddButtonBinding((FrameLayout) rootView, container, settingsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with the resource name of settings_icon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
