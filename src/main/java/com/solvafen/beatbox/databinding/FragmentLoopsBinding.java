/*
 * Declares the bindable state of the loops layout and its two recycler views: an observable
 * fetching flag and three plain booleans. The setters are abstract, so a concrete binding decides
 * how each value reaches the views. The getters return the protected fields directly. The inflate
 * and bind factories resolve to R.layout.fragment_loops, using the default binding component
 * unless one is passed.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class FragmentLoopsBinding extends ViewDataBinding {
  /**
   * Unlike the three booleans below, this holds an ObservableBoolean whose value can change
   * without setFetching being called again.
   */
  @Bindable
  protected ObservableBoolean mFetching;

  @Bindable
  protected boolean mBeatsEmpty;

  @Bindable
  protected boolean mCategoriesEmpty;

  @Bindable
  protected boolean mIsExpanded;

  @NonNull
  public final NoAnimatorRecyclerView categoriesRecyclerView;

  @NonNull
  public final NoAnimatorRecyclerView soundsRecyclerView;

  protected FragmentLoopsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoAnimatorRecyclerView categoriesRecyclerView, NoAnimatorRecyclerView soundsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.soundsRecyclerView = soundsRecyclerView;
  }

  /**
   * Implemented by the concrete binding. getFetching returns whatever that implementation stored
   * in mFetching, and null until it is set.
   */
  public abstract void setFetching(@Nullable ObservableBoolean fetching);

  @Nullable
  public ObservableBoolean getFetching() {
    return mFetching;
  }

  public abstract void setBeatsEmpty(boolean beatsEmpty);

  /**
   * Returns false until a setter stores a value, because boolean fields default to false.
   */
  public boolean getBeatsEmpty() {
    return mBeatsEmpty;
  }

  public abstract void setCategoriesEmpty(boolean categoriesEmpty);

  public boolean getCategoriesEmpty() {
    return mCategoriesEmpty;
  }

  /**
   * Like the other setters, this must be implemented by a concrete subclass; the getter below only
   * reads mIsExpanded.
   */
  public abstract void setIsExpanded(boolean isExpanded);

  public boolean getIsExpanded() {
    return mIsExpanded;
  }

  @NonNull
  public static FragmentLoopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_loops. With attachToRoot set to false, root only supplies the layout
    // parameters.
    return ViewDataBinding.<FragmentLoopsBinding>inflateInternal(inflater, R.layout.fragment_loops, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLoopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<FragmentLoopsBinding>inflateInternal(inflater, R.layout.fragment_loops, null, false, component);
  }

  public static FragmentLoopsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoopsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that already exists, under the fragment_loops layout id; no inflation
    // takes place.
    return (FragmentLoopsBinding)bind(component, view, R.layout.fragment_loops);
  }
}
