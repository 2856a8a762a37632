// Stand-in for ColorPickerView's ColorEnvelope (com.skydoves:colorpickerview, not served by any
// registry): the picked colour (ARGB).
package com.skydoves.colorpickerview;

public class ColorEnvelope {
    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        return String.format("#%08X", color);
    }
}
