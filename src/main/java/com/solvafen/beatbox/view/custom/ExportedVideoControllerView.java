/*
 * Builds a bottom overlay of progress bar and time labels and keeps it in step with a MediaPlayer
 * through a self-posting Handler message. setAnchorView inflates the layout, attaches this view to
 * a parent and sends the first SHOW_PROGRESS. Each message reads the player's position into the
 * bar and labels, then posts itself again while the player is playing, the overlay is showing and
 * no drag is in progress. Dragging the bar pauses the loop, seeks the player, and restarts the
 * loop when the finger lifts. setDuration and setProgress(int) drive the same widgets from values
 * given by a caller instead.
 */
package com.solvafen.beatbox.view.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvafen.beatbox.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a MediaPlayer: a progress slider and time labels.
 * It takes care of synchronizing the controls with the state of the MediaPlayer.
 */
public class ExportedVideoControllerView extends FrameLayout {

    private static final String TAG = "VideoControllerView";


    private MediaPlayer mPlayer;
    private Context mContext;
    private View mRoot;
    private MediaControllerSeekBar mProgress;
    private TextView mEndTime, mCurrentTime;
    private boolean isShowing = true;
    private boolean mDragging;
    private int durationMS;
    /**
     * Message code of the polling loop; startProgress, stopProgress and the seek listener remove
     * it by this value.
     */
    private static final int SHOW_PROGRESS = 2;
    StringBuilder mFormatBuilder;
    Formatter mFormatter;

    /**
     * Layout resource inflated by makeControllerView; it must contain the ids looked up in
     * initControllerView, or those widgets stay null and are skipped.
     */
    private int resId;

    private Handler mHandler = new MessageHandler(this);


    /**
     * Nothing is inflated here; widgets exist only after setAnchorView.
     */
    public ExportedVideoControllerView(Context context, int resId) {
        super(context);
        mContext = context;
        this.resId = resId;
    }

    private void initControllerView(View v) {
        mProgress = v.findViewById(R.id.mediacontroller_progress);
        if (mProgress != null) {
            mProgress.setOnProgressChangedListener(mSeekListener);
            // The bar works in thousandths of the duration, so a progress of 500 means halfway.
            mProgress.setMax(1000);
        }
        mEndTime = v.findViewById(R.id.time);
        mCurrentTime = v.findViewById(R.id.time_current);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    }


    /**
     * For example, 3725000 ms gives 3725 s, which shows as 1:02:05; 65000 ms shows as 01:05, since
     * hours are printed only when above zero.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to this shared builder, so it must be cleared before each call or
        // earlier times would stay in the text.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = inflate.inflate(resId, null);

        initControllerView(mRoot);

        return mRoot;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (mRoot != null)
            initControllerView(mRoot);
    }

    /**
     * Order matters: old children are removed, the layout is inflated and wired, this view is
     * added to the given parent at its bottom, and then the first progress message is sent. The
     * widgets exist before that message reads them.
     */
    public void setAnchorView(ViewGroup view) {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);
        view.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        ));
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setMediaPlayer(MediaPlayer player) {
        mPlayer = player;
        setProgress();
    }

    public int setProgress() {
        // duration starts at 1, so if the player throws before returning its duration, the labels
        // show zero times instead of using a stale value.
        int currentPosition = 0, duration = 1;
        if (mPlayer == null || mDragging) {
            return 0;
        }

        try {
            currentPosition = mPlayer.getCurrentPosition();
            duration = mPlayer.getDuration();
        } catch (IllegalStateException e) {//media player already released
            currentPosition = 0;
        }

        if (mProgress != null) {
            // Skips the bar when the player reports no positive duration, which avoids dividing by
            // zero; for example 12345 of 60000 ms sets the bar to 205.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * currentPosition / duration;
                mProgress.setProgress((int) pos);
            }
        }


        if (mEndTime != null)
            mEndTime.setText(stringForTime(duration));
        if (mCurrentTime != null)
            mCurrentTime.setText(stringForTime(currentPosition));


        // The handler uses this position to time its next update.
        return currentPosition;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public void startProgress() {
        // Removing first keeps only one message chain in the queue, so repeated calls do not speed
        // up the updates.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    public void stopProgress() {
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    /**
     * Shows a duration, in milliseconds, before a player gives its own.
     */
    public void setDuration(int durationMS) {
        // Used only by setProgress(int); setProgress() reads the duration from the player.
        this.durationMS = durationMS;
        if (mEndTime != null)
            mEndTime.setText(stringForTime(durationMS));
    }

    /**
     * Moves the bar and the current time label to a position in milliseconds of that duration.
     */
    public void setProgress(int positionMS) {
        if (mProgress != null)
            mProgress.setProgress(durationMS > 0 ? (int) (1000L * positionMS / durationMS) : 0);
        if (mCurrentTime != null)
            mCurrentTime.setText(stringForTime(positionMS));
    }

    public void showProgressAndCurrentTime() {
        if (mProgress != null)
            mProgress.setVisibility(View.VISIBLE);
        if (mCurrentTime != null)
            mCurrentTime.setVisibility(View.VISIBLE);
    }


    /**
     * Holds the view only weakly, so pending delayed messages do not keep a removed view alive;
     * once it is collected, messages are dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<ExportedVideoControllerView> mView;

        MessageHandler(ExportedVideoControllerView view) {
            mView = new WeakReference<ExportedVideoControllerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ExportedVideoControllerView view = mView.get();
            if (view == null || view.mPlayer == null) {
                return;
            }

            int pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    pos = view.setProgress();
                    try {
                        // If any of these conditions fails, the chain ends and only startProgress,
                        // setAnchorView or the end of a drag starts it again.
                        if (!view.mDragging && view.isShowing && view.mPlayer.isPlaying()) {
                            msg = obtainMessage(SHOW_PROGRESS);
                            // Aims the next update at the next 50 ms boundary of playback; for
                            // example at position 1230 the delay is 30 ms.
                            sendMessageDelayed(msg, 50 - (pos % 50));
                        }
                    } catch (IllegalStateException e) {
                        Log.e("ZazaBeatBox", "Player already reset");
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * Receives the bar's touch callbacks. Progress values arrive in thousandths because
     * initControllerView sets the bar's max to 1000.
     */
    private MediaControllerSeekBar.OnProgressChangedListener mSeekListener = new MediaControllerSeekBar.OnProgressChangedListener(){
        public void onStartTrackingTouch() {
            // remove sending of position messages to avoid overlap
            mDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(int newPosition) {

            if (mPlayer == null) {
                return;
            }

            // The value is clamped to 0..1000 and scaled by the player's duration; for example 250
            // of a 60000 ms track seeks to 15000 ms.
            long newposition = ((long) mPlayer.getDuration() * Math.max(0, Math.min(1000, newPosition))) / 1000L;
            mPlayer.seekTo((int) newposition);
            if (mCurrentTime != null)
                mCurrentTime.setText(stringForTime((int) newposition));

        }

        public void onStopTrackingTouch() {
            mDragging = false;
            // Refreshes at once from the player's new position, then restarts the loop that
            // onStartTrackingTouch stopped.
            setProgress();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int i, boolean b) {

        }

        public void onStartTrackingTouch(SeekBar bar) {

        }

        public void onStopTrackingTouch(SeekBar bar) {

        }
    };

}
