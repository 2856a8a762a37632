/*
 * Integer codes for editor history actions, in two separate numbered sets: ACTION_ values for
 * track editing and MIXER_ACTION_ values for the mixer. The two sets reuse the same numbers, so a
 * stored code only has meaning when you know which set it came from.
 */
package com.solvafen.beatbox.history;

public class HistoryConstants {
    /**
     * Track-editing action codes run from 0 to 14 with no gaps; a new code needs a value outside
     * this range to stay unique.
     */
    public static final int ACTION_INITIALIZATION = 0;
    public static final int ACTION_TRIM = 1;
    public static final int ACTION_MUTE_UNMUTE = 2;
    public static final int ACTION_CHANGE_VOLUME = 3;
    public static final int ACTION_ADD_TRACK = 4;
    public static final int ACTION_ADD_MEDIA = 5;
    public static final int ACTION_DELETE_TRACK = 6;
    public static final int ACTION_COPY_TRACK = 7;
    public static final int ACTION_REPEAT = 8;
    public static final int ACTION_DRAG = 9;
    public static final int ACTION_REC = 10;
    public static final int ACTION_SET_MATER = 11;
    public static final int ACTION_MERGE = 12;
    public static final int ACTION_CHANGE_SPEED = 13;
    public static final int ACTION_SOLO = 14;

    /**
     * Negative values sit outside the 0..14 range, so they can never be confused with a real
     * editing action.
     */
    public static final int ACTION_UPDATE = -2;
    public static final int ACTION_NO = -1;

    /**
     * Mixer codes start again from 0 and run to 12, so they overlap numerically with the ACTION_
     * codes above.
     */
    public static final int MIXER_ACTION_INITIALIZATION = 0;
    public static final int MIXER_ACTION_ADD_SAMPLE = 1;
    public static final int MIXER_ACTION_REMOVE_SAMPLE = 2;
    public static final int MIXER_ACTION_COPY_SAMPLE = 3;
    public static final int MIXER_ACTION_CUT = 4;
    public static final int MIXER_ACTION_REPEAT = 5;
    public static final int MIXER_ACTION_VOLUME = 6;
    public static final int MIXER_ACTION_EDIT_SOURCE = 7;
    public static final int MIXER_ACTION_DRAG = 8;
    public static final int MIXER_ACTION_SPLIT_SAMPLE = 9;
    public static final int MIXER_ACTION_REMOVE_TRACK = 10;
    public static final int MIXER_ACTION_ADD_TRACK = 11;
    public static final int MIXER_ACTION_MERGE_SAMPLES = 12;

}
