package com.solvafen.beatbox.callback.listeners.common;

import android.widget.SeekBar;

/**
 * SeekBar.OnSeekBarChangeListener with empty methods; subclasses override only what they need.
 */
public class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
