/*
 * A plain holder of export settings, filled once through a constructor and read through getters,
 * with no setters. The no-argument constructor leaves the text and typeface null, the numbers zero
 * and the other fields at their declared defaults.
 */
package com.solvafen.beatbox.model.local.video;

import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;

import com.solvafen.beatbox.utils.media.VideoFrameRate;
import com.solvafen.beatbox.utils.media.VideoRatio;
import com.solvafen.beatbox.utils.media.VideoScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * What the slideshow video generator needs from the export editor: the text overlay (text, its
 * drag offset from the centre and size in video pixels, typeface, colour, alignment), the
 * watermark flag, the video size, ratio, scale type, fit background colour, frame rate and the
 * slide images.
 */
public class VideoPreviewEditorParams {

    private float textDragX;
    private float textDragY;
    private String text;
    private boolean removeWatermark;
    private float textSize;
    private Typeface typeface;
    private int textColor;
    /**
     * These defaults serve the no-argument constructor; the full constructor overwrites each of
     * them, even with null, except imageUris.
     */
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private PointF videoSize = new PointF();
    private VideoRatio videoRatio = VideoRatio.FULL_HD_PORTRAIT;
    private VideoScaleType scaleType = VideoScaleType.CROP_FILL;
    private int fitBackgroundColor;
    private VideoFrameRate frameRate = VideoFrameRate.RATE_24;
    private List<Uri> imageUris = new ArrayList<>();

    public VideoPreviewEditorParams() {
    }

    /**
     * Objects passed in are stored as given, not copied, so later changes by the caller to
     * videoSize or the list show through the getters.
     */
    public VideoPreviewEditorParams(float textDragX, float textDragY, String text, boolean removeWatermark,
                                    int textSize, Typeface typeface, int textColor, Layout.Alignment alignment,
                                    PointF videoSize, VideoRatio videoRatio, VideoScaleType scaleType,
                                    int fitBackgroundColor, VideoFrameRate frameRate, ArrayList<Uri> imageUris) {
        this.textDragX = textDragX;
        this.textDragY = textDragY;
        this.text = text;
        this.removeWatermark = removeWatermark;
        // textSize arrives as an int and is kept as a float, so 48 comes back from getTextSize as
        // 48.0.
        this.textSize = textSize;
        this.typeface = typeface;
        this.textColor = textColor;
        this.alignment = alignment;
        this.videoSize = videoSize;
        this.videoRatio = videoRatio;
        this.scaleType = scaleType;
        this.fitBackgroundColor = fitBackgroundColor;
        this.frameRate = frameRate;
        // A null list keeps the empty default, so getImageUris never returns null.
        if (imageUris != null) {
            this.imageUris = imageUris;
        }
    }

    public float getTextDragX() {
        return textDragX;
    }

    public float getTextDragY() {
        return textDragY;
    }

    public String getText() {
        return text;
    }

    public boolean getRemoveWatermark() {
        return removeWatermark;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    /**
     * With the no-argument constructor this is a fresh PointF at 0, 0.
     */
    public PointF getVideoSize() {
        return videoSize;
    }

    public VideoRatio getVideoRatio() {
        return videoRatio;
    }

    public VideoScaleType getScaleType() {
        return scaleType;
    }

    public int getFitBackgroundColor() {
        return fitBackgroundColor;
    }

    public VideoFrameRate getFrameRate() {
        return frameRate;
    }

    /**
     * Returns the stored list itself, so changes by a caller reach every holder of this object.
     */
    public List<Uri> getImageUris() {
        return imageUris;
    }
}
