/*
 * Converts audio between formats and applies effect chains, mostly by building FFmpeg command
 * lines and running them through FFmpegKit. The main convert overload checks the source, then
 * hands off to one of four paths: MIDI rendering, an MP3 encoder (LAME on API 27, Mp3Converter
 * otherwise), an AAC export, or a generic FFmpeg export. Each path reports back through
 * ProgressCallback and ActionCallback, mostly via lunchOnUI. Two pieces of state are shared across
 * calls. One is the isCanceled flag, which convert resets and cancelRunningProcess sets. The other
 * is FFmpegKit's process-wide log callback, which each FFmpeg export replaces with its own
 * progress parser. applySampleEffects, convertToWavSync and changeTempoAndPitchSync block their
 * caller instead.
 */
package com.solvafen.beatbox.repository

import android.content.Context
import android.os.Build
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.ReturnCode
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.nativeclasses.SoundTouch
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerToolSheetFragment
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.media.AudioBitRate
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioSampleRate
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import jaygoo.library.converter.Mp3Converter
import kotlin.math.min
import net.sourceforge.lame.lowlevel.LameEncoder
import net.sourceforge.lame.mp3.MPEGMode

/**
 * Only getInstance in the companion creates instances, so callers share one repository. They also
 * share its cancel flag.
 */
class AudioRepository private constructor(context: Context) {
    /**
     * Volatile because the flag is written from whichever thread calls convert or
     * cancelRunningProcess. It is read inside the encoding loop of encodePcmToMp3 on a background
     * thread.
     */
    @Volatile
    private var isCanceled = false
    /**
     * Executor used by convertToMp3 and encodePcmToMp3; the other methods call
     * SimpleExecutor.getInstance() directly each time.
     */
    val simpleExecutor = SimpleExecutor.getInstance()
    /**
     * Encodes with Mp3Converter and reports progress by polling, not by callbacks from the
     * converter. A null srcFile does nothing and fires no callbacks. dstFile and actionCallback
     * must be non-null, because both are dereferenced with !!.
     */
    private fun convertToMp3(
        srcFile: File?,
        dstFile: File?,
        sampleRate: Int?,
        bitrate: Int?,
        bitrateMode: Int?,
        channel: Int?,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        srcFile?.let {
            simpleExecutor.lunchOnBackground(Runnable {
                // Null arguments fall back to 2 channels, mode 1, 44100 Hz and 192, and the input
                // rate is read from the source file itself.
                Mp3Converter.init(
                    AudioUtils.getAudioSampleRate(srcFile.path),
                    channel ?: 2,
                    bitrateMode ?: 1,
                    sampleRate ?: 44100,
                    bitrate ?: 192,
                    7
                )
                Mp3Converter.convertMp3(srcFile.path, dstFile!!.path)
            })
            // Polls the converter every 500 ms until the conversion reports completion
            simpleExecutor.postLunchOnUi(object : Runnable {
                override fun run() {
                    val convertBytes = Mp3Converter.getConvertBytes()
                    // Progress is bytes converted over the source size. For example, 2,500,000 of
                    // 10,000,000 bytes gives 25, which is reported and then polled again 500 ms
                    // later.
                    var progress = convertBytes * 100f / srcFile.length()
                    // A byte count of -1 is taken as finished, which forces 100 and ends the
                    // polling loop.
                    if (convertBytes == -1L) {
                        progress = 100f
                    }
                    progressCallback?.onProgress(progress.toLong())
                    if (progress < 100) {
                        simpleExecutor.postLunchOnUi(this, 500)
                    } else {
                        // Success is only reported once the poll reaches 100; a failed conversion
                        // gives no failure callback on this path.
                        simpleExecutor.lunchOnUI{
                            actionCallback!!.onSuccess(true)
                        }
                    }
                }
            }, 500)
        }
    }

    /**
     * Builds an FFmpeg argument list that forces the aac encoder and adds only the options that
     * were given. It then delegates running and reporting to runFfmpegCommand. Runs on a
     * background task, so it returns at once.
     */
    private fun exportAac(
        srcFile: File,
        channel: Int?,
        sampleRate: Int?,
        bitrate: AudioBitRate?,
        dstFile: File,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        SimpleExecutor.getInstance().lunchOnBackground {
            val commands: MutableList<String> = ArrayList()
            commands.add("-y")
            commands.add("-i")
            commands.add(srcFile.path)
            commands.add("-c:a")
            commands.add("aac")
            if (bitrate != null) {
                commands.add("-b:a")
                // FFmpeg reads the K suffix as kilobits, so an AudioBitRate of 192 becomes "192K".
                commands.add(bitrate.bitrate.toString() + "K")
            }

            if (channel != null) {
                commands.add("-ac")
                commands.add(channel.toString())
            }
            if (sampleRate != null) {
                commands.add("-ar")
                commands.add(sampleRate.toString())
            }
            commands.add(dstFile.path)
            runFfmpegCommand(srcFile, commands,progressCallback,actionCallback)
        }
    }

