package com.solvafen.beatbox.pagesredesign.drumpad

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One drum pad button: its WAV source, name and id, colour, place on the pad, playing mode and
 * loop delay. Custom pads store a list of these as JSON (CustomDrumMetaData); package pads pass
 * them to the drum pad screen as parcels.
 */
class DrumButtonData(
    @SerializedName("sourcePath") var sourcePath: String?,
    @SerializedName("name") var name: String,
    @SerializedName("id") var id: String,
    drawableResId: Int,
    @SerializedName("positionOnPad") var positionOnPad: Int,
    @SerializedName("playingMode") var playingMode: PlayingMode,
    @SerializedName("loopDelay") var loopDelay: Int
) : Parcelable {

    /**
     * The button's background. 0 means the default colour of the playing mode.
     */
    @SerializedName("drawableResId")
    var drawableResId: Int = if (drawableResId == 0) playingMode.drawableResId else drawableResId

    fun isEmptyType() = playingMode == PlayingMode.EMPTY

    fun isEmptySource() = sourcePath.isNullOrEmpty()

    fun isPad() = playingMode == PlayingMode.PAD

    fun isLoop() = playingMode == PlayingMode.LOOP

    /**
     * A looping button (loop or pad) with a pause between repeats.
     */
    fun isDelayedLoop() = (isLoop() || isPad()) && loopDelay > 0

    /**
     * A colour that is still the old mode's default follows the new mode; a chosen colour is kept.
     */
    fun setButtonPlayingMode(playingMode: PlayingMode) {
        if (PlayingMode.isDefaultRes(drawableResId, this.playingMode)) {
            drawableResId = playingMode.drawableResId
        }
        this.playingMode = playingMode
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sourcePath)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeInt(drawableResId)
        parcel.writeInt(positionOnPad)
        parcel.writeString(playingMode.name)
        parcel.writeInt(loopDelay)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrumButtonData> = object : Parcelable.Creator<DrumButtonData> {
            override fun createFromParcel(parcel: Parcel): DrumButtonData {
                return DrumButtonData(
                    parcel.readString(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt(),
                    parcel.readInt(),
                    PlayingMode.valueOf(parcel.readString() ?: PlayingMode.EMPTY.name),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DrumButtonData?> = arrayOfNulls(size)
        }
    }
}
