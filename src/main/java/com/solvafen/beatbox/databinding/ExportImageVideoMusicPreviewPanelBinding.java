/*
 * Abstract data binding type for the music preview panel layout. It exposes three views and a
 * bindable click listener. Callers get an instance from inflate or bind and supply the listener
 * through setClicks, which a concrete subclass implements.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ExportImageVideoMusicPreviewPanelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout audioControlsAnchor;

  @NonNull
  public final ImageButton playStopBtn;

  @NonNull
  public final ImageButton settingsBtn;

  /**
   * Written only by the subclass's setClicks; it stays null until a listener is set.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  protected ExportImageVideoMusicPreviewPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout audioControlsAnchor, ImageButton playStopBtn,
      ImageButton settingsBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioControlsAnchor = audioControlsAnchor;
    this.playStopBtn = playStopBtn;
    this.settingsBtn = settingsBtn;
  }

  /**
   * Implementations store the listener and schedule a rebind.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  /**
   * Uses the default binding component registered with DataBindingUtil.
   */
  @NonNull
  public static ExportImageVideoMusicPreviewPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExportImageVideoMusicPreviewPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the panel layout and builds its binding. When attachToRoot is true, the inflated view
   * is added to root.
   */
  @NonNull
  @Deprecated
  public static ExportImageVideoMusicPreviewPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExportImageVideoMusicPreviewPanelBinding>inflateInternal(inflater, R.layout.export_image_video_music_preview_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ExportImageVideoMusicPreviewPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExportImageVideoMusicPreviewPanelBinding>inflateInternal(inflater, R.layout.export_image_video_music_preview_panel, null, false, component);
  }

  /**
   * view must be the root of the export_image_video_music_preview_panel layout, because the result
   * is cast to this type.
   */
  public static ExportImageVideoMusicPreviewPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExportImageVideoMusicPreviewPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ExportImageVideoMusicPreviewPanelBinding)bind(component, view, R.layout.export_image_video_music_preview_panel);
  }
}