    /**
     * Export for formats without a dedicated path. No codec is named, so FFmpeg picks the encoder
     * from the destination's file extension. The run and callback steps repeat runFfmpegCommand
     * inline.
     */
    private fun exportBasic(
        srcFile: File,
        channel: Int?,
        sampleRate: Int?,
        bitrate: AudioBitRate?,
        dstFile: File?,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        SimpleExecutor.getInstance().lunchOnBackground {
            val commands: MutableList<String> = ArrayList()
            commands.add("-y")
            commands.add("-i")
            commands.add(srcFile.path)
            if (channel != null) {
                commands.add("-ac")
                commands.add(channel.toString())
            }
            if(bitrate!=null) {
                if (bitrate.mode == "VBR") {
                    commands.add("-aq")
                    // A quality level, which of these formats only OGG (Vorbis) takes. Its levels
                    // 4 to 8 are nominally 128 to 256 kbps, 32 apart, so 192 becomes level 6.
                    commands.add((bitrate.bitrate / 32).toString())
                } else {
                    // -ab here takes bits per second, so 192 becomes 192000.
                    commands.add("-ab")
                    commands.add((bitrate.bitrate * 1000).toString())
                }
            }
            if (sampleRate != null) {
                commands.add("-ar")
                commands.add(sampleRate.toString())
            }
            // A null destination becomes an empty output path, which FFmpeg then fails on, and
            // that failure is reported through onFail.
            commands.add(dstFile?.path ?: "")
            SimpleExecutor.getInstance().lunchOnUI{
                // Passes the source duration divided by 1000 as the progress total. Later progress
                // values use the same division, so both are in the same unit.
                progressCallback?.onProgressStart(AudioUtils.getAudioDurationWithMediaPlayer(srcFile).toLong() /1000)
            }
           try {
               // The log callback is global to FFmpegKit, so every log line from any running
               // session is parsed as progress for this export.
               FFmpegKitConfig.enableLogCallback { log ->

                   if (progressCallback != null) {
                       SimpleExecutor.getInstance().lunchOnUI{
                           progressCallback?.onProgress(
                               AudioUtils.getProgressMillisFromFFmpegProgress(log.message) / 1000
                           )
                       }
                   }
               }
           }
           catch (e: UnsatisfiedLinkError){
               android.util.Log.d("", "")
           }
            SimpleExecutor.getInstance().lunchOnBackground {
                val session = FFmpegKit.executeWithArguments(commands.toTypedArray())
                // executeWithArguments blocks until FFmpeg exits. A failure with null output sends
                // no callback at all, so a caller can wait forever.
                if (ReturnCode.isSuccess(session.returnCode)) {
                    if (actionCallback != null) {
                        SimpleExecutor.getInstance().lunchOnUI{
                            actionCallback?.onSuccess(true)
                        }
                    }
                } else if (session.output != null && actionCallback != null) {
                    SimpleExecutor.getInstance().lunchOnUI{
                        actionCallback?.onFail(session.output)
                    }
                }
            }
        }
    }

    /**
     * MP3 export through FFmpeg's libmp3lame encoder. The main convert does not call this method;
     * it routes MP3 to encodePcmToMp3 or convertToMp3.
     */
    private fun exportMp3(
        srcFile: File,
        channel: Int?,
        sampleRate: Int?,
        bitrate: AudioBitRate?,
        dstFile: File,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        SimpleExecutor.getInstance().lunchOnBackground {
            val commands: MutableList<String> = ArrayList()
            commands.add("-y")
            commands.add("-i")
            commands.add(srcFile.path)
            commands.add("-codec:a")
            commands.add("libmp3lame")

            if (channel != null) {
                commands.add("-ac")
                commands.add(channel.toString())
            }
            if (bitrate != null) {
                if (bitrate.mode == "VBR") {
                    // In VBR mode the quality number comes from bitrate.mp3Quality, not from the
                    // bitrate value.
                    commands.add("-qscale:a")
                    commands.add(bitrate.mp3Quality.toString())
                } else {
                    commands.add("-b:a")
                    commands.add(bitrate.bitrate.toString() + "K")
                }
            }
            if (sampleRate != null) {
                commands.add("-ar")
                commands.add(sampleRate.toString())
            }
            commands.add(dstFile.path)
            runFfmpegCommand(srcFile, commands, progressCallback,actionCallback)
        }
    }

