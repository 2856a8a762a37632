/*
 * Keeps one MusicTrack together with the edit and playback state a wave view reads, and owns the
 * lifecycle of its TrackPlayer. createPlayer builds and starts the player from the sample rate and
 * channel count of the track's edited WAV. The play, pause, seek and release methods drive that
 * player, check for a null player before touching it, and keep the isPlaying and isPaused flags in
 * step. The mode, pending and marker fields are plain flags that other code sets and reads; this
 * class only stores them, apart from the cut-start rule in getCutPlayingStartMs and the recMillis
 * reset in setRec.
 */
package com.solvafen.beatbox.model.local.musictrack;

import android.media.AudioTrack;

import com.solvafen.beatbox.thread.TrackPlayer;
import com.solvafen.beatbox.utils.media.AudioChannel;
import com.solvafen.beatbox.utils.media.AudioUtils;
import com.solvafen.beatbox.view.audio.MusicWaveView;

public class MusicTrackWrapper {

    /**
     * Raised by setNeedUpdateTrackLayout and resetToOriginalSample; nothing in this class lowers
     * it, so whatever redraws the wave view must clear it.
     */
    public boolean resetAudioWaveView;
    private TrackPlayer trackPlayer;

    public MusicTrack track;
    private boolean pendingPlaySelection;
    private boolean isPlaying;
    private boolean isRec;
    private boolean isPaused;
    private boolean isMoveMode;
    private boolean isItemSelected;
    private boolean isLoopMode;
    private boolean isVolumeMode;
    private boolean isCutMode;
    private boolean isTempoMode;
    private MusicWaveView.CutMaskType cutMaskType;
    private boolean pendingStopSelection;
    private boolean updateLineCoordinates;
    private int recMillis;
    private boolean gridEnabled;
    private boolean pendingSetLoopMode;
    private boolean pendingSetCutMode;
    private boolean pendingZoomChange;
    private int cutStartMarkerMS;
    private int cutEndMarkerMS;
    public int currentRecDuration = 0;
    /**
     * The mask starts as INSIDE, so getCutPlayingStartMs returns the cut start marker until the
     * mask type is changed.
     */
    public MusicTrackWrapper(MusicTrack track) {
        this.cutMaskType = MusicWaveView.CutMaskType.INSIDE;
        this.track = track;
    }

    public void setVolumeMode(boolean volumeMode) {
        isVolumeMode = volumeMode;
    }

    public void setLoopMode(boolean loopMode) {
        isLoopMode = loopMode;
    }


    public boolean isMoveMode() {
        return isMoveMode;
    }

