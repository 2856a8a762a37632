/*
 * Models one timeline track made from an audio file: a source WAV, an edited WAV, an ordered list
 * of TrackSample loop copies laid end to end, mix settings such as mute, solo, volume, fades,
 * pitch and tempo, and per-frame gain values. Instances come only from the static factories, which
 * build an empty track, copy another track sample by sample, or read saved JSON; toJson writes the
 * same keys back at version 4. addSample, addLastSampleLength and removeSample grow or trim the
 * tail of the sample list, while reConstructSamplePositions and sumDelayToAllSamples move samples
 * relative to each previous sample's end. Pixel getters convert millisecond values through
 * TimeLineConstants.
 */
package com.solvafen.beatbox.model.local.musictrack;

import com.solvafen.beatbox.utils.constant.TimeLineConstants;
import com.solvafen.beatbox.utils.media.AudioUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicTrack {
    public static final String KEY_AUDIO_FRAMES_COUNT = "audioFramesCount";
    public static final String KEY_AUDIO_GAINS = "audioGains";
    public static final String KEY_DELAYS_ARRAY = "delays";
    public static final String KEY_DURATION_DP = "durationDP";
    public static final String KEY_DURATION_MS = "durationMS";
    /**
     * Read only as a fallback when durationMS is absent from the JSON; toJson never writes this
     * key.
     */
    public static final String KEY_DURATION_WRONG_KEY_MX = "durationMX";
    public static final String KEY_END_EMPTY_PART_DURATION = "endEmptyPartDuration";
    public static final String KEY_FADE_IN_DURATION = "fadeInDuration";
    public static final String KEY_FADE_OUT_DURATION = "fadeOutDuration";
    public static final String KEY_ID = "id";
    public static final String KEY_IS_MASTER = "isMaster";
    public static final String KEY_IS_MERGED = "isMerged";
    public static final String KEY_IS_MUTE = "isMute";
    public static final String KEY_IS_SOLO = "isSolo";
    public static final String KEY_JSON_VERSION = "version";
    public static final String KEY_LOOP_DELAY_COMMON_VALUE = "delayCommonValue";
    public static final String KEY_LOOP_DELAY_MILLIS = "loopDelayMillis";
    public static final String KEY_LOOP_MILLIS = "repeatMillis";
    public static final String KEY_META_ID = "metaId";
    public static final String KEY_MUSIC_FILE_EDITED_WAV = "editedMusicWav";
    public static final String KEY_MUSIC_FILE_NAME_MP3 = "contentName";
    public static final String KEY_MUSIC_FILE_SOURCE_WAV = "contentNameWav";
    public static final String KEY_PITCH = "pitch";
    public static final String KEY_POSITION_DP = "positionDP";
    public static final String KEY_POSITION_MS = "positionMS";
    public static final String KEY_REPEAT = "isLoop";
    public static final String KEY_SAMPLES = "samples";
    public static final String KEY_TEMPO_KOEFICIENT = "tempoKoeficient";
    public static final String KEY_TEMPO_PERCENT = "tempoPercent";
    public static final String KEY_VOLUME = "volume";
    /**
     * toJson writes the literal 4, equal to this value, while the loading constructor tests the
     * literals 2 and 3 that match the two constants below.
     */
    public static final int JSON_LAST_VERSION = 4;
    public static final int JSON_VERSION_FIX_WRONG_ORIGINAL_DURATION = 4;
    public static final int JSON_VERSION_FOR_TEMPO_FEATURE = 3;
    public static final int JSON_VERSION_FOR_SAVED_GAINS = 2;
    /**
     * isEmpty reports true when this is zero, whatever the sample list holds.
     */
    private int audioFramesCount;
    /**
     * Stays null for empty tracks and for JSON below version 2 until setAudioGains runs;
     * getAudioFrameGains hands out an empty array in that case.
     */
    private int[] audioGains;
    private boolean dropped;
    private int durationMS;
    private int endEmptyPartDurationMS;
    private int fadeInDurationMS;
    private int fadeOutDurationMS;
    private File editedMusicWav;
    private File sourceMusicWav;
    private boolean isMergedTrack;
    private boolean isMute;
    private boolean isSolo;
    private int metaId;
    /**
     * volume divided by 100, recomputed only through normalizeVolume and not saved to JSON.
     */
    private float normalizedVolume;
    /**
     * Index into sampleList of the selected sample; -1 means none.
     */
    private int selectedSamplePosition = -1;
    private float pitch = 0;
    private float tempoPercent = 100;
    /**
     * Edited WAV duration divided by source WAV duration, set by computeTempoKoeificent and copied
     * onto samples by addSample and reConstructSamplePositions.
     */
    private float tempoKoeificent = 1;
    private List<TrackSample> sampleList;
    private String id;
    private String uniqueId;
    private int volume = 100;

    /**
     * Starts with no samples and a durationMS of 0; setDurationMS with addFirstSample true later
     * adds the first full sample.
     */
    private MusicTrack(File sourceMusicWav, File editedMusicWav, String id, int metaId) {
        this.id = id;
        this.metaId = metaId;
        this.sampleList = new ArrayList<>();
        this.sourceMusicWav = sourceMusicWav;
        this.editedMusicWav = editedMusicWav;
    }

    private MusicTrack(JSONObject jsonObject, File projectRoot) throws JSONException {
        // A missing version reads as 0, so such an object skips both version-gated blocks and
        // keeps null files, null gains and no samples.
        int version = jsonObject.optInt(KEY_JSON_VERSION);
        this.sampleList = new ArrayList<>();
        // Wav file names are stored since the tempo feature version
        if (version >= 3) {
            this.sourceMusicWav = new File(projectRoot, "tracks/" + jsonObject.optString(KEY_MUSIC_FILE_SOURCE_WAV));
            this.editedMusicWav = new File(projectRoot, "tracks/" + jsonObject.optString(KEY_MUSIC_FILE_EDITED_WAV));
        }
        // Unlike the other keys, a missing id throws JSONException.
        this.id = jsonObject.getString("id");
        this.metaId = jsonObject.optInt(KEY_META_ID);
        this.isMute = jsonObject.optBoolean(KEY_IS_MUTE);
        this.isSolo = jsonObject.optBoolean(KEY_IS_SOLO);
        // The durationMX key is only consulted when durationMS is absent; with neither present the
        // duration is 0.
        this.durationMS = jsonObject.optInt(KEY_DURATION_MS, jsonObject.optInt(KEY_DURATION_WRONG_KEY_MX, 0));
        // A missing volume reads as 0 here, replacing the field's default of 100.
        this.volume = jsonObject.optInt(KEY_VOLUME);
        this.fadeInDurationMS = jsonObject.optInt(KEY_FADE_IN_DURATION, 0);
        this.fadeOutDurationMS = jsonObject.optInt(KEY_FADE_OUT_DURATION, 0);
        this.tempoPercent = (float) jsonObject.optDouble(KEY_TEMPO_PERCENT, 100.0d);
        this.pitch = (float) jsonObject.optDouble(KEY_PITCH, 0.0d);
        this.tempoKoeificent = (float) jsonObject.optDouble(KEY_TEMPO_KOEFICIENT, 1.0d);
        // Frame count, gains and samples are only read from version 2 on.
        if (version >= 2) {
            this.audioFramesCount = jsonObject.optInt(KEY_AUDIO_FRAMES_COUNT, 0);
            JSONArray gainsArray = jsonObject.optJSONArray(KEY_AUDIO_GAINS);
            this.audioGains = new int[gainsArray.length()];
            for (int i = 0; i < gainsArray.length(); i++) {
                this.audioGains[i] = gainsArray.getInt(i);
            }
            JSONArray samplesArray = jsonObject.optJSONArray(KEY_SAMPLES);
            for (int i = 0; i < samplesArray.length(); i++) {
                TrackSample trackSample = new TrackSample(samplesArray.getJSONObject(i));
                // A sample saved with zero length gets its original length back, so it is not laid
                // out as empty.
                if (trackSample.getDurationMS() == 0) {
                    trackSample.setDurationMS(trackSample.getOriginalDurationMS());
                }
                this.sampleList.add(trackSample);
            }
        }
        this.endEmptyPartDurationMS = jsonObject.optInt(KEY_END_EMPTY_PART_DURATION);
        this.isMergedTrack = jsonObject.optBoolean(KEY_IS_MERGED);
        // Rebuilds normalizedVolume from volume, since only volume is saved.
        normalizeVolume(this.volume);
    }

    /**
     * Gives the copy its own gain array and a new TrackSample built from each source sample, while
     * the File objects are shared; selectedSamplePosition is not copied, so the copy starts with
     * no selection.
     */
    private MusicTrack(MusicTrack source) {
        this.sampleList = new ArrayList<>();
        this.id = source.id;
        this.metaId = source.metaId;
        this.sourceMusicWav = source.sourceMusicWav;
        this.editedMusicWav = source.editedMusicWav;
        this.isMute = source.isMute;
        this.isSolo = source.isSolo;
        this.durationMS = source.durationMS;
        int sourceVolume = source.volume;
        this.volume = sourceVolume;
        this.isMergedTrack = source.isMergedTrack;
        normalizeVolume(sourceVolume);
        // Replaces the value normalizeVolume just computed with the source's own normalized
        // volume.
        this.normalizedVolume = source.normalizedVolume;
        this.fadeOutDurationMS = source.fadeOutDurationMS;
        this.fadeInDurationMS = source.fadeInDurationMS;
        this.tempoPercent = source.tempoPercent;
        this.pitch = source.pitch;
        this.tempoKoeificent = source.tempoKoeificent;
        this.endEmptyPartDurationMS = source.endEmptyPartDurationMS;
        int[] sourceGains = source.audioGains;
        if (sourceGains != null) {
            this.audioGains = Arrays.copyOf(sourceGains, sourceGains.length);
        }
        this.audioFramesCount = source.audioFramesCount;
        List<TrackSample> sourceSamples = source.sampleList;
        if (sourceSamples != null) {
            for (TrackSample sample : sourceSamples) {
                TrackSample trackSample = new TrackSample(sample);
                this.sampleList.add(trackSample);
            }
        }
    }

    public static MusicTrack create(MusicTrack track) {
        return new MusicTrack(track);
    }

    /**
     * Same copy as create(track) with only the id replaced; metaId, files and samples come from
     * the source.
     */
    public static MusicTrack create(MusicTrack track, String newId) {
        MusicTrack trackA = new MusicTrack(track);
        trackA.id = newId;
        return trackA;
    }

    public static MusicTrack createEmpty(File sourceMusicWav, File editedMusicWav, String id, int metaId) {
        return new MusicTrack(sourceMusicWav, editedMusicWav, id, metaId);
    }

    public static MusicTrack createEmpty(File sourceMusicWav, String id, int metaId) {
        // Passes one file as both source and edited WAV, so computeTempoKoeificent yields 1 for a
        // file of non-zero length until a different edited file is set.
        return new MusicTrack(sourceMusicWav, sourceMusicWav, id, metaId);
    }

    public static MusicTrack createFromJson(JSONObject jsonObject, File projectRoot) throws JSONException {
        return new MusicTrack(jsonObject, projectRoot);
    }

    // Lengthens or shortens the end of the track by dMS, adding or removing loop samples as needed
    public void addLastSampleLength(int dMS) {
        // Requires a non-empty sample list and durationMS above 0: the last sample is read
        // unchecked and durationMS is used as a divisor below.
        int index = 0;
        TrackSample trackSample = this.sampleList.get(this.sampleList.size() - 1);
        // Nothing happens when shrinking the sample at array position 0 while it is already
        // shorter than TimeLineConstants.sampleMinDurationMS.
        if (dMS >= 0 || trackSample.getPositionInArray() != 0 || trackSample.getDurationMS() >= TimeLineConstants.sampleMinDurationMS) {
            // Growth branch: taken when the last sample is full, or when it is partial and dMS
            // would carry it to a full loop length.
            if (dMS > 0 && (trackSample.isFull() || (!trackSample.isFull() && trackSample.getDurationMS() + dMS >= this.durationMS))) {
                if (!trackSample.isFull() && trackSample.getDurationMS() + dMS >= this.durationMS) {
                    // Tops the partial sample up to a full loop and keeps the rest; e.g. with
                    // durationMS 1000, a 600 ms sample and dMS 1900, 400 is used here and dMS
                    // becomes 1500.
                    dMS -= this.durationMS - trackSample.getDurationMS();
                    trackSample.setDurationMS(this.durationMS);
                }
                // Each whole loop length left in dMS becomes a full sample placed at the end of
                // the one before; 1500 gives one sample here.
                int fullSamplesCount = dMS / this.durationMS;
                while (index < fullSamplesCount) {
                    TrackSample fullSample = new TrackSample(this.sampleList.size(), this.durationMS);
                    fullSample.setDurationMS(this.durationMS);
                    fullSample.setPositionMS(trackSample.getEndPositionWithStartOffsetMS(), trackSample.getEndPositionWithStartOffsetMS());
                    this.sampleList.add(fullSample);
                    index++;
                    trackSample = fullSample;
                }
                // Any remainder becomes one trailing partial sample, 500 ms in the example.
                if (dMS % this.durationMS > 0) {
                    TrackSample partialSample = new TrackSample(this.sampleList.size(), this.durationMS);
                    partialSample.setDurationMS(dMS % this.durationMS);
                    partialSample.setFull(false);
                    partialSample.setPositionMS(trackSample.getEndPositionWithStartOffsetMS(), trackSample.getEndPositionWithStartOffsetMS());
                    this.sampleList.add(partialSample);
                    return;
                }
                return;
            } else if (dMS < 0 && (trackSample.isFull() || (!trackSample.isFull() && trackSample.getDurationMS() + dMS < 0))) {
                if (!trackSample.isFull() && trackSample.getDurationMS() + dMS < 0) {
                    // Drops the partial sample and counts its length against dMS; e.g. a 300 ms
                    // partial and dMS -1800 leave dMS at -1500 with the previous sample now last.
                    dMS += trackSample.getDurationMS();
                    List<TrackSample> list = this.sampleList;
                    list.remove(list.size() - 1);
                    trackSample = list.get(list.size() - 1);
                }
                // Whole loop lengths to drop, 1 for -1500 with durationMS 1000; the list must hold
                // enough samples, because each removal reads the new last one.
                int removedSamplesCount = -dMS / this.durationMS;
                for (int i = 0; i < removedSamplesCount; i++) {
                    List<TrackSample> list = this.sampleList;
                    list.remove(list.size() - 1);
                    trackSample = list.get(list.size() - 1);
                }
                // Java's % keeps the sign of dMS, so -1500 % 1000 is -500 and the new last sample
                // is shortened by 500 and marked partial.
                if (dMS % this.durationMS != 0) {
                    trackSample.addDurationMS(dMS % this.durationMS);
                    trackSample.setFull(false);
                }
            } else if (dMS >= 0 || trackSample.isFull() || (!trackSample.isFull() && trackSample.getDurationMS() + dMS >= 0)) {
                trackSample.addDurationMS(dMS);
            }
        }
    }

    public void addSample() {
        TrackSample lastSample = getLastSample();
        // A new sample is appended only when there is none yet or the last one is full.
        if (lastSample == null || lastSample.isFull()) {
            // The original duration is measured from the source WAV file on every call.
            TrackSample trackSample = new TrackSample(this.sampleList.size(), AudioUtils.computeWavAudioDurationMS(this.sourceMusicWav));
            trackSample.setDurationMS(this.durationMS);
            trackSample.setTempoKoeificent(this.tempoKoeificent);
            if (lastSample != null) {
                trackSample.setPositionMS(lastSample.getEndPositionWithStartOffsetMS(), lastSample.getEndPositionWithStartOffsetMS());
            } else {
                trackSample.setPositionMS(0, 0);
            }
            this.sampleList.add(trackSample);
            return;
        }
        // A partial last sample is stretched back to a full loop instead.
        lastSample.setDurationMS(this.durationMS);
    }

    public void computeTempoKoeificent(boolean reconstruct) {
        float sourceDurationMS = AudioUtils.computeWavAudioDurationMS(this.sourceMusicWav);
        // e.g. a 4000 ms source and a 5000 ms edited file give 1.25.
        this.tempoKoeificent = AudioUtils.computeWavAudioDurationMS(this.editedMusicWav) / sourceDurationMS;
        // Pass true to push the new ratio and durationMS onto every sample and reflow their
        // positions.
        if (reconstruct) {
            reConstructSamplePositions();
        }
    }

    public int[] getAudioFrameGains() {
        int[] gains = this.audioGains;
        // Hands out the stored array itself, so a caller's changes reach this track; null becomes
        // a new empty array.
        return gains == null ? new int[0] : gains;
    }

    public int getAudioFramesCount() {
        return this.audioFramesCount;
    }

    public int getDurationMS() {
        return this.durationMS;
    }

    public float getDurationPX() {
        return TimeLineConstants.milliSecsToPixels(this.durationMS);
    }

    public File getEditedMusicWav() {
        return this.editedMusicWav;
    }

    public int getEndEmptyPartDurationMS() {
        return this.endEmptyPartDurationMS;
    }

    public int getEndEmptyPartDurationPX() {
        return TimeLineConstants.milliSecsToPixels(this.endEmptyPartDurationMS);
    }

    public int getFadeInDurationMS() {
        return this.fadeInDurationMS;
    }

    public int getFadeOutDurationMS() {
        return this.fadeOutDurationMS;
    }

    public int getFirstSampleDurationPX() {
        // Difference of the converted end and start pixels, and 0 for an empty list, since both
        // helpers return 0 then.
        return getFirstSampleEndPositionPX() - getFirstSamplePositionWithStartOffsetPX();
    }

    public int getFirstSampleEndPositionPX() {
        if (this.sampleList.size() == 0) {
            return 0;
        }
        return TimeLineConstants.milliSecsToPixels(this.sampleList.get(0).getEndPositionWithStartOffsetMS());
    }

    public int getFirstSamplePositionWithStartOffsetMS() {
        // Unlike the pixel version, this throws on an empty sample list.
        return this.sampleList.get(0).getPositionWithStartOffsetMS();
    }

    public int getFirstSamplePositionWithStartOffsetPX() {
        if (this.sampleList.size() == 0) {
            return 0;
        }
        return TimeLineConstants.milliSecsToPixels(this.sampleList.get(0).getPositionWithStartOffsetMS());
    }

    public String getId() {
        return this.id;
    }

    public TrackSample getLastSample() {
        if (this.sampleList.size() > 0) {
            return this.sampleList.get(this.sampleList.size() - 1);
        }
        return null;
    }

    public int getLoopSamplePositionInMS(int position) {
        // An out-of-range index returns 0, the same as a sample starting at 0.
        if (position >= this.sampleList.size() || position < 0) {
            return 0;
        }
        return this.sampleList.get(position).getPositionWithStartOffsetMS();
    }

    public int getMetaId() {
        return this.metaId;
    }

    public float getNormalizedVolume() {
        return this.normalizedVolume;
    }

    public float getPitchNormalizedValue() {
        // pitch 12 gives 2.0, 0 gives 1.0 and -6 gives 0.5.
        return (this.pitch / 12.0f) + 1.0f;
    }

    public float getPitchRealValue() {
        return this.pitch;
    }

    public TrackSample getSampleByPosition(int position) {
        return this.sampleList.get(position);
    }

    public List<TrackSample> getSampleList() {
        return this.sampleList;
    }

    public List<TrackSample> getSampleListCopy() {
        List<TrackSample> copyList = new ArrayList<>();
        for (TrackSample sample : this.sampleList) {
            copyList.add(new TrackSample(sample));
        }
        return copyList;
    }

    public int getSamplesCount() {
        return this.sampleList.size();
    }

    public int getSelectedSamplePosition() {
        return this.selectedSamplePosition;
    }

    public File getSourceMusicWav() {
        return this.sourceMusicWav;
    }

    public float getTempoKoeificent() {
        return this.tempoKoeificent;
    }

    public float getTempoNormalizedValue() {
        // e.g. 150 percent gives 1.5.
        return this.tempoPercent / 100.0f;
    }

    public float getTempoPercent() {
        return this.tempoPercent;
    }

    public int getTrackAllLengthMS() {
        // Ends at the last sample's end, which includes any leading offset of the first sample.
        List<TrackSample> list = this.sampleList;
        if (list == null || list.isEmpty()) {
            return 0;
        }
        List<TrackSample> samples = this.sampleList;
        int endPositionWithStartOffsetMS = samples.get(samples.size() - 1).getEndPositionWithStartOffsetMS();
        // Falls back to durationMS when the last sample ends at 0; e.g. end 0 and durationMS 3000
        // give 3000.
        if (endPositionWithStartOffsetMS != 0 || this.durationMS <= 0) {
            return endPositionWithStartOffsetMS;
        }
        return this.durationMS;
    }

    public int getTrackAllLengthPX() {
        return TimeLineConstants.milliSecsToPixels(getTrackAllLengthMS());
    }

    public int getTrackAllLengthWithEmptyPartMS() {
        return getTrackAllLengthMS() + this.endEmptyPartDurationMS;
    }

    public int getTrackAllLengthWithEmptyPartPX() {
        return TimeLineConstants.milliSecsToPixels(getTrackAllLengthWithEmptyPartMS());
    }

    public int getTrackContentLengthMS() {
        if (this.sampleList.size() > 0) {
            // Span from the first sample's start to the last sample's end; e.g. samples from 2000
            // to 9000 give 7000, while getTrackAllLengthMS gives 9000.
            return this.sampleList.get(this.sampleList.size() - 1).getEndPositionWithStartOffsetMS() - this.sampleList.get(0).getPositionWithStartOffsetMS();
        }
        return 0;
    }

    public int getVolume() {
        return this.volume;
    }

    public boolean isEmpty() {
        // Judged by audioFramesCount, not by whether any samples exist.
        return this.audioFramesCount == 0;
    }

    public boolean isMergedTrack() {
        return this.isMergedTrack;
    }

    public boolean isMute() {
        return this.isMute;
    }

    public boolean isSolo() {
        return this.isSolo;
    }

    public void normalizeVolume(int volume) {
        this.volume = volume;
        // No range is enforced; e.g. 75 gives 0.75.
        this.normalizedVolume = ((float) volume) / 100.0f;
    }

    /**
     * Sets every sample to the track's tempo ratio and full durationMS, then places each later
     * sample at the previous sample's end plus its stored distance from it; the first sample keeps
     * its position.
     */
    public void reConstructSamplePositions() {
        for (int i = 0; i < this.sampleList.size(); i++) {
            TrackSample trackSample = this.sampleList.get(i);
            trackSample.setTempoKoeificent(this.tempoKoeificent);
            trackSample.setDurationMS(this.durationMS);
            if (i > 0) {
                TrackSample previousSample = this.sampleList.get(i - 1);
                // The loop runs forward so the previous sample already has its new duration when
                // its end is read.
                trackSample.setPositionMS(previousSample.getEndPositionWithStartOffsetMS() + trackSample.getDistanceFromPrevious(), previousSample.getEndPositionWithStartOffsetMS());
            }
        }
    }

    public void removeSample() {
        // Does nothing on an empty list and leaves selectedSamplePosition unchanged even if it
        // pointed at the removed sample.
        if (getSamplesCount() > 0) {
            List<TrackSample> list = this.sampleList;
            list.remove(list.size() - 1);
        }
    }

    public void resetToOriginalSample() {
        // Replaces all samples with one sample spanning the whole edited WAV; the list must not be
        // empty, because the first sample's position is read first.
        TrackSample trackSample = new TrackSample(0, AudioUtils.computeWavAudioDurationMS(this.editedMusicWav));
        trackSample.setDurationMS(trackSample.getOriginalDurationMS());
        // Read before the clear below, which would otherwise lose the position.
        trackSample.setPositionMS(this.sampleList.get(0).getPositionWithStartOffsetMS(), 0);
        trackSample.setTempoKoeificent(this.tempoKoeificent);
        this.sampleList.clear();
        this.sampleList.add(trackSample);
    }

    public MusicTrack setAudioFramesCount(int audioFramesCount) {
        this.audioFramesCount = audioFramesCount;
        return this;
    }

    public MusicTrack setAudioGains(int[] audioGains) {
        this.audioGains = audioGains;
        return this;
    }

    /**
     * Also refreshes normalizedVolume from the current volume.
     */
    public MusicTrack setDurationMS(int durationMS, boolean addFirstSample) {
        this.durationMS = durationMS;
        normalizeVolume(this.volume);
        // A first full sample is added only to an empty list, with addFirstSample true and a
        // positive duration.
        if (this.sampleList.isEmpty() && addFirstSample && durationMS > 0) {
            TrackSample trackSample = new TrackSample(0, durationMS);
            trackSample.setFull(true);
            trackSample.setDurationMS(durationMS);
            this.sampleList.add(trackSample);
        }
        return this;
    }

    public MusicTrack setEditedMusicWav(File editedMusicWav) {
        this.editedMusicWav = editedMusicWav;
        return this;
    }

    public void setEndEmptyPartDurationMS(int endEmptyPartDurationMS) {
        this.endEmptyPartDurationMS = endEmptyPartDurationMS;
    }

    public void setFadeInDurationMS(int fadeInDurationMS) {
        this.fadeInDurationMS = fadeInDurationMS;
    }

    public void setFadeOutDurationMS(int fadeOutDurationMS) {
        this.fadeOutDurationMS = fadeOutDurationMS;
    }

    public void setFirstSamplePositionMS(int positionMS) {
        if (this.sampleList.size() > 0) {
            // The second argument, which addSample and reConstructSamplePositions fill with the
            // previous sample's end, is 0 here for the first sample.
            this.sampleList.get(0).setPositionMS(positionMS, 0);
        }
    }

    public void setMergedTrack(boolean mergedTrack) {
        this.isMergedTrack = mergedTrack;
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setSampleList(List<TrackSample> sampleList) {
        this.sampleList = sampleList;
    }

    public void setSelectedSamplePosition(int selectedSamplePosition) {
        int previousPosition = this.selectedSamplePosition;
        // Clears the flag on the old selection only if that index is still inside the list.
        if (previousPosition >= 0 && previousPosition <= this.sampleList.size() - 1) {
            this.sampleList.get(this.selectedSamplePosition).setSelected(false);
        }
        this.selectedSamplePosition = selectedSamplePosition;
        // Any index outside the list, such as -1, is stored but flags no sample, which acts as
        // deselection.
        if (selectedSamplePosition >= 0 && selectedSamplePosition <= this.sampleList.size() - 1) {
            this.sampleList.get(selectedSamplePosition).setSelected(true);
        }
    }

    public void setSolo(boolean solo) {
        this.isSolo = solo;
    }

    public MusicTrack setSourceMusicWav(File sourceMusicWav) {
        this.sourceMusicWav = sourceMusicWav;
        return this;
    }

    public void setTempoPercent(float tempoPercent) {
        this.tempoPercent = tempoPercent;
    }

    /**
     * Works front to back, so each overlap check compares against the previous sample after it has
     * already been shifted.
     */
    public void sumDelayToAllSamples(int dDelay) {
        for (int i = 0; i < this.sampleList.size(); i++) {
            TrackSample trackSample = this.sampleList.get(i);
            int previousEndMS = 0;
            if (i > 0) {
                previousEndMS = this.sampleList.get(i - 1).getEndPositionWithStartOffsetMS();
            }
            trackSample.setPositionMS(trackSample.getPositionMS() + dDelay, previousEndMS);
            // Keep the sample from overlapping the previous one
            if (i > 0 && trackSample.getPositionWithStartOffsetMS() < this.sampleList.get(i - 1).getEndPositionWithStartOffsetMS()) {
                // e.g. if the previous sample ends at 5000 and this one's offset start lands at
                // 4700, its position is reset to 5000 minus its start offset.
                trackSample.setPositionMS(this.sampleList.get(i - 1).getEndPositionWithStartOffsetMS() - trackSample.getStartOffsetMS(), 0);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Always writes the latest version, so the reader applies every versioned block when
        // loading it back.
        jsonObject.put(KEY_JSON_VERSION, 4);
        // Only file names are saved; the loader rebuilds paths under the project's tracks folder.
        jsonObject.put(KEY_MUSIC_FILE_SOURCE_WAV, this.sourceMusicWav.getName());
        jsonObject.put(KEY_MUSIC_FILE_EDITED_WAV, this.editedMusicWav.getName());
        jsonObject.put("id", this.id);
        jsonObject.put(KEY_META_ID, this.metaId);
        jsonObject.put(KEY_IS_MUTE, this.isMute);
        jsonObject.put(KEY_IS_SOLO, this.isSolo);
        jsonObject.put(KEY_DURATION_MS, this.durationMS);
        jsonObject.put(KEY_VOLUME, this.volume);
        jsonObject.put(KEY_FADE_OUT_DURATION, this.fadeOutDurationMS);
        jsonObject.put(KEY_FADE_IN_DURATION, this.fadeInDurationMS);
        jsonObject.put(KEY_IS_MERGED, this.isMergedTrack);
        jsonObject.put(KEY_PITCH, this.pitch);
        jsonObject.put(KEY_TEMPO_PERCENT, this.tempoPercent);
        jsonObject.put(KEY_TEMPO_KOEFICIENT, this.tempoKoeificent);
        jsonObject.put(KEY_END_EMPTY_PART_DURATION, this.endEmptyPartDurationMS);
        jsonObject.put(KEY_AUDIO_FRAMES_COUNT, this.audioFramesCount);
        // A null gain array is written as an empty array, which reloads as a zero-length array
        // rather than null.
        JSONArray gainsArray = new JSONArray();
        int[] gains = this.audioGains;
        if (gains != null) {
            for (int gain : gains) {
                gainsArray.put(gain);
            }
        }
        jsonObject.put(KEY_AUDIO_GAINS, gainsArray);
        JSONArray samplesArray = new JSONArray();
        // Each sample serializes itself; the track's selectedSamplePosition and normalizedVolume
        // are not written.
        for (TrackSample sample : this.sampleList) {
            samplesArray.put(sample.toJson());
        }
        jsonObject.put(KEY_SAMPLES, samplesArray);
        return jsonObject;
    }

    public void toggleMute() {
        this.isMute = !this.isMute;
    }

    public void toggleSolo() {
        this.isSolo = !this.isSolo;
    }
}