    /**
     * Shared runner for exportAac and exportMp3. It first announces the duration, then installs a
     * log callback that turns FFmpeg progress lines into progress values. Finally it runs the
     * command on another background task. The callbacks fire through lunchOnUI.
     */
    private fun runFfmpegCommand(
        srcFile: File,
        commands: MutableList<String>,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        SimpleExecutor.getInstance().lunchOnUI{
            progressCallback?.onProgressStart(AudioUtils.getAudioDurationWithMediaPlayer(srcFile).toLong() /1000)
        }
        try {
        // An UnsatisfiedLinkError from registering the callback is swallowed, so the command still
        // runs, just without progress updates.
        FFmpegKitConfig.enableLogCallback { log ->

            if (progressCallback != null) {
                SimpleExecutor.getInstance().lunchOnUI{
                    progressCallback?.onProgress(
                        AudioUtils.getProgressMillisFromFFmpegProgress(log.message) / 1000
                    )
                }
            }
        }
    }
    catch (e: UnsatisfiedLinkError){
        android.util.Log.d("", "")
    }
        SimpleExecutor.getInstance().lunchOnBackground {
            val session =
                FFmpegKit.executeWithArguments(commands.toTypedArray())
            // Same reporting rule as exportBasic: success gives onSuccess(true), and failure gives
            // onFail only when the session has output text.
            if (ReturnCode.isSuccess(session.returnCode)) {
                if (actionCallback != null) {
                    SimpleExecutor.getInstance().lunchOnUI{
                        actionCallback?.onSuccess(true)
                    }
                }
            } else if (session.output != null && actionCallback != null) {
                SimpleExecutor.getInstance().lunchOnUI{
                    actionCallback.onFail(session.output)
                }
            }
        }
    }

