// Stand-in for Balloon's ArrowPositionRules (com.skydoves:balloon, not served by any registry): where
// the arrow sits. Without a rule it points from the balloon's middle.
package com.skydoves.balloon;

public enum ArrowPositionRules {
    /** The arrow points at the middle of the anchor view. */
    ALIGN_ANCHOR
}
