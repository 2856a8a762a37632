/*
 * Base for touch gesture recognizers, where subclasses receive each MotionEvent through
 * onTouchEvent and record their progress in the shared state field, which starts at DEFAULT and
 * can also be read or overwritten from outside through getState and setState.
 */
package com.solvafen.beatbox.utils.gesture;

import android.view.MotionEvent;

/**
 * Gesture detector abstract class
 */

public abstract class GestureDetector {
    protected GestureDetector.GestureDetectorState state;

    public GestureDetector() {
        this.state = GestureDetector.GestureDetectorState.DEFAULT;
    }

    public GestureDetector.GestureDetectorState getState() {
        return this.state;
    }

    public abstract void onTouchEvent(MotionEvent event);

    public void setState(GestureDetector.GestureDetectorState state) {
        this.state = state;
    }

    public static enum GestureDetectorState {
        DEFAULT,
        POSSIBLE,
        PRE_HANDLING,
        HANDLING,
        DISABLED;

        private GestureDetectorState() {
        }
    }
}