    /**
     * Builds one FFmpeg filter_complex chain from the sample's enabled effects and runs it
     * synchronously on the calling thread. Returns null on success and the session output on
     * failure. It also returns null after deleting dstFile when no effect is applied, so null
     * alone does not mean an output file exists.
     */
    fun applySampleEffects(context: Context,srcFile: File?, dstFile: File?, sample: MixerTrackSample): String? {
        if (!sample.hasPaidEffectsApplied() && !sample.hasFreeEffectsApplied()) {
            dstFile?.delete()
            return null
        }

        // Creates an empty destination beforehand. -y in the command lets FFmpeg overwrite it.
        if (dstFile != null && !dstFile.exists()) {
            dstFile.createNewFile()
        }
        val externalCache: File? = context.getExternalFilesDir(null)
        // Second input for reverb, used by the afir filter further down as the impulse response.
        // It is read from the app's external files directory.
        val file = File(externalCache, "church.wav")
        var cmd = "-y -i \"${srcFile?.path}\""
        if (sample.hasReverbApplied() && sample.reverbEnabled) {
            cmd += " -i \"${file.path}\""
        }
        // Both flags were checked at the top, so this always adds -filter_complex. The chain that
        // follows must therefore be non-empty.
        cmd += if (sample.hasPaidEffectsApplied() || sample.hasFreeEffectsApplied()) {
            " -filter_complex "
        }else{
            ""
        }
        if (sample.hasSpeedApplied() && sample.speedEnabled) {
            // The chain always starts with a tempo filter or atempo=1.0. Every later effect can
            // then be appended with a leading comma.
            if (sample.pitch == 0f) {
                cmd += buildTempoFilter(sample.tempo)
            } else {
                // Pitch shift without a length change. asetrate resamples, aresample returns to
                // 44100, and atempo undoes the speed change. For pitch 12: asetrate 44100*2^1 =
                // 88200 raises the pitch an octave, and atempo 1/2 restores the duration. The
                // requested tempo is applied after that.
                cmd = String.format(
                    Locale.US,
                    "%s asetrate=%d*2^(%f/12),aresample=%d,atempo=(1/2^(%f/12)),%s",
                    cmd,
                    44100,
                    sample.pitch,
                    44100,
                    sample.pitch,
                    buildTempoFilter(sample.tempo)
                )
            }
            // Reversal sits inside the speed branch, so areverse is only added when speed is
            // applied and enabled.
            if (sample.isReverse) {
                cmd = String.format(Locale.US, "%s,areverse", cmd)
            }
        } else {
            // Neutral filter that keeps the chain non-empty when speed is off.
            cmd += "atempo=1.0"
        }
        if (sample.hasNoiseRemoveApplied() && sample.noiseRemoveEnabled) {
            // Level 1 band-limits, level 2 runs the afftdn denoiser, and level 3 does both. Any
            // other level adds nothing.
            when (sample.noiseRemoveLevel) {
                1 -> {
                    val highpass = sample.highpass
                    val lowpass = sample.lowpass
                    cmd += ",highpass=f=$highpass,lowpass=f=$lowpass"
                }

                2 -> {
                    val noiseReduction = sample.noiseReduction
                    val noiseFloor = sample.noiseFloor
                    val noiseType = sample.noiseType
                    cmd += ",afftdn=nr=$noiseReduction:nf=$noiseFloor:nt=$noiseType"
                }

                3 -> {
                    val highpass = sample.highpass
                    val lowpass = sample.lowpass
                    val noiseReduction = sample.noiseReduction
                    val noiseFloor = sample.noiseFloor
                    val noiseType = sample.noiseType
                    cmd += ",highpass=f=$highpass,lowpass=f=$lowpass,afftdn=nr=$noiseReduction:nf=$noiseFloor:nt=$noiseType"
                }
            }
        }
        if (sample.hasBassApplied() && sample.bassEnabled) {
            val bass = sample.bass
            val bassFrequency = sample.bassFrequency
            val bassWidth = sample.bassWidth
            cmd += ",bass=g=$bass:f=$bassFrequency:t=h:w=$bassWidth"
        }
        if (sample.hasDelayApplied() && sample.delayEnabled) {
            val leftDelay = sample.leftDelay
            val rightDelay = sample.rightDelay
            cmd += ",adelay=$leftDelay|$rightDelay"
        }
        if (sample.hasTremoloApplied() && sample.tremoloEnabled) {
            val tremoloFreq = sample.tremoloFreq
            val tremoloDepth = sample.tremoloDepth
            cmd += ",tremolo=f=$tremoloFreq:d=$tremoloDepth"
        }
        if (sample.hasVibratoApplied() && sample.vibratoEnabled) {
            val vibratoFreq = sample.vibratoFreq
            val vibratoDepth = sample.vibratoDepth
            cmd += ",vibrato=f=$vibratoFreq:d=$vibratoDepth"
        }
        if (sample.hasEchoApplied() && sample.echoEnabled) {
            var delays = ""
            var decays = ""
            // Keeps only pairs where both delay and decay are positive. echoDecays is read at the
            // same index, so it must be at least as long as echoDelays. Example: delays 500, 0,
            // 1000 with decays 0.5, 0.3, 0.2 give "500|1000" and "0.5|0.2".
            for (i in 0 until sample.echoDelays.size) {
                val delay = sample.echoDelays[i].toInt()
                val decay = sample.echoDecays[i].toDouble()
                if (delay > 0 && decay > 0) {
                    delays += if (delays.isEmpty()) delay.toString() else "|$delay"
                    decays += if (decays.isEmpty()) decay.toString() else "|$decay"
                }
            }
            val filter = "aecho=1.0:1.0:$delays:$decays"
            cmd = String.format(Locale.US, "%s,$filter", cmd)
        }
        if (sample.hasChorusApplied() && sample.chorusEnabled) {
            var delays = ""
            var decays = ""
            var speeds = ""
            var depths = ""
            // Each of the four chorus lists is indexed by the delay list's positions. A voice is
            // kept only if all four of its values are positive.
            for (i in 0 until sample.chorusDelays.size) {
                val delay = sample.chorusDelays[i].toInt()
                val decay = sample.chorusDecays[i].toDouble()
                val speed = sample.chorusSpeeds[i].toInt()
                val depth = sample.chorusDepths[i].toInt()
                if (delay > 0 && decay > 0 && speed > 0 && depth > 0) {
                    delays += if (delays.isEmpty()) delay.toString() else "|$delay"
                    decays += if (decays.isEmpty()) decay.toString() else "|$decay"
                    speeds += if (speeds.isEmpty()) speed.toString() else "|$speed"
                    depths += if (depths.isEmpty()) depth.toString() else "|$depth"
                }
            }
            val filter = "chorus=1.0:1.0:$delays:$decays:$speeds:$depths"
            cmd = String.format(Locale.US, "%s,$filter", cmd)
        }
        if (sample.hasReverbApplied() && sample.reverbEnabled) {
            val reverberance = sample.reverberance
            val dry = 10
            val wet = 10
            // Convolves the first input with the church.wav input opened earlier. length is
            // formatted with Locale.US, so the decimal separator stays a dot.
            cmd = String.format(Locale.US, "%s,afir=dry=$dry:wet=$wet:length=%f", cmd, reverberance)
        }
        if (sample.hasPhaserApplied() && sample.phaserEnabled) {
            val phaserDelay = sample.phaserDelay.toFloat()
            val phaserDecay = sample.phaserDecay
            val phaserSpeed = sample.phaserSpeed
            val phaserType = sample.phaserType
            cmd += ",aphaser=delay=$phaserDelay:decay=$phaserDecay:speed=$phaserSpeed:type=$phaserType"
        }
        if (sample.hasFlangerApplied() && sample.flangerEnabled) {
            val flangerDelay = sample.flangerDelay
            val flangerDepth = sample.flangerDepth
            val flangerRegen = sample.flangerRegen
            val flangerWidth = sample.flangerWidth
            val flangerShape = sample.flangerShape
            val flangerPhase = sample.flangerPhase
            val flangerInterp = sample.flangerInterp
            cmd += ",flanger=delay=$flangerDelay:depth=$flangerDepth:regen=$flangerRegen:width=$flangerWidth:shape=$flangerShape:phase=$flangerPhase:interp=$flangerInterp"
        }
        if (sample.hasEqualizerApplied() && sample.equalizerEnabled) {
            // Adds one peaking equalizer filter per band, in the map's key order, each with width
            // 1 in Q units.
            val frequencies = sample.equalizerBandMap?.keys
            if (frequencies != null) {
                for (frequency in frequencies) {
                    val gain = sample.equalizerBandMap?.get(frequency)
                    val filter = "equalizer=f=$frequency:t=q:w=1:g=$gain"
                    cmd += ",$filter"
                }
            }
        }
        // Unlike the other effects, this has no enabled flag; it is applied whenever
        // hasRemoveVocalApplied is true. The pan subtracts each channel from the other.
        if (sample.hasRemoveVocalApplied()) {
            cmd += ",aphaser=type=t,pan=stereo|c0=c0-c1|c1=c1-c0"
        }
        // Some voices change the sample rate (chipmunk writes 66150 Hz), so the chain returns to
        // the mixer's 44100 Hz after the voice.
        if (sample.hasVoiceChangeApplied() && sample.voiceChangeEnabled) {
            cmd += MixerToolSheetFragment.VoiceChangeTypes.getCommandByName(sample.voiceChangeType) + ",aresample=44100"
        }
        // Quotes the output path. Quoting keeps paths with spaces as one argument when FFmpegKit
        // splits the command string.
        cmd = String.format(Locale.US, "%s \"%s\"", cmd, dstFile?.path)

        val executionid: FFmpegSession = FFmpegKit.execute(cmd)
        return result(executionid)
    }

