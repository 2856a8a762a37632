/*
 * Streams one track's 16-bit PCM data to an AudioTrack from its own thread. Each pass of run()
 * first drains the task queue, then either pulls the next chunk of source data into audioData via
 * readAudioData or writes up to minBufferSize bytes from headPosition. audioData is filled lazily
 * from seekToOffset onward, and modifiedDataOffset records how far into the track it is filled.
 * Nothing is written until a resetPlayer task has created the AudioTrack and set isInitialized,
 * and a play task has set isPlaying.
 */
package com.solvafen.beatbox.thread;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;
import com.solvafen.beatbox.utils.constant.TimeLineConstants;
import com.solvafen.beatbox.utils.media.AudioChannel;
import com.solvafen.beatbox.utils.media.AudioUtils;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays one track on its own thread. Most control calls only queue a task that the run loop
 * executes, so buffer and AudioTrack changes happen between writes. getPosition and
 * setVolume act on the caller's thread.
 */
public class TrackPlayer extends Thread {

    /**
     * Buffer for the track from the seek point onward: index 0 is track byte seekToOffset.
     */
    private byte[] audioData;
    /**
     * Full track length in bytes; seekTo shrinks audioData but never changes this value.
     */
    private int realDataLength;
    private int minBufferSize;
    /**
     * Track byte offset up to which source data has been copied into audioData; it stops growing
     * at realDataLength.
     */
    private int modifiedDataOffset;
    private boolean isPaused;
    private boolean isPlaying;

    private boolean isInitialized;
    private MusicTrack track;
    private boolean playOnlyOriginal;

    private int sampleRate;

    /**
     * Marker position in frames (bytes / 4), handed to the AudioTrack in resetPlayer.
     */
    private int notificationMarkerPosition;

    /**
     * Set only by the release task; ends the run loop.
     */
    private boolean release;

    private int durationMS;

    private AudioChannel audioChannel;

    private boolean trackReleased;
    private int seekToOffset;

    private Queue<Runnable> tasksQueue = new LinkedBlockingQueue<>();

    /**
     * Next index in audioData to write to the AudioTrack.
     */
    private volatile AtomicInteger headPosition = new AtomicInteger(0);

    private AudioTrack audioTrack;

    /**
     * Milliseconds skipped by the last seek, added to the position reported by
     * getAudioPlaybackMillis.
     */
    private int playbackOffsetMillis;

    private AudioTrack.OnPlaybackPositionUpdateListener onPlaybackPositionUpdateListener;

    /**
     * Byte length and durationMS are both taken from the duration or both from the content length,
     * so their ratio matches in seekTo and getAudioPlaybackMillis.
     */
    public TrackPlayer(MusicTrack track, int simpleRate, AudioChannel channel, boolean playOnlyOriginal) {
        super();
        this.track = track;
        this.playOnlyOriginal = playOnlyOriginal;
        this.sampleRate = simpleRate;
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channel.getChannel(), AudioFormat.ENCODING_PCM_16BIT);
        headPosition.set(0);
        realDataLength = playOnlyOriginal ? TimeLineConstants.getBytesForMS(track.getDurationMS()) : TimeLineConstants.getBytesForMS(track.getTrackContentLengthMS());
        audioData = new byte[realDataLength];
        this.audioChannel = channel;
        notificationMarkerPosition = realDataLength / 4;
        isPlaying = false;

