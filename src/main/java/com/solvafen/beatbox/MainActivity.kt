/*
 * Bridges a Flutter UI to native Android audio, video, file, service and device features by
 * registering one MethodChannel per feature area when the engine is configured. Each channel's
 * handler switches on the method name, checks its arguments and replies through the call's result.
 * Player, drum pad, recorder, video plugin and receiver objects are kept in fields so that later
 * calls reach the same instance, and onDestroy releases them. Slow work is launched on a
 * main-thread coroutine scope and moved to the IO dispatcher, so replies are sent from the main
 * thread. Headset and Bluetooth broadcasts are pushed back to Dart over the audio route channel.
 */
package com.solvafen.beatbox

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.util.Log

import androidx.core.content.FileProvider

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.solvafen.beatbox.video.VideoEnginePlugin

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the Flutter engine and owns the native helpers that the channel handlers forward to. The
 * helpers are created in configureFlutterEngine and released in onDestroy.
 */
class MainActivity : FlutterActivity() {
    
    /**
     * Channel names must match the Dart side exactly. A call on a name with no handler registered
     * fails in Dart with a MissingPluginException.
     */
    companion object {
        private const val CHANNEL = "com.multitrack.audio/player"
        private const val VIDEO_CHANNEL = "com.multitrack.audio/video_loader"
        private const val MEDIA_SCANNER_CHANNEL = "com.solvafen.beatbox/media_scanner"
        private const val DRUM_PAD_CHANNEL = "com.multitrack.audio/drum_pad"
        private const val MP3_CONVERTER_CHANNEL = "com.solvafen.beatbox/mp3_converter"
        private const val PATH_CHANNEL = "com.solvafen.beatbox/paths"
        private const val SHARE_CHANNEL = "com.solvafen.beatbox/share"
        private const val BACKUP_SERVICE_CHANNEL = "com.solvafen.beatbox/backup_service"
        private const val RECORDING_SERVICE_CHANNEL = "com.solvafen.beatbox/recording_service"
        private const val MP3_RECORDER_CHANNEL = "com.solvafen.beatbox/mp3_recorder"
        private const val DEVICE_UTILS_CHANNEL = "com.solvafen.beatbox/device_utils"
        private const val PROJECT_LOADER_CHANNEL = "com.solvafen.beatbox/project_loader"
        private const val AUDIO_ROUTE_CHANNEL = "com.solvafen.beatbox/audio_route"
    }
    
    /**
     * Null until configureFlutterEngine runs, so every handler reaches the player through safe
     * calls and silently does nothing if it is missing.
     */
    private var audioPlayer: com.solvafen.beatbox.NativeAudioPlayer? = null
    /**
     * Internal rather than private, so other code in the same module can reach the loader created
     * in configureFlutterEngine.
     */
    internal var videoLoader: com.solvafen.beatbox.NativeVideoLoader? = null
    private var videoEnginePlugin: com.solvafen.beatbox.video.VideoEnginePlugin? = null
    /**
     * Created eagerly when the engine is configured, and replaced by a fresh instance on each
     * "init" call.
     */
    private var drumPadPlayer: com.solvafen.beatbox.DrumPadPlayer? = null
    /**
     * Kept as a field because the broadcast receiver, which is created outside
     * configureFlutterEngine, needs the channel to push route changes to Dart.
     */
    private var audioRouteChannel: MethodChannel? = null
    /**
     * Holds the exact receiver instance that was registered, because unregisterReceiver needs that
     * same object.
     */
    private var headsetReceiver: BroadcastReceiver? = null
    
    /**
     * At most one recorder is referenced at a time: "start" replaces it and "stop" clears it.
     */
    private var nativeMp3Recorder: NativeMp3Recorder? = null
    
