/*
 * Generic callback with one hook taking a progress value and one taking a total when progress
 * starts.
 */
package com.solvafen.beatbox.callback;

public interface ProgressCallback<P> {
    void onProgress(P progress);
    void onProgressStart(P total);
}
