// Stand-in for Google Mobile Ads' NativeAd (play-services-ads is not served with this API). This
// stand-in serves no ads, so no NativeAd is ever created; the type is what listeners and the native
// template view are written against.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    /** Frees the ad's assets. */
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
