/*
 * Recycler view whose scrolling can be switched off with setAllowScroll, and whose item change
 * animations are disabled in every constructor. When locked, it neither intercepts touches from
 * its children nor accepts a down event, so no gesture reaches the base scrolling logic.
 */
package com.solvafen.beatbox.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class LockableRecyclerView extends RecyclerView {
    private boolean allowScroll = true;

    LockableScrollView.OnScrollListener onScrollListener;

    public LockableRecyclerView(Context context) {
        super(context);
        // A null item animator makes adapter updates apply at once, without fade or move
        // animations.
        setItemAnimator(null);
    }

    public LockableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemAnimator(null);
    }

    public LockableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setItemAnimator(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps touch events with the children while scrolling is locked.
        if (!allowScroll)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (allowScroll) {
                    return super.onTouchEvent(ev);
                }
                // allowScroll is false here, so the down event is refused and the rest of the
                // gesture skips this view.
                return allowScroll;
            default:
                return super.onTouchEvent(ev);
        }
    }


    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }



}
