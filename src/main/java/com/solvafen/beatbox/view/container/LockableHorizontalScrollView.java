/*
 * Wraps a horizontal scroll view so that scrolling can be switched off and every scroll change is
 * reported with a flag telling whether a touch, fling or caller started it. Touch, intercept and
 * fling handlers set that flag, and onScrollChanged passes it to the scroll listener. When a
 * finger lifts, a repeating delayed task watches scrollX until it stops changing, then clears the
 * flag and calls the stop listener.
 */
package com.solvafen.beatbox.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockableHorizontalScrollView extends HorizontalScrollView {
    public interface OnScrollListener {
        void onScrollChanged(int x, int y, int oldX, int oldY, boolean fromUser);
    }

    public interface OnScrollStopListener {
        public void onScrollStop();
    }

    /**
     * When false, intercepts return false and an ACTION_DOWN is not consumed, so this view does
     * not scroll for that gesture.
     */
    private boolean allowScroll = true;

    /**
     * Read by onScrollChanged and reset only when the scroller task sees the position stop moving,
     * so fling frames after a lift still count as user scrolling.
     */
    private boolean fromUser = false;

    private boolean dragMode;

    OnScrollListener onScrollListener;

    OnScrollStopListener onScrollStoppedListener;

    private Runnable scrollerTask;
    private int initialPosition;

    /**
     * Polling interval in milliseconds for the scroller task.
     */
    private int newCheck = 100;

    public LockableHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public LockableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LockableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scrollerTask = new Runnable() {
            public void run() {

                int newPosition = getScrollX();
                // Equal positions 100 ms apart count as stopped; for example 300 then 420 reposts
                // the check, and 420 then 420 fires onScrollStop.
                if(initialPosition - newPosition == 0){//has stopped
                    fromUser = false;
                    if(onScrollStoppedListener!=null){

                        onScrollStoppedListener.onScrollStop();
                    }
                }else{
                    initialPosition = getScrollX();
                    LockableHorizontalScrollView.this.postDelayed(scrollerTask, newCheck);
                }
            }
        };
    }

    @Override
    public void fling(int velocityX) {
        fromUser = true;

        super.fling(velocityX);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!allowScroll)
            return false;
        fromUser = true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (allowScroll) {
                    fromUser = true;
                    return super.onTouchEvent(ev);
                }
                // Here allowScroll is false, so the down event is refused and the framework sends
                // no further events of this gesture to this view.
                return allowScroll;
            case MotionEvent.ACTION_MOVE:
                fromUser = true;
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                // No break: after starting the stop watch, control falls into default so the base
                // view still handles the lift, including any fling.
                startScrollerTask();
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Lets a caller mark its own scroll as user or program driven, since the base scrollTo
     * triggers onScrollChanged, which reads this flag.
     */
    public void scrollTo(int x, int y, boolean fromUser) {
        this.fromUser = fromUser;
        super.scrollTo(x, y);
    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }


    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnScrollStoppedListener(OnScrollStopListener onScrollStoppedListener){
        this.onScrollStoppedListener = onScrollStoppedListener;
    }

    public  void startScrollerTask(){

        // Records the position to compare against on the first check, 100 ms later.
        initialPosition = getScrollX();
        LockableHorizontalScrollView.this.postDelayed(scrollerTask, newCheck);
    }
}
