/*
 * Exposes the views of the fragment_video_background_chooser layout as eleven public final fields,
 * plus one bindable click listener. The constructor only stores the views a subclass passes in.
 * getClicks reads the protected listener field, and setClicks is left abstract for a concrete
 * subclass. Every inflate and bind factory ends in ViewDataBinding for that single layout
 * resource, and the overloads without a component argument pass the default binding component.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;
import com.solvafen.beatbox.view.custom.TextViewPopupSpinner;

public abstract class FragmentVideoBackgroundChooserBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton doneBtn;

  @NonNull
  public final TextViewPopupSpinner folderChooser;

  @NonNull
  public final FrameLayout folderChooserContainer;

  @NonNull
  public final NoAnimatorRecyclerView imagesRecyclerView;

  @NonNull
  public final TextView longPressForDragHint;

  @NonNull
  public final ImageView removeAllSelectionsIcon;

  @NonNull
  public final TextView removeAllSelectionsText;

  @NonNull
  public final ConstraintLayout selectedImagesContainer;

  @NonNull
  public final NoAnimatorRecyclerView selectedImagesRecyclerView;

  /**
   * Null until a subclass's setClicks stores a listener; getClicks returns it as stored.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * Parameters follow the alphabetical order of the field names, and several pairs share a type,
   * such as the two ImageButtons or the two NoAnimatorRecyclerViews. A swapped argument therefore
   * still compiles and stores the wrong view.
   */
  protected FragmentVideoBackgroundChooserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adViewContainer, ImageButton closeBtn, ImageButton doneBtn,
      TextViewPopupSpinner folderChooser, FrameLayout folderChooserContainer,
      NoAnimatorRecyclerView imagesRecyclerView, TextView longPressForDragHint,
      ImageView removeAllSelectionsIcon, TextView removeAllSelectionsText,
      ConstraintLayout selectedImagesContainer,
      NoAnimatorRecyclerView selectedImagesRecyclerView) {
    // _localFieldCount sets how many observable local fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.closeBtn = closeBtn;
    this.doneBtn = doneBtn;
    this.folderChooser = folderChooser;
    this.folderChooserContainer = folderChooserContainer;
    this.imagesRecyclerView = imagesRecyclerView;
    this.longPressForDragHint = longPressForDragHint;
    this.removeAllSelectionsIcon = removeAllSelectionsIcon;
    this.removeAllSelectionsText = removeAllSelectionsText;
    this.selectedImagesContainer = selectedImagesContainer;
    this.selectedImagesRecyclerView = selectedImagesRecyclerView;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  @NonNull
  public static FragmentVideoBackgroundChooserBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoBackgroundChooserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component. When attachToRoot is
    // true, the new hierarchy is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoBackgroundChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this fixed layout and builds the binding bound to it, handing
    // component to that binding.
    return ViewDataBinding.<FragmentVideoBackgroundChooserBinding>inflateInternal(inflater, R.layout.fragment_video_background_chooser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVideoBackgroundChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoBackgroundChooserBinding>inflateInternal(inflater, R.layout.fragment_video_background_chooser, null, false, component);
  }

  public static FragmentVideoBackgroundChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoBackgroundChooserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a fragment_video_background_chooser hierarchy, the
    // layout whose id is passed here.
    return (FragmentVideoBackgroundChooserBinding)bind(component, view, R.layout.fragment_video_background_chooser);
  }
}
