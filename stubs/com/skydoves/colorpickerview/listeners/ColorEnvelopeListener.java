// Stand-in for ColorPickerView's ColorEnvelopeListener (com.skydoves:colorpickerview, not served by
// any registry).
package com.skydoves.colorpickerview.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;

public interface ColorEnvelopeListener {
    void onColorSelected(ColorEnvelope envelope, boolean fromUser);
}
