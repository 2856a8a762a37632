package com.solvafen.beatbox.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Vertical twin of LockableHorizontalScrollView: a ScrollView whose touch scrolling can be switched
 * off, and which reports every scroll change to its listener, vertical offset first.
 */
public class LockableScrollView extends ScrollView {
    public interface OnScrollListener {
        void onScrollChanged(int y, int x, int oldY, int oldX);
    }

    private boolean allowScroll = true;

    OnScrollListener onScrollListener;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, never intercept, so child views keep receiving the touches.
        if (!allowScroll)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(t, l, oldt, oldl);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false on ACTION_DOWN while locked keeps the rest of the gesture away from this
        // view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !allowScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
