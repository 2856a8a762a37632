/*
 * Looks up the voice-effects screen's views by id, once, in the constructor, and keeps them in
 * final fields. The sample block is wrapped in the nested SampleInfo holder, and the progress mask
 * gets its own PercentProgressBinding. setActivity installs one listener on three buttons, and
 * setLoopEnabled mirrors a flag into the play/stop button's activated state. Each setter also
 * keeps its value for the matching getter. Instances come only from inflate or bind, since the
 * constructor is private.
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
 * View binding for the activity_audio_voice_fx layout (pagesredesign/tools/voicefx), written by hand
 * in the form the view-binding compiler gives: no generated class exists for it. The variables do
 * what the layout's expressions would: activity receives the clicks of the close, play/stop and
 * export buttons and loopEnabled marks the play/stop button as playing.
 */
public final class AudioVoiceFxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;
  @NonNull
  public final ImageView overlayPlayStopBtn;
  @NonNull
  public final TextView exportBtn;
  @NonNull
  public final TextView currentTimeText;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final TimeLineView waveformView;
  @NonNull
  public final AudioSpeedTrackDrawerView drawerView;
  @NonNull
  public final IndicatorView indicatorView;
  @NonNull
  public final FrameLayout adViewContainer;
  @NonNull
  public final PercentProgressBinding progressMask;
  @NonNull
  public final SampleInfo sampleInfo;

  /**
   * Last listener given to setActivity; kept only so getActivity can return it.
   */
  @Nullable
  private View.OnClickListener activity;
  /**
   * Last value given to setLoopEnabled; false until it is set.
   */
  private boolean loopEnabled;

  /**
   * findViewById returns null when an id is missing, so the NonNull fields hold only while the
   * layout contains every id read here.
   */
  private AudioVoiceFxBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    closeBtn = rootView.findViewById(R.id.close_btn);
    overlayPlayStopBtn = rootView.findViewById(R.id.overlay_play_stop_btn);
    exportBtn = rootView.findViewById(R.id.export_btn);
    currentTimeText = rootView.findViewById(R.id.current_time_text);
    durationText = rootView.findViewById(R.id.duration_text);
    waveformView = rootView.findViewById(R.id.waveform_view);
    drawerView = rootView.findViewById(R.id.drawer_view);
    indicatorView = rootView.findViewById(R.id.indicator_view);
    adViewContainer = rootView.findViewById(R.id.adViewContainer);
    // The included layout's root is found by id and handed to its own binding, which resolves the
    // views inside it.
    progressMask = PercentProgressBinding.bind(rootView.findViewById(R.id.progress_mask));
    // SampleInfo repeats the lookup inside the sample_info block only.
    sampleInfo = new SampleInfo(rootView.findViewById(R.id.sample_info));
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
   * The same listener goes to all three buttons, so it has to tell them apart by the View it
   * receives. Passing null removes the click handlers from all three.
   */
  public void setActivity(@Nullable View.OnClickListener activity) {
    this.activity = activity;
    closeBtn.setOnClickListener(activity);
    overlayPlayStopBtn.setOnClickListener(activity);
    exportBtn.setOnClickListener(activity);
  }

  public boolean getLoopEnabled() {
    return loopEnabled;
  }

  public void setLoopEnabled(boolean loopEnabled) {
    this.loopEnabled = loopEnabled;
    // setActivated switches the button into its activated drawable state, which a state-list
    // drawable can draw differently.
    overlayPlayStopBtn.setActivated(loopEnabled);
  }

  @NonNull
  public static AudioVoiceFxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply until the caller adds the
    // root somewhere.
    return bind(inflater.inflate(R.layout.activity_audio_voice_fx, null, false));
  }

  @NonNull
  public static AudioVoiceFxBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the view is a ConstraintLayout, so the root of
    // activity_audio_voice_fx fits.
    return new AudioVoiceFxBinding((ConstraintLayout) rootView);
  }

  /** The sample's name and length and the voice presets. */
  public static final class SampleInfo {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView sampleName;
    @NonNull
    public final TextView sampleDuration;
    @NonNull
    public final RecyclerView voicesList;

    /**
     * Searches only within the given LinearLayout, not the whole screen.
     */
    SampleInfo(@NonNull LinearLayout root) {
      this.root = root;
      sampleName = root.findViewById(R.id.sample_name);
      sampleDuration = root.findViewById(R.id.sample_duration);
      voicesList = root.findViewById(R.id.voices_list);
    }
  }
}
