/*
 * Drives a metronome. A background Looper thread plays a click every beat, while a ValueAnimator
 * on the main thread swings an indicator view between -25 and 25 degrees, one leg per beat. The
 * thread must be started, so that run() creates handler, before play, playDelayed or stopMetronome
 * are used. initMetronome or setBpm must set bpmDelay before playback. release frees the SoundPool
 * and quits the looper, which ends run().
 */
package com.solvafen.beatbox.thread;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

public class Metronome extends Thread {

    private static final int INDICATOR_LEFT_DEGREE = -25;
    private static final int INDICATOR_RIGHT_DEGREE = 25;

    ValueAnimator indicatorAnimator;
    private int bpm = 60;
    private int bpmDelay;
    private int beatCount = 1;
    private Handler handler;
    private Runnable animateMetronomeIndicatorRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted to the main thread because it touches the view. Each play builds a new
            // animator. REVERSE with INFINITE repeats makes each leg last one beat, for example
            // 500 ms at 120 bpm.
            indicatorAnimator = ValueAnimator.ofInt(INDICATOR_LEFT_DEGREE, INDICATOR_RIGHT_DEGREE);
            indicatorAnimator.setDuration(bpmDelay);

            indicatorAnimator.setRepeatCount(ValueAnimator.INFINITE);
            indicatorAnimator.setRepeatMode(ValueAnimator.REVERSE);

            indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    indicatorView.setRotation(value);
                }
            });

            indicatorAnimator.start();
        }
    };
    private SoundPool metronomeFirstClickSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    /**
     * Both ids start at -1. While either is still -1, the beat loop keeps rescheduling but plays
     * nothing, and beatCount does not advance.
     */
    private int metronomeFirstClickSoundId = -1;
    private int metronomeClickSoundId = -1;
    private boolean isPlaying;
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules first, so the next tick is one bpmDelay after this one however long the
            // play call takes.
            handler.postDelayed(this, bpmDelay);

            if (metronomeFirstClickSoundPool != null && metronomeFirstClickSoundId != -1 && metronomeClickSoundId != -1) {
                // Beat 1 of every four uses the first-click sound. beatCount runs 1, 2, 3, 4 and
                // then back to 1.
                if (beatCount == 1) {
                    metronomeFirstClickSoundPool.play(metronomeFirstClickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                } else {
                    metronomeFirstClickSoundPool.play(metronomeClickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }

                if (beatCount >= 4) {
                    beatCount = 1;
                } else {
                    ++beatCount;
                }
            }
        }
    };
    private View indicatorView;
    private Context context;
    private Handler mainThreadHandler;

    public Metronome(Context context, View indicatorView) {
        this.indicatorView = indicatorView;
        this.context = context;
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public int getBeatCount() {
        return beatCount;
    }

    public int getBpmDelay() {
        return bpmDelay;
    }

    public void initMetronome() {
        // Milliseconds per beat by integer division: 60 bpm gives 1000, and 90 bpm gives 666.
        bpmDelay = 60000 / bpm;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void play() {
        isPlaying = true;
        beatCount = 1;
        // Both runnables use the same short delay so the sound and the swing start together.
        mainThreadHandler.postDelayed(animateMetronomeIndicatorRunnable, 10);
        handler.postDelayed(playRunnable, 10);
    }

    public void playDelayed() {
        isPlaying = true;
        beatCount = 1;
        mainThreadHandler.postDelayed(animateMetronomeIndicatorRunnable, 400);
        handler.postDelayed(playRunnable, 400);
    }

    public void release() {
        metronomeFirstClickSoundPool.release();
        metronomeFirstClickSoundPool = null;
        if (handler != null) {
            handler.getLooper().quit();
        }
    }

    @Override
    public void run() {
        super.run();

        Looper.prepare();

        // Created after Looper.prepare, so this handler is bound to this thread and the clicks are
        // played off the main thread.
        handler = new Handler();

        Looper.loop();
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
        // The new tempo is also saved to preferences under metronomeBpm. A running metronome is
        // restarted with a 400 ms delay so the new animator picks up the new duration.
        bpmDelay = 60000 / bpm;
        Prefs.putInt("metronomeBpm", bpm);

        if (isPlaying()) {
            stopMetronome();
            playDelayed();
        }
    }

    public void stopMetronome() {
        isPlaying = false;
        handler.removeCallbacks(playRunnable);
        mainThreadHandler.removeCallbacks(animateMetronomeIndicatorRunnable);
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            indicatorAnimator.cancel();
        }

        // Resets the indicator to the left end so a restart begins from -25.
        indicatorView.setRotation(INDICATOR_LEFT_DEGREE);
    }
}
