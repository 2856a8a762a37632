/*
 * Exposes the views of the fragment_tool_buttons_mask layout and one bindable click listener,
 * clicks, to the code that drives that screen. Callers get an instance from a static inflate or
 * bind factory. Each factory resolves to ViewDataBinding's inflation or binding for that single
 * layout resource. The concrete subclass supplies setClicks and decides how the listener reaches
 * the views.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class FragmentToolButtonsMaskBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionBtn1;

  @NonNull
  public final AppCompatTextView actionBtn1Text;

  @NonNull
  public final FrameLayout actionBtn2;

  @NonNull
  public final AppCompatTextView actionBtn2Text;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NoAnimatorRecyclerView toolButtonsRecyclerView;

  /**
   * Read by getClicks, and written only by a subclass through setClicks.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * The subclass has already located each view in the inflated hierarchy, and this constructor
   * only stores them. _localFieldCount tells the base class how many observable local fields it
   * must track.
   */
  protected FragmentToolButtonsMaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actionBtn1, AppCompatTextView actionBtn1Text, FrameLayout actionBtn2,
      AppCompatTextView actionBtn2Text, ConstraintLayout root,
      NoAnimatorRecyclerView toolButtonsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtn1 = actionBtn1;
    this.actionBtn1Text = actionBtn1Text;
    this.actionBtn2 = actionBtn2;
    this.actionBtn2Text = actionBtn2Text;
    this.root = root;
    this.toolButtonsRecyclerView = toolButtonsRecyclerView;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  /**
   * Delegates to the four-argument overload with the default binding component, so callers need
   * not pass one.
   */
  @NonNull
  public static FragmentToolButtonsMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so no container's layout params apply and the
   * caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentToolButtonsMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolButtonsMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentToolButtonsMaskBinding>inflateInternal(inflater, R.layout.fragment_tool_buttons_mask, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentToolButtonsMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentToolButtonsMaskBinding>inflateInternal(inflater, R.layout.fragment_tool_buttons_mask, null, false, component);
  }

  public static FragmentToolButtonsMaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolButtonsMaskBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to build. The cast relies on view being the
    // root of a fragment_tool_buttons_mask hierarchy.
    return (FragmentToolButtonsMaskBinding)bind(component, view, R.layout.fragment_tool_buttons_mask);
  }
}