    /**
     * Coroutines launched here resume on the main thread, which is where every MethodChannel reply
     * in this class is sent from.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Called by the Flutter embedding with the engine. Each block below builds a channel on the
     * engine's binary messenger and installs a handler that must reply exactly once per call,
     * either directly or from a launched coroutine.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Runs the embedding's own setup first, so the app's channels are added to an engine that
        // is already configured.
        super.configureFlutterEngine(flutterEngine)
        
        // Register video engine plugin before the other channels
        videoEnginePlugin = VideoEnginePlugin(flutterEngine)

        // The player is given the same channel object that receives the Dart calls handled below.
        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
        audioPlayer = com.solvafen.beatbox.NativeAudioPlayer(channel)

        // Handle method calls from Dart
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "setTracks" -> {
                    // The safe cast checks only the outer List at runtime, because of type
                    // erasure. The shape of the maps inside is not checked here.
                    val tracksData = call.arguments as? List<Map<String, Any>>
                    if (tracksData != null) {
                        audioPlayer?.setTracks(tracksData)
                        result.success(null)
                    } else {
                        result.error("INVALID_ARGUMENT", "Tracks data is null", null)
                    }
                }
                
                "play" -> {
                    // A missing startPositionMS is passed through as null rather than replaced
                    // with a default.
                    val startPositionMS = call.argument<Int>("startPositionMS")
                    audioPlayer?.playWithPosition(startPositionMS)
                    result.success(null)
                }
                
                "stop" -> {
                    audioPlayer?.stopPlayer(false)
                    result.success(null)
                }
                
                "pause" -> {
                    audioPlayer?.pausePlayer()
                    result.success(null)
                }
                
                "resume" -> {
                    audioPlayer?.resumePlayer()
                    result.success(null)
                }
                
                "seekTo" -> {
                    // A missing millis becomes 0, so the player seeks to the start.
                    val millis = call.argument<Int>("millis") ?: 0
                    audioPlayer?.seekTo(millis)
                    result.success(null)
                }
                
                "stopAndSeekTo" -> {
                    val millis = call.argument<Int>("millis") ?: 0
                    audioPlayer?.stopAndSeekTo(millis)
                    result.success(null)
                }
                
                "update" -> {
                    audioPlayer?.update()
                    result.success(null)
                }
                
                "setVolume" -> {
                    // Dart numbers arrive as Double and are narrowed to Float. A missing volume
                    // means 1.0.
                    val volume = call.argument<Double>("volume") ?: 1.0
                    audioPlayer?.setVolume(volume.toFloat())
                    result.success(null)
                }
                
                "setSinglePlayTrackPosition" -> {
                    // Defaults to -1 when absent, and is written straight to the player's property
                    // rather than through a method.
                    val position = call.argument<Int>("position") ?: -1
                    audioPlayer?.singlePlayTrackPosition = position
                    result.success(null)
                }
                
                "exportMix" -> {
                    val tracksData = call.argument<List<Map<String, Any>>>("tracks")
                    val durationMS = call.argument<Int>("durationMS") ?: 0
                    val outputPath = call.argument<String>("outputPath")
                    
                    // All three arguments are required, and the duration must be strictly
                    // positive. For example, durationMS 0 or an omitted duration falls through to
                    // INVALID_ARGUMENT.
                    if (tracksData != null && outputPath != null && durationMS > 0) {
                        // The handler returns at once. The reply is sent later from the coroutine.
                        mainScope.launch {
                            // exportMixCall receives result and is responsible for replying
                            // exactly once.
                            exportMixCall(result, outputPath, tracksData, durationMS)
                        }
                    } else {
                        result.error("INVALID_ARGUMENT", "tracks, durationMS, and outputPath are required", null)
                    }
                }
                
                "canPlayCheck" -> {
                    // When the player is null, the fallback map uses the same keys a real check
                    // returns, so Dart can read either result the same way.
                    val checkResult = audioPlayer?.canPlayCheck() 
                        ?: mapOf("canPlay" to false, "errorMessage" to "Player not initialized")
                    result.success(checkResult)
                }
                
                "release" -> {
                    audioPlayer?.releasePlayer()
                    result.success(null)
                }
                
                else -> result.notImplemented()
            }
        }

        // Set up video loader channel
        val videoChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, VIDEO_CHANNEL)
        // The loader is created with the activity itself as its argument.
        videoLoader = com.solvafen.beatbox.NativeVideoLoader(this)
        
        videoChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "loadMedia" -> {
                    // Like "loadVideos" and "loadThumbnail", this hands the result to the called
                    // function and does not reply here itself.
                    mainScope.launch {
                        loadMediaWithThumbnails(this@MainActivity, result)
                    }
                }
                "loadVideos" -> {
                    mainScope.launch {
                        replyVideos(result, this@MainActivity)
                    }
                }
                "loadThumbnail" -> {
                    // The ID is read as Number and widened to Long, because the Flutter codec
                    // delivers small Dart ints as Integer and larger ones as Long.
                    val videoId = call.argument<Number>("videoId")?.toLong()
                    val isPhoto = call.argument<Boolean>("isPhoto") ?: false
                    if (videoId != null) {
                        mainScope.launch {
                            loadVideoThumbnail(this@MainActivity, videoId, isPhoto, result)
                        }
                    } else {
                        result.error("INVALID_ARGUMENT", "videoId is required", null)
                    }
                }
                else -> result.notImplemented()
            }
        }
        
        // Set up drum pad channel
        val drumPadChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, DRUM_PAD_CHANNEL)
        // An instance exists before Dart calls "init", so pad calls made before "init" still reach
        // a player.
        drumPadPlayer = DrumPadPlayer(this, drumPadChannel)
        
        drumPadChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "init" -> {
                    // The old player is released before its reference is overwritten. Otherwise
                    // its resources would lose their only handle here.
                    drumPadPlayer?.release()
                    drumPadPlayer = DrumPadPlayer(this, drumPadChannel)
                    result.success(null)
                }
                
                "loadSample" -> {
                    // A missing padIndex targets pad 0, and a missing filePath is passed on as an
                    // empty string.
                    val padIndex = call.argument<Int>("padIndex") ?: 0
                    val filePath = call.argument<String>("filePath") ?: ""
                    drumPadPlayer?.loadSample(padIndex, filePath)
                    result.success(null)
                }
                
                "playSample" -> {
                    val padIndex = call.argument<Int>("padIndex") ?: 0
                    drumPadPlayer?.playSample(padIndex)
                    result.success(null)
                }
                
                "stopSample" -> {
                    val padIndex = call.argument<Int>("padIndex") ?: 0
                    drumPadPlayer?.stopSample(padIndex)
                    result.success(null)
                }
                
                "stopAll" -> {
                    drumPadPlayer?.stopAll()
                    result.success(null)
                }
                
                "isAnyPlaying" -> {
                    // Replies false when no player exists.
                    val isPlaying = drumPadPlayer?.isAnyPlaying() ?: false
                    result.success(isPlaying)
                }
                
                "unloadSample" -> {
                    val padIndex = call.argument<Int>("padIndex") ?: 0
                    drumPadPlayer?.unloadSample(padIndex)
                    result.success(null)
                }
                
                "getSampleDuration" -> {
                    val padIndex = call.argument<Int>("padIndex") ?: 0
                    // The elvis default covers both a null player and a null duration, so Dart
                    // always receives a number.
                    val duration = drumPadPlayer?.getSampleDuration(padIndex) ?: 0
                    result.success(duration)
                }
                
                "release" -> {
                    // The reference is kept after release. A following "init" call is what creates
                    // a usable player again.
                    drumPadPlayer?.release()
                    result.success(null)
                }
                
                else -> result.notImplemented()
            }
        }
        
        // Set up Media Scanner channel
        val mediaScannerChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, MEDIA_SCANNER_CHANNEL)
        mediaScannerChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "scanFile" -> {
                    val path = call.argument<String>("path")
                    if (path != null) {
                        MediaScannerConnection.scanFile(
                            this,
                            arrayOf(path),
                            arrayOf("audio/*")
                        ) { _, uri ->
                            mainScope.launch {
                                // Dart receives null when the scanner produced no URI for the
                                // path.
                                result.success(uri?.toString())
                            }
                        }
                    } else {
                        result.error("INVALID_ARGUMENT", "path is required", null)
                    }
                }
                "getAudioDuration" -> {
                    val path = call.argument<String>("path")
                    if (path != null) {
                        mainScope.launch {
                            // A new retriever is made per call. It is released on both the success
                            // path and the failure path.
                            val retriever = android.media.MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(path)
                                val durationStr = retriever.extractMetadata(
                                    android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
                                )
                                retriever.release()
                                // The duration metadata is a string of milliseconds. For example,
                                // "183500" becomes 183500L, while a missing or non-numeric value
                                // becomes 0.
                                val durationMs = durationStr?.toLongOrNull() ?: 0L
                                result.success(durationMs)
                            } catch (e: Exception) {
                                retriever.release()
                                // Any failure from setDataSource or extraction is reported as
                                // DURATION_ERROR with the exception message.
                                result.error("DURATION_ERROR", e.message, null)
                            }
                        }
                    } else {
                        result.error("INVALID_ARGUMENT", "path is required", null)
                    }
                }
                "saveToPicturesFolder" -> {
                    val sourcePath = call.argument<String>("sourcePath")
                    val fileName = call.argument<String>("fileName")
                    // Each save method has its own default MIME type, which is only handed to the
                    // media scanner.
                    val mimeType = call.argument<String>("mimeType") ?: "image/jpeg"
                    
                    if (sourcePath != null && fileName != null) {
                        mainScope.launch {
                            // Always a success reply. A failed copy is encoded inside the map as
                            // "success" = "false" with an "error" entry, so Dart must check the
                            // map.
                            val resultData = saveImageToPicturesFolder(sourcePath, fileName, mimeType)
                            result.success(resultData)
                        }
                    } else {
                        result.error("INVALID_ARGUMENT", "sourcePath and fileName are required", null)
                    }
                }
                "saveToMoviesFolder" -> {
                    val sourcePath = call.argument<String>("sourcePath")
                    val fileName = call.argument<String>("fileName")
                    val mimeType = call.argument<String>("mimeType") ?: "video/mp4"
                    
                    if (sourcePath != null && fileName != null) {
                        mainScope.launch {
                            val resultData = saveVideoToMoviesFolder(sourcePath, fileName, mimeType)
                            result.success(resultData)
                        }
                    } else {
                        result.error("INVALID_ARGUMENT", "sourcePath and fileName are required", null)
                    }
                }
                "saveToMusicFolder" -> {
                    val sourcePath = call.argument<String>("sourcePath")
                    val fileName = call.argument<String>("fileName")
                    val mimeType = call.argument<String>("mimeType") ?: "audio/mpeg"
                    
                    if (sourcePath != null && fileName != null) {
                        mainScope.launch {
                            val resultData = saveAudioToMusicFolder(sourcePath, fileName, mimeType)
                            result.success(resultData)
                        }
                    } else {
                        result.error("INVALID_ARGUMENT", "sourcePath and fileName are required", null)
                    }
                }
                else -> result.notImplemented()
            }
        }
        
        // Set up Path channel for directory paths
        // Export folder paths are built from the external storage root
        val pathChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, PATH_CHANNEL)
        pathChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "getExternalStorageDir" -> {
                    // Absolute path of the shared external storage root, with no check that the
                    // app can access it.
                    val externalDir = android.os.Environment.getExternalStorageDirectory().absolutePath
                    result.success(externalDir)
                }
                "getFilesDir" -> {
                    val filesDir = filesDir.absolutePath
                    result.success(filesDir)
                }
                "getScopedExportFolders" -> {
                    // Three fixed subpaths are appended to the same root and returned in this
                    // order.
                    val externalDir = android.os.Environment.getExternalStorageDirectory().absolutePath
                    result.success(listOf(
                        "$externalDir/Music/ZazaAudios",
                        "$externalDir/Music/ZazaRecords",
                        "$externalDir/ZaZaBox/ZazaAudios"
                    ))
                }
                else -> result.notImplemented()
            }
        }
        
        // Set up MP3 Converter channel for native audio conversion
        val mp3ConverterChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, MP3_CONVERTER_CHANNEL)
        mp3ConverterChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "convertToMp3" -> {
                    val inputPath = call.argument<String>("inputPath")
                    val outputPath = call.argument<String>("outputPath")
                    // Each argument Dart omits falls back to the literal on its line: 44100 Hz
                    // input and output, 2 channels, bitrate 192, quality 2 and mode 0.
                    val inSampleRate = call.argument<Int>("inSampleRate") ?: 44100
                    val outSampleRate = call.argument<Int>("outSampleRate") ?: 44100
                    val channels = call.argument<Int>("channels") ?: 2
                    val bitrate = call.argument<Int>("bitrate") ?: 192
                    val quality = call.argument<Int>("quality") ?: 2
                    val mode = call.argument<Int>("mode") ?: 0
                    
                    if (inputPath != null && outputPath != null) {
                        mainScope.launch {
                            try {
                                // start blocks, so it runs on IO. Its arguments are positional, so
                                // their order (input rate, channels, mode, output rate, bitrate,
                                // quality, paths) must match the converter's signature. The
                                // converter's return code is passed to Dart unchanged.
                                val resultCode = withContext(Dispatchers.IO) { Mp3Converter.start(
                                    inSampleRate,
                                    channels,
                                    mode,
                                    outSampleRate,
                                    bitrate,
                                    quality,
                                    inputPath,
                                    outputPath
                                ) }
                                result.success(resultCode)
                            } catch (e: Exception) {
                                // An exception thrown from the converter becomes CONVERSION_ERROR.
                                // A non-exception failure would only show in the returned code.
                                result.error("CONVERSION_ERROR", e.message, null)
                            }
                        }
                    } else {
                        result.error("INVALID_ARGUMENT", "inputPath and outputPath are required", null)
                    }
                }
                "cancel" -> {
                    // Runs synchronously on the main thread while a conversion coroutine may still
                    // be busy on IO. Replies without waiting for the conversion to stop.
                    Mp3Converter.cancelConvert()
                    result.success(null)
                }
                "getConvertBytes" -> {
                    // Read synchronously, so Dart can query it while a convertToMp3 call is still
                    // waiting for its reply.
                    val bytes = Mp3Converter.getConvertBytes()
                    result.success(bytes)
                }
                else -> result.notImplemented()
            }
        }
        
        // Set up Share channel for Android Intent sharing
        val shareChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, SHARE_CHANNEL)
        shareChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "shareAudio", "shareFile" -> {
                    val uriString = call.argument<String>("uri")
                    val filePath = call.argument<String>("path")
                    val mimeType = call.argument<String>("mimeType") ?: "audio/*"
                    
                    try {
                        // A given "uri" string wins over "path". Only a path is wrapped by
                        // FileProvider, whose authority must match a provider declared for this
                        // package; otherwise getUriForFile throws and the catch replies
                        // SHARE_ERROR.
                        val uri = when {
                            uriString != null -> Uri.parse(uriString)
                            filePath != null -> {
                                // Use FileProvider for content URI sharing
                                val file = File(filePath)
                                FileProvider.getUriForFile(
                                    this,
                                    "${packageName}.fileprovider",
                                    file
                                )
                            }
                            else -> {
                                result.error("INVALID_ARGUMENT", "uri or path is required", null)
                                // Returns from the handler lambda right after the error, so the
                                // chooser code never runs and no second reply is sent.
                                return@setMethodCallHandler
                            }
                        }
                        
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = mimeType
                            putExtra(Intent.EXTRA_STREAM, uri)
                            // Grants the receiving app read access to a content URI it could not
                            // otherwise open.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        
                        startActivity(Intent.createChooser(shareIntent, "Share"))
                        // true means the chooser was launched, not that the user finished sharing.
                        result.success(true)
                    } catch (e: Exception) {
                        result.error("SHARE_ERROR", e.message, null)
                    }
                }
                else -> result.notImplemented()
            }
        }
        
        // Set up Backup Service channel for foreground service notifications
        val backupServiceChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, BACKUP_SERVICE_CHANNEL)
        backupServiceChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "startBackupService" -> {
                    // A missing total becomes 0 and is sent in the start intent.
                    val totalProjects = call.argument<Int>("total") ?: 0
                    val intent = Intent(this, BackupForegroundService::class.java).apply {
                        action = "com.solvafen.beatbox.BACKUP_START"
                        putExtra("total", totalProjects)
                    }
                    // From API 26, startForegroundService is used. It obliges the started service
                    // to call startForeground promptly, or the system stops it.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(intent)
                    } else {
                        startService(intent)
                    }
                    result.success(true)
                }
                "updateProgress" -> {
                    val current = call.argument<Int>("current") ?: 0
                    val total = call.argument<Int>("total") ?: 0
                    val projectName = call.argument<String>("projectName") ?: ""
                    // Progress updates and the stop request use plain startService; the service
                    // tells them apart only by the action string.
                    val intent = Intent(this, BackupForegroundService::class.java).apply {
                        action = "com.solvafen.beatbox.BACKUP_UPDATE"
                        putExtra("current", current)
                        putExtra("total", total)
                        putExtra("projectName", projectName)
                    }
                    startService(intent)
                    // Replies true as soon as the intent is handed to startService.
                    result.success(true)
                }
                "stopBackupService" -> {
                    val intent = Intent(this, BackupForegroundService::class.java).apply {
                        action = "com.solvafen.beatbox.BACKUP_STOP"
                    }
                    startService(intent)
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        }

        // Set up Recording Service channel for foreground service during recording
        val recordingServiceChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, RECORDING_SERVICE_CHANNEL)
        recordingServiceChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "startRecordingService" -> {
                    // Same start pattern as the backup service: the action string selects the
                    // behaviour and the API check picks the start call.
                    val intent = Intent(this, RecordingForegroundService::class.java).apply {
                        action = "com.solvafen.beatbox.RECORDING_START"
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(intent)
                    } else {
                        startService(intent)
                    }
                    result.success(true)
                }
                "stopRecordingService" -> {
                    // Stopping is also delivered as an intent to the running service, not by
                    // calling stopService.
                    val intent = Intent(this, RecordingForegroundService::class.java).apply {
                        action = "com.solvafen.beatbox.RECORDING_STOP"
                    }
                    startService(intent)
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        }

        // Set up Native MP3 Recorder channel
        val mp3RecorderChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, MP3_RECORDER_CHANNEL)
        mp3RecorderChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "start" -> {
                    val outputPath = call.argument<String>("outputPath")
                    val sampleRate = call.argument<Int>("sampleRate") ?: 44100
                    val channels = call.argument<Int>("channels") ?: 2
                    val bitrate = call.argument<Int>("bitrate") ?: 192
                    val quality = call.argument<Int>("quality") ?: 2
                    
                    // Returns right after the error, so no recorder is created and no second reply
                    // is sent.
                    if (outputPath == null) {
                        result.error("INVALID_ARGUMENT", "outputPath is required", null)
                        return@setMethodCallHandler
                    }
                    
                    // Stop existing recorder if any
                    nativeMp3Recorder?.stop()
                    
                    nativeMp3Recorder = NativeMp3Recorder(
                        outputPath,
                        sampleRate,
                        channels,
                        bitrate,
                        quality
                    )
                    // Replies true as soon as start() returns.
                    nativeMp3Recorder?.start()
                    result.success(true)
                }
                "pause" -> {
                    // With no active recorder, pause and resume do nothing but still reply true.
                    nativeMp3Recorder?.pause()
                    result.success(true)
                }
                "resume" -> {
                    nativeMp3Recorder?.resume()
                    result.success(true)
                }
                "stop" -> {
                    nativeMp3Recorder?.stop()
                    // Clearing the field makes later pause, resume and stop calls no-ops until the
                    // next "start".
                    nativeMp3Recorder = null
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        }

        // Set up Project Loader channel
        val projectLoaderChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, PROJECT_LOADER_CHANNEL)
        // One loader is shared by every call on this channel. It is held only by the handler
        // lambda, not in a field.
        val projectLoader = NativeProjectLoader(projectLoaderChannel)
        projectLoaderChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "loadWaveformGains" -> {
                    val filePath = call.argument<String>("filePath")
                    if (filePath == null) {
                        result.error("INVALID_ARGUMENT", "filePath is required", null)
                        return@setMethodCallHandler
                    }
                    mainScope.launch {
                        // Each callback object receives the result and the loader, and it is the
                        // one that sends the reply.
                        LoadWaveformGainsCallback(result, projectLoader, filePath).invoke()
                    }
                }
                "batchLoadWaveformGains" -> {
                    // The call's arguments are the bare list of paths, not a map with a key.
                    val filePaths = call.arguments as? List<String>
                    if (filePaths == null) {
                        result.error("INVALID_ARGUMENT", "filePaths list is required", null)
                        return@setMethodCallHandler
                    }
                    mainScope.launch {
                        BatchLoadWaveformGainsCallback(result, projectLoader, filePaths).invoke()
                    }
                }
                "convertToWav" -> {
                    val srcPath = call.argument<String>("srcPath")
                    val dstPath = call.argument<String>("dstPath")
                    if (srcPath == null || dstPath == null) {
                        result.error("INVALID_ARGUMENT", "srcPath and dstPath are required", null)
                        return@setMethodCallHandler
                    }
                    mainScope.launch {
                        ConvertToWavCallback(result, projectLoader, srcPath, dstPath).invoke()
                    }
                }
                "executeFFmpegSync" -> {
                    val command = call.argument<String>("command")
                    // Read as Number and widened to Long for the same codec reason as videoId. It
                    // becomes 0 when absent.
                    val totalDurationMs = call.argument<Number>("durationMs")?.toLong() ?: 0L
                    if (command == null) {
                        result.error("INVALID_ARGUMENT", "command is required", null)
                        return@setMethodCallHandler
                    }
                    mainScope.launch {
                        runFfmpegCommand(result, projectLoader, command, totalDurationMs)
                    }
                }
                "batchConvertToWav" -> {
                    // The conversions arrive as a bare list of string maps; their keys are read
                    // inside the callback.
                    val conversions = call.arguments as? List<Map<String, String>>
                    if (conversions == null) {
                        result.error("INVALID_ARGUMENT", "conversions list is required", null)
                        return@setMethodCallHandler
                    }
                    mainScope.launch {
                        BatchConvertToWavCallback(result, projectLoader, conversions).invoke()
                    }
                }
                "exportContentUri" -> {
                    val uri = call.argument<String>("uri")
                    if (uri == null) {
                        result.error("INVALID_ARGUMENT", "uri is required", null)
                        return@setMethodCallHandler
                    }
                    mainScope.launch {
                        // Receives the activity as well, unlike the other loader calls.
                        exportContentCall(result, projectLoader, this@MainActivity, uri)
                    }
                }
                else -> result.notImplemented()
            }
        }

        // Set up Device Utils channel for device identifier (GAID)
        val deviceUtilsChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, DEVICE_UTILS_CHANNEL)
        deviceUtilsChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "getDeviceIdentifier" -> {
                    mainScope.launch {
                        // Advertising ID lookup must not run on the main thread
                        val deviceId = withContext(Dispatchers.IO) { getDeviceIdentifier() }
                        // May reply null when neither identifier is available.
                        result.success(deviceId)
                    }
                }
                "getFreeDiskBytes" -> {
                    // Return free bytes available in app's internal storage.
                    try {
                        // availableBytes counts only blocks usable by apps, which can be fewer
                        // than all free blocks on the volume.
                        val stat = StatFs(filesDir.path)
                        val freeBytes = stat.availableBytes
                        result.success(freeBytes)
                    } catch (e: Exception) {
                        result.error("DISK_SPACE_ERROR", e.message, null)
                    }
                }
                else -> result.notImplemented()
            }
        }

        // Set up Audio Route channel
        audioRouteChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, AUDIO_ROUTE_CHANNEL)
        // The non-null assertion cannot fail here, because the field was assigned on the line
        // above.
        audioRouteChannel!!.setMethodCallHandler { call, result ->
            when (call.method) {
                "isWiredHeadsetOn" -> {
                    // Both route queries are answered synchronously on the main thread with a
                    // Boolean.
                    val connected = isWiredHeadsetConnected()
                    result.success(connected)
                }
                "isBluetoothHeadsetConnected" -> {
                    val btConnected = isBluetoothHeadsetConnected()
                    result.success(btConnected)
                }
                else -> result.notImplemented()
            }
        }

        // Register headset plug broadcast receiver
        registerHeadsetReceiver()
    }

    /**
     * Get Google Advertising ID (GAID) for device identification.
     * Falls back to ANDROID_ID if GAID is unavailable or zeroed.
     */
    internal fun getDeviceIdentifier(): String? {
        return try {
            // getAdvertisingIdInfo blocks and throws if called on the main thread; its other
            // failures also land in the catch.
            val adInfo: AdvertisingIdClient.Info? = AdvertisingIdClient.getAdvertisingIdInfo(this)
            // Only a non-blank ID that differs from the literal is kept. Anything else leaves gaid
            // null and falls back.
            val gaid = adInfo?.id?.takeIf { it.isNotBlank() && it != "00000000-0000-0000-0000-000000000000" }
            if (gaid != null) {
                Log.d("Advertising ID", "Advertising ID: $gaid");
                gaid
            } else {
                // Fallback: try ANDROID_ID
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            }
        } catch (e: Exception) {
            // Fallback: try ANDROID_ID if Play Services unavailable
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }
    }

