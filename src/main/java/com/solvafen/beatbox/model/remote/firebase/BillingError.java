package com.solvafen.beatbox.model.remote.firebase;

/**
 * One billing failure as stored in the Firestore document app/billingErrors (field "errors").
 * The no-argument constructor is for Firestore.
 */
public class BillingError {

    private int responseCode;
    private String debugMessage;
    private long date;

    public BillingError() {
    }

    public BillingError(int responseCode, String debugMessage, long date) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.date = date;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public long getDate() {
        return date;
    }
}