        durationMS = playOnlyOriginal ? track.getDurationMS() : track.getTrackContentLengthMS();
    }

    @Override
    public void run() {
        super.run();

        while (!release) {
            // A pass that ran any task skips writing, so queued state changes apply before the
            // next write.
            if (!handleTasksQueue() && isPlaying && !isPaused) {
                readAudioData();
                if (headPosition.get() < audioData.length && audioTrack != null) {
                    if (!trackReleased && audioTrack.getState() == AudioTrack.STATE_INITIALIZED && isInitialized) {
                        int length = minBufferSize;
                        // Clips the last chunk, e.g. with length 10000, head 9000 and
                        // minBufferSize 4096 it writes 1000 bytes.
                        if (headPosition.get() + minBufferSize > audioData.length) {
                            length = audioData.length - headPosition.get();
                        }
                        // In stream mode this write blocks until the data is queued, which paces
                        // the loop.
                        audioTrack.write(audioData, headPosition.get(), length);
                        headPosition.addAndGet(length);
                    }
                }
            }
        }
    }

    private boolean handleTasksQueue() {
        boolean handled = false;
        while (!tasksQueue.isEmpty()) {
            Runnable runnable = tasksQueue.poll();
            if (runnable != null) {
                runnable.run();
                handled = true;
            }
        }
        return handled;
    }

    private void readAudioData() {
        if (audioData.length > 0 && modifiedDataOffset < realDataLength && (isPlaying() || isPaused())) {
            byte[] musicDataToAddToAudioData;
            // At most 500000 bytes of source data are fetched per call.
            int availableToRead = 500000;
            musicDataToAddToAudioData = AudioUtils.getPartMusicData(track, availableToRead, modifiedDataOffset, true, playOnlyOriginal);
            AudioUtils.adjustPartDataVolume(track, musicDataToAddToAudioData, modifiedDataOffset, true);
            int lengthToRead = Math.min(musicDataToAddToAudioData.length, realDataLength - modifiedDataOffset);
            // If the source returned nothing, the offset still advances by 500000, clamped to
            // realDataLength so the fill ends; e.g. 1000000 of 1200000 gives 1500000, then
            // 1200000.
            if (lengthToRead == 0) {
                modifiedDataOffset += availableToRead;
                if (modifiedDataOffset > realDataLength) {
                    modifiedDataOffset = realDataLength;
                }
            } else {
                // Subtracting seekToOffset maps a track offset to its index in the shortened
                // buffer.
                System.arraycopy(musicDataToAddToAudioData, 0, audioData, modifiedDataOffset - seekToOffset, lengthToRead);
                modifiedDataOffset += lengthToRead;
            }
        }
    }

    public void flush() {
        // Pausing, flushing and restarting the AudioTrack drops audio already queued, and it stays
        // started.
        tasksQueue.add(() -> {
            isPlaying = false;
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.play();
            }
        });

        System.gc();
    }

    public int getAudioDataLength() {
        return realDataLength;
    }

    /**
     * Frames times 4 give bytes, scaled by durationMS over the full length; e.g. 110250 frames of
     * 1764000 bytes over 10000 ms gives 441000 bytes, so 2500 ms plus the seek offset.
     */
    public float getAudioPlaybackMillis() {
        int length = getAudioDataLength();

        float playbackBytes = (float) (4 * getPosition());
        float playbackMillis = durationMS * (playbackBytes / length);

        return playbackOffsetMillis + playbackMillis;
    }

    public int getMinBufferSize() {
        return minBufferSize;
    }

    public int getModifiedDataOffset() {
        return modifiedDataOffset;
    }

    public int getPlaybackOffsetMillis() {
        return playbackOffsetMillis;
    }

    /**
     * Returns 0 when not playing or when the AudioTrack throws IllegalStateException.
     */
    public int getPosition() {
        try {
            return isPlaying ? audioTrack.getPlaybackHeadPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void pause() {
        // Only sets the flag so the loop stops writing; the AudioTrack itself is not paused.
        tasksQueue.add(() -> isPaused = true);
    }

    public void play() {
        // Restarts the AudioTrack only after a pause, and clears trackReleased so writes resume
        // after stopPlayer.
        tasksQueue.add(() -> {
            isPlaying = true;
            if (isPaused && audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                try {
                    audioTrack.play();
                } catch (IllegalStateException e) {
                    Log.e("ZazaBeatBox", "Error play");
                }
            }
            isPaused = false;
            trackReleased = false;
        });
    }

    public void release() {
        // After this task the loop exits, and the emptied buffer blocks any further writes.
        tasksQueue.add(() -> {
            isPlaying = false;
            release = true;
            if (isInitialized && audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.release();
            }
            trackReleased = true;
            audioData = new byte[0];

            System.gc();
        });
    }

    public void resetPlayer() {
        // Replaces the AudioTrack with a new stream-mode one of minBufferSize bytes; isInitialized
        // ends true only if play() succeeds.
        tasksQueue.add(() -> {
            if (audioTrack != null) {
                audioTrack.release();
            }
            try {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, audioChannel.getChannel(),
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException e) {
                //Invalid audio track initialization
                isInitialized = false;
                return;
            }
            audioTrack.setPositionNotificationPeriod(100);
            // The listener and marker are attached only if setPlaybackPositionUpdateListener was
            // called before this task runs.
            if (onPlaybackPositionUpdateListener != null) {
                audioTrack.setPlaybackPositionUpdateListener(onPlaybackPositionUpdateListener);
                audioTrack.setNotificationMarkerPosition(notificationMarkerPosition);
            }
            setVolume(1);

            try {
                audioTrack.play();
                isInitialized = true;
            } catch (IllegalStateException e) {
                isInitialized = false;
            }
        });

    }

    /**
     * Converts ms to a byte offset rounded down to a whole 4-byte frame. E.g. 2500 ms of 1764000
     * bytes over 10000 ms gives 441000.
     */
    public void seekTo(int mseconds) {
        tasksQueue.add(() -> {
            if (audioData != null && audioData.length > 0 && durationMS > 0) {
                int offset = (int) (mseconds * ((float) realDataLength / durationMS));
                if (offset % 4 != 0) {
                    offset -= offset % 4;
                }
                // The buffer shrinks to the bytes after the seek point, and readAudioData refills
                // it from modifiedDataOffset.
                audioData = new byte[realDataLength - offset];
                playbackOffsetMillis = mseconds;
                notificationMarkerPosition = (realDataLength - offset) / 4;
                headPosition.set(0);
                modifiedDataOffset = offset;
                seekToOffset = offset;
            }
        });
    }

    public void setPlaybackPositionUpdateListener(AudioTrack.OnPlaybackPositionUpdateListener onPlaybackPositionUpdateListener) {
        this.onPlaybackPositionUpdateListener = onPlaybackPositionUpdateListener;
    }

    public void setVolume(float volume) {
        // Does nothing until an initialized AudioTrack exists.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.setVolume(volume);
        }
    }

    public void stopPlayer() {
        tasksQueue.add(() -> {
            isPlaying = false;
            headPosition.set(0);
            trackReleased = true;
            // The reset task joins the queue that handleTasksQueue is already draining, so it runs
            // in the same pass; trackReleased stays true until play().
            resetPlayer();
        });
    }
}
