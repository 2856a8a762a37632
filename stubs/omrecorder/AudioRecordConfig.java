// Stand-in for OmRecorder's AudioRecordConfig (om-recorder, not served by any registry): how the mic
// is opened with android.media.AudioRecord (source, encoding, channel mask, sample rate).
package omrecorder;

import android.media.AudioFormat;

/**
 * Gives the channel count as the number of bits set in the channel mask, at least 1, and counts
 * any encoding other than 8-bit PCM as 16 bits.
 */
public abstract class AudioRecordConfig {
    abstract int audioSource();

    abstract int audioEncoding();

    abstract int channelPositionMask();

    abstract int frequency();

    int channelCount() {
        return Math.max(1, Integer.bitCount(channelPositionMask()));
    }

    int bitsPerSample() {
        return audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public static class Default extends AudioRecordConfig {
        private final int audioSource;
        private final int audioEncoding;
        private final int channelPositionMask;
        private final int frequency;

        public Default(int audioSource, int audioEncoding, int channelPositionMask, int frequency) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        @Override
        int audioSource() {
            return audioSource;
        }

        @Override
        int audioEncoding() {
            return audioEncoding;
        }

        @Override
        int channelPositionMask() {
            return channelPositionMask;
        }

        @Override
        int frequency() {
            return frequency;
        }
    }
}
