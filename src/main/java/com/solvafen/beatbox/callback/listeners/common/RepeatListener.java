/*
 * Turns a held button into repeated clicks on the main thread. ACTION_DOWN clicks once and
 * schedules repeatRunnable, which clicks and then reschedules itself; release or cancel removes
 * it. For example, with intervals 400 and 100 a press clicks at 0, 400, 500 and 600 ms, and so on.
 */
package com.solvafen.beatbox.callback.listeners.common;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for step buttons: a press clicks once at once, and while the button is held it
 * clicks again after initialInterval ms and then every normalInterval ms, until release.
 * With a TouchListener a click returning false stops the repeating, and onUp is told of the release.
 */
public class RepeatListener implements View.OnTouchListener {

    public interface TouchListener {
        boolean onClick(View view);

        default void onUp() {
        }
    }

    /**
     * Bound to the main looper, so every repeated click runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final TouchListener touchListener;
    /**
     * The view being held, or null once released; the runnable stops when it finds null.
     */
    private View touchedView;

    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchedView == null) {
                return;
            }
            // A disabled view or a click that returns false ends the chain.
            if (touchedView.isEnabled() && touchListener.onClick(touchedView)) {
                handler.postDelayed(this, normalInterval);
            } else {
                handler.removeCallbacks(this);
            }
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, TouchListener touchListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.touchListener = touchListener;
    }

    /**
     * A plain click listener always returns true, so it repeats until release.
     */
    public RepeatListener(int initialInterval, int normalInterval, final View.OnClickListener clickListener) {
        this(initialInterval, normalInterval, new TouchListener() {
            @Override
            public boolean onClick(View view) {
                clickListener.onClick(view);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any pending repeat is removed first, so a new press never runs two chains.
                handler.removeCallbacks(repeatRunnable);
                touchedView = view;
                view.setPressed(true);
                if (touchListener.onClick(view)) {
                    handler.postDelayed(repeatRunnable, initialInterval);
                }
                // Consuming the down event is what makes the later up and cancel events arrive
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                view.setPressed(false);
                touchedView = null;
                touchListener.onUp();
                return true;
        }
        // Other actions, such as moves, are left unconsumed.
        return false;
    }
}
