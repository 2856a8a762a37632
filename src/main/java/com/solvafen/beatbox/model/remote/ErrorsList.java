/*
 * Holds the error entries read from a remote response's "errors" key and joins them into one
 * message.
 */
package com.solvafen.beatbox.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorsList {

    @SerializedName("errors")
    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }

    /**
     * Appends each entry's detail followed by a newline, so details "a" and "b" give "a\nb\n". A
     * null list gives an empty string.
     */
    public String getError() {
        StringBuilder error = new StringBuilder();

        if (errors != null) {
            for (Error e : errors) {
                error.append(e.getErrorDetail());
                error.append("\n");
            }
        }

        return error.toString();
    }

}
