/*
 * Holds typed references to the audio_chooser_sheet layout: a close button, a ViewPager2, and a
 * TabLayout inside a LinearLayout panel, plus a PercentProgressBinding for a nested layout. The
 * static inflate and bind methods give the layout id to the data binding library, which builds the
 * concrete subclass and fills these final fields through the protected constructor. No bindable
 * variables are declared, so callers drive every view directly, such as setting the pager adapter
 * or the close button's listener.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvafen.beatbox.R;

public abstract class AudioChooserSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ViewPager2 pager;

  /**
   * A binding object rather than a View; the nested layout's views are reached through its own
   * fields.
   */
  @NonNull
  public final PercentProgressBinding progressMask;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabLayoutPanel;

  /**
   * The subclass passes the views in this parameter order. Misordered arguments of the same type
   * would compile but bind the wrong views.
   */
  protected AudioChooserSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeBtn, ViewPager2 pager, PercentProgressBinding progressMask,
      TabLayout tabLayout, LinearLayout tabLayoutPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.pager = pager;
    this.progressMask = progressMask;
    this.tabLayout = tabLayout;
    this.tabLayoutPanel = tabLayoutPanel;
  }

  @NonNull
  public static AudioChooserSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudioChooserSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root is annotated @NonNull here, while the deprecated overload below accepts a null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioChooserSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AudioChooserSheetBinding>inflateInternal(inflater, R.layout.audio_chooser_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AudioChooserSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the sheet detached, with no layout params from a parent.
    return ViewDataBinding.<AudioChooserSheetBinding>inflateInternal(inflater, R.layout.audio_chooser_sheet, null, false, component);
  }

  public static AudioChooserSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudioChooserSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view tree inflated from audio_chooser_sheet; the result is cast to this type.
    return (AudioChooserSheetBinding)bind(component, view, R.layout.audio_chooser_sheet);
  }
}
