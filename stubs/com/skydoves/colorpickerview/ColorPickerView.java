// Stand-in for ColorPickerView (com.skydoves:colorpickerview, not served by any registry). A colour
// wheel: the angle picks the hue, the distance from the centre the saturation; touching or dragging
// moves the selector. Brightness and alpha are set from outside (the dialog's slide bars). The
// selected colour is HSV + alpha.
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 255;
    private Runnable onSelectionChanged;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        selectorPaint.setColor(Color.WHITE);
    }

    /** Moves the selector (and brightness and alpha) to the given colour. */
    public void selectByHsv(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        invalidate();
        if (onSelectionChanged != null) onSelectionChanged.run();
    }

    /**
     * This getter is package-private here, while the library's ColorPickerView exposes getColor
     * publicly.
     */
    int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    float getBrightness() {
        return hsv[2];
    }

    void setBrightness(float brightness) {
        hsv[2] = brightness;
        invalidate();
    }

    int getAlphaValue() {
        return alpha;
    }

    void setAlphaValue(int alpha) {
        this.alpha = alpha;
    }

    void setOnSelectionChanged(Runnable onSelectionChanged) {
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(240 * getResources().getDisplayMetrics().density);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float cx = w / 2f;
        float cy = h / 2f;
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) hues[i] = Color.HSVToColor(new float[]{(i * 30) % 360, 1f, 1f});
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        Shader whiteCentre = new RadialGradient(cx, cy, Math.max(1f, radius()), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, whiteCentre, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        canvas.drawCircle(cx, cy, r, wheelPaint);
        dimPaint.setColor(Color.argb(Math.round((1f - hsv[2]) * 255), 0, 0, 0));
        canvas.drawCircle(cx, cy, r, dimPaint);
        // The sweep starts at 3 o'clock and turns clockwise, like the screen's y axis.
        double angle = Math.toRadians(hsv[0]);
        float sx = cx + (float) Math.cos(angle) * hsv[1] * r;
        float sy = cy + (float) Math.sin(angle) * hsv[1] * r;
        canvas.drawCircle(sx, sy, selectorPaint.getStrokeWidth() * 3, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                hsv[0] = hue < 0 ? hue + 360f : hue;
                hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / Math.max(1f, radius()));
                // A touch or drag only moves the selector and redraws it. No listener hears of the
                // new colour, while the library's ColorPickerView reports each selection to its
                // ColorListener.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - selectorPaint.getStrokeWidth() * 3;
    }
}
