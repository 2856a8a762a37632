/*
 * Binds the ad_native_square layout without data binding. inflate builds the view tree, bind looks
 * up the TemplateView and the ProgressBar by id among the root's children, and the private
 * constructor stores them together with the FrameLayout root. bind throws a NullPointerException
 * naming the first id it could not find. A layout edit that drops or renames either view therefore
 * fails at runtime, not at compile time.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.solvafen.beatbox.R;

public final class AdNativeSquareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TemplateView emptyListNativeTemplate;

  @NonNull
  public final ProgressBar progress;

  private AdNativeSquareBinding(@NonNull FrameLayout rootView,
      @NonNull TemplateView emptyListNativeTemplate, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.emptyListNativeTemplate = emptyListNativeTemplate;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent still supplies layout
    // params, then adds the root explicitly so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.ad_native_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeSquareBinding bind(@NonNull View rootView) {
    // id holds the view id that was looked up last, for the error message
    int id;
    // A failed lookup breaks out of the labeled block and skips the return, landing on the throw
    // with id still holding the id that failed.
    missingId: {
      id = R.id.empty_list_native_template;
      TemplateView emptyListNativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (emptyListNativeTemplate == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new AdNativeSquareBinding((FrameLayout) rootView, emptyListNativeTemplate, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if progress is absent, id is R.id.progress and the message ends with its resource
    // name in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
