/*
 * Immutable record of one mixer history step. It holds the mixer track list it was given, the
 * index of the track changed, a sample position and an action code. It is built only through
 * create and read through getters.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack;

import java.util.List;

public class MixerStateSnapshot {

    /**
     * Stored as passed in; the list is not copied here, so later changes to it show up in the
     * snapshot.
     */
    private List<MixerTrack> trackList;
    private int changeTrackIndex;
    /**
     * Stored without any range check; the meaning depends on the caller that created the snapshot.
     */
    private int changeSamplePosition;
    private int actionType;

    private MixerStateSnapshot(List<MixerTrack> trackList, int changeTrackIndex, int changeSamplePosition, int actionType) {
        this.trackList = trackList;
        this.changeTrackIndex = changeTrackIndex;
        this.changeSamplePosition = changeSamplePosition;
        this.actionType = actionType;
    }

    public static MixerStateSnapshot create(List<MixerTrack> trackList, int changeTrackIndex, int changeSamplePosition, int actionType) {
        return new MixerStateSnapshot(trackList, changeTrackIndex, changeSamplePosition, actionType);
    }

    public int getChangeTrackIndex() {
        return changeTrackIndex;
    }

    public int getChangeSamplePosition() {
        return changeSamplePosition;
    }

    public int getActionType() {
        return actionType;
    }

    public List<MixerTrack> getTrackList() {
        return trackList;
    }


}
