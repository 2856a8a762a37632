// Stand-in for OmRecorder's PullableSource (om-recorder, not served by any registry): the mic as an
// android.media.AudioRecord opened with a config, read in chunks of its minimum buffer size.
package omrecorder;

import android.media.AudioRecord;

public abstract class PullableSource {
    abstract AudioRecordConfig config();

    /** A new AudioRecord for the config; the caller starts, stops and releases it. */
    AudioRecord openAudioRecord() {
        AudioRecordConfig c = config();
        AudioRecord record = new AudioRecord(c.audioSource(), c.frequency(), c.channelPositionMask(), c.audioEncoding(), pullSizeInBytes());
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("AudioRecord could not be initialized (microphone permission?)");
        }
        return record;
    }

    int pullSizeInBytes() {
        AudioRecordConfig c = config();
        int frame = c.channelCount() * c.bitsPerSample() / 8;
        int size = AudioRecord.getMinBufferSize(c.frequency(), c.channelPositionMask(), c.audioEncoding());
        // 100 ms when the platform gives no size; whole frames either way.
        if (size <= 0) size = c.frequency() / 10 * frame;
        return (size + frame - 1) / frame * frame;
    }

    public static class Default extends PullableSource {
        private final AudioRecordConfig config;

        public Default(AudioRecordConfig config) {
            this.config = config;
        }

        @Override
        AudioRecordConfig config() {
            return config;
        }
    }
}
