/*
 * Declares view handles for the audio_vertical_list_search_header layout: a search field, a sort
 * button, a folder chooser inside its container and a pull-to-refresh label. Static inflate and
 * bind methods reach the binding machinery for R.layout.audio_vertical_list_search_header. The
 * short overloads fill in DataBindingUtil's default component before delegating to the deprecated
 * component-taking forms. Field values come only through the protected constructor and are final.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.custom.TextViewPopupSpinner;

public abstract class AudioVerticalListSearchHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextViewPopupSpinner folderChooser;

  @NonNull
  public final FrameLayout folderChooserContainer;

  @NonNull
  public final TextView pullToRefreshLabel;

  @NonNull
  public final SearchView searchAudio;

  @NonNull
  public final ImageButton sortByBtn;

  /**
   * Fields are assigned in parameter order; the subclass passes the views it mapped by id in this
   * same order, so a reordered parameter list must be matched there.
   */
  protected AudioVerticalListSearchHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextViewPopupSpinner folderChooser, FrameLayout folderChooserContainer,
      TextView pullToRefreshLabel, SearchView searchAudio, ImageButton sortByBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.folderChooser = folderChooser;
    this.folderChooserContainer = folderChooserContainer;
    this.pullToRefreshLabel = pullToRefreshLabel;
    this.searchAudio = searchAudio;
    this.sortByBtn = sortByBtn;
  }

  @NonNull
  public static AudioVerticalListSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudioVerticalListSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the inflated root pick up layout parameters from it even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioVerticalListSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.audio_vertical_list_search_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AudioVerticalListSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AudioVerticalListSearchHeaderBinding>inflateInternal(inflater, R.layout.audio_vertical_list_search_header, null, false, component);
  }

  public static AudioVerticalListSearchHeaderBinding bind(@NonNull View view) {
    // Expects a view inflated from this layout; the component defaults the same way as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudioVerticalListSearchHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AudioVerticalListSearchHeaderBinding)bind(component, view, R.layout.audio_vertical_list_search_header);
  }
}
