/*
 * Describes a pad package: its beats plus naming, category and link fields. It can pass between
 * Android components as a Parcelable. Only beats and name go through the parcel, so every other
 * field is null on an instance rebuilt from a parcel.
 */
package com.solvafen.beatbox.model.remote.firebase.drumpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DrumPadPackage implements Parcelable {

    public List<DrumPadPackageBeat> beats = new ArrayList<>();
    public String name;

    public String id;
    public String type;
    public String category;

    public String previewMusicDetailsUrl;
    public String previewMusicUrl;

    public String imageUrl;
    public String sourcesUrl;

    public DrumPadPackage() {
    }

    /**
     * Reads in the same order writeToParcel writes: the typed beat list first, then the name.
     * Changing either order breaks decoding.
     */
    protected DrumPadPackage(Parcel in) {
        beats = in.createTypedArrayList(DrumPadPackageBeat.CREATOR);
        name = in.readString();
    }

    public static final Creator<DrumPadPackage> CREATOR = new Creator<DrumPadPackage>() {
        @Override
        public DrumPadPackage createFromParcel(Parcel in) {
            return new DrumPadPackage(in);
        }

        @Override
        public DrumPadPackage[] newArray(int size) {
            return new DrumPadPackage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each beat is written through DrumPadPackageBeat.writeToParcel, so the reader must
        // rebuild the beats with that class's CREATOR, as the constructor does.
        parcel.writeTypedList(beats);
        parcel.writeString(name);
    }
}
