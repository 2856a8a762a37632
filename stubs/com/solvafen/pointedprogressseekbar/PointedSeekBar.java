// Stand-in for the PointedSeekBar library (com.solvafen.pointedprogressseekbar, not served by any
// registry). A SeekBar that points at its value: it draws the current progress above the thumb.
package com.solvafen.pointedprogressseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

public class PointedSeekBar extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointedSeekBar(Context context) {
        this(context, null);
    }

    public PointedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF808080);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect thumb = getThumb() != null ? getThumb().getBounds() : null;
        if (thumb == null || thumb.isEmpty()) return;
        float x = getPaddingLeft() - getThumbOffset() + thumb.exactCenterX();
        float y = Math.max(textPaint.getTextSize(), getPaddingTop() + thumb.top - textPaint.descent());
        canvas.drawText(String.valueOf(getProgress()), x, y, textPaint);
    }
}
