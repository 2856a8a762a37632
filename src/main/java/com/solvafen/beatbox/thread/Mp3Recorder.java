/*
 * Records microphone audio as MP3. startRecording opens an AudioRecord and submits record() to a
 * single-thread executor, which reads 16-bit PCM chunks, encodes them with LAME and appends the
 * bytes to the target file. Pause and resume only flip a volatile flag, so the mic stays open
 * while paused. The loop and releaseInternal synchronize on the recorder, so a release never
 * happens in the middle of a chunk. stopRecording waits for the loop before flushing and closing,
 * while cancelRecording also deletes the file. Read, encode and file errors cancel the recording
 * and report onError.
 */
package com.solvafen.beatbox.thread;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.naman14.androidlame.AndroidLame;
import com.solvafen.beatbox.utils.media.AudioBitRate;
import com.solvafen.beatbox.utils.media.AudioChannel;
import com.solvafen.beatbox.utils.media.AudioSampleRate;
import com.solvafen.beatbox.utils.media.AudioUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Nullable;

public class Mp3Recorder {

    private static final String TAG = "MediaRecordHelper";

    private static final int DEFAULT_LAME_MP3_QUALITY = 9;

    private static final int DEFAULT_LAME_MP3_BIT_RATE = 32;

    private AndroidLame androidLame;

    private RecordListener recordListener;

    /**
     * One worker thread, so at most one record loop runs at a time.
     */
    private ExecutorService recordExecutor = Executors.newFixedThreadPool(1);

    private Future<?> recordTask;

    /**
     * A size in bytes from getMinBufferSize. It is also used as the sample count of the read
     * buffer and of each read.
     */
    private int minBufferSize;

    private volatile boolean mIsPaused = false;

    private AudioSampleRate audioSampleRate = AudioSampleRate.HZ_8000;

    private AudioChannel audioChannel = AudioChannel.MONO;

    private AudioRecord audioRecord;

    private volatile boolean isRecording = false;

    @Nullable
    private FileOutputStream fos;

    private byte[] mp3Buffer;

    private String currentRecordingFilePath;

    public Mp3Recorder(Context context, String recordingPath, AudioSampleRate audioSampleRate, RecordListener recordListener) {
        this.recordListener = recordListener;

        this.audioSampleRate = audioSampleRate;
        currentRecordingFilePath = recordingPath;

        minBufferSize = AudioRecord.getMinBufferSize(
                audioSampleRate.getValue(),
                audioChannel.getChannel(),
                AudioFormat.ENCODING_PCM_16BIT);

        androidLame = AudioUtils.getLame(audioSampleRate, audioChannel, AudioBitRate.RATE_192_VBR);
        // Sized from the chunk length. With a minBufferSize of 640 it holds 7200 + 640 × 2 × 1.25
        // = 8800 bytes.
        mp3Buffer = new byte[(int) (7200 + (minBufferSize * 2 * 1.25))];
    }

    /**
     * Root mean square of the first readSize samples. Each square of a 16-bit sample fits in an
     * int. Example: for samples 3 and -4 the sum is 25, 25 / 2 is 12 by long division, and the
     * result is 3.
     */
    private int calculateRealVolume(short[] buffer, int readSize) {
        long sum = 0;
        for (int i = 0; i < readSize; i++) {
            // Square it for RMS
            sum += buffer[i] * buffer[i];
        }
        if (readSize > 0) {
            final double amplitude = sum / readSize;
            return (int) Math.sqrt(amplitude);
        } else {
            return 0;
        }
    }

    private void initAudioRecord() {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                audioSampleRate.getValue(),
                audioChannel.getChannel(),
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
    }

