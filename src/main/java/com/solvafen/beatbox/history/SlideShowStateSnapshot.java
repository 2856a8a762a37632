/*
 * Wraps one SlideShowImagesTrack as a history entry, storing the reference it is given.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImagesTrack;

public class SlideShowStateSnapshot {

    private SlideShowImagesTrack imagesTrack;

    private SlideShowStateSnapshot(SlideShowImagesTrack track) {
        this.imagesTrack = track;
    }

    public static SlideShowStateSnapshot create(SlideShowImagesTrack track) {
        return new SlideShowStateSnapshot(track);
    }

    public SlideShowImagesTrack getImagesTrack() {
        return imagesTrack;
    }
}
