// Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads is not served with this
// API). This stand-in has no mediation adapters, so the status holds nothing.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
    public InitializationStatus() {
    }
}
