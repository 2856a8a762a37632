/*
 * Wraps the separator screen's inflated ConstraintLayout root, finding each child view once by id
 * into final fields. The stem choices, progress, results and stem list are gathered under the
 * nested Content holder. inflate or bind creates the binding; setActivity then wires one click
 * listener to the back and play buttons, setLooping activates the play button, and
 * Content.setSelectedStems activates the one stem button matching the chosen count. Each setter
 * stores its value and updates the views at once; the getters return the stored value only.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.tools.speed.AudioSpeedTrackDrawerView;
import com.solvafen.beatbox.view.drawing.IndicatorView;
import com.solvafen.beatbox.view.drawing.TimeLineView;

/**
 * View binding for the activity_audio_separator layout (pagesredesign/tools/audioseparator), written
 * by hand in the form the view-binding compiler gives: no generated class exists for it. The
 * variables do what the layout's expressions would: activity receives the clicks of the back and
 * play/stop buttons, looping marks the play/stop button as playing and content.selectedStems
 * activates the chosen stem count.
 */
public final class ActivityAudioSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names need not match ids: backButton is found by back_btn and playButton by
   * overlay_play_stop_btn.
   */
  @NonNull
  public final ImageButton backButton;
  @NonNull
  public final ImageView playButton;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final TextView coinsText;
  @NonNull
  public final TimeLineView waveformView;
  @NonNull
  public final AudioSpeedTrackDrawerView drawerView;
  @NonNull
  public final IndicatorView indicatorView;
  @NonNull
  public final FrameLayout adViewContainer;
  /**
   * Built from the included layout's root through PercentProgressBinding.bind.
   */
  @NonNull
  public final PercentProgressBinding progressMask;
  @NonNull
  public final Content content;

  /**
   * Null until setActivity runs; only the back and play buttons receive it.
   */
  @Nullable
  private View.OnClickListener activity;
  /**
   * Starts false, but the play button keeps its layout state until setLooping is first called.
   */
  private boolean looping;

  private ActivityAudioSeparatorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    backButton = rootView.findViewById(R.id.back_btn);
    playButton = rootView.findViewById(R.id.overlay_play_stop_btn);
    titleText = rootView.findViewById(R.id.title_text);
    durationText = rootView.findViewById(R.id.duration_text);
    coinsText = rootView.findViewById(R.id.coins_text);
    waveformView = rootView.findViewById(R.id.waveform_view);
    drawerView = rootView.findViewById(R.id.drawer_view);
    indicatorView = rootView.findViewById(R.id.indicator_view);
    adViewContainer = rootView.findViewById(R.id.adViewContainer);
    progressMask = PercentProgressBinding.bind(rootView.findViewById(R.id.progress_mask));
    // Content's lookups search only inside the content LinearLayout, so its ids must sit under
    // that view.
    content = new Content(rootView.findViewById(R.id.content));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public View.OnClickListener getActivity() {
    return activity;
  }

  /**
   * The stem buttons and processButton are not wired here and need their own listeners; the shared
   * listener must tell the back and play buttons apart by the clicked view.
   */
  public void setActivity(@Nullable View.OnClickListener activity) {
    this.activity = activity;
    backButton.setOnClickListener(activity);
    playButton.setOnClickListener(activity);
  }

  public boolean getLooping() {
    return looping;
  }

  /**
   * Activation is a drawable-state flag, so the play button's look follows looping only through
   * state-aware resources.
   */
  public void setLooping(boolean looping) {
    this.looping = looping;
    playButton.setActivated(looping);
  }

  @NonNull
  public static ActivityAudioSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_audio_separator, null, false));
  }

  @NonNull
  public static ActivityAudioSeparatorBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new ActivityAudioSeparatorBinding((ConstraintLayout) rootView);
  }

  /** The stem choices, processing state and the separated stems. */
  public static final class Content {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout stemOptionsLayout;
    @NonNull
    public final LinearLayout twoStemsButton;
    @NonNull
    public final LinearLayout fourStemsButton;
    @NonNull
    public final LinearLayout fiveStemsButton;
    @NonNull
    public final TextView twoStemsCount;
    @NonNull
    public final TextView fourStemsCount;
    @NonNull
    public final TextView fiveStemsCount;
    @NonNull
    public final TextView processButton;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout resultsLayout;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView stemsRecycler;

    /**
     * Zero until set, a value that matches no stem button.
     */
    private int selectedStems;

    Content(@NonNull LinearLayout root) {
      this.root = root;
      stemOptionsLayout = root.findViewById(R.id.stem_options_layout);
      twoStemsButton = root.findViewById(R.id.two_stems_button);
      fourStemsButton = root.findViewById(R.id.four_stems_button);
      fiveStemsButton = root.findViewById(R.id.five_stems_button);
      twoStemsCount = root.findViewById(R.id.two_stems_count);
      fourStemsCount = root.findViewById(R.id.four_stems_count);
      fiveStemsCount = root.findViewById(R.id.five_stems_count);
      processButton = root.findViewById(R.id.process_button);
      progressLayout = root.findViewById(R.id.progress_layout);
      statusText = root.findViewById(R.id.status_text);
      resultsLayout = root.findViewById(R.id.results_layout);
      emptyLayout = root.findViewById(R.id.empty_layout);
      stemsRecycler = root.findViewById(R.id.stems_recycler);
    }

    public int getSelectedStems() {
      return selectedStems;
    }

    /**
     * Each button tests its own count, so at most one is activated: 4 gives two false, four true
     * and five false, while any other value such as 0 or 3 clears all three.
     */
    public void setSelectedStems(int selectedStems) {
      this.selectedStems = selectedStems;
      twoStemsButton.setActivated(selectedStems == 2);
      fourStemsButton.setActivated(selectedStems == 4);
      fiveStemsButton.setActivated(selectedStems == 5);
    }
  }
}
