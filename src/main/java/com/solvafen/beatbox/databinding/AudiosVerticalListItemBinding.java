/*
 * Declares view handles for the audios_vertical_list_item layout: name, duration and creation-date
 * text, play/stop and choose controls, a circular playback progress view and two action buttons.
 * Every static inflate overload reaches inflateInternal with R.layout.audios_vertical_list_item.
 * The bind overloads resolve the binding of a view already inflated from that layout. Overloads
 * without a component use DataBindingUtil's default. The protected constructor receives the eight
 * views from the concrete subclass and stores them in final fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.drawing.CirclePlaybackProgress;

public abstract class AudiosVerticalListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView audioCreationDate;

  @NonNull
  public final AppCompatTextView audioDuration;

  @NonNull
  public final AppCompatTextView audioName;

  @NonNull
  public final FrameLayout chooseAudioBtn;

  @NonNull
  public final ImageButton moreActionBtn;

  @NonNull
  public final CirclePlaybackProgress playProgress;

  @NonNull
  public final FrameLayout playStopBtn;

  @NonNull
  public final ImageButton showNameActionBtn;

  /**
   * Parameters are alphabetical by field name, not ordered by position in the layout; the subclass
   * casts its mapped slots to match this order.
   */
  protected AudiosVerticalListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView audioCreationDate, AppCompatTextView audioDuration,
      AppCompatTextView audioName, FrameLayout chooseAudioBtn, ImageButton moreActionBtn,
      CirclePlaybackProgress playProgress, FrameLayout playStopBtn,
      ImageButton showNameActionBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioCreationDate = audioCreationDate;
    this.audioDuration = audioDuration;
    this.audioName = audioName;
    this.chooseAudioBtn = chooseAudioBtn;
    this.moreActionBtn = moreActionBtn;
    this.playProgress = playProgress;
    this.playStopBtn = playStopBtn;
    this.showNameActionBtn = showNameActionBtn;
  }

  @NonNull
  public static AudiosVerticalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudiosVerticalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudiosVerticalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.audios_vertical_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AudiosVerticalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a container.
    return ViewDataBinding.<AudiosVerticalListItemBinding>inflateInternal(inflater, R.layout.audios_vertical_list_item, null, false, component);
  }

  public static AudiosVerticalListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudiosVerticalListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id to select this binding type for the view.
    return (AudiosVerticalListItemBinding)bind(component, view, R.layout.audios_vertical_list_item);
  }
}
