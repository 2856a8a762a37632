/*
 * Backgrounds read from the "data" key; the list stays null when that key is absent.
 */
package com.solvafen.beatbox.model.remote.image;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoBackgrounds {

    @SerializedName("data")
    public List<VideoBackground> data;

}
