/*
 * Animation durations for the done/cancel buttons and the play-all button; all four equal 250.
 */
package com.solvafen.beatbox.utils.constant;

public class AnimationConstants {

    public static final int HIDE_DONE_CANCEL_BUTTON_DURATION = 250;
    public static final int SHOW_DONE_CANCEL_BUTTON_DURATION = 250;

    public static final int PLAY_ALL_BUTTON_TO_TOP_DURATION = 250;
    public static final int PLAY_ALL_BUTTON_TO_BOTTOM_DURATION = 250;

}
