/*
 * Watches a RecyclerView's scroll and fades a toolbar shadow card in or out, switching the status
 * bar between a dark and a transparent color to match. The shadow shows once the vertical offset
 * passes 32dp while the list is not scrolling up, and hides below 16dp while it is not scrolling
 * down. The invokedShow and invokedHide flags make each transition start once per crossing, and
 * forceShow keeps the shadow visible whatever the offset. The constructor evaluates the starting
 * position straight away, so the shadow is correct before any scroll happens.
 */
package com.solvafen.beatbox.callback.listeners.common;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.util.TypedValue;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.beatbox.R;

public class ToolbarShadowController extends RecyclerView.OnScrollListener {

    private Activity activity;
    private CardView toolbarShadow;
    private Window window;
    private Animator toolbarShadowFadeInAnimator;
    private Animator toolbarShadowFadeOutAnimator;

    private Animator currentAnimator;
    private int toolbarHeight;
    private float shadowShowOffset;
    private float shadowHideOffset;
    /**
     * These two flags record the last transition started; without them every scroll event past a
     * threshold would restart the fade animation.
     */
    private boolean invokedShow;
    private boolean invokedHide;
    private boolean forceShow;

    public ToolbarShadowController(Activity activity,
                                   RecyclerView recyclerView,
                                   CardView toolbarShadow,
                                   int toolbarHeight) {
        this.activity = activity;
        this.toolbarShadow = toolbarShadow;
        this.toolbarHeight = toolbarHeight;
        this.window = activity.getWindow();
        toolbarShadowFadeInAnimator = AnimatorInflater.loadAnimator(activity, R.animator.appbar_fade_in);
        toolbarShadowFadeOutAnimator = AnimatorInflater.loadAnimator(activity, R.animator.appbar_fade_out);
        // The hide threshold (16dp) sits below the show threshold (32dp), so offsets between them
        // change nothing and small scrolls near one edge do not make the shadow flicker.
        shadowHideOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        shadowShowOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 32, activity.getResources().getDisplayMetrics());
        // A dy of 0 passes both direction checks in update, so the shadow matches the initial
        // offset; a list already scrolled past 32dp starts with the shadow shown.
        this.update(recyclerView, 0);
    }

    private void hideShadow(CardView w) {
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_color_transparent_color));
        // Cancelling a running fade first stops the previous animator from still driving the
        // card's properties while the new one runs.
        if (currentAnimator != null && currentAnimator.isRunning())
            currentAnimator.cancel();
        currentAnimator = toolbarShadowFadeOutAnimator;
        currentAnimator.setTarget(w);
        currentAnimator.start();
    }

    private void showShadow(CardView w) {
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_color_dark_color));
        if (currentAnimator != null && currentAnimator.isRunning())
            currentAnimator.cancel();
        currentAnimator = toolbarShadowFadeInAnimator;
        currentAnimator.setTarget(w);
        currentAnimator.start();
    }

    /**
     * Applies immediately with no animation, and leaves the status bar color and the
     * invokedShow/invokedHide flags unchanged, so a later update may skip a hide it considers
     * already done.
     */
    public void hideShadow() {
        if(toolbarShadow != null) {
            toolbarShadow.setCardElevation(0f);
            toolbarShadow.setAlpha(0f);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.update(recyclerView, dy);
    }

    /**
     * Turning force on shows the shadow unless it is already shown; turning it off hides it only
     * when the offset is below toolbarHeight, a different bound than the 16dp used by update, and
     * otherwise leaves it for the next scroll to decide.
     */
    public void setForceShow(RecyclerView recyclerView, boolean forceShow) {
        this.forceShow = forceShow;
        if(forceShow) {
            if(!invokedShow) {
                showShadow(toolbarShadow);
                invokedShow = true;
                invokedHide = false;
            }
        } else {
            float offset = recyclerView.computeVerticalScrollOffset();
            if(offset < toolbarHeight) {
                hideShadow(toolbarShadow);
                invokedHide = true;
                invokedShow = false;
            }
        }
    }

    public void update(RecyclerView recyclerView, int dy) {
        float offset = recyclerView.computeVerticalScrollOffset();
        // Offsets are in pixels; at density 2 the show bound is 64px, so an offset of 70 with dy 5
        // shows the shadow, while an offset of 40 matches neither branch and changes nothing.
        if(offset > shadowShowOffset && dy >= 0) {
            if(!invokedShow) {
                showShadow(toolbarShadow);
                invokedShow = true;
                invokedHide = false;
            }
        }
        else if(offset < shadowHideOffset && dy <= 0) {
            if(!invokedHide) {
                // Returning before the flags change keeps the hide pending, so it can fire on the
                // next qualifying scroll after forceShow is cleared.
                if(forceShow) return;
                hideShadow(toolbarShadow);
                invokedHide = true;
                invokedShow = false;
            }
        }
    }
}