    /**
     * Copy audio file to /Music/ZaZaBox/Audios folder and trigger media scanner.
     * Runs on IO dispatcher to avoid blocking the main thread.
     */
    internal suspend fun saveAudioToMusicFolder(sourcePath: String, fileName: String, mimeType: String): Map<String, String> {
        // Performs the copy, scan and result map on IO; the MainActivity receiver is named
        // explicitly because `this` inside withContext is the coroutine scope.
        return withContext(Dispatchers.IO) {
            try {
                val targetDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                    "ZaZaBox/Audios"
                )
                if (!targetDir.exists()) {
                    // The return value of mkdirs is ignored. If the folder could not be made,
                    // copyTo throws and the failure map is returned.
                    targetDir.mkdirs()
                }
                val targetFile = File(targetDir, fileName)
                // overwrite = true replaces an existing file of the same name. A missing source
                // throws and yields "success" = "false".
                File(sourcePath).copyTo(targetFile, overwrite = true)
                // The null callback means the method returns without waiting for the scan to
                // finish.
                MediaScannerConnection.scanFile(
                    this@MainActivity,
                    arrayOf(targetFile.absolutePath),
                    arrayOf(mimeType),
                    null
                )
                mapOf("success" to "true", "path" to targetFile.absolutePath)
            } catch (e: Exception) {
                mapOf("success" to "false", "error" to (e.message ?: "Unknown error"))
            }
        }
    }

    /**
     * Copy video file to /Movies/ZaZaBox/Videos folder and trigger media scanner.
     * Runs on IO dispatcher to avoid blocking the main thread.
     */
    internal suspend fun saveVideoToMoviesFolder(sourcePath: String, fileName: String, mimeType: String): Map<String, String> {
        // Same steps as saveAudioToMusicFolder, except that the target folder sits under the
        // public Movies directory.
        return withContext(Dispatchers.IO) {
            try {
                val targetDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    "ZaZaBox/Videos"
                )
                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                }
                val targetFile = File(targetDir, fileName)
                File(sourcePath).copyTo(targetFile, overwrite = true)
                MediaScannerConnection.scanFile(
                    this@MainActivity,
                    arrayOf(targetFile.absolutePath),
                    arrayOf(mimeType),
                    null
                )
                mapOf("success" to "true", "path" to targetFile.absolutePath)
            } catch (e: Exception) {
                mapOf("success" to "false", "error" to (e.message ?: "Unknown error"))
            }
        }
    }

    /**
     * Copy a photo to /Pictures/ZazaBox folder and trigger media scanner.
     * The source file is NOT deleted — callers must delete it themselves.
     * Returns mapOf("success"="true","path"=target) on success, or mapOf("success"="false","error"=msg) on failure.
     */
    private suspend fun saveImageToPicturesFolder(sourcePath: String, fileName: String, mimeType: String): Map<String, String> {
        // Same copy, scan and result steps as the other two save methods, under the public
        // Pictures directory.
        return withContext(Dispatchers.IO) {
            try {
                val targetDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "ZazaBox"
                )
                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                }
                val targetFile = File(targetDir, fileName)
                // The destination name comes from Dart unchanged, so a name containing separators
                // resolves relative to targetDir.
                File(sourcePath).copyTo(targetFile, overwrite = true)
                MediaScannerConnection.scanFile(
                    this@MainActivity,
                    arrayOf(targetFile.absolutePath),
                    arrayOf(mimeType),
                    null
                )
                mapOf("success" to "true", "path" to targetFile.absolutePath)
            } catch (e: Exception) {
                mapOf("success" to "false", "error" to (e.message ?: "Unknown error"))
            }
        }
    }

    /**
     * Check if a wired headset is connected.
     * Checks for wired headset, headphones, and USB headset — does NOT check Bluetooth.
     */
    private fun isWiredHeadsetConnected(): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Lists every output device currently present; the loop returns on the first matching
        // type, so order doesn't matter.
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)

        for (device in devices) {
            when (device.type) {
                AudioDeviceInfo.TYPE_WIRED_HEADSET,    // 3
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES, // 4
                AudioDeviceInfo.TYPE_USB_HEADSET        // 22
                    -> return true
            }
        }
        // Reached only when no output device has one of the three types, including when the list
        // is empty.
        return false
    }

    /**
     * Check if a Bluetooth audio device is connected.
     *
     * Uses two detection paths:
     * 1. Audio output device enumeration (A2DP, SCO, BLE headset).
     * 2. Bluetooth adapter profile states (A2DP, HEADSET).
     */
    private fun isBluetoothHeadsetConnected(): Boolean {
        // One try block wraps both paths, so an exception in path 1 skips path 2 entirely.
        try {
            // --- Path 1: Enumerate audio output devices ---
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (device in devices) {
                // Types not listed and below 26 fall through, and the loop moves on. Those at or
                // above 26 count only on API 31 and newer, and only when they equal
                // TYPE_BLE_HEADSET.
                when (device.type) {
                    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,          // 8 — high-quality stereo
                    AudioDeviceInfo.TYPE_BLUETOOTH_SCO             // 7 — voice quality
                        -> return true
                    // Android 12+ has a dedicated BLE device type
                    in 26..Int.MAX_VALUE -> {  // TYPE_BLE_HEADSET = 26 (API 31+)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            if (device.type == AudioDeviceInfo.TYPE_BLE_HEADSET) return true
                        }
                    }
                }
            }

            // --- Path 2: Check Bluetooth adapter profile states ---
            // Check the adapter's connected state directly as a fallback.
            val btManager = getSystemService(Context.BLUETOOTH_SERVICE) as? android.bluetooth.BluetoothManager
            // If BluetoothManager is missing, the older static getDefaultAdapter is tried. A
            // device without Bluetooth leaves btAdapter null.
            val btAdapter = btManager?.adapter
                ?: android.bluetooth.BluetoothAdapter.getDefaultAdapter()

            // A null or disabled adapter skips the profile checks, so the method ends up returning
            // false.
            if (btAdapter?.isEnabled == true) {
                // A2DP profile (stereo streaming)
                if (btAdapter.getProfileConnectionState(android.bluetooth.BluetoothProfile.A2DP)
                    == android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
                    return true
                }
                // HEADSET profile (voice + call audio)
                if (btAdapter.getProfileConnectionState(android.bluetooth.BluetoothProfile.HEADSET)
                    == android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
                    return true
                }
            }
        } catch (e: SecurityException) {
            // Bluetooth permission not granted — log and return false
            Log.w("AudioRoute", "Bluetooth permission not granted: ${e.message}")
        } catch (e: Exception) {
            // Fallback: unexpected error
            Log.w("AudioRoute", "Error checking Bluetooth headset: ${e.message}")
        }
        // Reached when neither path found a device, or when any exception was caught.
        return false
    }

    /**
     * Register a BroadcastReceiver to monitor headset plug and Bluetooth connection events.
     * Wired headset changes are sent to Dart via the audio route MethodChannel;
     * Bluetooth connection changes trigger a re-check of the Bluetooth route.
     */
    private fun registerHeadsetReceiver() {
        // Anonymous receiver. Because it is registered without a handler, onReceive runs on the
        // main thread.
        headsetReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    Intent.ACTION_HEADSET_PLUG -> {
                        // The plug broadcast's "state" extra is 1 when plugged and 0 when
                        // unplugged. A missing extra reads as 0, so Dart gets false.
                        val state = intent.getIntExtra("state", 0)
                        // Called directly, because onReceive already runs on the main thread where
                        // channel calls are allowed.
                        audioRouteChannel?.invokeMethod("onWiredHeadsetStateChanged", state == 1)
                    }
                    android.bluetooth.BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED,
                    android.bluetooth.BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED,
                    android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED
                        -> {
                        // A2DP or Headset profile connection state changed —
                        // re-check the Bluetooth route
                        mainScope.launch {
                            // The full route is re-queried rather than read from the intent, so an
                            // event from any of the three sources sends Dart the overall Bluetooth
                            // state.
                            audioRouteChannel?.invokeMethod(
                                "onBluetoothHeadsetStateChanged",
                                isBluetoothHeadsetConnected()
                            )
                        }
                    }
                }
            }
        }

        // Covers the wired plug event plus the three Bluetooth connection actions handled in
        // onReceive.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(android.bluetooth.BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(android.bluetooth.BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            addAction(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        }

        // registerReceiver with RECEIVER_EXPORTED flag for API 33+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // The three-argument overload with RECEIVER_EXPORTED exists only from API 33; older
            // versions use the two-argument form.
            registerReceiver(headsetReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            @Suppress("DEPRECATION")
            registerReceiver(headsetReceiver, filter)
        }
    }

    /**
     * Unregister the headset broadcast receiver.
     */
    private fun unregisterHeadsetReceiver() {
        // Does nothing when no receiver is held. The exception thrown for an already-unregistered
        // receiver is swallowed, and clearing the field makes repeat calls no-ops.
        headsetReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (_: Exception) {}
            headsetReceiver = null
        }
    }

    /**
     * Releases the audio player, drum pad, recorder and video plugin, and unregisters the
     * receiver, before the activity's own teardown in super.onDestroy.
     */
    override fun onDestroy() {
        audioPlayer?.releasePlayer()
        drumPadPlayer?.release()
        nativeMp3Recorder?.stop()
        videoEnginePlugin?.dispose()
        unregisterHeadsetReceiver()
        super.onDestroy()
    }
}
