/*
 * Wraps an inflated screen whose root is a ConstraintLayout, finds each child view once by id and
 * keeps it in a final field, with the reverse section's views gathered in a nested holder. Callers
 * get an instance through inflate or bind, then call the setters. Each setter stores a value and
 * pushes it straight onto view state: one click listener shared by four views, activation of the
 * play/stop button and of the reverse card, and enabling of that card. Nothing is deferred, and
 * each getter returns only the stored value, not the view's current state.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.tools.speed.AudioSpeedTrackDrawerView;
import com.solvafen.beatbox.view.drawing.IndicatorView;
import com.solvafen.beatbox.view.drawing.TimeLineView;

/**
 * View binding for the activity_audio_reverse layout (pagesredesign/tools/reverse), written by hand
 * in the form the view-binding compiler gives: no generated class exists for it. The variables do
 * what the layout's expressions would: handler receives the clicks of the close, play/stop, export
 * and reverse buttons, loop marks the play/stop button as playing, reverseEnabled activates the
 * reverse card and reversing disables it.
 */
public final class ActivityAudioReverseBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other view here is looked up beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById returns null when no view carries the id, so the NonNull marks on these fields
   * hold only while the layout keeps every id.
   */
  @NonNull
  public final ImageButton closeBtn;
  @NonNull
  public final ImageView overlayPlayStopBtn;
  @NonNull
  public final TextView exportBtn;
  @NonNull
  public final TextView timeTxt;
  @NonNull
  public final TextView durationTxt;
  @NonNull
  public final TimeLineView waveformView;
  @NonNull
  public final AudioSpeedTrackDrawerView effectsDrawerView;
  @NonNull
  public final IndicatorView indicatorView;
  @NonNull
  public final FrameLayout adViewContainer;
  @NonNull
  public final PercentProgressBinding progressMask;
  @NonNull
  public final ReverseSection reverseSection;

  /**
   * Null until setHandler runs; passing null removes the listener from all four views.
   */
  @Nullable
  private View.OnClickListener handler;
  /**
   * These flags start false, but the views keep their layout state until the matching setter is
   * first called.
   */
  private boolean loop;
  private boolean reverseEnabled;
  private boolean reversing;

  private ActivityAudioReverseBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    closeBtn = rootView.findViewById(R.id.close_btn);
    overlayPlayStopBtn = rootView.findViewById(R.id.overlay_play_stop_btn);
    exportBtn = rootView.findViewById(R.id.export_btn);
    timeTxt = rootView.findViewById(R.id.time_txt);
    durationTxt = rootView.findViewById(R.id.duration_txt);
    waveformView = rootView.findViewById(R.id.waveform_view);
    effectsDrawerView = rootView.findViewById(R.id.effects_drawer_view);
    indicatorView = rootView.findViewById(R.id.indicator_view);
    adViewContainer = rootView.findViewById(R.id.adViewContainer);
    // The included layout's root view is handed to the included binding's own bind.
    progressMask = PercentProgressBinding.bind(rootView.findViewById(R.id.progress_mask));
    // The section must be a LinearLayout, or this call fails with ClassCastException.
    reverseSection = new ReverseSection(rootView.findViewById(R.id.reverse_section));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public View.OnClickListener getHandler() {
    return handler;
  }

  /**
   * One listener serves all four views, so it must tell them apart by the clicked view, for
   * example by comparing its id with R.id.export_btn.
   */
  public void setHandler(@Nullable View.OnClickListener handler) {
    this.handler = handler;
    closeBtn.setOnClickListener(handler);
    overlayPlayStopBtn.setOnClickListener(handler);
    exportBtn.setOnClickListener(handler);
    reverseSection.reverseCard.setOnClickListener(handler);
  }

  public boolean getLoop() {
    return loop;
  }

  public void setLoop(boolean loop) {
    this.loop = loop;
    overlayPlayStopBtn.setActivated(loop);
  }

  public boolean getReverseEnabled() {
    return reverseEnabled;
  }

  /**
   * This and setReversing act on different states of the same card: with reverseEnabled true and
   * reversing true the card is drawn activated but, being disabled, takes no clicks.
   */
  public void setReverseEnabled(boolean reverseEnabled) {
    this.reverseEnabled = reverseEnabled;
    reverseSection.reverseCard.setActivated(reverseEnabled);
  }

  public boolean getReversing() {
    return reversing;
  }

  public void setReversing(boolean reversing) {
    this.reversing = reversing;
    reverseSection.reverseCard.setEnabled(!reversing);
  }

  @NonNull
  public static ActivityAudioReverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root unattached; the caller adds getRoot() itself,
    // for example with setContentView.
    return bind(inflater.inflate(R.layout.activity_audio_reverse, null, false));
  }

  @NonNull
  public static ActivityAudioReverseBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given root is not a ConstraintLayout.
    return new ActivityAudioReverseBinding((ConstraintLayout) rootView);
  }

  /** The sample's name and length and the reverse card. */
  public static final class ReverseSection {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView reverseCard;
    @NonNull
    public final TextView sampleTitle;
    @NonNull
    public final TextView sampleDuration;

    ReverseSection(@NonNull LinearLayout root) {
      this.root = root;
      reverseCard = root.findViewById(R.id.reverse_card);
      sampleTitle = root.findViewById(R.id.sample_title);
      sampleDuration = root.findViewById(R.id.sample_duration);
    }
  }
}
