/*
 * Declares a single callback, onInvalidate, with no arguments and no result.
 */
package com.solvafen.beatbox.view.audio;

public interface InvalidateListener {
    void onInvalidate();
}
