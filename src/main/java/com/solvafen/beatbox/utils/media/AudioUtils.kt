/*
 * Reads audio metadata with MediaExtractor, MediaMetadataRetriever and MediaPlayer, builds
 * microphone sources and LAME encoders, and renders multi-track timelines into 44100 Hz
 * two-channel WAV files. Rendering works in bunches of 500000 bytes. mixNewMixerTracksSync and
 * mergeSamples walk the timeline, get each bunch from mixerMixNextBunch or mergeNextBunch, write
 * the raw bytes to a headerless file, then copy that file behind a header from WAVHeader. The
 * MusicTrack path goes through mixNextBunch, which reads each track's edited WAV with
 * getPartMusicData and shapes it with adjustPartDataVolume before mixing. Results of the
 * background and threaded paths reach their callbacks on the UI thread through SimpleExecutor.
 */
package com.solvafen.beatbox.utils.media

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.util.Log

import com.naman14.androidlame.AndroidLame
import com.naman14.androidlame.LameBuilder
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.callback.listeners.audio.LoadSoundFileCallback
import com.solvafen.beatbox.model.local.musictrack.MusicTrack
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import com.solvafen.beatbox.model.local.soundfile.WAVHeader
import com.solvafen.beatbox.nativeclasses.MixUtilNative
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.helpers.ProjectCreator

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

import kotlin.jvm.JvmStatic
import kotlin.math.ceil
import kotlin.math.min

import omrecorder.AudioRecordConfig
import omrecorder.PullableSource

object AudioUtils {
    /**
     * Wraps the chosen source, channel mask and sample rate in an omrecorder config. The caller
     * then pulls recorded samples from the returned source.
     */
    fun getMic(
        audioSource: AudioSource,
        audioChannel: AudioChannel,
        audioSampleRate: AudioSampleRate
    ): PullableSource {
        return PullableSource.Default(
            AudioRecordConfig.Default(
                audioSource.source,
                2, // 16-bit PCM encoding
                audioChannel.channel,
                audioSampleRate.value
            )
        )
    }

