/*
 * Draws a rounded progress bar as a background track with a filled part over it, and turns touches
 * into progress values for a listener. A touch x position is scaled from 0..width to 0..max and
 * passed through start, change and stop tracking callbacks. setProgress sets how wide the filled
 * part is and redraws it. While marked as playing, the bar ignores touches.
 */
package com.solvafen.beatbox.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvafen.beatbox.R;

public class MediaControllerSeekBar extends View {


    public interface OnProgressChangedListener

    {
        public void onProgressChanged(int newPosition);

        public void onStartTrackingTouch();

        public void onStopTrackingTouch();
    }

    /**
     * Progress is read against max; setMax must be called with a non-zero value before setProgress
     * or touches give usable numbers.
     */
    int max;
    int progress;

    OnProgressChangedListener onProgressChangedListener;

    public MediaControllerSeekBar(Context context) {
        super(context);
        init();
    }

    public MediaControllerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaControllerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Paint progressPaint = new Paint();
    Paint backgroundPaint = new Paint();

    int backgroundColor = Color.WHITE;

    RectF progressRect = new RectF();
    RectF backgroundRect = new RectF();

    /**
     * Scales x from 0..width to 0..max, in units of max; for example x 125 on a 500 px wide bar
     * with max 1000 gives 250. A touch outside the bounds gives values below 0 or above max.
     */
    private int computeProgressMSByX(float x) {
        return (int) ((x / getWidth()) * max);
    }

    private void init() {
        progressPaint.setColor(getResources().getColor(R.color.media_controller_progress_color));
        backgroundColor = ContextCompat.getColor(getContext(), R.color.media_controller_bg_color);
        backgroundPaint.setColor(backgroundColor);


    }

    /**
     * Set through setPlaying; while true, onTouchEvent refuses every event, so seeking by touch is
     * blocked.
     */
    boolean isPlaying;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A corner radius of half the height gives both bars rounded ends.
        canvas.drawRoundRect(backgroundRect, getHeight() / 2.0F, getHeight() / 2.0F, backgroundPaint);
        canvas.drawRoundRect(progressRect, getHeight() / 2.0F, getHeight() / 2.0F, progressPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the track follows size changes; the filled part keeps the width from the last
        // setProgress until it is called again.
        backgroundRect.set(0, 0, w, h);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isPlaying) {
            return false;
        }
        switch (event.getActionMasked()) {
            // Returning true only when a listener exists claims the gesture, so the framework
            // sends the following move and up events here.
            case MotionEvent.ACTION_DOWN:
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.onStartTrackingTouch();
                    onProgressChangedListener.onProgressChanged(computeProgressMSByX(event.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.onProgressChanged(computeProgressMSByX(event.getX()));
                    return true;
                }
                break;
            // A cancel falls through to the up case, so tracking always ends and the listener can
            // resume its updates.
            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.onStopTrackingTouch();
                    break;
                }

        }
        return super.onTouchEvent(event);

    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * The fill width is progress divided by max, times the current width; for example 250 of 1000
     * on a 400 px bar fills 100 px. Before layout the width is 0, so the fill stays empty until
     * the next call.
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        float progressPercent = (float) progress / max;
        progressRect.set(0, 0, (int) (progressPercent * getWidth()), getHeight());
        invalidate();
    }
}
