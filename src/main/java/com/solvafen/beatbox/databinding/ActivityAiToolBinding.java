/*
 * Holds typed references to the AI tool screen's views: the header, the ad container, the three
 * tool containers and the views of each tool bar. inflate builds the layout and passes it to bind,
 * whose constructor looks every view up once, so callers read fields instead of searching. The
 * bars share ids, among them generate_button, cost_text, progress_bar and empty_view. That is why
 * each bar's views are searched only under that bar's root.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvafen.beatbox.R;

/**
 * View binding for the activity_ai_tool layout (pagesredesign/tools/AIToolActivity), written by hand
 * in the form the view-binding compiler gives: no generated class exists for it. The three tool bars
 * are nested bindings whose views are looked up inside the bar's own root.
 */
public final class ActivityAiToolBinding implements ViewBinding {
  /**
   * The layout's root, which getRoot returns for the caller to attach.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageButton backButton;
  @NonNull
  public final ImageButton infoButton;
  @NonNull
  public final TextView coinBalanceText;
  @NonNull
  public final FrameLayout adViewContainer;
  @NonNull
  public final FrameLayout ttsContainer;
  @NonNull
  public final FrameLayout sfxContainer;
  @NonNull
  public final FrameLayout musicGenContainer;
  @NonNull
  public final TtsBar ttsBar;
  @NonNull
  public final SfxBar sfxBar;
  @NonNull
  public final MusicGenBar musicGenBar;

  /**
   * Each view is found here once by id. The NonNull fields rely on the layout containing every id.
   */
  private ActivityAiToolBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleText = rootView.findViewById(R.id.title_text);
    backButton = rootView.findViewById(R.id.back_button);
    infoButton = rootView.findViewById(R.id.info_button);
    coinBalanceText = rootView.findViewById(R.id.coin_balance_text);
    adViewContainer = rootView.findViewById(R.id.adViewContainer);
    ttsContainer = rootView.findViewById(R.id.tts_container);
    sfxContainer = rootView.findViewById(R.id.sfx_container);
    musicGenContainer = rootView.findViewById(R.id.music_gen_container);
    // Each bar's root must be a LinearLayout, because the bar's constructor takes one and the
    // lookup is cast to that type.
    ttsBar = new TtsBar(rootView.findViewById(R.id.tts_bar));
    sfxBar = new SfxBar(rootView.findViewById(R.id.sfx_bar));
    musicGenBar = new MusicGenBar(rootView.findViewById(R.id.music_gen_bar));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiToolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against one; the
    // caller attaches the view afterwards.
    return bind(inflater.inflate(R.layout.activity_ai_tool, null, false));
  }

  @NonNull
  public static ActivityAiToolBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view passed is not the LinearLayout root of this
    // layout.
    return new ActivityAiToolBinding((LinearLayout) rootView);
  }

  /** The text-to-speech bar. */
  public static final class TtsBar {
    /**
     * The bar's own LinearLayout, which scopes all of its lookups.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView ttsList;
    @NonNull
    public final RecyclerView voicesList;
    @NonNull
    public final EditText textInput;
    @NonNull
    public final TextView generateButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final TextView charCountText;
    @NonNull
    public final TextView costText;

    /**
     * Searched from the bar's own root, so generate_button here is the text-to-speech one and not
     * the first in the screen.
     */
    TtsBar(@NonNull LinearLayout root) {
      this.root = root;
      ttsList = root.findViewById(R.id.tts_list);
      voicesList = root.findViewById(R.id.voices_list);
      textInput = root.findViewById(R.id.text_input);
      generateButton = root.findViewById(R.id.generate_button);
      progressBar = root.findViewById(R.id.progress_bar);
      emptyView = root.findViewById(R.id.empty_view);
      charCountText = root.findViewById(R.id.char_count_text);
      costText = root.findViewById(R.id.cost_text);
    }
  }

  /** The sound-effect bar: a length and the generated effects. */
  public static final class SfxBar {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView sfxList;
    @NonNull
    public final SeekBar durationSeekBar;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView costText;
    @NonNull
    public final TextView generateButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView emptyView;

    /**
     * Same ids as MusicGenBar apart from the list. Each lookup stays under this bar's root.
     */
    SfxBar(@NonNull LinearLayout root) {
      this.root = root;
      sfxList = root.findViewById(R.id.sfx_list);
      durationSeekBar = root.findViewById(R.id.duration_seek_bar);
      durationText = root.findViewById(R.id.duration_text);
      costText = root.findViewById(R.id.cost_text);
      generateButton = root.findViewById(R.id.generate_button);
      progressBar = root.findViewById(R.id.progress_bar);
      progressText = root.findViewById(R.id.progress_text);
      emptyView = root.findViewById(R.id.empty_view);
    }
  }

  /** The music bar: a length, its cost and the generated music. */
  public static final class MusicGenBar {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView musicList;
    @NonNull
    public final SeekBar durationSeekBar;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView costText;
    @NonNull
    public final TextView generateButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView emptyView;

    /**
     * Views are found only under this bar's root, so its duration_seek_bar is not the sound-effect
     * one.
     */
    MusicGenBar(@NonNull LinearLayout root) {
      this.root = root;
      musicList = root.findViewById(R.id.music_list);
      durationSeekBar = root.findViewById(R.id.duration_seek_bar);
      durationText = root.findViewById(R.id.duration_text);
      costText = root.findViewById(R.id.cost_text);
      generateButton = root.findViewById(R.id.generate_button);
      progressBar = root.findViewById(R.id.progress_bar);
      progressText = root.findViewById(R.id.progress_text);
      emptyView = root.findViewById(R.id.empty_view);
    }
  }
}
