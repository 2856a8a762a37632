/*
 * Holds the package summaries read from the "data" key, starting as an empty list.
 */
package com.solvafen.beatbox.model.remote.firebase.drumpad;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DrumPadPackagePreviews {

    @SerializedName("data")
    public List<DrumPadPackagePreview> packages = new ArrayList<>();

}
