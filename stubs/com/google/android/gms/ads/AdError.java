// Stand-in for Google Mobile Ads' AdError (play-services-ads: the served 25.5.0 lacks its API module,
// 19.0.1 has another API, so no registry serves a matching one). It carries the error code, message
// and domain of a failed load or show.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "', domain='" + domain + "'}";
    }
}
