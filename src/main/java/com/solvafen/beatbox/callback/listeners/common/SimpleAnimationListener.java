package com.solvafen.beatbox.callback.listeners.common;

import android.animation.Animator;

/**
 * Animator.AnimatorListener with empty methods, used for view property and value animations;
 * subclasses override only what they need.
 */
public class SimpleAnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
