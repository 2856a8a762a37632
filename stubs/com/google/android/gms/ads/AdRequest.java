// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served with this API). A request
// only holds the custom targeting it was built with; the app builds it through AdManagerAdRequest.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
    private final Map<String, String> customTargeting;

    protected AdRequest(Map<String, String> customTargeting) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(customTargeting));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + customTargeting;
    }
}
