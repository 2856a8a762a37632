/*
 * Gson fills errorDetail from the JSON key "errorDetail"; it stays null when the key is absent.
 */
package com.solvafen.beatbox.model.remote;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of ErrorsList.
 */
public class Error {

    @SerializedName("errorDetail")
    private String errorDetail;

    public String getErrorDetail() {
        return errorDetail;
    }
}
