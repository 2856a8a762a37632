/*
 * Exposes the views of the fragment_tools layout, plus the binding of an included empty-state
 * panel. It also holds three bindable values: a click listener, an empty flag and a mixer project
 * count. Getters read the protected fields directly, while the abstract setters leave it to a
 * concrete subclass how each value is stored and pushed into the views. Instances come from the
 * static inflate and bind factories, which all resolve to ViewDataBinding for the single
 * fragment_tools layout resource.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.LockableRecyclerView;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class FragmentToolsBinding extends ViewDataBinding {
  @NonNull
  public final View bottomPlaceholder;

  @NonNull
  public final TextView drumPadCategoryTitle;

  @NonNull
  public final NoAnimatorRecyclerView drumPadRecyclerView;

  /**
   * A nested binding rather than a view. Its own variables are set through it, and its root view
   * is reached with getRoot().
   */
  @NonNull
  public final EmptyStatePanelBinding emptyStatePanel;

  @NonNull
  public final TextView lowMemoryErrorText;

  @NonNull
  public final LockableRecyclerView projectsRecyclerView;

  @NonNull
  public final TextView projectsTitle;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView scrollDrumsArrow;

  @NonNull
  public final ImageView scrollRightMarker;

  @NonNull
  public final NoAnimatorRecyclerView toolsRecyclerView;

  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected boolean mIsEmpty;

  /**
   * Backs getMixerProjectCount. Whether the value reaches any view depends on the subclass's
   * setMixerProjectCount.
   */
  @Bindable
  protected int mMixerProjectCount;

  /**
   * Parameters follow the alphabetical order of the field names, not layout order. Several share a
   * type, such as the two NoAnimatorRecyclerViews, so a subclass must pass each view in exactly
   * its matching position.
   */
  protected FragmentToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomPlaceholder, TextView drumPadCategoryTitle,
      NoAnimatorRecyclerView drumPadRecyclerView, EmptyStatePanelBinding emptyStatePanel,
      TextView lowMemoryErrorText, LockableRecyclerView projectsRecyclerView,
      TextView projectsTitle, ConstraintLayout root, ImageView scrollDrumsArrow,
      ImageView scrollRightMarker, NoAnimatorRecyclerView toolsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPlaceholder = bottomPlaceholder;
    this.drumPadCategoryTitle = drumPadCategoryTitle;
    this.drumPadRecyclerView = drumPadRecyclerView;
    this.emptyStatePanel = emptyStatePanel;
    this.lowMemoryErrorText = lowMemoryErrorText;
    this.projectsRecyclerView = projectsRecyclerView;
    this.projectsTitle = projectsTitle;
    this.root = root;
    this.scrollDrumsArrow = scrollDrumsArrow;
    this.scrollRightMarker = scrollRightMarker;
    this.toolsRecyclerView = toolsRecyclerView;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setIsEmpty(boolean isEmpty);

  /**
   * Returns false, the Java default for the field, until a setter stores a value.
   */
  public boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setMixerProjectCount(int mixerProjectCount);

  public int getMixerProjectCount() {
    return mMixerProjectCount;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached hierarchy with no parent, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentToolsBinding>inflateInternal(inflater, R.layout.fragment_tools, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentToolsBinding>inflateInternal(inflater, R.layout.fragment_tools, null, false, component);
  }

  public static FragmentToolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding the base class builds. The cast assumes view is the root of
    // a fragment_tools hierarchy.
    return (FragmentToolsBinding)bind(component, view, R.layout.fragment_tools);
  }
}
