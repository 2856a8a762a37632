/*
 * Wraps a layout whose root is itself a stop-all Button, so the root and stopAllPlays are the same
 * view. inflate inflates without attaching, optionally adds the root to the parent, and calls
 * bind, which needs no child lookup.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvafen.beatbox.R;

public final class CustomDrumStopAllBtnBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button stopAllPlays;

  private CustomDrumStopAllBtnBinding(@NonNull Button rootView, @NonNull Button stopAllPlays) {
    this.rootView = rootView;
    this.stopAllPlays = stopAllPlays;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDrumStopAllBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDrumStopAllBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the Button, so the cast in bind holds.
    View root = inflater.inflate(R.layout.custom_drum_stop_all_btn, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDrumStopAllBtnBinding bind(@NonNull View rootView) {
    // With no lookups to fail, a null root is the only error reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a root that is not a Button throws ClassCastException.
    Button stopAllPlays = (Button) rootView;

    return new CustomDrumStopAllBtnBinding((Button) rootView, stopAllPlays);
  }
}
