// Stand-in for OmRecorder's PullTransport (om-recorder, not served by any registry): pulls chunks from
// a PullableSource on its own thread and writes them to the recorder's file, telling an optional
// listener about each chunk, at the pace of real time. Pausing stops the AudioRecord until resume.
package omrecorder;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

public abstract class PullTransport {
    private final PullableSource source;
    private final OnAudioChunkPulledListener listener;
    private final Object lock = new Object();
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean running;
    private boolean paused;
    private IOException failure;

    PullTransport(PullableSource source, OnAudioChunkPulledListener listener) {
        this.source = source;
        this.listener = listener;
    }

    AudioRecordConfig config() {
        return source.config();
    }

    void start(OutputStream out) {
        audioRecord = source.openAudioRecord();
        audioRecord.startRecording();
        running = true;
        thread = new Thread(() -> pull(out), "OmRecorder-pull");
        thread.start();
    }

    private void pull(OutputStream out) {
        byte[] buffer = new byte[source.pullSizeInBytes()];
        AudioRecordConfig c = source.config();
        long bytesPerSecond = (long) c.frequency() * c.channelCount() * c.bitsPerSample() / 8;
        long pulled = 0;
        long base = System.nanoTime();
        try {
            while (running) {
                synchronized (lock) {
                    if (paused) {
                        while (paused && running) lock.wait();
                        // The paused time does not count as recorded time.
                        base = System.nanoTime() - pulled * 1_000_000_000L / bytesPerSecond;
                    }
                }
                if (!running) break;
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    // A read cut short by pause() or stop() is no failure.
                    synchronized (lock) {
                        if (paused || !running) continue;
                    }
                    throw new IOException("AudioRecord.read failed: " + read);
                }
                if (read == 0) {
                    Thread.sleep(5);
                    continue;
                }
                out.write(buffer, 0, read);
                pulled += read;
                // A device's read blocks until the audio is there; a source that answers at once
                // (e.g. a test double) is held to real time the same way.
                long aheadNanos = base + pulled * 1_000_000_000L / bytesPerSecond - System.nanoTime();
                if (aheadNanos > 0) Thread.sleep(aheadNanos / 1_000_000L, (int) (aheadNanos % 1_000_000L));
                if (listener != null) {
                    byte[] chunk = new byte[read];
                    System.arraycopy(buffer, 0, chunk, 0, read);
                    listener.onAudioChunkPulled(new AudioChunk(chunk));
                }
            }
        } catch (IOException e) {
            failure = e;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void pause() {
        synchronized (lock) {
            if (paused || !running) return;
            paused = true;
        }
        audioRecord.stop();
    }

    void resume() {
        synchronized (lock) {
            if (!paused) return;
            audioRecord.startRecording();
            paused = false;
            lock.notifyAll();
        }
    }

    /** Stops pulling, releases the mic and reports a failed write. */
    void stop() throws IOException {
        if (thread == null) throw new IllegalStateException("Recording was not started");
        synchronized (lock) {
            running = false;
            lock.notifyAll();
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        thread = null;
        if (failure != null) throw failure;
    }

    public interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    public static class Default extends PullTransport {
        public Default(PullableSource source) {
            super(source, null);
        }

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            super(source, listener);
        }
    }
}
