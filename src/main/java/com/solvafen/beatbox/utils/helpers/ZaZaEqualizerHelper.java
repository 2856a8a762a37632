/*
 * Holds the state of an eight-bar equalizer animation. The constructor sets each bar's starting
 * height and its ceiling as tenths of the given height and prepares a round-capped paint. Each
 * changeFrame call moves every bar by the given step, bouncing between a floor just above the step
 * and that bar's ceiling. Callers draw from getLines, getLinePaint and the stored size.
 */
package com.solvafen.beatbox.utils.helpers;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.core.content.ContextCompat;

import com.solvafen.beatbox.R;

public class ZaZaEqualizerHelper {
    public static final int LINES_COUNT = 8;
    private static final int ANIMATION_DURATION = 100;

    private AnimationLine[] lines = new AnimationLine[LINES_COUNT];
    /**
     * Per-bar ceiling at which changeFrame turns a growing bar into a shrinking one.
     */
    private int[] linesMaxValues = new int[LINES_COUNT];

    private Paint linePaint;
    int width;
    int height;

    public ZaZaEqualizerHelper(Context context, int width, int height) {
        this.width = width;
        this.height = height;

        for (int i = 0; i < LINES_COUNT; i++) {
            lines[i] = new AnimationLine();
        }
        // Integer division: with height 95, oneTenth is 9, so bar 0 starts at 36 while bar 3
        // starts at the full 95.
        int oneTenth = height / 10;
        lines[0].lineHeight = oneTenth * 4;
        lines[1].lineHeight = oneTenth * 7;
        lines[2].lineHeight = oneTenth * 2;
        lines[3].lineHeight = height;
        lines[4].lineHeight = oneTenth * 6;
        lines[5].lineHeight = oneTenth * 9;
        lines[6].lineHeight = oneTenth * 7;
        lines[7].lineHeight = oneTenth;

        linesMaxValues[0] = oneTenth * 6;
        linesMaxValues[1] = oneTenth * 7;
        linesMaxValues[2] = oneTenth * 8;
        linesMaxValues[3] = height;
        linesMaxValues[4] = height;
        linesMaxValues[5] = oneTenth * 8;
        linesMaxValues[6] = oneTenth * 7;
        linesMaxValues[7] = oneTenth * 6;
        linePaint = new Paint();
        linePaint.setStrokeWidth(6.0F);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        linePaint.setColor(ContextCompat.getColor(context, R.color.equalizer_line_color));

    }

    public void changeFrame(int value) {
        for (int i = 0; i < lines.length; i++) {
            AnimationLine animationLine = lines[i];
            if (animationLine.animateDecreases) {
                animationLine.lineHeight -= value;
                // Floor bounce: with value 5, a bar at 8 drops to 3, which is at or below 5, so it
                // is set to 6 and starts growing.
                if (animationLine.lineHeight <= value) {
                    animationLine.lineHeight = value + 1;
                    animationLine.animateDecreases = false;
                }
            } else {
                animationLine.lineHeight += value;
                // Ceiling bounce: with ceiling 70 and value 5, a bar at 67 grows to 72, so it is
                // set to 64 and starts shrinking.
                if (animationLine.lineHeight >= linesMaxValues[i]) {
                    animationLine.lineHeight = linesMaxValues[i] - (value + 1);
                    animationLine.animateDecreases = true;
                }
            }
        }
    }

    public int getHeight() {
        return height;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public AnimationLine[] getLines() {
        return lines;
    }

    public int getWidth() {
        return width;
    }

    public class AnimationLine {
        public int lineHeight;
        /**
         * False at construction, so every bar grows first.
         */
        boolean animateDecreases;
    }


}