     /**
      * Runs FFmpeg with the audio and the video as two inputs into outputFile. Progress is
      * measured against the audio file's duration. Unlike the other exports, the log callback is
      * not wrapped in a try, and the result callbacks are called from the background task, not
      * through lunchOnUI.
      */
     fun audioOnVideo(audioFile: File, videoFile: File, outputFile: File,progressCallback: ProgressCallback<Long>?, actionCallback: ActionCallback<Boolean>) {
        val command = "-i \"${audioFile.absolutePath}\" -i \"${videoFile.absolutePath}\" \"${outputFile.path}\""
        SimpleExecutor.getInstance().lunchOnUI{
            progressCallback?.onProgressStart(AudioUtils.getAudioDurationWithMediaPlayer(audioFile).toLong() /1000)
        }
        FFmpegKitConfig.enableLogCallback { log ->

            if (progressCallback != null) {
                SimpleExecutor.getInstance().lunchOnUI{
                    progressCallback?.onProgress(
                        AudioUtils.getProgressMillisFromFFmpegProgress(log.message) / 1000
                    )
                }
            }
        }

        SimpleExecutor.getInstance().lunchOnBackground{
            val returnCode = FFmpegKit.execute(command).returnCode
            if (ReturnCode.isSuccess(returnCode)) {
                actionCallback.onSuccess(true)
            } else {
                actionCallback.onFail("")
            }
            // Clears the global log callback after the run, so later FFmpeg runs stop sending
            // progress to this callback.
            FFmpegKitConfig.enableLogCallback(null)
        }
    }

    /**
     * atempo is only given values from 0.5 upward; slower tempos are split into two chained
     * filters whose product is the target. Example: 0.3 becomes atempo=0.5,atempo=0.6 (about),
     * since 0.5 × 0.6 = 0.3.
     */
    fun buildTempoFilter(tempo: Float): String {
        return if (tempo >= 0.5) {
            String.format("atempo=%s", tempo)
        } else {
            val tempo2 = tempo / 0.5
            String.format("atempo=0.5,atempo=%s", tempo2)
        }
    }

