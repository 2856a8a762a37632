package com.solvafen.beatbox.view.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvafen.beatbox.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * Progress slider and time labels for the audio preview of the video export screen. Unlike
 * ExportedVideoControllerView, the duration is given from outside (setDuration) before a player
 * exists, and the progress loop runs only between startProgress and stopProgress.
 */
public class MyMediaControllerView extends FrameLayout {

    private MediaPlayer mPlayer;
    private Context mContext;
    private View mRoot;
    private MediaControllerSeekBar mProgress;
    private TextView mEndTime, mCurrentTime;
    private boolean mDragging;
    private int durationMS;
    /**
     * Message code for the progress refresh loop run by MessageHandler.
     */
    private static final int SHOW_PROGRESS = 2;
    StringBuilder mFormatBuilder;
    Formatter mFormatter;

    private int resId;

    private Handler mHandler = new MessageHandler(this);

    public MyMediaControllerView(Context context, int resId) {
        super(context);
        mContext = context;
        this.resId = resId;
    }

    private void initControllerView(View v) {
        mProgress = (MediaControllerSeekBar) v.findViewById(R.id.mediacontroller_progress);
        if (mProgress != null) {
            mProgress.setOnProgressChangedListener(mSeekListener);
            // Progress uses a 0..1000 scale, i.e. thousandths of the duration.
            mProgress.setMax(1000);
        }
        mEndTime = (TextView) v.findViewById(R.id.time);
        mCurrentTime = (TextView) v.findViewById(R.id.time_current);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Formats milliseconds, e.g. 65000 gives "01:05" and 3725000 gives "1:02:05".
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Inflates the controls from resId and adds this view at the bottom of the given parent. A
     * view that already has a parent cannot be added again.
     */
    public void setAnchorView(ViewGroup view) {
        removeAllViews();
        mRoot = LayoutInflater.from(mContext).inflate(resId, null);
        initControllerView(mRoot);
        addView(mRoot, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        view.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        ));
    }

    public void setMediaPlayer(MediaPlayer player) {
        mPlayer = player;
    }

    /**
     * Sets the total time shown at the end of the bar, in milliseconds.
     */
    public void setDuration(int duration) {
        durationMS = duration;
        if (mEndTime != null)
            mEndTime.setText(stringForTime(duration));
    }

    /**
     * Moves the bar and the current time label to the given position in milliseconds.
     */
    public void setProgress(int positionMS) {
        if (mProgress != null && durationMS > 0) {
            // use long to avoid overflow
            mProgress.setProgress((int) (1000L * positionMS / durationMS));
        } else if (mProgress != null) {
            mProgress.setProgress(0);
        }
        if (mCurrentTime != null)
            mCurrentTime.setText(stringForTime(positionMS));
    }

    public void showProgressAndCurrentTime() {
        if (mProgress != null)
            mProgress.setVisibility(View.VISIBLE);
        if (mCurrentTime != null)
            mCurrentTime.setVisibility(View.VISIBLE);
    }

    public void startProgress() {
        // Removing pending messages first keeps exactly one refresh loop running.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    public void stopProgress() {
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    /**
     * Reads the player position into the bar. The player's own duration is used once known.
     */
    private int updateProgressFromPlayer() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int currentPosition = 0;
        try {
            currentPosition = mPlayer.getCurrentPosition();
            int duration = mPlayer.getDuration();
            if (duration > 0 && duration != durationMS) {
                setDuration(duration);
            }
        } catch (IllegalStateException e) {//media player already released
            currentPosition = 0;
        }
        setProgress(currentPosition);
        return currentPosition;
    }

    /**
     * Static, with a weak reference, so delayed messages do not keep the view alive.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<MyMediaControllerView> mView;

        MessageHandler(MyMediaControllerView view) {
            super(Looper.getMainLooper());
            mView = new WeakReference<MyMediaControllerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MyMediaControllerView view = mView.get();
            if (view == null || view.mPlayer == null) {
                return;
            }
            if (msg.what == SHOW_PROGRESS) {
                int pos = view.updateProgressFromPlayer();
                try {
                    // Reschedules while playing and not dragging, on the next 50 ms step.
                    if (!view.mDragging && view.mPlayer.isPlaying()) {
                        sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 50 - (pos % 50));
                    }
                } catch (IllegalStateException e) {
                    Log.e("ZazaBeatBox", "Player already reset");
                }
            }
        }
    }

    private MediaControllerSeekBar.OnProgressChangedListener mSeekListener = new MediaControllerSeekBar.OnProgressChangedListener() {
        public void onStartTrackingTouch() {
            mDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(int newPosition) {
            if (mPlayer == null) {
                return;
            }
            // Maps 0..1000 back to ms; the long product avoids int overflow.
            long newposition = ((long) durationMS * newPosition) / 1000L;
            try {
                mPlayer.seekTo((int) newposition);
            } catch (IllegalStateException e) {//a stopped player cannot seek until prepared again
                return;
            }
            if (mCurrentTime != null)
                mCurrentTime.setText(stringForTime((int) newposition));
        }

        public void onStopTrackingTouch() {
            mDragging = false;
            updateProgressFromPlayer();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };
}
