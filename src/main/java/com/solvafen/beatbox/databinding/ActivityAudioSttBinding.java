/*
 * Wraps the speech-to-text screen's inflated ConstraintLayout root, finding each child view once
 * by id into final fields. The trimmed part's labels and price are gathered in the nested
 * CutterInfo holder. After inflate or bind, setController hands one click listener to five views,
 * while setCutterLock and setRecording activate the play/stop and record buttons independently.
 * Each setter updates its view before returning; the getters report the stored flag, not the
 * view's state.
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
import com.solvafen.beatbox.pagesredesign.tools.cutter.AudioCutterTrackDrawerView;
import com.solvafen.beatbox.view.drawing.IndicatorView;
import com.solvafen.beatbox.view.drawing.TimeLineView;

/**
 * View binding for the activity_audio_stt layout (pagesredesign/tools/stt), written by hand in the
 * form the view-binding compiler gives: no generated class exists for it. The variables do what the
 * layout's expressions would: controller receives the clicks of the close, play/stop, record, coins
 * and transcribe buttons, cutterLock marks the play/stop button as playing and recording marks the
 * record button as recording.
 */
public final class ActivityAudioSttBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;
  @NonNull
  public final ImageView overlayPlayStopBtn;
  @NonNull
  public final TextView recordBtn;
  /**
   * A LinearLayout rather than a button, but setController still gives it the click listener.
   */
  @NonNull
  public final LinearLayout coinsBadge;
  @NonNull
  public final TextView coinsText;
  @NonNull
  public final TextView transcribeBtn;
  @NonNull
  public final TextView recordTimerText;
  /**
   * The lookup is cast to the field type, so the view with this id must be a TimeLineView or the
   * constructor throws ClassCastException.
   */
  @NonNull
  public final TimeLineView cutterScrollContainer;
  @NonNull
  public final AudioCutterTrackDrawerView audioCutterTrackDrawerView;
  @NonNull
  public final IndicatorView indicatorView;
  /**
   * CutterInfo searches only inside cutter_info, which must be a LinearLayout.
   */
  @NonNull
  public final CutterInfo cutterInfo;
  @NonNull
  public final TextView emptyRecordingsText;
  @NonNull
  public final RecyclerView recyclingRecyclerView;
  @NonNull
  public final FrameLayout adViewContainer;
  @NonNull
  public final PercentProgressBinding progressMask;

  /**
   * Null until setController runs; passing null removes the listener from all five views.
   */
  @Nullable
  private View.OnClickListener controller;
  /**
   * Both flags start false, but the buttons keep their layout state until the matching setter is
   * first called.
   */
  private boolean cutterLock;
  private boolean recording;

  private ActivityAudioSttBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    closeBtn = rootView.findViewById(R.id.close_btn);
    overlayPlayStopBtn = rootView.findViewById(R.id.overlay_play_stop_btn);
    recordBtn = rootView.findViewById(R.id.record_btn);
    coinsBadge = rootView.findViewById(R.id.coins_badge);
    coinsText = rootView.findViewById(R.id.coins_text);
    transcribeBtn = rootView.findViewById(R.id.transcribe_btn);
    recordTimerText = rootView.findViewById(R.id.record_timer_text);
    cutterScrollContainer = rootView.findViewById(R.id.cutter_scroll_container);
    audioCutterTrackDrawerView = rootView.findViewById(R.id.audio_cutter_track_drawer_view);
    indicatorView = rootView.findViewById(R.id.indicator_view);
    cutterInfo = new CutterInfo(rootView.findViewById(R.id.cutter_info));
    emptyRecordingsText = rootView.findViewById(R.id.empty_recordings_text);
    recyclingRecyclerView = rootView.findViewById(R.id.recycling_recycler_view);
    adViewContainer = rootView.findViewById(R.id.adViewContainer);
    // Built from the included layout's root through its own bind.
    progressMask = PercentProgressBinding.bind(rootView.findViewById(R.id.progress_mask));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public View.OnClickListener getController() {
    return controller;
  }

  /**
   * All five views get the same listener, which must branch on the clicked view, for example on
   * its id matching R.id.transcribe_btn.
   */
  public void setController(@Nullable View.OnClickListener controller) {
    this.controller = controller;
    closeBtn.setOnClickListener(controller);
    overlayPlayStopBtn.setOnClickListener(controller);
    recordBtn.setOnClickListener(controller);
    coinsBadge.setOnClickListener(controller);
    transcribeBtn.setOnClickListener(controller);
  }

  public boolean getCutterLock() {
    return cutterLock;
  }

  public void setCutterLock(boolean cutterLock) {
    this.cutterLock = cutterLock;
    overlayPlayStopBtn.setActivated(cutterLock);
  }

  public boolean getRecording() {
    return recording;
  }

  /**
   * Touches only recordBtn, so recording true with cutterLock false leaves record activated and
   * play/stop not.
   */
  public void setRecording(boolean recording) {
    this.recording = recording;
    recordBtn.setActivated(recording);
  }

  @NonNull
  public static ActivityAudioSttBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false the root stays detached; the caller attaches
    // getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_audio_stt, null, false));
  }

  @NonNull
  public static ActivityAudioSttBinding bind(@NonNull View rootView) {
    return new ActivityAudioSttBinding((ConstraintLayout) rootView);
  }

  /** The trimmed part's start, length and end, and its price in coins. */
  public static final class CutterInfo {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView startTimeLabel;
    @NonNull
    public final TextView endTimeLabel;
    @NonNull
    public final TextView trackPositionTime;
    @NonNull
    public final TextView coinsCutterPrice;

    /**
     * Package-private, so only the outer binding builds it, passing the cutter_info view.
     */
    CutterInfo(@NonNull LinearLayout root) {
      this.root = root;
      startTimeLabel = root.findViewById(R.id.start_time_label);
      endTimeLabel = root.findViewById(R.id.end_time_label);
      trackPositionTime = root.findViewById(R.id.track_position_time);
      coinsCutterPrice = root.findViewById(R.id.coins_cutter_price);
    }
  }
}
