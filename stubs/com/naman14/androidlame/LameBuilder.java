// Stand-in for AndroidLame's LameBuilder (com.naman14:androidlame, not served by any registry): the
// settings of an AndroidLame encoder.
package com.naman14.androidlame;

public class LameBuilder {
    /**
     * Only STEREO and MONO exist in this stub; the library's LameBuilder.Mode also offers JSTEREO
     * and DEFAULT.
     */
    public enum Mode {
        STEREO, MONO
    }

    int inSampleRate = 44100;
    int outChannels = 2;
    int outBitrate = 128;
    int outSampleRate = 0;
    Mode mode = Mode.STEREO;
    int quality = 5;

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }

    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    public LameBuilder setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public LameBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