    public void setMoveMode(boolean moveMode) {
        isMoveMode = moveMode;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * The flags are set even when no player exists, so isPlaying can be true before createPlayer
     * has run. resetPlayer runs before play on every call, including the call at the end of
     * seekPlayerAndPlay.
     */
    public void playPlayer() {
        if (trackPlayer != null) {
            trackPlayer.resetPlayer();
            trackPlayer.play();
        }
        setPlaying(true);
        setPaused(false);
    }

    private void pausePlayer() {
        setPlaying(false);
        setPaused(true);
        if (trackPlayer != null) {
            trackPlayer.pause();
        }
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Does what releasePlayer does and adds a System.gc request; afterwards the player is null,
     * and createPlayer must run again before playback can resume.
     */
    public void stopPlayer() {
        setPlaying(false);
        setPaused(false);
        releasePlayer();
        System.gc();
    }

    /**
     * Stops and releases the player, then drops the reference so the next createPlayer builds a
     * new one.
     */
    public void releasePlayer() {
        setPlaying(false);
        setPaused(false);
        if (trackPlayer != null) {
            trackPlayer.stopPlayer();
            trackPlayer.release();
            trackPlayer = null;
        }
    }

    /**
     * Pauses, seeks, then calls playPlayer, which clears isPaused and sets isPlaying, so the flags
     * end as playing whatever state they started in.
     */
    public void seekPlayerAndPlay(int playingPositionMS) {
        pausePlayer();
        if (trackPlayer != null) {
            trackPlayer.seekTo(playingPositionMS);
        }
        playPlayer();
    }

    /**
     * Moves the position without touching the play or pause flags, and does nothing while no
     * player exists.
     */
    public void seekPlayerTo(int playingPositionMS) {
        if (trackPlayer != null) {
            trackPlayer.seekTo(playingPositionMS);
        }
    }

    /**
     * Call only after createPlayer, because the player is used here without a null check.
     */
    public void setPlaybackPositionUpdateListener(AudioTrack.OnPlaybackPositionUpdateListener listener) {
        trackPlayer.setPlaybackPositionUpdateListener(listener);
    }

    public void setItemSelected(boolean itemSelected) {
        isItemSelected = itemSelected;
    }

    public TrackPlayer getTrackPlayer() {
        return trackPlayer;
    }

    /**
     * Builds a player only when none exists, so a second call keeps the current player and ignores
     * its playOriginalSample argument. Sample rate and channel count are both read from the edited
     * WAV path, and the count is mapped to an AudioChannel before the player is started.
     */
    public void createPlayer(boolean playOriginalSample) {
        if (trackPlayer == null) {
            trackPlayer = new TrackPlayer(
                    track,
                    AudioUtils.getAudioSampleRate(track.getEditedMusicWav().getPath()),
                    AudioChannel.Companion.toEnumChannelByCount(AudioUtils.getAudioChannelsCount(track.getEditedMusicWav().getPath())),
                    playOriginalSample
            );
            trackPlayer.start();
        }
    }

    public void setGridEnabled(boolean gridEnabled) {
        this.gridEnabled = gridEnabled;
    }

    public boolean isGridEnabled() {
        return gridEnabled;
    }

    public void setCutMaskType(MusicWaveView.CutMaskType cutMaskType) {
        this.cutMaskType = cutMaskType;
    }

    public void setPendingSetLoopMode(boolean pendingSetLoopMode) {
        this.pendingSetLoopMode = pendingSetLoopMode;
    }

    public boolean isPendingSetLoopMode() {
        return pendingSetLoopMode;
    }

    public void setPendingSetCutMode(boolean pendingSetCutMode) {
        this.pendingSetCutMode = pendingSetCutMode;
    }

    public boolean isPendingSetCutMode() {
        return pendingSetCutMode;
    }

    public boolean isPendingStopSelection() {
        return pendingStopSelection;
    }

    public void setPendingStopSelection(boolean pendingStopSelection) {
        this.pendingStopSelection = pendingStopSelection;
    }

    public boolean isPendingZoomChange() {
        return pendingZoomChange;
    }

    public void setPendingZoomChange(boolean pendingZoomChange) {
        this.pendingZoomChange = pendingZoomChange;
    }

    public void setNeedUpdateTrackLayout() {
        this.resetAudioWaveView = true;
    }

    public void setIsCutMode(boolean isCutMode) {
        this.isCutMode = isCutMode;
    }

    public boolean getIsCutMode() {
        return isCutMode;
    }

    public void setCutEndMarkerMS(int cutMarkerMS) {
        this.cutEndMarkerMS = cutMarkerMS;
    }

    public void setCutStartMarkerMS(int cutMarkerMS) {
        this.cutStartMarkerMS = cutMarkerMS;
    }

    /**
     * After the track reverts, both flags are raised so the view recomputes line coordinates and
     * lays out the track again.
     */
    public void resetToOriginalSample() {
        track.resetToOriginalSample();
        setUpdateLineCoordinates(true);
        setNeedUpdateTrackLayout();
    }

    public boolean isUpdateLineCoordinates() {
        return updateLineCoordinates;
    }

    public void setUpdateLineCoordinates(boolean updateLineCoordinates) {
        this.updateLineCoordinates = updateLineCoordinates;
    }

    public int getCutStartMarkerMS() {
        return cutStartMarkerMS;
    }

    public int getCutEndMarkerMS() {
        return cutEndMarkerMS;
    }

    public MusicWaveView.CutMaskType getCutMaskType() {
        return cutMaskType;
    }

    public boolean isPendingPlaySelection() {
        return pendingPlaySelection;
    }

    public void setPendingPlaySelection(boolean pendingPlaySelection) {
        this.pendingPlaySelection = pendingPlaySelection;
    }

    /**
     * Returns the same field as getCutMaskType.
     */
    public MusicWaveView.CutMaskType getCutMode() {
        return cutMaskType;
    }

    /**
     * Gives where playback of a cut starts: with markers at 3000 and 5000 ms, INSIDE returns 3000,
     * and any other mask type returns 0, so playback starts from the beginning of the track.
     */
    public int getCutPlayingStartMs() {
        if (cutMaskType == MusicWaveView.CutMaskType.INSIDE) {
            return cutStartMarkerMS;
        } else return 0;
    }

    public boolean isRec() {
        return isRec;
    }

    /**
     * Leaving record mode clears recMillis, so the next recording counts from 0; turning it on
     * keeps the current value.
     */
    public void setRec(boolean rec) {
        isRec = rec;
        if (!rec)
            recMillis = 0;
    }

    public int getRecMillis() {
        return recMillis;
    }

    public void setRecMillis(int recMillis) {
        this.recMillis = recMillis;
    }

    boolean drawPlayback = true;
    public boolean isDrawPlayback() {
        return drawPlayback;
    }

    public void setDrawPlayback(boolean drawPlayback) {
        this.drawPlayback = drawPlayback;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isLoopMode() {
        return isLoopMode;
    }

    public boolean isVolumeMode() {
        return isVolumeMode;
    }

    public void updatePlayingDuration(boolean viewUpdate) {

    }

    public boolean isItemSelected() {
        return isItemSelected;
    }
    public boolean isTempoMode() {
        return isTempoMode;
    }

    public void setTempoMode(boolean tempoMode) {
        isTempoMode = tempoMode;
    }

}
