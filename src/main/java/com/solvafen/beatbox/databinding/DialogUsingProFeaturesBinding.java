/*
 * Binds the dialog_using_pro_features layout to typed fields for its close button, feature list,
 * two texts and upgrade button. inflate creates the layout, and bind looks up each required child
 * by id in a fixed order. bind throws on the first view it cannot find.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvafen.beatbox.R;

public final class DialogUsingProFeaturesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView featureContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button upgradeButton;

  private DialogUsingProFeaturesBinding(@NonNull View rootView, @NonNull ImageView closeBtn,
      @NonNull RecyclerView featureContainer, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull Button upgradeButton) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.featureContainer = featureContainer;
    this.subtitle = subtitle;
    this.title = title;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsingProFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsingProFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand. The returned root is
    // then the layout's own root, not the parent. If attachToParent is true while parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_using_pro_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsingProFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the code after it reports that exact view.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.feature_container;
      RecyclerView featureContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      return new DialogUsingProFeaturesBinding(rootView, closeBtn, featureContainer, subtitle,
          title, upgradeButton);
    }
    // getResourceName yields the "package:type/entry" form. A missing title view, for example, is
    // reported by the full name of R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