    /**
     * MediaFormat.getInteger throws when KEY_BIT_RATE is absent, so a container that stores no bit
     * rate ends up in the catch and yields 0.
     */
    fun getAudioBitrateRate(path: String?): Int {
        val extractor = MediaExtractor()
        var bitrateRate = 0
        try {
            extractor.setDataSource(path!!)
            // This reads only track 0. It returns 0 on any exception.
            bitrateRate = extractor.getTrackFormat(0).getInteger(MediaFormat.KEY_BIT_RATE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Release comes after the catch, so the extractor is freed on both the success path and
        // the failure path.
        extractor.release()
        return bitrateRate
    }

    /**
     * Same pattern as getAudioBitrateRate, but it reads KEY_BITRATE_MODE. A failure yields 0,
     * which is the same number as BITRATE_MODE_CQ.
     */
    fun getAudioBitrateRateMode(path: String?): Int {
        val extractor = MediaExtractor()
        var data = 0
        try {
            extractor.setDataSource(path!!)
            val format = extractor.getTrackFormat(0)
            data = format.getInteger(MediaFormat.KEY_BITRATE_MODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        extractor.release()
        return data
    }

    /**
     * Returns -1 in these cases: the file can't be opened, the path is null (the !! throws
     * NullPointerException), the key is missing, or the extractor is in a bad state. finally
     * releases the extractor on every path, including the early returns inside the catch blocks.
     * Exception types not listed propagate after the release.
     */
    @JvmStatic
    fun getAudioChannelsCount(path: String?): Int {
        val extractor = MediaExtractor()
        val channelsCount = try {
            extractor.setDataSource(path!!)
            val format = extractor.getTrackFormat(0)
            format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        } catch (e: IOException) {
            return -1
        } catch (e: NullPointerException) {
            return -1
        } catch (e: IllegalStateException) {
            return -1
        } finally {
            extractor.release()
        }
        return channelsCount
    }

    /**
     * A null path returns -1 before any extractor exists, so nothing needs releasing on that path.
     * A 44.1 kHz file yields 44100.
     */
    @JvmStatic
    fun getAudioSampleRate(path: String?): Int {
        path ?: return -1
        val extractor = MediaExtractor()
        val sampleRate = try {
            extractor.setDataSource(path)
            val format = extractor.getTrackFormat(0)
            format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        } catch (e: IOException) {
            return -1
        } catch (e: NullPointerException) {
            return -1
        } catch (e: IllegalStateException) {
            return -1
        } finally {
            extractor.release()
        }
        return sampleRate
    }

    /**
     * Gives the MIME string of track 0. It returns an empty string when none is stored or when
     * reading throws IOException. A null path throws from the !!, and the IOException handler does
     * not catch that.
     */
    fun getAudioType(path: String?): String {
        val extractor = MediaExtractor()
        var audioType = ""
        try {
            extractor.setDataSource(path!!)
            val format = extractor.getTrackFormat(0)
            audioType = format.getString(MediaFormat.KEY_MIME) ?: ""
        } catch (e: IOException) {
            e.printStackTrace()
        }
        extractor.release()
        return audioType
    }

    /**
     * Picks the format from the text after the last dot, lowercased, so "Song.MP3" maps to MP3.
     * Only an unknown extension makes it open the file and match substrings of the MIME type. It
     * returns null when neither step matches.
     */
    fun getAudioFormat(srcPath: String): AudioFormat? {
        // A path with no dot gives a one-element array, so the whole path is treated as the
        // extension. That normally falls through to the MIME check.
        val extensionPosition = srcPath.split("\\.".toRegex()).toTypedArray()
        val savedExtension = extensionPosition[extensionPosition.size - 1].lowercase()
        var returnAudioFormat: AudioFormat? = null
        when (savedExtension) {
            "aac" -> returnAudioFormat = AudioFormat.AAC
            "mp3" -> returnAudioFormat = AudioFormat.MP3
            "m4a" -> returnAudioFormat = AudioFormat.M4A
            "wav" -> returnAudioFormat = AudioFormat.WAV
            "ogg" -> returnAudioFormat = AudioFormat.OGG
            "wma" -> returnAudioFormat = AudioFormat.WMA
            "flac" -> returnAudioFormat = AudioFormat.FLAC
        }
        if (returnAudioFormat == null) {
            val audioType = getAudioType(srcPath)
            // The order of checks decides overlapping cases. "audio/mpeg" matches MP3 through
            // "mpeg". "audio/mp4a-latm" contains no "aac", so it reaches the "mp4" test and
            // becomes M4A. "audio/raw" becomes WAV. An empty type, from a failed read, becomes
            // null.
            returnAudioFormat = when {
                audioType.contains("flac") -> {
                    AudioFormat.FLAC
                }
                audioType.contains("mpeg") || audioType.contains("mp3") -> {
                    AudioFormat.MP3
                }
                audioType.contains("wma") -> {
                    AudioFormat.WMA
                }
                audioType.contains("aac") -> {
                    AudioFormat.AAC
                }
                audioType.contains("m4a") || audioType.contains("mp4") -> {
                    AudioFormat.M4A
                }
                audioType.contains("wav") || audioType.contains("raw") -> {
                    AudioFormat.WAV
                }
                audioType.contains("ogg") -> {
                    AudioFormat.OGG
                }
                else -> {
                    null
                }
            }
        }
        return returnAudioFormat
    }

    /**
     * Runs on a background thread. It flattens the project into mixer tracks and a total duration
     * through ProjectCreator, then mixes synchronously on that same thread. mixNewMixerTracksSync
     * posts the result to the UI thread. A null project throws inside the background task, not at
     * the call.
     */
    fun getMusicDataFromProjectAsync(
        project: EditorProject?,
        outputFile: File,
        outputFileNoHeader: File?,
        callback: ActionCallback<Boolean>
    ) {
        SimpleExecutor.getInstance().lunchOnBackground {
            val trackList = ProjectCreator.getTrackListFromMixerProject(project!!)
            val allDuration = ProjectCreator.getMixerProjectAllDuration(project)
            mixNewMixerTracksSync(trackList, allDuration, outputFile, outputFileNoHeader, callback)
        }
    }

    /**
     * Input and output sample rates get the same value. The output channel count and the mode both
     * follow audioChannel: MONO gives mono mode and every other value gives stereo. Quality is
     * fixed at 5.
     */
    @JvmStatic
    fun getLame(
        sampleRate: AudioSampleRate,
        audioChannel: AudioChannel,
        bitRate: AudioBitRate
    ): AndroidLame {
        return LameBuilder().setInSampleRate(sampleRate.value)
            .setOutChannels(audioChannel.channelCount)
            .setOutBitrate(bitRate.bitrate)
            .setOutSampleRate(sampleRate.value)
            .setMode(if (audioChannel == AudioChannel.MONO) LameBuilder.Mode.MONO else LameBuilder.Mode.STEREO)
            .setQuality(5).build()
    }

    /**
     * Fills a fresh zeroed buffer with one bunch of every audible track, starting at timeline byte
     * readBytesFrom. Every track writes into the same mixedData array, in list order.
     */
    private fun mixerMixNextBunch(trackList: List<MixerTrack>, readBytesFrom: Long): ByteArray {
        // 500000-byte bunches; the first one is 352 bytes shorter
        val mixedData =
            if (readBytesFrom == 0L) ByteArray(500000 - 352) else ByteArray(500000)
        // Counts tracks that are not empty, whether or not they are muted. A muted non-empty track
        // therefore still forces the mixing flag below to true.
        var nonEmptyTracksCount = 0
        for (mixerTrack in trackList) {
            if (mixerTrack.isEmpty.not()) nonEmptyTracksCount++
        }
        var multipleTracksOverlapped =
            false //Check enabling tracks count + overlapping tracks, if false - just copy data
        // The else branch runs only with zero or one non-empty tracks. There, a single track
        // holding overlapping samples is enough to turn mixing on. Otherwise the track's data is
        // just copied, as the inline note says.
        if (nonEmptyTracksCount > 1) {
            multipleTracksOverlapped = true
        } else {
            for (mixerTrack in trackList) {
                if (mixerTrack.hasOverlappedSample()) {
                    multipleTracksOverlapped = true
                }
            }
        }
        for (mixerTrack in trackList) {
            if (mixerTrack.isMute.not() && mixerTrack.isEmpty.not()) {
                mixerTrack.mixAudioData(
                    mixedData,
                    readBytesFrom,
                    500000,
                    multipleTracksOverlapped
                )
            }
        }
        return mixedData
    }

    /**
     * Produces one 500000-byte bunch for MusicTrack lists. Each audible track that has samples,
     * and whose first sample starts before this bunch ends, is read from its edited WAV,
     * volume-adjusted, and mixed into mixedData at offset 0. A null list gives a zeroed buffer.
     */
    private fun mixNextBunch(
        trackList: List<MusicTrack>?,
        allLengthMS: Int,
        bunchFrom: Int
    ): ByteArray {
        // Every bunch here is 500000 bytes, including the first. mixerMixNextBunch and
        // mergeNextBunch make their first bunch 352 bytes shorter.
        val mixedData = ByteArray(500000)
        for (i in 0 until (trackList?.size ?: 0)) {
            if (trackList != null) {
                val musicTrack = trackList[i]
                if (musicTrack != null && musicTrack.isMute.not() && musicTrack.isEmpty.not() && musicTrack.samplesCount != 0) {
                    val startPositionWithOffsetMS =
                        musicTrack.firstSamplePositionWithStartOffsetMS
                    val startPositionWithOffsetBytes =
                        TimeLineConstants.getBytesForMS(startPositionWithOffsetMS)
                    // A track is skipped while its first sample starts after this bunch ends. A
                    // sample starting at byte 700000 is skipped for bunchFrom 0 (0 + 500000 <
                    // 700000) and read from bunchFrom 500000 on.
                    if (bunchFrom + 500000 >= startPositionWithOffsetBytes) {
                        val musicPartData = getPartMusicData(
                            musicTrack,
                            500000,
                            bunchFrom,
                            false,
                            false
                        )
                        if (musicPartData.isNotEmpty()) {
                            //Adjust volume accordingly originalSampleVolume and mixedVolume
                            //Additionally adjust Track fade-in ( 1)before + 2)during ),
                            //             Track fade-out ( 1)after + 2)during )
                            adjustPartDataVolume(musicTrack, musicPartData, bunchFrom, false)
                            MixUtilNative.mixArrays(
                                0,
                                mixedData,
                                500000,
                                musicPartData,
                                musicPartData.size
                            )
                            // A collection is requested after each track's part buffer has been
                            // mixed, before the next track allocates another 500000 bytes.
                            System.gc()
                        }
                    }
                }
            }
        }
        return mixedData
    }

    /**
     * Builds one bunch for mergeSamples. Its length is 500000 or whatever remains of
     * totalLengtBytes, minus 352 for the first bunch. Each sample whose converted source file
     * exists mixes into it with the overlap flag true, and the others leave zeros. For
     * totalLengtBytes 1200000, calls at 0, 500000 and 1000000 give 499648, 500000 and 200000
     * bytes.
     */
    private fun mergeNextBunch(
        samples: List<MixerTrackSample>, readBytesFrom: Long, totalLengtBytes: Long
    ): ByteArray {
        val currentBunchSize = min(500000L,
            (totalLengtBytes - readBytesFrom))
        val mixedData: ByteArray = if (readBytesFrom == 0L) ByteArray(currentBunchSize.toInt() - 352)
        else ByteArray(currentBunchSize.toInt())
        for (sample in samples) {
            if (sample.originalSourceConvertedFileExists()) {
                sample.mixAudioData(mixedData, readBytesFrom, currentBunchSize, true)
            }
        }
        return mixedData
    }

    /**
     * Applies track volume, fade-in and fade-out to one bunch of track audio. The case is chosen
     * by where bunchFrom falls relative to three positions: the first sample's byte position, the
     * end of the fade-in, and the fade-out start (trackAllBytes - fadeOutBytes). Several branches
     * look 1000000 bytes ahead of bunchFrom. singleSampleFade treats the track as starting at byte
     * 0.
     */
    @JvmStatic
    fun adjustPartDataVolume(
        musicTrack: MusicTrack,
        partData: ByteArray,
        bunchFrom: Int,
        singleSampleFade: Boolean
    ) {
        // Every length and position is converted to timeline bytes, so it can be compared directly
        // with bunchFrom.
        val trackAllBytes = TimeLineConstants.getBytesForMS(musicTrack.trackAllLengthMS)
        var trackFirstSampleBytesPosition =
            TimeLineConstants.getBytesForMS(musicTrack.firstSamplePositionWithStartOffsetMS)
        val trackVolume = musicTrack.normalizedVolume
        val fadeInBytes = TimeLineConstants.getBytesForMS(musicTrack.fadeInDurationMS)
        val fadeOutBytes = TimeLineConstants.getBytesForMS(musicTrack.fadeOutDurationMS)
        if (singleSampleFade) trackFirstSampleBytesPosition = 0
        //        If bunch before track starts
        if (bunchFrom <= trackFirstSampleBytesPosition) {
            // The bunch starts at or before the first sample. The fade-in begins
            // currentFadeInStartAfter bytes into partData: first sample at byte 300000 and
            // bunchFrom 0 give 300000. The fade-in start and the fade-in offset both get that byte
            // position.
            var fadeOutDurationMS = musicTrack.fadeOutDurationMS
            //        If bunch where track fading out or just ends - fade out fading data
            val trackEndFadeOutFrom =
                bunchFrom + 1000000 - (trackAllBytes - fadeOutBytes)
            // With trackAllBytes 5000000 and fadeOutBytes 200000, the fade-out starts at 4800000.
            // For bunchFrom 0, 0 + 1000000 - 4800000 is negative, so the fade-out length is zeroed
            // and its start is set to partData.size. For bunchFrom 4000000 with a 500000-byte
            // part, the start is 500000 - 200000 = 300000.
            val fadeOutEndBeforeDataEnd = trackEndFadeOutFrom < 0
            val currentFadeOutStartAfter =
                if (fadeOutEndBeforeDataEnd) partData.size else partData.size - trackEndFadeOutFrom
            if (fadeOutEndBeforeDataEnd) fadeOutDurationMS = 0
            val currentFadeInStartAfter = trackFirstSampleBytesPosition - bunchFrom
            MixUtilNative.fadeInOutVolume(
                partData,
                partData.size,
                currentFadeInStartAfter,
                currentFadeInStartAfter,
                0,
                musicTrack.fadeInDurationMS,
                currentFadeOutStartAfter,
                0,
                fadeOutDurationMS,
                trackVolume
            )
        } else if (bunchFrom >= trackFirstSampleBytesPosition && bunchFrom < trackFirstSampleBytesPosition + fadeInBytes) {
            // The bunch starts inside the fade-in. currentFadeInStartAfter is the fade time
            // already elapsed, in ms, rounded up. With fadeInBytes 200000, a 1000 ms fade, and
            // bunchFrom 50000 bytes past the first sample, it is ceil(0.25 × 1000) = 250. The
            // guard keeps it at 0 for a zero-length fade-in.
            var currentFadeInStartAfter = 0
            if (musicTrack.fadeInDurationMS > 0) {
                currentFadeInStartAfter = ceil(
                    ((bunchFrom - trackFirstSampleBytesPosition) / fadeInBytes.toFloat()).toDouble() * musicTrack.fadeInDurationMS
                ).toInt()
            }
            // The fade-out part is computed exactly as in the first branch, using the same
            // 1000000-byte look-ahead.
            var fadeOutDurationMS = musicTrack.fadeOutDurationMS
            val trackEndFadeOutFrom =
                bunchFrom + 1000000 - (trackAllBytes - fadeOutBytes)
            val fadeOutEndBeforeDataEnd = trackEndFadeOutFrom < 0
            val currentFadeOutStartAfter =
                if (fadeOutEndBeforeDataEnd) partData.size else partData.size - trackEndFadeOutFrom
            if (fadeOutEndBeforeDataEnd) fadeOutDurationMS = 0
            MixUtilNative.fadeInOutVolume(
                partData,
                partData.size,
                0,
                0,
                currentFadeInStartAfter,
                musicTrack.fadeInDurationMS,
                currentFadeOutStartAfter,
                0,
                fadeOutDurationMS,
                trackVolume
            )
        } else if (bunchFrom >= trackFirstSampleBytesPosition + fadeInBytes && bunchFrom < trackAllBytes - fadeOutBytes &&
            bunchFrom + 1000000 < trackAllBytes - fadeOutBytes
        ) {
            // The bunch and its 1000000-byte look-ahead both lie between the fade-in end and the
            // fade-out start, so no fade applies. Track volume is applied unless it is exactly
            // 1.0, then 0.5f. Both paths return before the shared call at the end.
            if (trackVolume == 1.0f) {
                MixUtilNative.adjustVolume(partData, partData.size, 0.5f)
                return
            } else {
                MixUtilNative.adjustVolume(partData, partData.size, trackVolume)
                MixUtilNative.adjustVolume(partData, partData.size, 0.5f)
                return
            }
        } else if (bunchFrom + 1000000 >= trackAllBytes - fadeOutBytes &&
            bunchFrom < trackAllBytes - fadeOutBytes
        ) {
            // The fade-out starts within the look-ahead but after bunchFrom. It begins
            // currentFadeOutStartAfter bytes into partData: a fade-out start of 4800000 and
            // bunchFrom 4500000 give 300000.
            val currentFadeOutStartAfter =
                trackAllBytes - fadeOutBytes - bunchFrom
            MixUtilNative.fadeOutVolume(
                partData,
                partData.size,
                currentFadeOutStartAfter,
                0,
                musicTrack.fadeOutDurationMS,
                trackVolume
            )
            MixUtilNative.adjustVolume(partData, partData.size, 0.5f)
            return
        } else if (bunchFrom >= trackAllBytes - fadeOutBytes) {
            // The bunch starts at or after the fade-out start. currentFadeOutFrom is the fade-out
            // time already elapsed, in ms, rounded up. With fadeOutBytes 200000, a 2000 ms fade,
            // and bunchFrom 100000 bytes past the fade-out start, it is ceil(0.5 × 2000) = 1000.
            var currentFadeOutFrom = 0
            if (musicTrack.fadeOutDurationMS > 0) {
                currentFadeOutFrom =
                    ceil(((bunchFrom - (trackAllBytes - fadeOutBytes)) / fadeOutBytes.toFloat()).toDouble() * musicTrack.fadeOutDurationMS).toInt()
            }
            MixUtilNative.fadeOutVolume(
                partData,
                partData.size,
                0,
                currentFadeOutFrom,
                musicTrack.fadeOutDurationMS,
                trackVolume
            )
        }
        // The first, second and fifth branches reach this line, and so does the case where no
        // branch matches. The third and fourth make their own 0.5f call and return, so every path
        // passes 0.5f to adjustVolume exactly once.
        MixUtilNative.adjustVolume(partData, partData.size, 0.5f)
    }

    /**
     * Copies the bytes of musicTrack.editedMusicWav that fall in the window from bunchFrom to
     * bunchFrom + size into a size-byte buffer, one sample at a time. Odd positions are rounded up
     * to even. mixFromFirstSample makes positions relative to the first sample. The loop returns
     * as soon as a sample starts past the window, so it relies on sampleList being in position
     * order. Uncovered bytes stay zero, and an IOException returns the partly filled buffer.
     */
    @JvmStatic
    fun getPartMusicData(
        musicTrack: MusicTrack,
        size: Int,
        bunchFrom: Int,
        mixFromFirstSample: Boolean,
        onlyFirstSample: Boolean
    ): ByteArray {
        val samples = musicTrack.sampleList
        var musicDataPart = ByteArray(0)
        try {
            var samplesCount = samples.size
            musicDataPart = ByteArray(size)
            var startOffset = 0
            if (mixFromFirstSample) startOffset =
                TimeLineConstants.getBytesForMS(samples[0].positionWithStartOffsetMS)
            if (onlyFirstSample) samplesCount = 1
            var startPosition: Int
            var copySize: Int
            var samplesData: ByteArray
            var offset: Int
            var endPosition: Int
            var fis: FileInputStream? = null
            offset = 0
            for (count in 0 until samplesCount) {
                // A new stream is opened for each sample, so every skip below counts from the
                // start of the file.
                fis = FileInputStream(musicTrack.editedMusicWav)
                // positions shift by 352 bytes for every preceding sample
                startPosition = samples[count].positionInBytes - 352 * count
                if (startPosition % 2 != 0) startPosition++
                if (mixFromFirstSample) startPosition -= startOffset
                // The end also subtracts 352 for this sample itself. A sample at timeline bytes
                // 10000 to 30000 with count 1 maps to 9648 to 29296, giving a copySize of 19648.
                endPosition = samples[count].endPositionInBytes - 352 * (count + 1)
                if (endPosition % 2 != 0) endPosition++
                if (mixFromFirstSample) endPosition -= startOffset
                copySize = endPosition - startPosition
                if (bunchFrom >= endPosition) {
                    fis.close()
                    continue
                }
                if (bunchFrom + size <= startPosition) {
                    fis.close()
                    return musicDataPart
                }
                // There are two overlap cases. A sample starting inside the window is written at
                // offset startPosition - bunchFrom and clipped at the window end. A sample that
                // started earlier skips bunchFrom - startPosition bytes and is written at offset
                // 0. With bunchFrom 500000, size 500000 and a sample at 400000 to 600000, it skips
                // 100000 and copies 100000.
                var skipBytes = 0
                if (startPosition > bunchFrom) {
                    offset = startPosition - bunchFrom
                    if (startPosition + copySize > bunchFrom + size) {
                        copySize = size - offset
                    }
                } else if (startPosition + copySize > bunchFrom) {
                    skipBytes = bunchFrom - startPosition
                    if (startPosition + copySize > bunchFrom + size) {
                        copySize = size
                    } else {
                        copySize = copySize - skipBytes
                    }
                    offset = 0
                }

                // Samples placed before zero also skip their start offset
                if (samples[count].positionMS < 0) {
                    skipBytes += TimeLineConstants.getBytesForMS(samples[count].startOffsetMS)
                }

                // When nothing is skipped, meaning the sample starts at or inside the window and
                // its positionMS is not negative, the first 352 file bytes are skipped instead.
                // The copy is shortened by 352, but not below 0.
                if (copySize > 0) {
                    if (skipBytes == 0) {
                        skipBytes = 352
                        copySize -= 352
                        if (copySize < 0) {
                            copySize = 0
                        }
                    }
                    fis.skip(skipBytes.toLong())
                    samplesData = ByteArray(copySize)
                    fis.read(samplesData)

                    System.arraycopy(samplesData, 0, musicDataPart, offset, samplesData.size)
                }
                fis.close()
            }
            fis!!.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return musicDataPart
    }

    /**
     * Remuxes track 0 of videoFile and track 0 of newAudioFile into an MP4 at outputFile without
     * re-encoding. All video samples are written first, then all audio samples, each keeping its
     * extractor timestamp and flags. Exceptions are printed, not rethrown, and finally releases
     * both extractors.
     */
    fun addAudioToVideo(videoFile: File, newAudioFile: File, outputFile: File) {
        val BUFFER_SIZE = 256 * 1024
        val videoBufferInfo = MediaCodec.BufferInfo()
        val audioBufferInfo = MediaCodec.BufferInfo()
        val videoExtractor = MediaExtractor()
        val audioExtractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            var path =
                Environment.getExternalStorageDirectory().toString() + File.separator + "final2" + ".mp4"
            val file = File(path)
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            videoExtractor.setDataSource(videoFile.path)
            audioExtractor.setDataSource(newAudioFile.path)
            muxer = MediaMuxer(
                outputFile.path,
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
            )
            videoExtractor.selectTrack(0)
            val videoFormat = videoExtractor.getTrackFormat(0)
            val videoTrack = muxer.addTrack(videoFormat)
            audioExtractor.selectTrack(0)
            val audioFormat = audioExtractor.getTrackFormat(0)
            val audioTrack = muxer.addTrack(audioFormat)
            var sawAudioEOS = false
            var sawVideoEOS = false
            val offset = 100
            val videoBuf = ByteBuffer.allocate(BUFFER_SIZE)
            val audioBuf = ByteBuffer.allocate(BUFFER_SIZE)
            videoExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            // MediaMuxer needs every addTrack call before start, which is why both tracks are
            // added above.
            muxer.start()
            while (!sawVideoEOS) {
                videoBufferInfo.offset = offset
                // readSampleData returns a negative size at end of stream, and that negative size
                // ends this loop.
                videoBufferInfo.size = videoExtractor.readSampleData(videoBuf, offset)
                if (videoBufferInfo.size < 0 || audioBufferInfo.size < 0) {
                    sawVideoEOS = true
                    videoBufferInfo.size = 0
                } else {
                    videoBufferInfo.presentationTimeUs = videoExtractor.sampleTime
                    videoBufferInfo.flags = videoExtractor.sampleFlags
                    muxer.writeSampleData(videoTrack, videoBuf, videoBufferInfo)
                    videoExtractor.advance()
                }
            }
            while (!sawAudioEOS) {
                audioBufferInfo.offset = offset
                audioBufferInfo.size = audioExtractor.readSampleData(audioBuf, offset)
                if (videoBufferInfo.size < 0 || audioBufferInfo.size < 0) {
                    sawAudioEOS = true
                    audioBufferInfo.size = 0
                } else {
                    audioBufferInfo.presentationTimeUs = audioExtractor.sampleTime
                    audioBufferInfo.flags = audioExtractor.sampleFlags
                    muxer.writeSampleData(audioTrack, audioBuf, audioBufferInfo)
                    audioExtractor.advance()
                }
            }
            muxer.stop()
            muxer.release()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            videoExtractor.release()
            audioExtractor.release()
            muxer?.release()
        }
    }

    /**
     * Drops leading zero bytes only, counting byte by byte. [0, 0, 5, 0] becomes [5, 0], and an
     * all-zero array becomes empty.
     */
    @JvmStatic
    fun removeZerosFromAudioDataStart(audioData: ByteArray): ByteArray {
        var startPosition = 0
        for (i in audioData.indices) {
            if (audioData[i].toInt() != 0) break
            startPosition++
        }
        val cutData = ByteArray(audioData.size - startPosition)
        System.arraycopy(audioData, startPosition, cutData, 0, cutData.size)
        return cutData
    }

    /**
     * Uses the whole file length. A 176400-byte file gives 176400 / 44100 / 4 = 1.0, then 1000 ms.
     * A file that doesn't exist has length 0 and gives 0.
     */
    @JvmStatic
    fun computeWavAudioDurationMS(toolResultFile: File?): Int {
        if (toolResultFile == null) {
            return 0
        }
        // 44100 Hz, 4 bytes per stereo 16-bit frame
        val file = toolResultFile.length() / 44100f / 4
        val seconds = file * 1000
        return seconds.toInt()
    }

    /**
     * Returns MediaPlayer's duration in milliseconds after prepare. An IOException during setup is
     * printed, and the player is still queried and released.
     */
    fun getSoundDuration(context: Context?, soundFilePath: String?): Int {
        val mediaPlayer = android.media.MediaPlayer().apply {
            try {
                setDataSource(soundFilePath)
                prepare()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val audioDuration: Int = mediaPlayer.duration
        mediaPlayer.release()
        return audioDuration
    }

    /**
     * file takes precedence over uri when both are given. With neither, it returns 0 without
     * creating an extractor. KEY_DURATION is in microseconds, so 3500000 becomes 3500 ms. A
     * missing duration key, an unreadable source or a rejected uri gives 0, and finally releases
     * the extractor on each of those paths.
     */
    fun getAudioDurationFromFile(context: Context, file: File? = null, uri: Uri? = null): Int {
        return if (uri != null || file != null) {
            val mp = MediaExtractor()
            var duration = 0L
            try {
                file?.let {
                    mp.setDataSource(it.path)
                } ?: run {
                    uri?.let {
                        mp.setDataSource(context, it, null)
                    }
                }
                val format = mp.getTrackFormat(0)
                duration = try {
                    format.getLong(MediaFormat.KEY_DURATION) / 1000
                } catch (e: NullPointerException) {
                    return 0
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return 0
            } catch (e: IllegalArgumentException) {
                return 0
            } finally {
                mp.release()
            }
            duration.toInt()
        } else 0
    }

    /**
     * Reads the duration metadata string, which is in milliseconds, and releases the retriever in
     * finally before parsing. Integer.valueOf throws NumberFormatException when that string is
     * null or not numeric.
     */
    @Throws(IOException::class)
    fun getDurationWithMetaRetreiver(file: File): Int {
        val retriever = MediaMetadataRetriever()
        val duration = try {
            retriever.setDataSource(file.path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } finally {
            retriever.release()
        }

        return Integer.valueOf(duration)
    }

    /**
     * Same MediaPlayer approach as getSoundDuration, taking a File. An IOException is printed and
     * the duration is still read.
     */
    fun getAudioDurationWithMediaPlayer(file: File): Int {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(file.path)
            mediaPlayer.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val duration = mediaPlayer.duration

        mediaPlayer.release()

        return duration
    }

    /**
     * Splits on single spaces and keeps the text after "=" in the last token that contains
     * "time=". "frame=10 time=00:01:02.50 bitrate=x" gives "00:01:02.50", which is passed to
     * StringUtils.getMillisFromStringTime. Without such a token, the zero time string is parsed
     * instead.
     */
    fun getProgressMillisFromFFmpegProgress(progressMessage: String): Long {
        val messages = progressMessage.split(" ".toRegex()).toTypedArray()
        var timePart = "00:00:00.00"
        for (s in messages) {
            if (s.contains("time=")) {
                timePart = s.substring(s.indexOf("=") + 1)
            }
        }
        return StringUtils.getMillisFromStringTime(timePart)
    }

    /**
     * Runs entirely on the calling thread and posts the outcome to the UI thread. It renders the
     * tracks into outputFileNoHeader, then writes a header for 44100 Hz and 2 channels and streams
     * the raw file behind it into outputFile. allWavSizeByte is allLengthMS / 1000 × 44100, so
     * 2000 ms gives 88200, the value handed to getWAVHeader.
     */
    fun mixNewMixerTracksSync(
        trackList: List<MixerTrack>,
        allLengthMS: Long,
        outputFile: File?,
        outputFileNoHeader: File?,
        actionCallback: ActionCallback<Boolean>
    ) {
        val allWavSizeByte = ((allLengthMS / 1000f - 0f) * 44100).toInt()
        var fos: FileOutputStream? = null
        var fis: FileInputStream? = null
        var outputFos: FileOutputStream? = null
        try {
            fos = FileOutputStream(outputFileNoHeader)

            //Mix all tracks bunch by bunch
            var readBytesFrom: Long = 0
            // The loop bound is in bytes. readBytesFrom grows by each bunch's real size, so the
            // second bunch starts at 499648 and every later start is shifted by 352. The last
            // bunch can run past allLength.
            val allLength = TimeLineConstants.getBytesForMSLong(allLengthMS.toLong())
            // An empty list reports a failure and stops without mixing.
            if (trackList.isEmpty()) {
                SimpleExecutor.getInstance().lunchOnUI {
                    actionCallback.onFail("Empty list")
                }
                fos.close()
                return
            }
            while (readBytesFrom < allLength) {
                val mixedBunch = mixerMixNextBunch(trackList, readBytesFrom)
                // Bunches are 499648 or 500000 bytes, both multiples of 4, so
                // swapLeftRightChannels never skips one for its length.
                swapLeftRightChannels(mixedBunch)
                fos.write(mixedBunch)
                readBytesFrom += mixedBunch.size.toLong()
            }
            fos.close()
            // The raw file is streamed back in 1024-byte chunks, so it is never loaded into memory
            // whole.
            fis = FileInputStream(outputFileNoHeader)
            outputFos = FileOutputStream(outputFile)
            val headerBytes =
                WAVHeader.getWAVHeader(44100, 2, allWavSizeByte)
            outputFos.write(headerBytes)
            val buf = ByteArray(1024)
            var read = 0
            while (fis.read(buf).also { read = it } > 0) {
                outputFos.write(buf, 0, read)
            }
            outputFos.close()
            fis.close()
            SimpleExecutor.getInstance().lunchOnUI {
                actionCallback.onSuccess(true)
            }
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is a subclass of IOException, and both handlers report
            // e.message the same way. finally closes the streams again; closing an already closed
            // stream has no effect.
            SimpleExecutor.getInstance().lunchOnUI {
                actionCallback.onFail(e.message)
            }
        } catch (e: IOException) {
            SimpleExecutor.getInstance().lunchOnUI {
                actionCallback.onFail(e.message)
            }
        } finally {
            fos?.close()
            fis?.close()
            outputFos?.close()
        }
    }

    /**
     * Swaps the first byte pair of each 4-byte frame with the second pair, in place: [1, 2, 3, 4]
     * becomes [3, 4, 1, 2]. A buffer whose length is not a multiple of 4 is left untouched, so
     * index i + 3 always stays inside the array.
     */
    fun swapLeftRightChannels(buffer: ByteArray) {
        if (buffer.size % 4 != 0) return
        for (i in buffer.indices step 4) {
            val leftSample1 = buffer[i]
            val leftSample2 = buffer[i + 1]
            val rightSample1 = buffer[i + 2]
            val rightSample2 = buffer[i + 3]

            //swap right and left channels
            buffer[i + 0] = rightSample1
            buffer[i + 1] = rightSample2
            buffer[i + 2] = leftSample1
            buffer[i + 3] = leftSample2
        }
    }

    /**
     * Parses the file with CheapSoundFile.create on a new thread and delivers the result on the UI
     * thread. A null path returns at once. An exception is only logged. In both cases the callback
     * is never called.
     */
    fun loadSoundFile(path: File?, loadSoundFileCallback: LoadSoundFileCallback) {
        if (path == null) return
        Thread {
            try {
                val soundFile =
                    CheapSoundFile.create(if (path != null) path.absolutePath else null)
                SimpleExecutor.getInstance().lunchOn(SimpleExecutor.LunchOn.UI) {
                    loadSoundFileCallback.result(soundFile)
                }
            } catch (e: Exception) {
                Log.d("ZaZaBeatBox", "Empty file")
            }
        }.start()
    }

    /**
     * Merges the samples into one WAV at outputFile and returns the earliest start in ms, or 0 on
     * IOException. The timeline from 0 to the latest end is rendered into the headerless export
     * file, and the bytes before the earliest start are skipped when copying behind the header.
     * Progress runs 0 to 50 while rendering and 50 to 100 while copying. samples[0] is read, so
     * the list must not be empty.
     */
    fun mergeSamples(
        context: Context,
        samples: List<MixerTrackSample>,
        outputFile: File?,
        progressUpdateListener: ProgressCallback<Long>?
    ): Int {
        // The start is the minimum of samples[0].originalSampleStartPositionMS and every sample's
        // startPositionWithStartOffsetMS. The result is never above the first sample's original
        // position.
        var allStartOffsetMS = samples[0].originalSampleStartPositionMS
        for (mixerTrackSample in samples) {
            if (mixerTrackSample.startPositionWithStartOffsetMS < allStartOffsetMS) allStartOffsetMS =
                mixerTrackSample.startPositionWithStartOffsetMS
        }
        var allLengthMS = 0
        for (mixerTrackSample in samples) {
            if (mixerTrackSample.endPositionWithOffsetMS > allLengthMS) allLengthMS =
                mixerTrackSample.endPositionWithOffsetMS
        }
        progressUpdateListener?.onProgressStart(100)
        // The header size covers only the earliest start to the latest end. A start of 1000 ms and
        // an end of 3000 ms give 132300 - 44100 = 88200.
        val allWavSizeByte =
            ((allLengthMS / 1000f - 0f) * 44100).toInt() - (allStartOffsetMS / 1000f * 44100).toInt()
        val allStartOffsetMSWavBytes = TimeLineConstants.getBytesForMSLong(allStartOffsetMS.toLong())
        var fos: FileOutputStream? = null
        var fis: FileInputStream? = null
        var outputFos: FileOutputStream? = null
        try {
            fos = FileOutputStream(FileContentHelper.getToolExportResultAudioFileNoHeader(context))
            var readBytesFrom: Long = 0
            val allLength = TimeLineConstants.getBytesForMSLong(allLengthMS.toLong())
            // Every sample stream is opened before the first bunch and closed after the last, so
            // mixAudioData can keep reading across bunches.
            samples.forEach { it.openStream() }
            var exportProgressValue = 0L
            while (readBytesFrom < allLength) {
                val mixedBunch = mergeNextBunch(samples, readBytesFrom, allLength)
                fos.write(mixedBunch)
                // readBytesFrom advances by a fixed 500000 per bunch. Rendering progress is
                // readBytesFrom × 50 / allLength, so 1000000 of 2000000 reports 25.
                readBytesFrom += 500000
                exportProgressValue =
                    (readBytesFrom * 50f / allLength).toLong()
                progressUpdateListener?.onProgress(exportProgressValue)
            }
            fos.close()
            samples.forEach { it.closeStream() }
            fis = FileInputStream(FileContentHelper.getToolExportResultAudioFileNoHeader(context))
            outputFos = FileOutputStream(outputFile)
            val headerBytes =
                WAVHeader.getWAVHeader(44100, 2, allWavSizeByte)
            outputFos.write(headerBytes)
            val buf = ByteArray(1024)
            // Skips the rendered bytes that come before the earliest sample start, so the output
            // begins at that start.
            fis.skip(allStartOffsetMSWavBytes)
            var progressBytes = 0
            // available() is taken as the remaining byte count for copy progress. Halfway through
            // the copy, after rendering reported 50, this reports 50 + 25 = 75.
            val dataLength = fis.available()
            var read = 0
            while (fis.read(buf).also { read = it } > 0) {
                progressBytes += read
                outputFos.write(buf, 0, read)
                progressUpdateListener?.onProgress(exportProgressValue + (progressBytes.toFloat() / dataLength * 50).toLong())
            }
            outputFos.close()
            progressUpdateListener?.onProgress(100)
        } catch (e: IOException) {
            return 0
        } finally {
            fos?.close()
            fis?.close()
            outputFos?.close()
        }
        return allStartOffsetMS
    }
}
