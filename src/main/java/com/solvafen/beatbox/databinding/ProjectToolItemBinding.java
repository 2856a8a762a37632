/*
 * Declares the views of the project_tool_item layout and one bindable value, the ProjectType. A
 * concrete subclass implements its setter, and getProjectType reads back the stored field. The
 * static inflate and bind methods all resolve to that layout through the data binding base class.
 * They use either DataBindingUtil's default component or one the caller passes. The five view
 * fields are final and set in the constructor in the order its parameters list them.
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

/**
 * This is the binding for the project_tool_item layout, the project card of the tools screen. The
 * root ConstraintLayout is projectPreview.
 */
public abstract class ProjectToolItemBinding extends ViewDataBinding {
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

  /**
   * Backing field for getProjectType; null until the subclass's setter stores a value.
   */
  @Bindable
  protected ProjectType mProjectType;

  protected ProjectToolItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView duration, RoundedImageView image, ImageButton moreBtn,
      AppCompatTextView projectName, ConstraintLayout projectPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duration = duration;
    this.image = image;
    this.moreBtn = moreBtn;
    this.projectName = projectName;
    this.projectPreview = projectPreview;
  }

  /**
   * Abstract: what a change of type does to the card depends on the subclass.
   */
  public abstract void setProjectType(@Nullable ProjectType projectType);

  @Nullable
  public ProjectType getProjectType() {
    return mProjectType;
  }

  @NonNull
  public static ProjectToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment through the deprecated two-argument form, using
    // the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProjectToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProjectToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates project_tool_item into root when attachToRoot is true, then returns the binding for
    // it.
    return ViewDataBinding.<ProjectToolItemBinding>inflateInternal(inflater, R.layout.project_tool_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProjectToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached for the caller to place.
    return ViewDataBinding.<ProjectToolItemBinding>inflateInternal(inflater, R.layout.project_tool_item, null, false, component);
  }

  public static ProjectToolItemBinding bind(@NonNull View view) {
    // Binds to an existing root of project_tool_item instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProjectToolItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a general binding type.
    return (ProjectToolItemBinding)bind(component, view, R.layout.project_tool_item);
  }
}
