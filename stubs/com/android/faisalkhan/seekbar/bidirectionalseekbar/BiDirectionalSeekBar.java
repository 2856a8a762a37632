// Stand-in for the BiDirectionalSeekBar library (com.android.faisalkhan.seekbar.bidirectionalseekbar,
// not served by any registry). A seek bar over a range that may start below zero (e.g. -12..12): a
// SeekBar whose position is progress - min, with a value label at its end. The range and start value
// come from the layout attributes BDS_minValue, BDS_maxValue and BDS_progress (the names the
// library's R lists; default -100..100, start 0); the label shows progress / labelNormalizer.
package com.android.faisalkhan.seekbar.bidirectionalseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BiDirectionalSeekBar extends LinearLayout {
    private final SeekBar seekBar;
    private final TextView label;
    private int minValue;
    private int maxValue;
    private float labelNormalizer = 1f;
    private OnProgressChangeListener onProgressChangeListener;
    private OnSeekBarChangeListener onSeekBarChangeListener;

    public BiDirectionalSeekBar(Context context) {
        this(context, null);
    }

    public BiDirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minValue = intAttr(attrs, "BDS_minValue", -100);
        maxValue = Math.max(minValue, intAttr(attrs, "BDS_maxValue", 100));
        seekBar = new SeekBar(context);
        seekBar.setMax(maxValue - minValue);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        label = new TextView(context);
        label.setGravity(Gravity.END);
        label.setMinEms(3);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setProgress(clamp(intAttr(attrs, "BDS_progress", 0)) - minValue);
        updateLabel();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                updateLabel();
                int progress = position + minValue;
                if (onProgressChangeListener != null) {
                    onProgressChangeListener.onProgressChanged(BiDirectionalSeekBar.this, progress, fromUser);
                }
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onProgressChanged(BiDirectionalSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (onSeekBarChangeListener != null) onSeekBarChangeListener.onStartTrackingTouch(BiDirectionalSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (onSeekBarChangeListener != null) onSeekBarChangeListener.onStopTrackingTouch(BiDirectionalSeekBar.this);
            }
        });
    }

    public int getProgress() {
        return seekBar.getProgress() + minValue;
    }

    public void setProgress(int progress) {
        seekBar.setProgress(clamp(progress) - minValue);
    }

    /** The label shows progress divided by this, e.g. 10 shows progress 15 as 1.5. */
    public void setLabelNormalizer(float labelNormalizer) {
        this.labelNormalizer = labelNormalizer;
        updateLabel();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        onSeekBarChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    private int clamp(int progress) {
        return Math.max(minValue, Math.min(maxValue, progress));
    }

    private void updateLabel() {
        float value = getProgress() / labelNormalizer;
        label.setText(labelNormalizer == 1f ? String.valueOf(getProgress()) : String.valueOf(value));
    }

    private static int intAttr(AttributeSet attrs, String name, int def) {
        if (attrs == null) return def;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeIntValue(i, def);
        }
        return def;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(BiDirectionalSeekBar seekBar, int progress, boolean fromUser);
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(BiDirectionalSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(BiDirectionalSeekBar seekBar);

        void onStopTrackingTouch(BiDirectionalSeekBar seekBar);
    }
}
