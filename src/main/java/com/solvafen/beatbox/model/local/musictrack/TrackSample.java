/*
 * Models one sample on a timeline. Its visible part starts at positionMS + startOffsetMS and lasts
 * durationMS, and that length is capped at originalDurationMS scaled by tempoKoeificent, minus
 * both offsets. Values are kept in milliseconds and converted to pixels or bytes through
 * TimeLineConstants for drawing, touch tests and audio offsets. addDurationMS and setDurationMS
 * enforce the cap and raise isFull when they reach it, while setOnlyDuration skips the cap. State
 * round-trips through toJson and the JSONObject constructor, and through writeToParcel and
 * CREATOR.
 */
package com.solvafen.beatbox.model.local.musictrack;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvafen.beatbox.utils.constant.TimeLineConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackSample implements Parcelable {

    /**
     * The visible length after trimming, bounded by the tempo-scaled original length minus the
     * offsets.
     */
    private int durationMS;
    private int originalDurationMS;
    private int positionInArray;
    private int positionMS;
    private int startOffsetMS;
    private int endOffsetMS;
    private boolean selected;
    private boolean isFull;
    private boolean dropped;
    /**
     * The gap in ms from the previous sample's end to this sample's start; setPositionMS never
     * stores a negative value here.
     */
    private int distanceFromPrevious;
    /**
     * Multiplies originalDurationMS to give the largest allowed total of duration plus offsets; it
     * is 1.0 unless set or restored.
     */
    private float tempoKoeificent;

    /**
     * durationMS and positionMS start at 0, so callers set the visible length afterwards.
     */
    public TrackSample(int positionInArray, int durationMS) {
        this.tempoKoeificent = 1.0f;
        this.positionInArray = positionInArray;
        this.originalDurationMS = durationMS;
        this.isFull = false;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value. dropped is not in the parcel and comes back false.
     */
    protected TrackSample(Parcel in) {
        this.tempoKoeificent = 1.0f;
        durationMS = in.readInt();
        originalDurationMS = in.readInt();
        positionInArray = in.readInt();
        positionMS = in.readInt();
        startOffsetMS = in.readInt();
        endOffsetMS = in.readInt();
        selected = in.readByte() != 0;
        isFull = in.readByte() != 0;
        distanceFromPrevious = in.readInt();
        this.tempoKoeificent = in.readFloat();
    }

    /**
     * Copies every field except selected and dropped, which start false in the copy.
     */
    public TrackSample(TrackSample trackSample) {
        this.durationMS = trackSample.durationMS;
        this.originalDurationMS = trackSample.originalDurationMS;
        this.positionInArray = trackSample.positionInArray;
        this.positionMS = trackSample.positionMS;
        this.distanceFromPrevious = trackSample.distanceFromPrevious;
        this.isFull = trackSample.isFull;
        this.startOffsetMS = trackSample.startOffsetMS;
        this.endOffsetMS = trackSample.endOffsetMS;
        this.tempoKoeificent = trackSample.tempoKoeificent;
    }

    /**
     * The four getInt keys are required. If one is missing, getInt throws, the exception is caught
     * and logged, and every field after it keeps its default, so tempoKoeificent stays 1.0 and
     * isFull stays false. Optional keys fall back to 0, and the tempo falls back to 1.0.
     */
    public TrackSample(JSONObject jsonObject) {
        this.tempoKoeificent = 1.0f;
        try {
            this.durationMS = jsonObject.getInt(JSON_KEY_DURATION);
            this.originalDurationMS = jsonObject.getInt(JSON_KEY_ORIGINAL_DURATION);
            this.positionInArray = jsonObject.getInt(JSON_KEY_POSITION_IN_ARRAY);
            this.distanceFromPrevious = jsonObject.optInt(JSON_KEY_DISTANCE_FROM_PREVIOUS);
            this.positionMS = jsonObject.getInt(JSON_KEY_POSITION_MS);
            this.startOffsetMS = jsonObject.optInt(JSON_KEY_START_OFFSET_MS);
            this.endOffsetMS = jsonObject.optInt(JSON_KEY_END_OFFSET_MS);
            this.tempoKoeificent = (float) jsonObject.optDouble(JSON_KEY_TEMPO_KOEIFICENT, 1.0);

            // isFull holds only when the stored duration exactly equals the tempo-scaled original
            // length; the offsets do not enter this check.
            this.isFull = this.durationMS == this.originalDurationMS * this.tempoKoeificent;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: originalDurationMS 1000, tempo 1.5, offsets 100 and 200, duration 1100. Adding 300
     * gives 1400, and 1400 + 300 exceeds 1500, so duration becomes 1500 - 300 = 1200 and isFull is
     * set.
     */
    public void addDurationMS(int dMS) {
        durationMS += dMS;
        // Clamp to the tempo-scaled original length minus the offsets
        if (durationMS + startOffsetMS + endOffsetMS > originalDurationMS * tempoKoeificent) {
            durationMS = (int) (originalDurationMS * tempoKoeificent) - startOffsetMS - endOffsetMS;
            isFull = true;
        }
    }

    public void addPositionMS(int dMS) {
        positionMS += dMS;
    }


    public int getDistanceFromPrevious() {
        return distanceFromPrevious;
    }

    public int getDurationMS() {
        return durationMS;
    }

    public int getDurationPX() {
        return TimeLineConstants.milliSecsToPixels(durationMS);
    }

    public int getEndPositionWithStartOffsetMS() {
        return getPositionWithStartOffsetMS() + durationMS;
    }

    public int getEndOffsetMS() {
        return endOffsetMS;
    }

    public int getEndPositionWithStartOffsetPX() {
        return TimeLineConstants.milliSecsToPixels(getEndPositionWithStartOffsetMS());
    }

    public int getEndPositionInBytes() {
        return TimeLineConstants.getBytesForMS(getPositionWithStartOffsetMS() + durationMS);
    }

    public int getOriginalDurationMS() {
        return originalDurationMS;
    }

    public int getPositionInArray() {
        return positionInArray;
    }

    public int getPositionMS() {
        return positionMS;
    }

    public int getPositionWithStartOffsetMS() {
        return positionMS + startOffsetMS;
    }

    public int getPositionWithStartOffsetPX() {
        return TimeLineConstants.milliSecsToPixels(getPositionWithStartOffsetMS());
    }

    public int getPositionInBytes() {
        return TimeLineConstants.getBytesForMS(getPositionWithStartOffsetMS());
    }

    public int getStartOffsetMS() {
        return startOffsetMS;
    }

    public boolean isDropped() {
        return dropped;
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Converts the x pixel to ms and tests it against the visible window, inclusive at both ends.
     * With position 1000, start offset 200 and duration 500, any x that maps to 1200..1700 ms
     * hits.
     */
    public boolean isTouchOnSample(float x) {
        int milliSecsFromPixelsX = TimeLineConstants.pixelsToMilliSecs((int) x);
        return milliSecsFromPixelsX >= getPositionWithStartOffsetMS() &&
                milliSecsFromPixelsX <= getEndPositionWithStartOffsetMS();
    }

    public void setDropped(boolean dropped) {
        this.dropped = dropped;
    }

    /**
     * Unlike addDurationMS, reaching the cap exactly also counts as full. Example: original 1000,
     * tempo 1.0, offsets 400 and 500, and a requested 500 gives 1400 >= 1000. That leaves 100 of
     * room, so if 100 is below sampleMinDurationMS both offsets reset to 0 and duration becomes
     * 1000; otherwise duration becomes 100.
     */
    public void setDurationMS(int durationMS) {
        this.durationMS = durationMS;
        int maxDurationMS = (int) (originalDurationMS * tempoKoeificent);
        if (durationMS + startOffsetMS + endOffsetMS >= maxDurationMS) {
            // Drop the offsets when they would leave less than the minimum sample length
            if (maxDurationMS - startOffsetMS - endOffsetMS < TimeLineConstants.sampleMinDurationMS) {
                startOffsetMS = 0;
                endOffsetMS = 0;
            }
            this.durationMS = maxDurationMS - startOffsetMS - endOffsetMS;
            isFull = true;
        }
    }

    public void setEndOffsetMS(int endOffsetMS) {
        this.endOffsetMS = endOffsetMS;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    /**
     * Sets the length with no cap and without changing isFull.
     */
    public void setOnlyDuration(int newDurationMS) {
        this.durationMS = newDurationMS;
    }

    public void setOriginalDurationMS(int originalDurationMS) {
        this.originalDurationMS = originalDurationMS;
    }

    /**
     * Records the gap to the previous sample's end and clamps overlaps to 0: position 2000 with a
     * previous end of 2500 stores 0.
     */
    public void setPositionMS(int position, int previousSampleEndPosition) {
        positionMS = position;
        distanceFromPrevious = position - previousSampleEndPosition;
        if (distanceFromPrevious < 0)
            distanceFromPrevious = 0;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStartOffsetMS(int startOffsetMS) {
        this.startOffsetMS = startOffsetMS;
    }

    public void setTempoKoeificent(float tempoKoeificent) {
        this.tempoKoeificent = tempoKoeificent;
    }

    /**
     * Writes the same keys the JSONObject constructor reads; selected and dropped are not stored.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JSON_KEY_DURATION, durationMS);
            jsonObject.put(JSON_KEY_ORIGINAL_DURATION, originalDurationMS);
            jsonObject.put(JSON_KEY_POSITION_IN_ARRAY, positionInArray);
            jsonObject.put(JSON_KEY_DISTANCE_FROM_PREVIOUS, distanceFromPrevious);
            jsonObject.put(JSON_KEY_POSITION_MS, positionMS);
            jsonObject.put(JSON_KEY_START_OFFSET_MS, startOffsetMS);
            jsonObject.put(JSON_KEY_END_OFFSET_MS, endOffsetMS);
            jsonObject.put(JSON_KEY_TEMPO_KOEIFICENT, tempoKoeificent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(durationMS);
        dest.writeInt(originalDurationMS);
        dest.writeInt(positionInArray);
        dest.writeInt(positionMS);
        dest.writeInt(startOffsetMS);
        dest.writeInt(endOffsetMS);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (isFull ? 1 : 0));
        dest.writeInt(distanceFromPrevious);
        dest.writeFloat(tempoKoeificent);
    }

    public static final Creator<TrackSample> CREATOR = new Creator<TrackSample>() {
        @Override
        public TrackSample createFromParcel(Parcel in) {
            return new TrackSample(in);
        }

        @Override
        public TrackSample[] newArray(int size) {
            return new TrackSample[size];
        }
    };

    /**
     * These key names are part of the saved JSON format; renaming one makes stored data load with
     * defaults, or fail on the required reads.
     */
    private static final String JSON_KEY_DURATION = "durationMS";
    private static final String JSON_KEY_ORIGINAL_DURATION = "originalDurationMS";
    private static final String JSON_KEY_POSITION_IN_ARRAY = "positionInArray";
    private static final String JSON_KEY_DISTANCE_FROM_PREVIOUS = "distanceFromPrevious";
    private static final String JSON_KEY_POSITION_MS = "positionMS";
    private static final String JSON_KEY_START_OFFSET_MS = "startOffsetMS";
    private static final String JSON_KEY_END_OFFSET_MS = "endOffsetMS";
    private static final String JSON_KEY_TEMPO_KOEIFICENT = "tempoKoeificent";
}
