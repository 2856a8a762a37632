// Stand-in for the VerticalSeekBar library (com.lukelorusso.verticalseekbar, not served by any
// registry). A vertical bar, 0 at the bottom and max at the top (android:max, default 100; start value
// android:progress), filled from the bottom with a start-to-end colour gradient. A touch presses it,
// dragging moves the progress and lifting releases it; each reports the progress to its listener.
package com.lukelorusso.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSeekBar extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max;
    private int progress;
    private int barProgressStartColor = 0xFF3F51B5;
    private int barProgressEndColor = 0xFF00BCD4;
    private OnProgressChangeListener onProgressChangeListener;
    private OnProgressChangeListener onPressListener;
    private OnProgressChangeListener onReleaseListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs != null ? Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "max", 100)) : 100;
        progress = clamp(attrs != null ? attrs.getAttributeIntValue(ANDROID_NS, "progress", 0) : 0);
        trackPaint.setColor(0x33808080);
        thumbPaint.setColor(0xFFFFFFFF);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        int value = clamp(progress);
        if (value == this.progress) return;
        this.progress = value;
        invalidate();
        if (onProgressChangeListener != null) onProgressChangeListener.onProgressChanged(value);
    }

    public void setBarProgressStartColor(int color) {
        barProgressStartColor = color;
        invalidate();
    }

    public void setBarProgressEndColor(int color) {
        barProgressEndColor = color;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    public void setOnPressListener(OnProgressChangeListener listener) {
        onPressListener = listener;
    }

    public void setOnReleaseListener(OnProgressChangeListener listener) {
        onReleaseListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float barWidth = Math.max(4f, (right - left) / 4f);
        float cx = (left + right) / 2f;
        float radius = barWidth / 2f;
        rect.set(cx - radius, top, cx + radius, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float y = bottom - (bottom - top) * progress / max;
        rect.set(cx - radius, y, cx + radius, bottom);
        barPaint.setShader(new LinearGradient(0, bottom, 0, top, barProgressStartColor, barProgressEndColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        canvas.drawCircle(cx, y, barWidth, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                setProgress(progressAt(event.getY()));
                if (onPressListener != null) onPressListener.onProgressChanged(progress);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) setProgress(progressAt(event.getY()));
                if (onReleaseListener != null) onReleaseListener.onProgressChanged(progress);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int progressAt(float y) {
        float top = getPaddingTop();
        float height = Math.max(1f, getHeight() - getPaddingBottom() - top);
        return clamp(Math.round((1f - (y - top) / height) * max));
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(max, value));
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }
}