    private void record() throws FileNotFoundException {
        short[] buffer = new short[minBufferSize];

        // Opened on the worker thread. This truncates any earlier file at the same path.
        fos = new FileOutputStream(new File(currentRecordingFilePath));

        // Leaves the loop on stop or cancel. While paused, the mic is read and its audio dropped.
        while (isRecording) {
            synchronized (this) {
                // releaseInternal nulls audioRecord under the same lock, so this check ends the
                // loop when a release came in between iterations.
                if (audioRecord == null) break;
                int readSize = audioRecord.read(buffer, 0, minBufferSize);
                // Negative read results are AudioRecord error codes. The recording is cancelled,
                // which also deletes the partial file.
                if (readSize < 0) {
                    cancelRecording();
                    if (recordListener != null) {
                        recordListener.onError();
                    }
                    return;
                }
                if (mIsPaused) continue;
                try {
                    // Passes the same buffer as both left and right input, since audioChannel is
                    // MONO.
                    int encodedSize = androidLame.encode(buffer, buffer, readSize, mp3Buffer);
                    if (encodedSize < 0) {
                        throw new IOException("Lame encode error: " + encodedSize);
                    }

                    fos.write(mp3Buffer, 0, encodedSize);

                    calculateRealVolume(buffer, readSize);
                } catch (IOException e) {
                    e.printStackTrace();
                    cancelRecording();
                    if (recordListener != null) {
                        recordListener.onError();
                    }
                    break;
                }
            }
        }

    }

    private synchronized void releaseInternal() {
        // The audioRecord guard makes a second stop or cancel a no-op, so the recorder and encoder
        // are released only once.
        if (audioRecord != null) {
            isRecording = false;
            audioRecord.release();
            audioRecord = null;

            // Flushes the encoder into the file before closing both.
            int flushedSize = androidLame.flush(mp3Buffer);
            if (fos != null) {
                try {
                    try {
                        if (flushedSize > 0) fos.write(mp3Buffer, 0, flushedSize);
                    } finally {
                        fos.close();
                    }
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            androidLame.close();
            // Nulling the encoder makes the next startRecording build a new one.
            androidLame = null;
        }
    }

    public void cancelRecording() {
        // Clearing the flag before waiting for the lock lets the loop end after its current chunk
        // instead of reading again.
        isRecording = false;
        releaseInternal();
        if (currentRecordingFilePath != null) {
            File mp3 = new File(currentRecordingFilePath);
            if (mp3.exists()) {
                mp3.delete();
            }
        }
    }

    public void pauseRecording() {
        mIsPaused = true;
    }

    public void release() {
        recordExecutor.shutdown();
    }

    public void resumeRecording() {
        mIsPaused = false;
    }

    /**
     * Runs on the caller's thread, and a second call while recording only logs a warning. The
     * AudioRecord is rebuilt on each start.
     */
    public synchronized void startRecording() throws IllegalStateException {
        if (isRecording) {
            Log.w(TAG, "A recording task already exists");
            return;
        }
        if (androidLame == null) {
            androidLame = AudioUtils.getLame(audioSampleRate, audioChannel, AudioBitRate.RATE_192_VBR);
        }
        initAudioRecord();
        audioRecord.startRecording();
        // Set before submitting, so the loop's while test passes on its first check.
        isRecording = true;
        recordTask = recordExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    record();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    cancelRecording();
                    if (recordListener != null) {
                        recordListener.onError();
                    }
                }
            }
        });
    }

    /**
     * Waits for the record loop to end, then releases; the callback runs after that, on the
     * caller's thread.
     */
    public void stopRecording(Runnable callback) {
        isRecording = false;
        try {
            // After an error the record thread has released all, and must not wait for itself.
            if (audioRecord != null) recordTask.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            // Released first, so a stop made by the listener finds nothing left to wait for; the
            // stop still ends below and its callback runs.
            releaseInternal();
            if (recordListener != null) {
                recordListener.onError();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Runs on every path. After an ExecutionException it finds audioRecord already null and
        // does nothing.
        releaseInternal();
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * onError may arrive on the record thread or on the thread that calls stopRecording.
     */
    public interface RecordListener {
        void onChunkPulled(short[] chunk);

        void onError();
    }
}
