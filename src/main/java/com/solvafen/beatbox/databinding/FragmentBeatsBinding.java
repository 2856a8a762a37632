/*
 * Declares the views and bindable variables of the beats screen layout, along with the static
 * entry points that inflate or bind it. The three recycler view fields are fixed once the
 * constructor runs. fetching, isCurrentOpenEmpty and openType sit in protected fields that
 * subclass setters write and the getters read back. Every inflate overload ends in inflateInternal
 * with the fragment_beats layout, and the overloads without a component pass the default one.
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
import com.solvafen.beatbox.pagesredesign.chooser.inappmedia.beats.BeatsFragment;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class FragmentBeatsBinding extends ViewDataBinding {
  @NonNull
  public final NoAnimatorRecyclerView groupCategoriesRecyclerView;

  @NonNull
  public final NoAnimatorRecyclerView groupsRecyclerView;

  @NonNull
  public final NoAnimatorRecyclerView soundsRecyclerView;

  /**
   * An ObservableBoolean, so a binding can react when its value flips and not only when a new
   * object is set.
   */
  @Bindable
  protected ObservableBoolean mFetching;

  @Bindable
  protected boolean mIsCurrentOpenEmpty;

  @Bindable
  protected BeatsFragment.OpenType mOpenType;

  protected FragmentBeatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoAnimatorRecyclerView groupCategoriesRecyclerView, NoAnimatorRecyclerView groupsRecyclerView,
      NoAnimatorRecyclerView soundsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupCategoriesRecyclerView = groupCategoriesRecyclerView;
    this.groupsRecyclerView = groupsRecyclerView;
    this.soundsRecyclerView = soundsRecyclerView;
  }

  /**
   * Each getter returns whatever the last setter call stored: null, false, or the default until
   * then.
   */
  public abstract void setFetching(@Nullable ObservableBoolean fetching);

  @Nullable
  public ObservableBoolean getFetching() {
    return mFetching;
  }

  public abstract void setIsCurrentOpenEmpty(boolean isCurrentOpenEmpty);

  public boolean getIsCurrentOpenEmpty() {
    return mIsCurrentOpenEmpty;
  }

  public abstract void setOpenType(@Nullable BeatsFragment.OpenType openType);

  public BeatsFragment.OpenType getOpenType() {
    return mOpenType;
  }

  @NonNull
  public static FragmentBeatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBeatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBeatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also receives the inflated
    // view.
    return ViewDataBinding.<FragmentBeatsBinding>inflateInternal(inflater, R.layout.fragment_beats, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBeatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from one and is not
    // attached.
    return ViewDataBinding.<FragmentBeatsBinding>inflateInternal(inflater, R.layout.fragment_beats, null, false, component);
  }

  public static FragmentBeatsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeatsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_beats.
    return (FragmentBeatsBinding)bind(component, view, R.layout.fragment_beats);
  }
}
