/*
 * View binding, not data binding, for the need-permission layout: inflate expands the layout and
 * passes its root to bind, which looks up each of six required children by id and builds an
 * immutable binding, or throws naming the first id that is missing. There are no variables, dirty
 * flags or rebinds; the fields simply reference the found views.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solvafen.beatbox.R;

public final class ActivityNeedPermissionBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of another type would
   * throw ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnWeeklyText;

  @NonNull
  public final AppCompatButton cancelPermissionGrant;

  @NonNull
  public final FrameLayout grantPermissionBtn;

  @NonNull
  public final AppCompatTextView needPermissionDescription;

  @NonNull
  public final AppCompatTextView needPermissionTitle;

  @NonNull
  public final RoundedImageView pageImage;

  private ActivityNeedPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnWeeklyText, @NonNull AppCompatButton cancelPermissionGrant,
      @NonNull FrameLayout grantPermissionBtn, @NonNull AppCompatTextView needPermissionDescription,
      @NonNull AppCompatTextView needPermissionTitle, @NonNull RoundedImageView pageImage) {
    this.rootView = rootView;
    this.btnWeeklyText = btnWeeklyText;
    this.cancelPermissionGrant = cancelPermissionGrant;
    this.grantPermissionBtn = grantPermissionBtn;
    this.needPermissionDescription = needPermissionDescription;
    this.needPermissionTitle = needPermissionTitle;
    this.pageImage = pageImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeedPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeedPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand so the returned root is the inflated
    // view rather than the parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_need_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeedPermissionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of the labelled block to the throw below; reaching the
    // constructor call means all six views exist. For example, if cancel_permission_grant is
    // absent, id still holds it and the message names it.
    missingId: {
      id = R.id.btn_weekly_text;
      AppCompatTextView btnWeeklyText = ViewBindings.findChildViewById(rootView, id);
      if (btnWeeklyText == null) {
        break missingId;
      }

      id = R.id.cancel_permission_grant;
      AppCompatButton cancelPermissionGrant = ViewBindings.findChildViewById(rootView, id);
      if (cancelPermissionGrant == null) {
        break missingId;
      }

      id = R.id.grant_permission_btn;
      FrameLayout grantPermissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissionBtn == null) {
        break missingId;
      }

      id = R.id.need_permission_description;
      AppCompatTextView needPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (needPermissionDescription == null) {
        break missingId;
      }

      id = R.id.need_permission_title;
      AppCompatTextView needPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (needPermissionTitle == null) {
        break missingId;
      }

      id = R.id.page_image;
      RoundedImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      return new ActivityNeedPermissionBinding((ConstraintLayout) rootView, btnWeeklyText,
          cancelPermissionGrant, grantPermissionBtn, needPermissionDescription, needPermissionTitle,
          pageImage);
    }
    // Resolves the failing id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
