/*
 * Holds the billing error records from the "errors" key; the list starts empty rather than null.
 */
package com.solvafen.beatbox.model.remote.firebase;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillingErrorsPurchases {

    @SerializedName("errors")
    public List<BillingError> errors = new ArrayList<>();

}
