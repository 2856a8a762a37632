/*
 * Abstract holder for the tools panel's views: fifteen public final view fields and one bindable
 * click listener. The constructor assigns every view field once. A subclass supplies setClicks,
 * and getClicks returns whatever is held in the protected mClicks field. The static bind and
 * inflate overloads all lead to ViewDataBinding helpers with R.layout.mixer_tools_panel and cast
 * the result to this type. When no component is given, they use
 * DataBindingUtil.getDefaultComponent().
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class MixerToolsPanelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout copySampleBtn;

  @NonNull
  public final LinearLayout cutSampleBtn;

  @NonNull
  public final LinearLayout effectsSampleBtn;

  @NonNull
  public final LinearLayout equalizerSampleBtn;

  @NonNull
  public final LinearLayout mergeSamplesBtn;

  @NonNull
  public final LinearLayout removeNoiseBtn;

  @NonNull
  public final LinearLayout removeSampleBtn;

  @NonNull
  public final LinearLayout removeVocalBtn;

  @NonNull
  public final LinearLayout repeatLoopSampleBtn;

  @NonNull
  public final FrameLayout scrollByToolsPanelBtn;

  @NonNull
  public final ImageView scrollByToolsPanelBtnImage;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View scrollPanel;

  @NonNull
  public final LinearLayout speedSampleBtn;

  @NonNull
  public final LinearLayout splitSampleBtn;

  @NonNull
  public final LinearLayout volumeSampleBtn;

  /**
   * Protected so the subclass setter can write it. It stays null until something stores a
   * listener, and getClicks then returns null.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * The fifteen view arguments are assigned in the same order they are declared. _localFieldCount
   * goes to the parent as the number of observed field slots.
   */
  protected MixerToolsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout copySampleBtn, LinearLayout cutSampleBtn, LinearLayout effectsSampleBtn,
      LinearLayout equalizerSampleBtn, LinearLayout mergeSamplesBtn, LinearLayout removeNoiseBtn,
      LinearLayout removeSampleBtn, LinearLayout removeVocalBtn, LinearLayout repeatLoopSampleBtn,
      FrameLayout scrollByToolsPanelBtn, ImageView scrollByToolsPanelBtnImage, View scrollPanel,
      LinearLayout speedSampleBtn, LinearLayout splitSampleBtn, LinearLayout volumeSampleBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copySampleBtn = copySampleBtn;
    this.cutSampleBtn = cutSampleBtn;
    this.effectsSampleBtn = effectsSampleBtn;
    this.equalizerSampleBtn = equalizerSampleBtn;
    this.mergeSamplesBtn = mergeSamplesBtn;
    this.removeNoiseBtn = removeNoiseBtn;
    this.removeSampleBtn = removeSampleBtn;
    this.removeVocalBtn = removeVocalBtn;
    this.repeatLoopSampleBtn = repeatLoopSampleBtn;
    this.scrollByToolsPanelBtn = scrollByToolsPanelBtn;
    this.scrollByToolsPanelBtnImage = scrollByToolsPanelBtnImage;
    this.scrollPanel = scrollPanel;
    this.speedSampleBtn = speedSampleBtn;
    this.splitSampleBtn = splitSampleBtn;
    this.volumeSampleBtn = volumeSampleBtn;
  }

  @NonNull
  public static MixerToolsPanelBinding bind(@NonNull View view) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerToolsPanelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from mixer_tools_panel, the layout id used for the lookup.
    return (MixerToolsPanelBinding)bind(bindingComponent, view, R.layout.mixer_tools_panel);
  }

  @NonNull
  public static MixerToolsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, through the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixerToolsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the panel is added to root. With false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerToolsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Every inflate path with a parent ends here, using the fixed layout id mixer_tools_panel.
    return (MixerToolsPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mixer_tools_panel, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MixerToolsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attach false means layout_* attributes on the panel's root element take
    // effect only once it is added to a parent.
    return (MixerToolsPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mixer_tools_panel, null, false, bindingComponent);
  }

  /**
   * The abstract setter is how a caller hands in one listener for the panel. getClicks reflects it
   * only through mClicks.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    // Returns the stored listener, or null if none has been set.
    return mClicks;
  }
}
