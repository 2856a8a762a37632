// Stand-in for OmRecorder (om-recorder, not served by any registry). wav() records the mic
// (android.media.AudioRecord, which Robolectric also supplies) into a WAV file: the PCM is written
// after a 44-byte header, and stopRecording fills in the header's sizes once the length is known.
package omrecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Only the WAV recorder is given here, unlike OmRecorder, which also has pcm(). The PCM goes after
 * a zeroed 44-byte header, which stopRecording fills in from the file length and the transport's
 * config.
 */
public final class OmRecorder {
    private OmRecorder() {
    }

    public static Recorder wav(PullTransport pullTransport, File file) {
        return new WavRecorder(pullTransport, file);
    }

    private static final class WavRecorder implements Recorder {
        private final PullTransport transport;
        private final File file;
        private OutputStream out;

        WavRecorder(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            try {
                out = new BufferedOutputStream(new FileOutputStream(file));
                out.write(new byte[44]);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
            transport.start(out);
        }

        @Override
        public void pauseRecording() {
            transport.pause();
        }

        @Override
        public void resumeRecording() {
            transport.resume();
        }

        @Override
        public void stopRecording() throws IOException {
            try {
                transport.stop();
            } finally {
                if (out != null) out.close();
            }
            writeHeader();
        }

        private void writeHeader() throws IOException {
            AudioRecordConfig c = transport.config();
            int channels = c.channelCount();
            int bits = c.bitsPerSample();
            int rate = c.frequency();
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                long dataSize = wav.length() - 44;
                byte[] h = new byte[44];
                put(h, 0, "RIFF");
                putInt(h, 4, (int) (dataSize + 36));
                put(h, 8, "WAVE");
                put(h, 12, "fmt ");
                putInt(h, 16, 16);
                putShort(h, 20, 1);
                putShort(h, 22, channels);
                putInt(h, 24, rate);
                putInt(h, 28, rate * channels * bits / 8);
                putShort(h, 32, channels * bits / 8);
                putShort(h, 34, bits);
                put(h, 36, "data");
                putInt(h, 40, (int) dataSize);
                wav.seek(0);
                wav.write(h);
            }
        }

        private static void put(byte[] h, int at, String s) {
            for (int i = 0; i < 4; i++) h[at + i] = (byte) s.charAt(i);
        }

        private static void putInt(byte[] h, int at, int v) {
            for (int i = 0; i < 4; i++) h[at + i] = (byte) (v >> (8 * i));
        }

        private static void putShort(byte[] h, int at, int v) {
            h[at] = (byte) v;
            h[at + 1] = (byte) (v >> 8);
        }
    }
}
