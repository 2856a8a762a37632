/*
 * Describes one sound in a pad package, with its link, id, type, name and pad slot. It flattens
 * itself to a Parcel so that lists of beats can travel inside DrumPadPackage.
 */
package com.solvafen.beatbox.model.remote.firebase.drumpad;

import android.os.Parcel;
import android.os.Parcelable;

public class DrumPadPackageBeat implements Parcelable {

    public String url;
    public String id;
    public String type;
    public String name;
    public int beatPositionOnPad;

    public DrumPadPackageBeat() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: url, id,
     * beatPositionOnPad, then type. name is not part of the parcel and stays null.
     */
    protected DrumPadPackageBeat(Parcel in) {
        url = in.readString();
        id = in.readString();
        beatPositionOnPad = in.readInt();
        type = in.readString();
    }

    public static final Creator<DrumPadPackageBeat> CREATOR = new Creator<DrumPadPackageBeat>() {
        @Override
        public DrumPadPackageBeat createFromParcel(Parcel in) {
            return new DrumPadPackageBeat(in);
        }

        @Override
        public DrumPadPackageBeat[] newArray(int size) {
            return new DrumPadPackageBeat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(id);
        parcel.writeInt(beatPositionOnPad);
        parcel.writeString(type);
    }
}
