// Stand-in for the MusicCoverView library (com.andremion.music, not served by any registry). An album
// cover image that is a rectangle or a circle: morph() animates to the other shape and then calls
// Callbacks.onMorphEnd; start() spins the circle until stop(), which ends with Callbacks.onRotateEnd.
package com.andremion.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class MusicCoverView extends AppCompatImageView {
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_CIRCLE = 1;

    private static final long MORPH_MS = 400;
    private static final long TURN_MS = 10000;

    private final Path clip = new Path();
    private int shape = SHAPE_RECTANGLE;
    /** 0 = rectangle, 1 = circle. */
    private float roundness = 0f;
    private Callbacks callbacks;
    private ValueAnimator morphAnimator;
    private ObjectAnimator rotateAnimator;
    private boolean rotating;

    public MusicCoverView(Context context) {
        super(context);
    }

    public MusicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int getShape() {
        return shape;
    }

    /** Animates to the other shape; onMorphEnd follows with the new shape set. */
    public void morph() {
        if (morphAnimator != null) morphAnimator.cancel();
        final int target = shape == SHAPE_CIRCLE ? SHAPE_RECTANGLE : SHAPE_CIRCLE;
        morphAnimator = ValueAnimator.ofFloat(roundness, target == SHAPE_CIRCLE ? 1f : 0f);
        morphAnimator.setDuration(MORPH_MS);
        morphAnimator.addUpdateListener(a -> {
            roundness = (float) a.getAnimatedValue();
            invalidate();
        });
        morphAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                shape = target;
                if (callbacks != null) callbacks.onMorphEnd(MusicCoverView.this);
            }
        });
        morphAnimator.start();
    }

    /** Spins the cover until stop(). */
    public void start() {
        if (rotating) return;
        rotating = true;
        rotateAnimator = ObjectAnimator.ofFloat(this, ROTATION, getRotation(), getRotation() + 360f);
        rotateAnimator.setDuration(TURN_MS);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    /** Ends the spin at the next upright position; onRotateEnd follows. */
    public void stop() {
        if (!rotating) return;
        rotating = false;
        rotateAnimator.cancel();
        rotateAnimator = null;
        float from = getRotation() % 360f;
        float to = from == 0f ? 0f : 360f;
        ObjectAnimator settle = ObjectAnimator.ofFloat(this, ROTATION, from, to);
        settle.setDuration((long) (TURN_MS * (to - from) / 360f / 4f));
        settle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setRotation(0f);
                if (callbacks != null) callbacks.onRotateEnd(MusicCoverView.this);
            }
        });
        settle.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = Math.min(w, h) / 2f * roundness;
        // The rectangle shrinks to the centred square as it turns into a circle.
        float insetX = (w - Math.min(w, h)) / 2f * roundness;
        float insetY = (h - Math.min(w, h)) / 2f * roundness;
        clip.reset();
        clip.addRoundRect(insetX, insetY, w - insetX, h - insetY, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }

    public interface Callbacks {
        void onMorphEnd(MusicCoverView coverView);

        void onRotateEnd(MusicCoverView coverView);
    }
}
