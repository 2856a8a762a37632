// Stand-in for Balloon's BalloonAnimation (com.skydoves:balloon, not served by any registry): how the
// balloon appears. Without one it appears at once.
package com.skydoves.balloon;

public enum BalloonAnimation {
    /** Grows out of the arrow's point. */
    CIRCULAR
}
