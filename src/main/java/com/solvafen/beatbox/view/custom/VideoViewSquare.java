package com.solvafen.beatbox.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView for grid cells. It is square until setDimensions gives it an explicit size, which the
 * video list uses to stretch one side so the video fills the cell without distortion.
 */
public class VideoViewSquare extends VideoView {
    private int dimensionWidth = 0;
    private int dimensionHeight = 0;

    public VideoViewSquare(Context context) {
        super(context);
    }

    public VideoViewSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDimensions(int width, int height) {
        this.dimensionWidth = width;
        this.dimensionHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // VideoView measures to the video's aspect ratio; a set size or the square wins over it.
        if (dimensionWidth > 0 && dimensionHeight > 0) {
            setMeasuredDimension(dimensionWidth, dimensionHeight);
        } else {
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            setMeasuredDimension(width, width);
        }
    }
}
