// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served with this API). This
// stand-in serves no ads: every load ends with a LoadAdError "no fill", so the app runs its no-ad path.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The network had no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