    /**
     * Stops all three kinds of work: running FFmpegKit sessions, the Mp3Converter job, and the
     * LAME loop through the flag.
     */
    fun cancelRunningProcess() {
        FFmpegKit.cancel()
        Mp3Converter.cancelConvert()
        // Stays set until the next convert call resets it, so an encodePcmToMp3 started without
        // convert would stop at once.
        isCanceled = true
    }

    /**
     * Blocks while SoundTouch processes the file; the instance is closed afterwards and not
     * reused.
     */
    fun changeTempoAndPitchSync(srcFile: File?, dstFile: File?, speed: Float, pitch: Float) {
        val mSoundTouch = SoundTouch()
        mSoundTouch.setTempo(speed)
        mSoundTouch.setPitchSemiTones(pitch)
        mSoundTouch.processFile(srcFile?.path, dstFile?.path)
        mSoundTouch.close()
    }

    /**
     * Shortest entry point: no copying, with the defaults of the next overload.
     */
    fun convert(
        srcFile: File?,
        dstFile: File,
        outputFormat: AudioFormat,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        convert(srcFile, dstFile, outputFormat, false, progressCallback, actionCallback)
    }

    fun convert(
        srcFile: File?,
        dstFile: File?,
        outputFormat: AudioFormat,
        copyDst: Boolean,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
         // Defaults are 44100 Hz, the 192 VBR bitrate and stereo.
         convert(
            srcFile,dstFile,outputFormat,copyDst,
            AudioSampleRate.HZ_44100, AudioBitRate.RATE_192_VBR,AudioChannel.STEREO,
            progressCallback,
            actionCallback
        )
    }

    fun convert(
        srcFile: File?,
        dstFile: File?,
        outputFormat: AudioFormat,
        copyDst: Boolean,
        sampleRate: AudioSampleRate,
        bitrate: AudioBitRate?,
        channel: AudioChannel,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        // Unpacks the enums to plain numbers for the main overload.
        convert(srcFile,dstFile,outputFormat,copyDst,sampleRate.value,bitrate,channel.channelCount,progressCallback,actionCallback)
    }

