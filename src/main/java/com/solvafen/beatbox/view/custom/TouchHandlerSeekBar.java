package com.solvafen.beatbox.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar that keeps its drag: while a finger is down it asks its parents (bottom sheets, scroll
 * views) not to intercept, so a horizontal drag is not taken over as a sheet or scroll gesture.
 */
public class TouchHandlerSeekBar extends AppCompatSeekBar {
    public TouchHandlerSeekBar(Context context) {
        super(context);
    }

    public TouchHandlerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchHandlerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null && isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
