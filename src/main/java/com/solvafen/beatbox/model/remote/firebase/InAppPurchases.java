/*
 * Holds the "inAppTokens" map of keys to token strings, starting as an empty map.
 */
package com.solvafen.beatbox.model.remote.firebase;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class InAppPurchases {
    @SerializedName("inAppTokens")
    public Map<String, String> inAppTokens = new HashMap<>();

}
