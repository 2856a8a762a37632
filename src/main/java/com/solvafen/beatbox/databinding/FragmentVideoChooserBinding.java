/*
 * Declares the views and bindable state of the video chooser layout: an included empty-state panel
 * binding, the folder chooser spinner and its container, and the videos list. It also provides the
 * static entry points that inflate or bind that layout. Subclass setters for clicks, noPermission
 * and isEmpty write the protected fields, and the getters here read them back. Each inflate or
 * bind overload without a component argument passes DataBindingUtil's default component to the
 * overload that takes one.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;
import com.solvafen.beatbox.view.custom.TextViewPopupSpinner;

public abstract class FragmentVideoChooserBinding extends ViewDataBinding {
  @NonNull
  public final EmptyStatePanelBinding emptyStatePanel;

  @NonNull
  public final TextViewPopupSpinner folderChooser;

  @NonNull
  public final FrameLayout folderChooserContainer;

  @NonNull
  public final NoAnimatorRecyclerView videosRecyclerView;

  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected boolean mNoPermission;

  @Bindable
  protected boolean mIsEmpty;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the concrete class
   * passes 1 for the included panel.
   */
  protected FragmentVideoChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyStatePanelBinding emptyStatePanel, TextViewPopupSpinner folderChooser,
      FrameLayout folderChooserContainer, NoAnimatorRecyclerView videosRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStatePanel = emptyStatePanel;
    this.folderChooser = folderChooser;
    this.folderChooserContainer = folderChooserContainer;
    this.videosRecyclerView = videosRecyclerView;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  public abstract void setNoPermission(boolean noPermission);

  public abstract void setIsEmpty(boolean isEmpty);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public boolean getNoPermission() {
    return mNoPermission;
  }

  public boolean getIsEmpty() {
    return mIsEmpty;
  }

  @NonNull
  public static FragmentVideoChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_video_chooser. As with LayoutInflater, attachToRoot true adds the
    // new view to root, while false only uses root for layout parameters.
    return ViewDataBinding.<FragmentVideoChooserBinding>inflateInternal(inflater, R.layout.fragment_video_chooser, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoChooserBinding>inflateInternal(inflater, R.layout.fragment_video_chooser, null, false, component);
  }

  @NonNull
  public static FragmentVideoChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoChooserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that view is the root of a fragment_video_chooser layout.
    return (FragmentVideoChooserBinding)bind(component, view, R.layout.fragment_video_chooser);
  }
}
