/*
 * View binding for player_preview_controller that holds a seek bar and two text views in final
 * fields. The inflate overloads build the layout and pass its root to bind. bind looks each view
 * up by id under that root. The labelled block lets bind leave as soon as a lookup fails, with id
 * still holding the id that failed, so the thrown exception can name it. getRoot returns the
 * ConstraintLayout at the top of the layout.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.custom.MediaControllerSeekBar;

public final class PlayerPreviewControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaControllerSeekBar mediacontrollerProgress;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeCurrent;

  private PlayerPreviewControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaControllerSeekBar mediacontrollerProgress, @NonNull TextView time,
      @NonNull TextView timeCurrent) {
    this.rootView = rootView;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.time = time;
    this.timeCurrent = timeCurrent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPreviewControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the layout's root LayoutParams are not built until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPreviewControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand still uses parent to build
    // LayoutParams, and it makes inflate return the layout's own root, not the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.player_preview_controller, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPreviewControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mediacontroller_progress;
      MediaControllerSeekBar mediacontrollerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new PlayerPreviewControllerBinding((ConstraintLayout) rootView, mediacontrollerProgress,
          time, timeCurrent);
    }
    // id holds the last id tried. If the seek bar was found but the time view was not, id is
    // R.id.time, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