    /**
     * Main conversion entry. It returns at once and does the work on a background task. copyDst is
     * accepted but not read here.
     */
    fun convert(
        srcFile: File?,
        dstFile: File?,
        outputFormat: AudioFormat,
        copyDst: Boolean,
        sampleRate: Int?,
        bitrate: AudioBitRate?,
        channel: Int?,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        // Cleared before anything else, so a cancel issued for an earlier job does not stop this
        // one.
        isCanceled = false
        // Missing files return silently without any callback.
        if (srcFile == null || dstFile == null) {
            return
        }
        SimpleExecutor.getInstance().lunchOnBackground {
            if (!srcFile.exists()) {
                SimpleExecutor.getInstance().lunchOnUI{
                    actionCallback!!.onFail("File not exists")
                }
                return@lunchOnBackground
            }
            if (!srcFile.canRead()) {
                SimpleExecutor.getInstance().lunchOnUI{
                    actionCallback!!.onFail("Can't read the file. Missing permission?")
                }
                return@lunchOnBackground
            }
            // MIDI files are matched by name ending and rendered to WAV whatever outputFormat
            // says. Success is reported without checking the result.
            if (srcFile.name.endsWith("mid", true) || srcFile.name.endsWith("midi", true)) {
                com.danjorn.fluidlib.midiToWav(srcFile.path, dstFile.path)
                SimpleExecutor.getInstance().lunchOnUI{
                    actionCallback?.onSuccess(true)
                }
                return@lunchOnBackground
            }
            if (outputFormat == AudioFormat.MP3) {
                SimpleExecutor.getInstance().lunchOnUI{
                    // The MP3 encoders report percentages, so the total is 100.
                    progressCallback?.onProgressStart(100L)
                }
                // Android 8.1 (API 27) uses the Java LAME encoder; every other version uses
                // Mp3Converter. A missing bitrate falls back to 128 and mode 1.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    encodePcmToMp3(
                        srcFile,
                        dstFile,
                        sampleRate ?: 44100,
                        bitrate?.bitrate ?: 128,
                        bitrate?.modeNumber ?: 1,
                        channel ?: 2,
                        progressCallback,
                        actionCallback
                    )
                } else {
                    convertToMp3(
                        srcFile,
                        dstFile,
                        sampleRate,
                        bitrate?.bitrate ?: 128,
                        bitrate?.modeNumber ?: 1,
                        channel,
                        progressCallback,
                        actionCallback
                    )
                }
            } else if (outputFormat == AudioFormat.AAC) {
                exportAac(srcFile, channel, sampleRate,bitrate,dstFile,progressCallback,actionCallback)
            } else {
                // exportAac and exportBasic each start another background task, so this task ends
                // before the encoding does.
                exportBasic(srcFile, channel, sampleRate, bitrate, dstFile, progressCallback, actionCallback)
            }
        }
    }

    /**
     * WAV conversion with the default sample rate, bitrate and channel count.
     */
    fun convertToWav(
        srcFile: File?,
        dstFileWav: File?,
        copyDst: Boolean,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        convert(srcFile, dstFileWav, AudioFormat.WAV, copyDst, progressCallback, actionCallback)
    }

    /**
     * Blocking WAV conversion that returns a success flag. It is false only for a missing source,
     * or for an FFmpeg failure that produced output. A failure without output still returns true.
     */
    fun convertToWavSync(srcFile: File?, dstFile: File?): Boolean {
        if (srcFile == null || !srcFile.exists()) {
            return false
        }
        if (srcFile.name.endsWith("mid", true) || srcFile.name.endsWith("midi", true)) {
            val path = srcFile.path
            val dstPath = dstFile?.path ?: ""
            com.danjorn.fluidlib.midiToWav(path, dstPath)
            return true
        }
        // Settings are fixed: stereo, the RATE_320_ABR bitrate and 44100 Hz, whatever the source.
        val commands: MutableList<String> = ArrayList()
        commands.add("-y")
        commands.add("-i")
        commands.add(srcFile.path)
        commands.add("-ac")
        commands.add(2.toString())

        val bitrate = AudioBitRate.RATE_320_ABR.bitrate
        val bitrateMode = AudioBitRate.RATE_320_ABR.mode
        val sampleRate = AudioSampleRate.HZ_44100.value
        if (bitrateMode == "VBR") {
            commands.add("-aq")
            commands.add((bitrate * 1000).toString())
        } else {
            commands.add("-ab")
            commands.add((bitrate * 1000).toString())
        }
        commands.add("-ar")
        commands.add(sampleRate.toString())
        commands.add(dstFile?.path ?: "")
        val session = FFmpegKit.executeWithArguments(commands.toTypedArray())
        if (!ReturnCode.isSuccess(session.returnCode) && session.output != null) {
            return false
        }
        // Clears the global log callback, which stops any export's progress listener that is still
        // installed.
        FFmpegKitConfig.enableLogCallback(null)
        return true
    }

    /**
     * Encodes the source with the Java LAME encoder on a background task. The bytes are treated as
     * raw 16-bit signed little-endian PCM at the given rate and channel count. Progress and the
     * final result go out through lunchOnUI. actionCallback must be non-null.
     */
    fun encodePcmToMp3(
        srcFile: File,
        dstFile: File,
        sampleRate: Int,
        bitrate: Int,
        bitrateMode: Int,
        channel: Int,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>?
    ) {
        simpleExecutor.lunchOnBackground {
            val format = javax.sound.sampled.AudioFormat(sampleRate.toFloat(), 16, channel, true, false)

            val lameEncoder = LameEncoder(format, bitrate, MPEGMode.STEREO, 2, false)

            val fis = FileInputStream(srcFile)
            // The read buffer and each MP3 output buffer are sized from the encoder's PCM buffer
            // size.
            var bufferSize = lameEncoder.pcmBufferSize
            val buffer = ByteArray(bufferSize)

            if (!dstFile.exists()) {
                if (dstFile.parentFile != null) {
                    dstFile.parentFile!!.mkdirs()
                }
                dstFile.createNewFile()
            }
            val outputStream = FileOutputStream(dstFile)
            var progress = 0
            var bytesRead = 0
            // Reads the source in chunks until end of file. Each chunk's encoded bytes are
            // collected in memory and then written in one go.
            while (fis.read(buffer).also { bytesRead = it } >= 0) {
                val mp3Buffer = ByteArray(bufferSize)
                var read = lameEncoder.pcmBufferSize
                read = min(read, bytesRead)
                var processedSoFar = 0
                var outputMp3: Int
                val pcmOutputStream = ByteArrayOutputStream()
                // Encodes until encodeBuffer returns 0 or cancellation is seen. After cancellation
                // the outer loop still reads to the end, but encodes nothing more.
                while (lameEncoder.encodeBuffer(buffer, processedSoFar, read, mp3Buffer).also { outputMp3 = it } > 0 && !isCanceled) {
                    processedSoFar += read
                    read = min(bufferSize, bytesRead - processedSoFar)
                    pcmOutputStream.write(mp3Buffer, 0, outputMp3)
                    progress += processedSoFar
                }
                outputStream.write(pcmOutputStream.toByteArray())
                // The percentage is the running total over the file size, and a negative total is
                // reported as 100.
                var progressPercentage = progress * 100f / srcFile.length()
                if (progress < 0) {
                    progressPercentage = 100f
                }
                simpleExecutor.lunchOnUI{
                    progressCallback?.onProgress(progressPercentage.toLong())
                }
            }
            fis.close()
            // encodeFinish flushes the frames the encoder still holds. Writing it before closing
            // the stream completes the MP3.
            val finalMp3 = ByteArray(lameEncoder.getMP3BufferSize())
            val finalBytes = lameEncoder.encodeFinish(finalMp3)
            if (finalBytes > 0) outputStream.write(finalMp3, 0, finalBytes)
            lameEncoder.close()
            outputStream.close()
            // A canceled run still leaves a file behind, and is reported as onFail("Canceled").
            try {
                if (!isCanceled) {
                    simpleExecutor.lunchOnUI{
                        actionCallback!!.onSuccess(true)
                    }
                } else {
                    simpleExecutor.lunchOnUI{
                        actionCallback!!.onFail("Canceled")
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                simpleExecutor.lunchOnUI{
                    actionCallback!!.onFail(e.message)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                simpleExecutor.lunchOnUI{
                    actionCallback!!.onFail(e.message)
                }
            }
        }
    }

    /**
     * Clamps value into [min, max]. For example, limit(0f, 1f, 1.5f) returns 1f. min is not
     * checked against max.
     */
    fun limit(min: Float, max: Float, value: Float): Float {
        if (value < min) {
            return min
        } else if (value > max) {
            return max
        }
        return value
    }

    /**
     * Turns a finished session into the return value of applySampleEffects: null on success,
     * output text on failure. A failure with no output also gives null.
     */
    fun result(session: FFmpegSession): String? {
        if (ReturnCode.isSuccess(session.returnCode)) {
            return null
        }
        if (session.output != null) {
            return session.output.toString()
        }
        return null
    }

    /**
     * Writes the four bytes of value lowest first. DataOutputStream.write keeps only the low 8
     * bits of each shifted value. Example: 44100 (0xAC44) is written as 44 AC 00 00. A null stream
     * writes nothing.
     */
    private fun writeInt(output: DataOutputStream?, value: Int) {
        if (output != null) {
            output.write(value shr 0)
        }
        if (output != null) {
            output.write(value shr 8)
        }
        if (output != null) {
            output.write(value shr 16)
        }
        if (output != null) {
            output.write(value shr 24)
        }
    }

    /**
     * Two-byte counterpart of writeInt, also lowest byte first.
     */
    private fun writeShort(output: DataOutputStream?, value: Short) {
        if (output != null) {
            output.write(value.toInt() shr 0)
        }
        if (output != null) {
            output.write(value.toInt() shr 8)
        }
    }

    /**
     * Writes one byte per character, the low 8 bits of its code, with no length prefix or
     * terminator.
     */
    private fun writeString(output: DataOutputStream?, value: String) {
        for (i in 0 until value.length) {
            if (output != null) {
                output.write(value[i].code)
            }
        }
    }

    companion object {
        /**
         * Cached singleton. It is set by getInstance and cleared by release.
         */
        private var audioRepository: AudioRepository? = null
        private fun getConvertedFile(originalFile: File, format: AudioFormat): File {
            val originalPath = originalFile.path
            val pathSplit = originalPath.split("\\.".toRegex()).toTypedArray()
            // Replaces the text after the last dot with the new format's extension. Example:
            // "/music/song.wav" splits into "/music/song" and "wav", and "wav" is replaced with
            // format.format.
            val originalPathWithoutExtension = originalPath.replace(pathSplit[pathSplit.size - 1], format.format)
            return File(originalPathWithoutExtension)
        }

        @JvmStatic
        fun getInstance(context: Context): AudioRepository? {
            // Double-checked creation. The context is only used for the first instance; later
            // calls return the cached one and ignore their argument.
            if (audioRepository == null) {
                synchronized(AudioRepository::class.java) {
                    if (audioRepository == null) {
                        audioRepository = AudioRepository(context)
                    }
                }
            }
            return audioRepository
        }

        /**
         * After this, the next getInstance call builds a fresh repository. Existing references
         * keep working on the old one.
         */
        fun release() {
            audioRepository = null
        }
    }
}
