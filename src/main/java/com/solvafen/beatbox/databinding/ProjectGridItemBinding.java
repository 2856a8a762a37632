/*
 * Exposes the views of the project_grid_item layout as public final fields and carries one
 * bindable value, a ProjectType, that a subclass shows on screen. Callers set it through the
 * abstract setProjectType and read it back with getProjectType. The static inflate and bind
 * overloads without a component fill in DataBindingUtil's default component and forward to the
 * deprecated overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.project_grid_item, and the result is a concrete subclass built by the data binding
 * library.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.main.ProjectType;

public abstract class ProjectGridItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageButton moreBtn;

  @NonNull
  public final AppCompatTextView projectName;

  @NonNull
  public final ConstraintLayout projectPreview;

  @NonNull
  public final AppCompatTextView projectSize;

  @NonNull
  public final AppCompatTextView projectTypePreview;

  @Bindable
  protected ProjectType mProjectType;

  /**
   * Subclasses supply every view field here once; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ProjectGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView date, AppCompatTextView duration, RoundedImageView image,
      ImageButton moreBtn, AppCompatTextView projectName, ConstraintLayout projectPreview,
      AppCompatTextView projectSize, AppCompatTextView projectTypePreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.duration = duration;
    this.image = image;
    this.moreBtn = moreBtn;
    this.projectName = projectName;
    this.projectPreview = projectPreview;
    this.projectSize = projectSize;
    this.projectTypePreview = projectTypePreview;
  }

  /**
   * Implementations store the value in mProjectType and schedule a rebind so the views catch up.
   */
  public abstract void setProjectType(@Nullable ProjectType projectType);

  /**
   * Returns whatever the last setProjectType stored, or null before any call.
   */
  @Nullable
  public ProjectType getProjectType() {
    return mProjectType;
  }

  @NonNull
  public static ProjectGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProjectGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProjectGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false; otherwise the inflated layout is added to
    // root.
    return ViewDataBinding.<ProjectGridItemBinding>inflateInternal(inflater, R.layout.project_grid_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProjectGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the result has no parent, and its root LayoutParams are not built
    // yet.
    return ViewDataBinding.<ProjectGridItemBinding>inflateInternal(inflater, R.layout.project_grid_item, null, false, component);
  }

  public static ProjectGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProjectGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the library builds for view, and the cast narrows the
    // ViewDataBinding it returns.
    return (ProjectGridItemBinding)bind(component, view, R.layout.project_grid_item);
  }
}
