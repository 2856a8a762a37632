/*
 * Abstract data binding type for the exported video preview activity layout. It exposes eleven
 * views and two bindable variables: a showViews flag and a clicks listener. A concrete subclass
 * implements the setters, and callers get an instance through inflate or bind.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ExportedVidoePreviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageView btnOnScreenPlay;

  @NonNull
  public final AppCompatTextView drumButtonSettingTitle;

  @NonNull
  public final ImageButton homeBtn;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout shareButton;

  @NonNull
  public final FrameLayout videoControlsAnchor;

  @NonNull
  public final VideoView videoPreview;

  @NonNull
  public final FrameLayout videoPreviewContainer;

  @NonNull
  public final AppCompatTextView videoSavedLabel;

  /**
   * Defaults to false until setShowViews is called.
   */
  @Bindable
  protected boolean mShowViews;

  /**
   * Null until setClicks is called.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * Stores the views that the subclass passes in, after the superclass has recorded the root view
   * and the local field count.
   */
  protected ExportedVidoePreviewActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adViewContainer, ImageButton backBtn,
      ImageView btnOnScreenPlay, AppCompatTextView drumButtonSettingTitle, ImageButton homeBtn,
      ConstraintLayout root, FrameLayout shareButton, FrameLayout videoControlsAnchor,
      VideoView videoPreview, FrameLayout videoPreviewContainer, AppCompatTextView videoSavedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.backBtn = backBtn;
    this.btnOnScreenPlay = btnOnScreenPlay;
    this.drumButtonSettingTitle = drumButtonSettingTitle;
    this.homeBtn = homeBtn;
    this.root = root;
    this.shareButton = shareButton;
    this.videoControlsAnchor = videoControlsAnchor;
    this.videoPreview = videoPreview;
    this.videoPreviewContainer = videoPreviewContainer;
    this.videoSavedLabel = videoSavedLabel;
  }

  /**
   * Implementations store the flag and schedule a rebind.
   */
  public abstract void setShowViews(boolean showViews);

  public boolean getShowViews() {
    return mShowViews;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  @NonNull
  public static ExportedVidoePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExportedVidoePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the exported_vidoe_preview_activity layout and builds its binding. When attachToRoot
   * is true, the inflated view is added to root.
   */
  @NonNull
  @Deprecated
  public static ExportedVidoePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExportedVidoePreviewActivityBinding>inflateInternal(inflater, R.layout.exported_vidoe_preview_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ExportedVidoePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExportedVidoePreviewActivityBinding>inflateInternal(inflater, R.layout.exported_vidoe_preview_activity, null, false, component);
  }

  /**
   * view must be the root of the exported_vidoe_preview_activity layout, because the result is
   * cast to this type.
   */
  public static ExportedVidoePreviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExportedVidoePreviewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ExportedVidoePreviewActivityBinding)bind(component, view, R.layout.exported_vidoe_preview_activity);
  }
}
