/*
 * Generic result callback; onSuccess is required, while onFail has an empty default body.
 */
package com.solvafen.beatbox.callback;

public interface ActionCallback<T> {
    void onSuccess(T result);

    default void onFail(String message) {
    }
}
