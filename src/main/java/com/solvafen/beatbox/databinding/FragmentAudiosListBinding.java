/*
 * Abstract binding for the audio list fragment layout. It exposes the list, a binding for the
 * nested empty-state panel, a text view, a loading progress container, a RelativeLayout named root
 * and the swipe-to-refresh wrapper. Three bindable values, clicks, isEmpty and noPermission, live
 * in protected fields. Their setters are abstract so a concrete subclass can update views and
 * dirty state, while the getters just read the fields. Static inflate and bind overloads load or
 * attach R.layout.fragment_audios_list, using DataBindingUtil's default component when none is
 * given.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class FragmentAudiosListBinding extends ViewDataBinding {
  @NonNull
  public final NoAnimatorRecyclerView audiosRecyclerView;

  /**
   * A binding for the included panel rather than a plain view, so the panel's own views are
   * reached through it.
   */
  @NonNull
  public final EmptyStatePanelBinding emptyStatePanel;

  @NonNull
  public final AppCompatTextView emptyStateText;

  @NonNull
  public final LinearLayout loadingFilesProgress;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * A boolean field, so it reads false until setIsEmpty runs.
   */
  @Bindable
  protected boolean mIsEmpty;

  /**
   * Also false by default until setNoPermission runs; getNoPermission returns this raw field.
   */
  @Bindable
  protected boolean mNoPermission;

  /**
   * The arguments must arrive in this order, since a subclass passes each view cast from its
   * mapped slot.
   */
  protected FragmentAudiosListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoAnimatorRecyclerView audiosRecyclerView, EmptyStatePanelBinding emptyStatePanel,
      AppCompatTextView emptyStateText, LinearLayout loadingFilesProgress, RelativeLayout root,
      SwipeRefreshLayout swipeToRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audiosRecyclerView = audiosRecyclerView;
    this.emptyStatePanel = emptyStatePanel;
    this.emptyStateText = emptyStateText;
    this.loadingFilesProgress = loadingFilesProgress;
    this.root = root;
    this.swipeToRefresh = swipeToRefresh;
  }

  /**
   * Abstract so the implementation can record a dirty bit and request a rebind alongside storing
   * the value.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  /**
   * Like setClicks, left to the subclass; getIsEmpty only returns the stored field.
   */
  public abstract void setIsEmpty(boolean isEmpty);

  public boolean getIsEmpty() {
    return mIsEmpty;
  }

  /**
   * Left to the subclass for the same reason; nothing here reacts to the value.
   */
  public abstract void setNoPermission(boolean noPermission);

  public boolean getNoPermission() {
    return mNoPermission;
  }

  @NonNull
  public static FragmentAudiosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudiosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentAudiosListBinding>inflateInternal(inflater, R.layout.fragment_audios_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentAudiosListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudiosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and not attached, so the caller must place the returned root.
    return ViewDataBinding.<FragmentAudiosListBinding>inflateInternal(inflater, R.layout.fragment_audios_list, null, false, bindingComponent);
  }

  public static FragmentAudiosListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudiosListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Asks the base bind for the fragment_audios_list layout id and casts the result to this type.
    return (FragmentAudiosListBinding)bind(bindingComponent, view, R.layout.fragment_audios_list);
  }
}
