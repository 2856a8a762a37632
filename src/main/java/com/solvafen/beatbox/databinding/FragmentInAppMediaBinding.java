/*
 * Holds typed references to the back button, view pager and tab layout of the in-app media layout,
 * and provides static factories that inflate that layout or bind an existing view. The overloads
 * that take no component pass the default binding component to the deprecated ones. Those call the
 * library's inflateInternal or bind with R.layout.fragment_in_app_media.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvafen.beatbox.R;

public abstract class FragmentInAppMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton back;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * For subclasses only. _localFieldCount is the number of observed fields the concrete binding
   * tracks.
   */
  protected FragmentInAppMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton back, ViewPager pager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragmentInAppMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInAppMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInAppMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies the layout parameters.
    return ViewDataBinding.<FragmentInAppMediaBinding>inflateInternal(inflater, R.layout.fragment_in_app_media, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentInAppMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInAppMediaBinding>inflateInternal(inflater, R.layout.fragment_in_app_media, null, false, component);
  }

  public static FragmentInAppMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInAppMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate anything: it binds a view tree that already exists, under the
    // fragment_in_app_media layout id.
    return (FragmentInAppMediaBinding)bind(component, view, R.layout.fragment_in_app_media);
  }
}
