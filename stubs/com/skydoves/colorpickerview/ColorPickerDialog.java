// Stand-in for ColorPickerView's ColorPickerDialog (com.skydoves:colorpickerview, not served by any
// registry). Its Builder is an AppCompat AlertDialog.Builder whose content is a ColorPickerView with
// optional alpha and brightness slide bars; the positive button hands the picked colour to a
// ColorEnvelopeListener.
package com.skydoves.colorpickerview;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public final class ColorPickerDialog {
    private ColorPickerDialog() {
    }

    public static class Builder extends AlertDialog.Builder {
        private final ColorPickerView colorPickerView;
        private boolean alphaSlideBar = true;
        private boolean brightnessSlideBar = true;

        public Builder(Context context) {
            super(context);
            colorPickerView = new ColorPickerView(context);
        }

        @Override
        public Builder setTitle(int titleId) {
            super.setTitle(titleId);
            return this;
        }

        public Builder setPositiveButton(int textId, ColorEnvelopeListener listener) {
            super.setPositiveButton(textId, (dialog, which) -> {
                if (listener != null) listener.onColorSelected(new ColorEnvelope(colorPickerView.getColor()), true);
            });
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        public Builder attachAlphaSlideBar(boolean attach) {
            alphaSlideBar = attach;
            return this;
        }

        public Builder attachBrightnessSlideBar(boolean attach) {
            brightnessSlideBar = attach;
            return this;
        }

        public ColorPickerView getColorPickerView() {
            return colorPickerView;
        }

        @Override
        public AlertDialog create() {
            Context context = getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, 0);
            layout.addView(colorPickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Plain SeekBars running from 0 to 255 take the place of the library's AlphaSlideBar
            // and BrightnessSlideBar views.
            SeekBar alphaBar = alphaSlideBar ? addBar(layout, colorPickerView.getAlphaValue(), colorPickerView::setAlphaValue) : null;
            SeekBar brightnessBar = brightnessSlideBar ? addBar(layout, Math.round(colorPickerView.getBrightness() * 255),
                    value -> colorPickerView.setBrightness(value / 255f)) : null;
            colorPickerView.setOnSelectionChanged(() -> {
                if (alphaBar != null) alphaBar.setProgress(colorPickerView.getAlphaValue());
                if (brightnessBar != null) brightnessBar.setProgress(Math.round(colorPickerView.getBrightness() * 255));
            });
            setView(layout);
            return super.create();
        }

        private static SeekBar addBar(LinearLayout layout, int value, java.util.function.IntConsumer onChange) {
            SeekBar bar = new SeekBar(layout.getContext());
            bar.setMax(255);
            bar.setProgress(value);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    onChange.accept(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return bar;
        }
    }
}
