/*
 * Frame layout used as a drum pad that carries a pad position and two state flags, shaking and
 * tap, for other code to set and read. Only the tap setter asks for a redraw; the position and
 * shaking setters just store their values.
 */
package com.solvafen.beatbox.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrumPadButton extends FrameLayout {
    public DrumPadButton(@NonNull Context context) {
        super(context);
    }

    public DrumPadButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrumPadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Pad position, stored as given, with no range check.
     */
    int position;
    boolean isShaking, isTap;

    public int getPosition() {
        return position;
    }

    public boolean isShaking() {
        return isShaking;
    }

    public boolean isTap() {
        return isTap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShaking(boolean shaking) {
        isShaking = shaking;
    }

    public void setTap(boolean tap) {
        isTap = tap;
        // Redraws so that drawing code reading isTap can show the new tap state.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void animateToSwapSourceState() {

    }

}
