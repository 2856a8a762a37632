/*
 * Declares the binding base for the video export screen. It exposes each view of the
 * fragment_export_video layout by reference and holds four bindable variables whose setters a
 * subclass must implement. Three included panels, for text, audio preview and progress, are
 * exposed as binding objects rather than plain views. Every static inflate and bind method ends in
 * a ViewDataBinding call that carries the fragment_export_video layout id. Each getter returns
 * whatever the last setter call stored.
 */
package com.solvafen.beatbox.databinding;

import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;
import com.solvafen.beatbox.view.drawing.VideoExportEditorPreview;

/**
 * Each view field is final and is assigned exactly once in the constructor, so a view reference
 * never changes for the life of the binding.
 */
public abstract class FragmentExportVideoBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Typed as another binding, so the views of the text panel are reached through this object
   * rather than directly from this class.
   */
  @NonNull
  public final AddTextOnImagePanelBinding addTextLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ExportImageVideoMusicPreviewPanelBinding audioPreview;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageButton backgroundColorBtn;

  @NonNull
  public final FrameLayout chooseFrameRateBtn;

  @NonNull
  public final TextView chooseFrameRateSpinner;

  @NonNull
  public final FrameLayout chooseScaleTypeBtn;

  @NonNull
  public final TextView chooseScaleTypeSpinner;

  @NonNull
  public final ImageButton doneBtn;

  @NonNull
  public final AppCompatTextView frameRateTitle;

  @NonNull
  public final ImageButton openSubscriptionButton;

  /**
   * The progress panel is also a nested binding, with its own views and variables.
   */
  @NonNull
  public final PercentProgressBinding progress;

  @NonNull
  public final Button removeWatermarkBtn;

  @NonNull
  public final AppCompatTextView scaleTypeTitle;

  @NonNull
  public final AppCompatTextView sizeTitle;

  @NonNull
  public final NoAnimatorRecyclerView sizesRecyclerView;

  @NonNull
  public final NoAnimatorRecyclerView slideImagesRecyclerView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final VideoExportEditorPreview videoEditorPreview;

  @NonNull
  public final ConstraintLayout videoPreviewContainer;

  /**
   * Protected so that the subclass setters can store into it. getClicks reads it back directly.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected Layout.Alignment mAlignment;

  /**
   * Both boolean variables read false until their setters are called.
   */
  @Bindable
  protected boolean mIsImageSizeRatio;

  @Bindable
  protected boolean mIsPremiumUser;

  /**
   * Takes every view already resolved from the layout, in the same order as the fields are
   * declared.
   */
  protected FragmentExportVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, FrameLayout adViewContainer, AddTextOnImagePanelBinding addTextLayout,
      AppBarLayout appBar, ExportImageVideoMusicPreviewPanelBinding audioPreview,
      ImageButton backBtn, ImageButton backgroundColorBtn, FrameLayout chooseFrameRateBtn,
      TextView chooseFrameRateSpinner, FrameLayout chooseScaleTypeBtn,
      TextView chooseScaleTypeSpinner, ImageButton doneBtn, AppCompatTextView frameRateTitle,
      ImageButton openSubscriptionButton, PercentProgressBinding progress,
      Button removeWatermarkBtn, AppCompatTextView scaleTypeTitle, AppCompatTextView sizeTitle,
      NoAnimatorRecyclerView sizesRecyclerView, NoAnimatorRecyclerView slideImagesRecyclerView,
      AppCompatTextView title, Toolbar toolBar, VideoExportEditorPreview videoEditorPreview,
      ConstraintLayout videoPreviewContainer) {
    // Passes the local field count through to ViewDataBinding, which uses it to size its tracking
    // of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.adViewContainer = adViewContainer;
    this.addTextLayout = addTextLayout;
    this.appBar = appBar;
    this.audioPreview = audioPreview;
    this.backBtn = backBtn;
    this.backgroundColorBtn = backgroundColorBtn;
    this.chooseFrameRateBtn = chooseFrameRateBtn;
    this.chooseFrameRateSpinner = chooseFrameRateSpinner;
    this.chooseScaleTypeBtn = chooseScaleTypeBtn;
    this.chooseScaleTypeSpinner = chooseScaleTypeSpinner;
    this.doneBtn = doneBtn;
    this.frameRateTitle = frameRateTitle;
    this.openSubscriptionButton = openSubscriptionButton;
    this.progress = progress;
    this.removeWatermarkBtn = removeWatermarkBtn;
    this.scaleTypeTitle = scaleTypeTitle;
    this.sizeTitle = sizeTitle;
    this.sizesRecyclerView = sizesRecyclerView;
    this.slideImagesRecyclerView = slideImagesRecyclerView;
    this.title = title;
    this.toolBar = toolBar;
    this.videoEditorPreview = videoEditorPreview;
    this.videoPreviewContainer = videoPreviewContainer;
  }

  /**
   * Abstract, so how the views react to a new listener depends on the subclass.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setAlignment(@Nullable Layout.Alignment alignment);

  @Nullable
  public Layout.Alignment getAlignment() {
    return mAlignment;
  }

  public abstract void setIsImageSizeRatio(boolean isImageSizeRatio);

  public boolean getIsImageSizeRatio() {
    return mIsImageSizeRatio;
  }

  public abstract void setIsPremiumUser(boolean isPremiumUser);

  public boolean getIsPremiumUser() {
    return mIsPremiumUser;
  }

  @NonNull
  public static FragmentExportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default data binding component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_export_video under the given parent. The attachToRoot flag follows the usual
   * LayoutInflater meaning, with the parent also used for layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentExportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExportVideoBinding>inflateInternal(inflater, R.layout.fragment_export_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentExportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentExportVideoBinding>inflateInternal(inflater, R.layout.fragment_export_video, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static FragmentExportVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExportVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type for the fragment_export_video layout
    // id.
    return (FragmentExportVideoBinding)bind(component, view, R.layout.fragment_export_video);
  }
}
