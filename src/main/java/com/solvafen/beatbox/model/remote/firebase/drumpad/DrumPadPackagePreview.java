/*
 * Package summary: the fields of DrumPadPackage without beats, sourcesUrl or
 * previewMusicDetailsUrl, plus an isNew flag.
 */
package com.solvafen.beatbox.model.remote.firebase.drumpad;

public class DrumPadPackagePreview {

    public String name;

    public String id;
    public String type;
    public String category;

    public String previewMusicUrl;

    public String imageUrl;

    public boolean isNew;

}
