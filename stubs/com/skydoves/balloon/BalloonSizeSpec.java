// Stand-in for Balloon's BalloonSizeSpec (com.skydoves:balloon, not served by any registry): the size
// value meaning "as big as the content".
package com.skydoves.balloon;

public final class BalloonSizeSpec {
    public static final int WRAP = Integer.MIN_VALUE;

    private BalloonSizeSpec() {
    }
}
