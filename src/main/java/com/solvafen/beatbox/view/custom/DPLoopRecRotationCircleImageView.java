/*
 * Image view that spins through a full turn over and over while its animation runs, and snaps back
 * upright when stopped. Each constructor builds a linear, endlessly restarting animator from 0 to
 * 360 degrees. The caller sets the length of one turn, then calls startAnimation and
 * stopAnimation.
 */
package com.solvafen.beatbox.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class DPLoopRecRotationCircleImageView extends androidx.appcompat.widget.AppCompatImageView {
    public DPLoopRecRotationCircleImageView(Context context) {
        super(context);
        initAnim();
    }

    public DPLoopRecRotationCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnim();
    }

    public DPLoopRecRotationCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnim();
    }

    ValueAnimator valueAnimator;
    int animationValue = 0;

    /**
     * Every constructor calls this, so valueAnimator is never null in the other methods. The
     * linear interpolator keeps the spin speed even, and RESTART jumps from 360 back to 0, which
     * looks seamless.
     */
    public void initAnim() {
        valueAnimator = ValueAnimator.ofInt(0, 360);
        valueAnimator.addUpdateListener(animation -> {
            animationValue = (int) animation.getAnimatedValue();
            setRotation(animationValue);
            invalidate();
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Length of one full turn in milliseconds; without this call the animator keeps its default
     * duration.
     */
    public void setCircleDuration(long duration) {
        valueAnimator.setDuration(duration);
    }

    public void startAnimation() {
        // The activated state lets state-list drawables or backgrounds show that the animation is
        // running.
        setActivated(true);
        valueAnimator.start();
    }

    public void stopAnimation() {
        setActivated(false);
        // Rotation is reset before cancel, so the view rests at 0 degrees whatever angle it had
        // reached.
        setRotation(0);
        valueAnimator.cancel();
    }
}
