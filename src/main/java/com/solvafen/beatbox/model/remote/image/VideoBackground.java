/*
 * One background entry: its url and the id read from the "_id" key.
 */
package com.solvafen.beatbox.model.remote.image;

import com.google.gson.annotations.SerializedName;

public class VideoBackground {

    @SerializedName("url")
    public String url;

    @SerializedName("_id")
    public String id;

}
