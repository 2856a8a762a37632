/*
 * Holds the token strings found under the "tokens" key, starting as an empty list.
 */
package com.solvafen.beatbox.model.remote.firebase;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProblematicPurchases {

    @SerializedName("tokens")
    public List<String> tokens = new ArrayList<>();

}
