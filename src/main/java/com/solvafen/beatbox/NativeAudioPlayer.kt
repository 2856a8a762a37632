/*
 * Mixes tracks of timed WAV samples into 16-bit stereo PCM at 44100 Hz, either streaming it to an
 * AudioTrack or writing it to a WAV file. The player is its own thread: public calls queue
 * Runnables that run() drains before writing audio, while a MixerThread fills up to three bunches
 * ahead by having each TrackData mix its samples into a buffer at the current byte offset. Seeks
 * and stops cancel the mixer, clear queued bunches, rebuild the AudioTrack and reset the byte
 * counters together, so those fields must stay in step. Position, completion and stop events reach
 * the MethodChannel through the main looper.
 */
package com.solvafen.beatbox

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.solvafen.beatbox.nativeclasses.MixUtilNative
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.ceil

/**
 * Its loop starts as soon as it is built; state read by run() and the mixer is changed inside
 * queued tasks, so those changes land between writes.
 */
class NativeAudioPlayer(private val channel: MethodChannel) : Thread() {
    /**
     * One placement of a WAV file on the timeline, played repeatCount + 1 times, each repeat
     * originalSamplePlayingDurationMS long and starting repeatIntervalMS after the previous one
     * ends.
     */
    data class SampleData(
        val filePath: String,
        val startPositionMS: Int,
        val startOffsetMS: Int,
        val endOffsetMS: Int,
        val originalSamplePlayingDurationMS: Int,
        val originalSampleRealDurationMS: Int,
        val fadeInDurationMS: Int,
        val fadeOutDurationMS: Int,
        val fadeInCurve: Int,
        val fadeOutCurve: Int,
        val normalizedVolume: Float,
        val repeatCount: Int,
        val repeatIntervalMS: Int
    ) {
        companion object {
            /**
             * Missing or mistyped keys fall back to 0, or to 1.0 for normalizedVolume; any Number
             * is accepted, so doubles from the channel are truncated to Int.
             */
            fun fromMap(map: Map<String, Any>): SampleData {
                return SampleData(
                    filePath = map["filePath"] as? String ?: "",
                    startPositionMS = (map["startPositionMS"] as? Number)?.toInt() ?: 0,
                    startOffsetMS = (map["startOffsetMS"] as? Number)?.toInt() ?: 0,
                    endOffsetMS = (map["endOffsetMS"] as? Number)?.toInt() ?: 0,
                    originalSamplePlayingDurationMS = (map["originalSamplePlayingDurationMS"] as? Number)?.toInt() ?: 0,
                    originalSampleRealDurationMS = (map["originalSampleRealDurationMS"] as? Number)?.toInt() ?: 0,
                    fadeInDurationMS = (map["fadeInDurationMS"] as? Number)?.toInt() ?: 0,
                    fadeOutDurationMS = (map["fadeOutDurationMS"] as? Number)?.toInt() ?: 0,
                    fadeInCurve = (map["fadeInCurve"] as? Number)?.toInt() ?: 0,
                    fadeOutCurve = (map["fadeOutCurve"] as? Number)?.toInt() ?: 0,
                    normalizedVolume = (map["normalizedVolume"] as? Number)?.toFloat() ?: 1.0f,
                    repeatCount = (map["repeatCount"] as? Number)?.toInt() ?: 0,
                    repeatIntervalMS = (map["repeatIntervalMS"] as? Number)?.toInt() ?: 0
                )
            }

            /**
             * Converts ms to PCM bytes and rounds up to a whole frame so offsets land on frame
             * boundaries. For example, 1000 ms gives 176400 bytes, and 3 ms gives 529.2,
             * truncated to 529 and then raised to 532.
             */
            private fun getBytesForMS(ms: Int): Long {
                var bytes = (ms / 1000.0 * SAMPLE_RATE * BYTES_PER_FRAME).toLong()
                if (bytes % BYTES_PER_FRAME != 0L) {
                    bytes += BYTES_PER_FRAME - bytes % BYTES_PER_FRAME
                }
                return bytes
            }
        }

        fun getPlayingFile(): File? {
            val file = File(filePath)
            return if (file.exists()) file else null
        }

        /**
         * Repeat n starts n playing durations plus n intervals after the first; for start 1000,
         * offset 200, duration 500, interval 100 and repeat 2 this gives 1000 + 200 + 1000 + 200 =
         * 2400.
         */
        fun getStartPositionWithOffsetMSForRepeat(repeat: Int): Int {
            return startPositionMS + startOffsetMS +
                    originalSamplePlayingDurationMS * repeat +
                    repeat * repeatIntervalMS
        }

        /**
         * One playing duration after the matching start, so repeat 2 in the example above ends at
         * 2900.
         */
        fun getEndPositionWithOffsetMSForRepeat(repeat: Int): Int {
            return startPositionMS + startOffsetMS +
                    originalSamplePlayingDurationMS +
                    originalSamplePlayingDurationMS * repeat +
                    repeat * repeatIntervalMS
        }

        /**
         * End of the last repeat, so the full span covers repeats 0 through repeatCount.
         */
        fun getEndPositionWithOffsetMS(): Int {
            return getEndPositionWithOffsetMSForRepeat(repeatCount)
        }

        /**
         * True when the other sample's start or end lies inside this sample's whole span,
         * endpoints included, so spans that only touch count as intersecting.
         */
        fun intersectsWith(other: SampleData): Boolean {
            val start1 = startPositionMS + startOffsetMS
            val end1 = getEndPositionWithOffsetMS()
            val start2 = other.startPositionMS + other.startOffsetMS
            val end2 = other.getEndPositionWithOffsetMS()
            return (start1 <= start2 && start2 <= end1) || (start1 <= end2 && end2 <= end1)
        }

        /**
         * For each repeat, converts its span to bytes and compares it with the window allReadData
         * to allReadData + minBufferSize to choose how many file bytes to read and from where. The
         * chunk is faded and scaled natively, then added into bunchAudioData at its offset. Any
         * exception is printed and ends this sample's mixing for this bunch.
         */
        fun mixAudioData(bunchAudioData: ByteArray, allReadData: Long, minBufferSize: Long, activeTrackCount: Int) {
            try {
                val playingFile = getPlayingFile() ?: return

                // Inclusive range, so repeatCount 0 still plays once.
                for (i in 0..repeatCount) {
                    val endMs = getEndPositionWithOffsetMSForRepeat(i)
                    val startMs = getStartPositionWithOffsetMSForRepeat(i)
                    val endBytes = getBytesForMS(endMs)
                    val startBytes = getBytesForMS(startMs)
                    val realDurationBytes = getBytesForMS(originalSampleRealDurationMS)
                    var playingDurationBytes = getBytesForMS(originalSamplePlayingDurationMS)
                    var startOffsetBytes = getBytesForMS(startOffsetMS)

                    // This repeat ended before the window; later repeats may still fall in it.
                    if (allReadData >= endBytes) {
                        continue
                    }

                    // A repeat lying wholly inside the window matches none of the branches below
                    // and keeps its full playing length and its own offset.
                    val minBufferPosition = allReadData + minBufferSize
                    
                    // The window ends before this repeat starts, and every later repeat starts
                    // later still, so nothing more of this sample belongs in this bunch.
                    if (minBufferPosition <= startBytes) {
                        return
                    } else if (endBytes - allReadData >= minBufferSize && startBytes <= allReadData) {
                        // Repeat began before the window and covers at least all of it: skip the
                        // bytes already played, then read a full window or only what the file has
                        // left after the offset.
                        startOffsetBytes += (allReadData - startBytes)
                        playingDurationBytes = if (startOffsetBytes + minBufferSize <= realDurationBytes) {
                            minBufferSize
                        } else {
                            realDurationBytes - startOffsetBytes
                        }
                    } else if (minBufferPosition <= endBytes && allReadData <= startBytes && minBufferPosition >= startBytes) {
                        playingDurationBytes = minBufferPosition - startBytes
                        if (startOffsetBytes + playingDurationBytes > realDurationBytes) {
                            playingDurationBytes = realDurationBytes - startOffsetBytes
                        }
                    } else if (allReadData > startBytes || minBufferPosition < endBytes) {
                        if (allReadData >= startBytes && minBufferPosition >= endBytes) {
                            // With allReadData 17640, startBytes 8820 and a 17640-byte playing
                            // length, 8820 bytes are skipped and the remaining 8820 are read.
                            val startMoreBytes = allReadData - startBytes
                            startOffsetBytes += startMoreBytes
                            playingDurationBytes -= startMoreBytes
                        } else {
                            playingDurationBytes = minBufferSize
                            startOffsetBytes = 0
                        }
                    }

                    // A window starting at or past the file's end leaves a zero or negative
                    // length, and the repeat is skipped.
                    if (playingDurationBytes <= 0) {
                        continue
                    }

                    var startOffsetPosition = startOffsetBytes
                    var headerShift = 0L
                    // An offset of 0 means reading from the start of the file, so the first
                    // WAV_HEADER_SIZE bytes are skipped and the read is shortened to match; if
                    // nothing is left, the repeat is dropped. The chunk then lands
                    // WAV_HEADER_SIZE bytes later, in line with the later parts, except in the
                    // shorter first bunch of a mix from 0, which already leaves those bytes out.
                    if (startOffsetPosition == 0L) {
                        playingDurationBytes -= WAV_HEADER_SIZE
                        if (playingDurationBytes <= 0) {
                            continue
                        }
                        startOffsetPosition = WAV_HEADER_SIZE.toLong()
                        if (bunchAudioData.size >= minBufferSize) headerShift = WAV_HEADER_SIZE.toLong()
                    }

                    // A short read leaves the tail of this zero-filled chunk silent.
                    val audioDataChunk = ByteArray(playingDurationBytes.toInt())
                    // The file is reopened for every repeat of every bunch; skip moves to the byte
                    // offset inside the file.
                    val bytesRead = FileInputStream(playingFile).use { inputStream ->
                        inputStream.skip(startOffsetPosition)
                        inputStream.read(audioDataChunk)
                    }

                    // read returns -1 at end of file, so nothing is mixed then.
                    if (bytesRead > 0) {
                        // Position inside the bunch: 0 when the repeat began before the window,
                        // otherwise its distance from the window start, plus any header shift.
                        val startDataPosition = maxOf(startBytes - allReadData, 0L) + headerShift
                        // Applies fades and volume to the chunk in place; of activeTrackCount only
                        // whether it exceeds 1 is passed on.
                        MixUtilNative.fadeInOutMixerVolume(
                            audioDataChunk, audioDataChunk.size, audioDataChunk.size,
                            startOffsetMS, endOffsetMS, originalSamplePlayingDurationMS,
                            originalSampleRealDurationMS, startOffsetPosition,
                            fadeInDurationMS, fadeOutDurationMS, fadeInCurve, fadeOutCurve,
                            normalizedVolume, activeTrackCount > 1
                        )
                        MixUtilNative.mixArrays(startDataPosition, bunchAudioData, bunchAudioData.size,
                            audioDataChunk, audioDataChunk.size)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A track's samples, each mixed independently into the same bunch.
     */
    data class TrackData(
        val index: Int,
        val samples: List<SampleData>
    ) {
        companion object {
            fun fromMap(map: Map<String, Any>): TrackData {
                // A missing samples entry gives an empty track.
                val samplesList = (map["samples"] as? List<Map<String, Any>>) ?: emptyList()
                return TrackData(
                    index = (map["index"] as? Number)?.toInt() ?: 0,
                    samples = samplesList.map { SampleData.fromMap(it) }
                )
            }
        }

        fun isEmpty(): Boolean = samples.isEmpty()

        /**
         * Latest end of any sample including repeats, or 0 with no samples.
         */
        fun getDurationMS(): Int {
            return samples.maxOfOrNull { it.getEndPositionWithOffsetMS() } ?: 0
        }

        /**
         * For each sample counts itself plus every other sample it intersects, then takes the
         * largest count. Those others need not overlap each other: A intersecting both B and C
         * gives 3 even when B and C are far apart. The scan is quadratic in the sample count.
         */
        fun getMaxOverlappingSampleCount(): Int {
            if (samples.isEmpty()) return 0
            if (samples.size == 1) return 1

            var maxOverlaps = 1
            
            for (i in samples.indices) {
                var overlaps = 1
                for (j in samples.indices) {
                    if (i != j && samples[i].intersectsWith(samples[j])) {
                        overlaps++
                    }
                }
                if (overlaps > maxOverlaps) {
                    maxOverlaps = overlaps
                }
            }
            return maxOverlaps
        }

        /**
         * Samples whose file does not exist are skipped.
         */
        fun mixAudioData(bunchAudioData: ByteArray, allReadData: Long, minBufferSize: Long, activeTrackCount: Int) {
            for (sample in samples) {
                val playingFile = sample.getPlayingFile()
                if (playingFile != null && playingFile.exists()) {
                    sample.mixAudioData(bunchAudioData, allReadData, minBufferSize, activeTrackCount)
                }
            }
        }
    }

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val CHANNELS = 2
        private const val BYTES_PER_SAMPLE = 2
        private const val BYTES_PER_FRAME = CHANNELS * BYTES_PER_SAMPLE

        /**
         * At least 100 ms of audio, 17640 bytes; a negative error code from getMinBufferSize also
         * ends up as 17640.
         */
        private val MIN_BUFFER_SIZE = AudioTrack.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT
        ).coerceAtLeast(SAMPLE_RATE * BYTES_PER_FRAME / 10)

        /**
         * Bytes skipped at the start of each sample file and removed from the first bunch of a mix
         * from offset 0.
         */
        private const val WAV_HEADER_SIZE = 352

        /**
         * 100 ms of audio: 44100 * 4 / 10 = 17640 bytes.
         */
        private const val EXPORT_CHUNK_SIZE = SAMPLE_RATE * BYTES_PER_FRAME / 10

        /**
         * Renders the mix offline into a WAV file at outputPath, sized from durationMS rather than
         * from the tracks, using the same SampleData mixing as playback in 100 ms steps.
         */
        fun exportMix(tracksJson: List<Map<String, Any>>, durationMS: Int, outputPath: String) {
            // Clears the native cancel flag that stopPlayer and stopAndSeekTo set.
            MixUtilNative.setCanceled(false)
            val tracks = tracksJson.map { TrackData.fromMap(it) }
            // For 2500 ms: 176400 * 2.5 = 441000 data bytes.
            val totalBytes = (SAMPLE_RATE * BYTES_PER_FRAME * (durationMS / 1000.0f)).toInt()
            
            // Sum of overlapping samples over non-empty tracks, at least 1
            val activeTracks = tracks.sumOf { if (!it.isEmpty()) it.getMaxOverlappingSampleCount() else 0 }.coerceAtLeast(1)

            // Closed in the finally block even when mixing throws; the header goes first, since
            // the data size is known up front.
            val fos = FileOutputStream(outputPath)
            try {
            writeWavHeader(fos, totalBytes)

            var currentOffset = 0L
            var totalWritten = 0
            // Runs until totalBytes are written: after the shorter first chunk the data written
            // stays WAV_HEADER_SIZE bytes behind the mixing offset.
            while (totalWritten < totalBytes) {
                // First chunk is smaller to account for WAV header in buffer
                val currentChunkSize = if (currentOffset == 0L) (EXPORT_CHUNK_SIZE - WAV_HEADER_SIZE) else EXPORT_CHUNK_SIZE
                // A fresh zeroed buffer each pass, so tracks add into silence.
                val mixBuffer = ByteArray(currentChunkSize)
                
                // Every track gets the full 17640-byte window even for the shorter first buffer,
                // matching the offsets the player uses.
                for (track in tracks) {
                    if (!track.isEmpty()) {
                        track.mixAudioData(
                            bunchAudioData = mixBuffer,
                            allReadData = currentOffset,
                            minBufferSize = EXPORT_CHUNK_SIZE.toLong(),
                            activeTrackCount = activeTracks
                        )
                    }
                }
                
                // The last chunk is cut short so exactly totalBytes follow the header.
                val bytesToWrite = minOf(currentChunkSize, totalBytes - totalWritten)
                if (bytesToWrite > 0) {
                    fos.write(mixBuffer, 0, bytesToWrite)
                    totalWritten += bytesToWrite
                }
                currentOffset += EXPORT_CHUNK_SIZE
            }

            } finally {
                fos.close()
            }
        }

        /**
         * Writes the standard 44-byte RIFF/WAVE header for uncompressed PCM, each multi-byte field
         * little-endian.
         */
        private fun writeWavHeader(fos: FileOutputStream, dataSize: Int) {
            // RIFF size counts everything after its own 8 bytes, the other 36 header bytes plus
            // the data, so 441000 data bytes give 441036.
            val totalDataLen = dataSize + 36
            // 44100 * 2 * 2 = 176400 bytes per second.
            val byteRate = SAMPLE_RATE * CHANNELS * BYTES_PER_SAMPLE
            val header = ByteArray(44)
            var i = 0
            header[i++] = 'R'.code.toByte(); header[i++] = 'I'.code.toByte(); header[i++] = 'F'.code.toByte(); header[i++] = 'F'.code.toByte()
            header[i++] = (totalDataLen and 0xff).toByte()
            header[i++] = ((totalDataLen shr 8) and 0xff).toByte()
            header[i++] = ((totalDataLen shr 16) and 0xff).toByte()
            header[i++] = ((totalDataLen shr 24) and 0xff).toByte()
            header[i++] = 'W'.code.toByte(); header[i++] = 'A'.code.toByte(); header[i++] = 'V'.code.toByte(); header[i++] = 'E'.code.toByte()
            header[i++] = 'f'.code.toByte(); header[i++] = 'm'.code.toByte(); header[i++] = 't'.code.toByte(); header[i++] = ' '.code.toByte()
            // fmt chunk length 16, then format code 1 for PCM.
            header[i++] = 16; header[i++] = 0; header[i++] = 0; header[i++] = 0
            header[i++] = 1; header[i++] = 0
            header[i++] = CHANNELS.toByte(); header[i++] = 0
            header[i++] = (SAMPLE_RATE and 0xff).toByte()
            header[i++] = ((SAMPLE_RATE shr 8) and 0xff).toByte()
            header[i++] = ((SAMPLE_RATE shr 16) and 0xff).toByte()
            header[i++] = ((SAMPLE_RATE shr 24) and 0xff).toByte()
            header[i++] = (byteRate and 0xff).toByte()
            header[i++] = ((byteRate shr 8) and 0xff).toByte()
            header[i++] = ((byteRate shr 16) and 0xff).toByte()
            header[i++] = ((byteRate shr 24) and 0xff).toByte()
            // Block align of 4 bytes per frame, then 16 bits per sample.
            header[i++] = (BYTES_PER_FRAME.toUShort()).toByte(); header[i++] = 0
            header[i++] = (BYTES_PER_SAMPLE * 8).toByte(); header[i++] = 0
            header[i++] = 'd'.code.toByte(); header[i++] = 'a'.code.toByte(); header[i++] = 't'.code.toByte(); header[i++] = 'a'.code.toByte()
            // data chunk length, the PCM byte count.
            header[i++] = (dataSize and 0xff).toByte()
            header[i++] = ((dataSize shr 8) and 0xff).toByte()
            header[i++] = ((dataSize shr 16) and 0xff).toByte()
            header[i++] = ((dataSize shr 24) and 0xff).toByte()
            fos.write(header)
        }
    }

    /**
     * Rebuilt by resetPlayer on seeks and plays; null when building failed.
     */
    private var audioTrack: AudioTrack? = null
    private var isInitialized = false
    @Volatile var isPlaying = false
        private set
    @Volatile var isPaused = false
        private set
    /**
     * update() sets this and durationMS to the same value, the latest sample end over all tracks.
     */
    var playingDurationMS = 0
        private set
    var durationMS = 0
        private set
    /**
     * Byte length of the whole mix, the base for position and marker maths.
     */
    var audioDataLength = 0
        private set
    /**
     * Millisecond position of the last seek, added to the head-based position because each seek
     * starts a new AudioTrack at head 0.
     */
    var playbackOffsetMillis = 0
        private set
    /**
     * While set, periodic position updates are not posted; seeks and stops raise it on the
     * caller's thread before their task runs.
     */
    @Volatile var waitingForAction = false
    /**
     * -1, or any index outside tracks, mixes every track.
     */
    var singlePlayTrackPosition = -1
    private var volume = 1.0f

    /**
     * Mixed bunches handed from MixerThread to run(); a thread-safe queue since both threads touch
     * it.
     */
    private val audioDataBunches: Queue<ByteArray> = LinkedBlockingQueue()
    /**
     * Timeline byte offset of the next bunch to mix, advanced by MIN_BUFFER_SIZE per bunch.
     */
    private var allReadDataLength = 0L
    private var startOffsetBytes = 0L
    /**
     * In frames: the bytes left from the seek point divided by 4.
     */
    private var notificationMarkerPosition = 0L
    /**
     * Mixed bytes counted since the last reset, capped so the total never exceeds audioDataLength.
     */
    private var addedDataCount = 0
    /**
     * Bytes written to the current AudioTrack.
     */
    private val headPosition = AtomicInteger(0)
    /**
     * Bunch run() is writing, with readingBunchHeadPosition as the bytes already written from it.
     */
    private var currentReadingBunch: ByteArray? = null
    private var readingBunchHeadPosition = 0
    @Volatile var release = false
        private set

    private var tracks: List<TrackData> = emptyList()
    private var mixerThread: MixerThread? = null
    /**
     * Invoked once, on the main looper, after the first write following play(callback).
     */
    private var bufferingFinishedCallback: (() -> Unit)? = null

    /**
     * Commands from any thread, run in order by handleTasksQueue on this thread.
     */
    private val playerTasksQueue: Queue<Runnable> = LinkedBlockingQueue()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Producer thread: adds bunches while fewer than three are queued during active playback and
     * polls every 5 ms otherwise; an interrupt during sleep ends it.
     */
    inner class MixerThread() : Thread() {
        @Volatile var canceled = false

        override fun run() {
            while (!release && !canceled) {
                if (isPlaying && !isPaused && audioDataBunches.size < 3) {
                    mixNextBunch()
                } else if (!sleepQuietly(5)) {
                    break
                }
            }
        }

        // Mixes one bunch at allReadDataLength unless the whole mix has already been produced.
        private fun mixNextBunch() {
            if (allReadDataLength < audioDataLength) {
                // The first bunch of a mix from 0 is shorter by WAV_HEADER_SIZE, as in exportMix.
                val size = if (allReadDataLength == 0L) MIN_BUFFER_SIZE - WAV_HEADER_SIZE else MIN_BUFFER_SIZE
                val mixBuffer = ByteArray(size)
                // A valid single-play index plays only that track, as in thread/MixerPlayer.
                val playingTracks = if (singlePlayTrackPosition in tracks.indices) listOf(tracks[singlePlayTrackPosition]) else tracks
                // Counted only over the tracks actually playing.
                val activeTracks = playingTracks.sumOf { if (!it.isEmpty()) it.getMaxOverlappingSampleCount() else 0 }.coerceAtLeast(1)

                playingTracks.forEach { track ->
                    if (!track.isEmpty()) {
                        track.mixAudioData(mixBuffer, allReadDataLength, MIN_BUFFER_SIZE.toLong(), activeTracks)
                    }
                }

                // A bunch finished after cancellation is dropped, leaving the offset and counters
                // to the seek or stop that cancelled it.
                if (!canceled) {
                    allReadDataLength += MIN_BUFFER_SIZE
                    audioDataBunches.add(mixBuffer)
                    // The last bunch may run past the mix end, so only the bytes within
                    // audioDataLength are counted.
                    val sizeToAdd = minOf(mixBuffer.size.toLong(), (audioDataLength - addedDataCount).toLong()).toInt()
                    addedDataCount += sizeToAdd
                }
            }
        }
    }

    private val onPlaybackPositionUpdateListener = object : AudioTrack.OnPlaybackPositionUpdateListener {
        // The marker sits at the frame count of the remaining mix, so it fires at the end;
        // playback stops with a reset to 0, then the final position and completion are reported.
        override fun onMarkerReached(track: AudioTrack) {
            if (isPlaying && notificationMarkerPosition > 0) {
                stopPlayer(true)
                mainHandler.post {
                    channel.invokeMethod("onPlaybackPosition", playingDurationMS.toDouble())
                    channel.invokeMethod("onPlaybackCompleted", null)
                }
            }
        }

        override fun onPeriodicNotification(audioTrack: AudioTrack) {
            if ((isPlaying || isPaused) && this@NativeAudioPlayer.audioTrack != null && !release) {
                val positionBytes = getAudioTrackPosition() * BYTES_PER_FRAME.toFloat()
                // Head frames as bytes over the mix length, scaled to ms and offset by the last
                // seek. Head 44100 frames, 176400 bytes, in a 10000 ms mix of 1764000 bytes after
                // a seek to 2500 gives 1000 + 2500 = 3500.
                val offsetMS = (ceil((playingDurationMS * (positionBytes / audioDataLength).toDouble())).toFloat() + playbackOffsetMillis)
                if (!waitingForAction) {
                    mainHandler.post {
                        channel.invokeMethod("onPlaybackPosition", offsetMS.toDouble())
                    }
                }
            }
        }
    }

    /**
     * The player thread starts as soon as it is constructed.
     */
    init {
        MixUtilNative.setCanceled(false)
        start()
    }

    /**
     * Head position in frames; a value above audioDataLength is wrapped by it, and an
     * IllegalStateException from the track yields 0.
     */
    private fun getAudioTrackPosition(): Int {
        return try {
            val pos = audioTrack?.playbackHeadPosition ?: 0
            val size = audioDataLength
            if (size in 1..<pos) pos % size else pos
        } catch (_: IllegalStateException) {
            0
        }
    }

    fun setTracks(tracksJson: List<Map<String, Any>>) {
        this.tracks = tracksJson.map { TrackData.fromMap(it) }
        update()
    }

    fun update() {
        playingDurationMS = 0
        durationMS = 0
        for (track in tracks) {
            val trackDuration = track.getDurationMS()
            if (trackDuration > playingDurationMS) playingDurationMS = trackDuration
            if (trackDuration > durationMS) durationMS = trackDuration
        }
        // 10000 ms gives 176400 * 10 = 1764000 bytes, and a marker of 1764000 / 4 = 441000 frames.
        audioDataLength = (SAMPLE_RATE * BYTES_PER_FRAME * (playingDurationMS / 1000.0f)).toInt()
        notificationMarkerPosition = audioDataLength / 4L
    }

    /**
     * Releases any current AudioTrack and starts a new streaming one at head 0; addToQueue false
     * runs it at once, for callers already inside a task on this thread.
     */
    private fun resetPlayer(addToQueue: Boolean) {
        val task = Runnable {
            audioTrack?.release()
            // Twice MIN_BUFFER_SIZE or four times the platform minimum, whichever is larger.
            val bufferSize = maxOf(MIN_BUFFER_SIZE * 2, AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT
            ) * 4)
            audioTrack = try {
                AudioTrack.Builder()
                    .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                    .setAudioFormat(AudioFormat.Builder().setSampleRate(SAMPLE_RATE).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
                    .setBufferSizeInBytes(bufferSize)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build()
            } catch (e: Exception) {
                Log.e("NativeAudioPlayer", "resetPlayer: AudioTrack create failed: ${e.message}")
                null
            }
            // Without a track run() writes nothing until the next rebuild.
            if (audioTrack == null) {
                isInitialized = false
                return@Runnable
            }
            // Every 735 frames, about 16.7 ms, onPeriodicNotification reports the position.
            audioTrack?.setPositionNotificationPeriod((SAMPLE_RATE / 60.0f).toInt())
            audioTrack?.setPlaybackPositionUpdateListener(onPlaybackPositionUpdateListener)
            // A zero marker, as for an empty mix, is not set, so no completion fires.
            if (notificationMarkerPosition > 0) audioTrack?.setNotificationMarkerPosition(notificationMarkerPosition.toInt())
            // Reapplies the stored volume to the new track.
            setVolume(volume)
            // play() throws IllegalStateException on an unusable track, which leaves isInitialized
            // false.
            isInitialized = try {
                audioTrack?.play()
                true
            } catch (_: IllegalStateException) {
                false
            }
        }
        if (addToQueue) playerTasksQueue.add(task) else task.run()
    }

    /**
     * Stops the mixer, drops buffered audio, moves the byte counters to the new offset and
     * rebuilds the AudioTrack, restarting mixing only while playing. On an empty mix it only
     * clears waitingForAction.
     */
    fun seekTo(millis: Int, addToQueue: Boolean = true) {
        // Raised before queueing so position updates stop while the seek waits.
        waitingForAction = true
        val task = Runnable {
            // A positive length means playingDurationMS is positive, so the divisor below is never
            // zero.
            if (audioDataLength > 0) {
                // Cancels the mixer and waits up to 100 ms for it before clearing, so bunches for
                // the old offset are dropped.
                mixerThread?.canceled = true
                try {
                    mixerThread?.join(100)
                } catch (_: InterruptedException) {
                }
                audioDataBunches.clear()
                // Maps ms to bytes proportionally, rounded down to a whole 4-byte frame. For
                // example, seeking to 2500 in a 10000 ms mix of 1764000 bytes gives 441000.
                var startBytes = (millis * (audioDataLength.toFloat() / playingDurationMS)).toLong()
                if (startBytes % 4 != 0L) startBytes -= startBytes % 4
                playbackOffsetMillis = millis
                startOffsetBytes = startBytes
                // Marker in frames at the end of the remaining mix: (1764000 - 441000) / 4 =
                // 330750 for the example above.
                notificationMarkerPosition = (audioDataLength - startBytes) / 4L
                // The rebuilt track starts at head 0, so written and counted bytes restart from 0
                // too.
                headPosition.set(0)
                addedDataCount = 0
                allReadDataLength = startOffsetBytes
                currentReadingBunch = null
                resetPlayer(false)
                // After a stop isPlaying is already false, so no mixer starts until the next play.
                if (isPlaying) startMixing()

                mainHandler.post {
                    channel.invokeMethod("onPlaybackPosition", millis.toDouble())
                }
            }
            // Cleared on an empty mix too, or position updates would stay suppressed.
            waitingForAction = false
        }
        if (addToQueue) playerTasksQueue.add(task) else task.run()
    }

    /**
     * Reports whether any track has samples, with a message for the channel when none does; sample
     * files are not checked.
     */
    fun canPlayCheck(): Map<String, Any?> {
        if (tracks.isEmpty()) {
            return mapOf("canPlay" to false, "errorMessage" to "No tracks")
        }
        
        val playableTracks = tracks.filter { track ->
            track.samples.isNotEmpty()
        }
        
        if (playableTracks.isEmpty()) {
            return mapOf("canPlay" to false, "errorMessage" to "No playable tracks")
        }

        return mapOf("canPlay" to true, "errorMessage" to null)
    }

    /**
     * Queues a start: a positive position seeks there, anything else resets every counter to the
     * start of the mix; then the AudioTrack is rebuilt and mixing restarts.
     */
    fun playWithPosition(startPositionMS: Int?) {
        release = false
        playerTasksQueue.add(Runnable {
            MixUtilNative.setCanceled(false)
            if (startPositionMS != null && startPositionMS > 0) {
                seekTo(startPositionMS, addToQueue = false)
            } else {
                playbackOffsetMillis = 0
                allReadDataLength = 0
                startOffsetBytes = 0
                headPosition.set(0)
                addedDataCount = 0
                currentReadingBunch = null
                readingBunchHeadPosition = 0
                audioDataBunches.clear()
                // Marker at the full mix length in frames.
                notificationMarkerPosition = audioDataLength / 4L
            }
            // Also runs after a seek; the new track's head at 0 matches the counters just reset.
            resetPlayer(false)
            isPlaying = true
            isPaused = false
            startMixing()
        })
    }

    fun playPlayer() = playWithPosition(null)

    /**
     * callback is posted to the main looper after the first audio write, then dropped.
     */
    fun play(callback: (() -> Unit)? = null) {
        bufferingFinishedCallback = callback
        playPlayer()
    }

    /**
     * Pause and resume only flip the flag and the AudioTrack; queued bunches are kept, and the
     * mixer idles while paused.
     */
    fun pausePlayer() {
        playerTasksQueue.add(Runnable {
            isPaused = true
            audioTrack?.pause()
        })
    }

    fun resumePlayer() {
        playerTasksQueue.add(Runnable {
            isPaused = false
            audioTrack?.play()
        })
    }

    /**
     * Stops playback, seeks to 0 or to the position heard so far, then posts onStop. The flags are
     * cleared before the inline seek so it does not restart mixing.
     */
    fun stopPlayer(resetToStart: Boolean = false) {
        waitingForAction = true
        playerTasksQueue.add(Runnable {
            isPlaying = false
            isPaused = true
            MixUtilNative.setCanceled(true)
            mixerThread?.canceled = true
            // flush drops the audio still queued in the track.
            audioTrack?.pause()
            audioTrack?.flush()
            audioDataBunches.clear()
            currentReadingBunch = null
            if (resetToStart) {
                seekTo(0, addToQueue = false)
            } else {
                // Same position maths as onPeriodicNotification.
                val positionBytes = getAudioTrackPosition() * BYTES_PER_FRAME.toFloat()
                seekTo(
                    (ceil((playingDurationMS * (positionBytes / audioDataLength).toDouble())).toFloat() + playbackOffsetMillis).toInt(),
                    addToQueue = false
                )
            }
            waitingForAction = false
            mainHandler.post {
                channel.invokeMethod("onStop", null)
            }
        })
    }

    /**
     * Same as stopPlayer, but seeks to the given position.
     */
    fun stopAndSeekTo(millis: Int) {
        waitingForAction = true
        playerTasksQueue.add(Runnable {
            isPlaying = false
            isPaused = true
            MixUtilNative.setCanceled(true)
            mixerThread?.canceled = true
            audioTrack?.pause()
            audioTrack?.flush()
            audioDataBunches.clear()
            currentReadingBunch = null

            seekTo(millis, addToQueue = false)

            waitingForAction = false
            mainHandler.post {
                channel.invokeMethod("onStop", null)
            }
        })
    }

    /**
     * release ends run() after this task, and the interrupt wakes the mixer from its sleep so it
     * exits.
     */
    fun releasePlayer() {
        playerTasksQueue.add(Runnable {
            isPlaying = false
            release = true
            mixerThread?.canceled = true
            mixerThread?.interrupt()
            // Only a track in STATE_INITIALIZED is released here.
            if (audioTrack?.state == AudioTrack.STATE_INITIALIZED) {
                audioTrack?.release()
            }
            audioDataBunches.clear()
        })
    }

    /**
     * Stored unclamped and reapplied on each rebuild; the track gets it clamped to 0..1.
     */
    fun setVolume(volume: Float) {
        this.volume = volume
        audioTrack?.setVolume(volume.coerceIn(0f, 1f))
    }

    /**
     * The old mixer is cancelled, interrupted and given up to 100 ms to finish before a new one
     * starts at allReadDataLength.
     */
    private fun startMixing() {
        mixerThread?.canceled = true
        mixerThread?.interrupt()
        try {
            mixerThread?.join(100)
        } catch (_: InterruptedException) {
        }
        mixerThread = MixerThread()
        mixerThread?.start()
    }

    fun isEmpty(): Boolean = tracks.isEmpty() || tracks.all { it.isEmpty() }

    /**
     * Runs queued tasks first, and only when none ran and playback is active writes the next part
     * of a bunch to the AudioTrack; otherwise it sleeps 1 or 5 ms, and an interrupt during sleep
     * ends the loop.
     */
    override fun run() {
        while (!release) {
            if (!handleTasksQueue() && isPlaying && !isPaused) {
                if (currentReadingBunch != null || audioDataBunches.isNotEmpty()) {
                    if (currentReadingBunch == null) {
                        currentReadingBunch = audioDataBunches.poll()
                        readingBunchHeadPosition = 0
                    }
                    // Writes only while the bytes written have not passed the bytes counted as
                    // mixed.
                    if (headPosition.get() <= addedDataCount && currentReadingBunch != null) {
                        val track = audioTrack
                        if (track != null && track.state == AudioTrack.STATE_INITIALIZED) {
                            // Bunches are at most MIN_BUFFER_SIZE, so this normally writes the
                            // rest of the bunch in one call.
                            val size = minOf(MIN_BUFFER_SIZE, currentReadingBunch!!.size - readingBunchHeadPosition)
                            if (size > 0) {
                                // In streaming mode this write blocks until the track takes the
                                // data, which paces the loop to playback.
                                audioTrack?.write(currentReadingBunch!!, readingBunchHeadPosition, size)
                                readingBunchHeadPosition += size
                                headPosition.addAndGet(size)
                            }
                            if (readingBunchHeadPosition >= currentReadingBunch!!.size) {
                                currentReadingBunch = null
                            }
                            bufferingFinishedCallback?.let {
                                mainHandler.post { it() }
                                bufferingFinishedCallback = null
                            }
                        }
                    }
                } else if (!sleepQuietly(1)) break
            } else if (!sleepQuietly(5)) break
        }
    }

    /**
     * Returns false when interrupted, which both loops treat as a signal to exit.
     */
    private fun sleepQuietly(ms: Long): Boolean {
        return try { Thread.sleep(ms); true } catch (_: InterruptedException) { false }
    }

    /**
     * Drains every queued task in order; true if any ran, which makes run() skip writing on that
     * pass.
     */
    private fun handleTasksQueue(): Boolean {
        var handled = false
        while (playerTasksQueue.isNotEmpty()) {
            playerTasksQueue.poll()?.let {
                it.run()
                handled = true
            }
        }
        return handled
    }
}
