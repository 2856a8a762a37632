/*
 * Holds the views of the exported-audio preview screen and two bindable values: a visibility flag
 * and a click listener. A concrete subclass implements the abstract setters for those values.
 * Callers get an instance from a static inflate method, which inflates
 * activity_exported_audio_preview, or from bind, which wraps a root that is already inflated. Both
 * paths pass the layout's resource id to the data binding base class. The twelve view fields are
 * final and set once in the constructor. The getters only return mShowViews and mClicks; storing
 * them is left to the subclass's setters.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andremion.music.MusicCoverView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.R;

/**
 * This is the binding for the activity_exported_audio_preview layout. The root ConstraintLayout
 * has the id root, so it is exposed as the field root as well.
 */
public abstract class ActivityExportedAudioPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final MusicCoverView albumArt;

  @NonNull
  public final FrameLayout audioControlsAnchor;

  @NonNull
  public final AppCompatTextView audioPreviewTitle;

  @NonNull
  public final AppCompatTextView audioSavedLabel;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageButton homeBtn;

  @NonNull
  public final FloatingActionButton overlayPlayStopBtn;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView savedName;

  @NonNull
  public final AppCompatTextView savedPath;

  @NonNull
  public final FrameLayout shareButton;

  /**
   * Backing value for getShowViews; it stays false, the language default, until a subclass setter
   * stores a value.
   */
  @Bindable
  protected boolean mShowViews;

  /**
   * Backing listener for getClicks; it is null until set, and null is an accepted value.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * The view parameters follow the field names alphabetically, the order in which the subclass
   * passes them.
   */
  protected ActivityExportedAudioPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adViewContainer, MusicCoverView albumArt,
      FrameLayout audioControlsAnchor, AppCompatTextView audioPreviewTitle,
      AppCompatTextView audioSavedLabel, ImageButton backBtn, ImageButton homeBtn,
      FloatingActionButton overlayPlayStopBtn, ConstraintLayout root, AppCompatTextView savedName,
      AppCompatTextView savedPath, FrameLayout shareButton) {
    // The base class receives the binding component, the inflated root and the count of observed
    // local fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.albumArt = albumArt;
    this.audioControlsAnchor = audioControlsAnchor;
    this.audioPreviewTitle = audioPreviewTitle;
    this.audioSavedLabel = audioSavedLabel;
    this.backBtn = backBtn;
    this.homeBtn = homeBtn;
    this.overlayPlayStopBtn = overlayPlayStopBtn;
    this.root = root;
    this.savedName = savedName;
    this.savedPath = savedPath;
    this.shareButton = shareButton;
  }

  /**
   * Abstract, so what setting the flag does depends on the concrete subclass; getShowViews only
   * reads mShowViews.
   */
  public abstract void setShowViews(boolean showViews);

  public boolean getShowViews() {
    return mShowViews;
  }

  /**
   * Abstract like setShowViews; a null listener is allowed by the annotation, and getClicks
   * returns whatever the subclass stored.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the new hierarchy is added to
   * root; with false, root only supplies the layout parameters.
   */
  @NonNull
  public static ActivityExportedAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExportedAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding typed to this
    // class.
    return ViewDataBinding.<ActivityExportedAudioPreviewBinding>inflateInternal(inflater, R.layout.activity_exported_audio_preview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityExportedAudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExportedAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityExportedAudioPreviewBinding>inflateInternal(inflater, R.layout.activity_exported_audio_preview, null, false, component);
  }

  /**
   * Binds to a view that is already the root of this layout instead of inflating a new one, using
   * the default component.
   */
  public static ActivityExportedAudioPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExportedAudioPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding for the given layout id, hence the cast.
    return (ActivityExportedAudioPreviewBinding)bind(component, view, R.layout.activity_exported_audio_preview);
  }
}
