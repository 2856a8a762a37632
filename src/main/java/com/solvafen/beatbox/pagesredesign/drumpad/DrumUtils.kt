/*
 * Helpers for the drum pad screens. They size the button grid, turn a package's beats into button
 * data, download and prepare a package, and launch DrumPadActivity in package or custom mode.
 * downloadPackage fetches a zip, converts each beat_<position>.mp3 to <id>.wav with FFmpegKit and
 * writes packageMeta.json. openDrumPackageFromSdCard later reads that meta back into a
 * DrumPadPackage and passes it to openDrumActivitySDCard, which packs the beats into intent extras
 * through getDrumItemsFromLibraryPackage. The meta keys written in one and read in the other must
 * stay in step, and download results reach the caller only through OnDrumPackageDownloadListener.
 */
package com.solvafen.beatbox.pagesredesign.drumpad

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.widget.Toast
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage
import com.solvafen.beatbox.model.remote.firebase.drumpad.DrumPadPackage
import com.solvafen.beatbox.model.remote.firebase.drumpad.DrumPadPackageBeat
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DownloadUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import java.io.File
import java.util.ArrayList
import java.util.Collections
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DrumUtils {
    val BUTTON_DRAWABLE_BLACK: Int = R.drawable.drum_button_empty
    val BUTTON_DRAWABLE_GREEN: Int = R.drawable.drum_button_green
    val BUTTON_DRAWABLE_BLUE: Int = R.drawable.drum_button_blue
    val BUTTON_DRAWABLE_YELLOW: Int = R.drawable.drum_button_yellow
    val BUTTON_DRAWABLE_PINK: Int = R.drawable.drum_button_pink
    val BUTTON_DRAWABLE_ORANGE: Int = R.drawable.drum_button_orange
    val BUTTON_DRAWABLE_CYAN: Int = R.drawable.drum_button_cyan
    private val BUTTON_DRAWABLE_MAGENTA: Int = R.drawable.drum_button_magenta
    /**
     * Holds seven colored drawables in a fixed order. The black empty drawable is not among them,
     * and the magenta one can be reached from outside only through this list.
     */
    val DRUM_BUTTON_COLORS: ArrayList<Int> = arrayListOf(
        BUTTON_DRAWABLE_GREEN,
        BUTTON_DRAWABLE_YELLOW,
        BUTTON_DRAWABLE_ORANGE,
        BUTTON_DRAWABLE_PINK,
        BUTTON_DRAWABLE_BLUE,
        BUTTON_DRAWABLE_MAGENTA,
        BUTTON_DRAWABLE_CYAN
    )

    const val DRUM_BUTTONS_MIN_COUNT = 11
    const val DRUM_BUTTONS_MIN_COLUMN_COUNT = 3
    const val DRUM_BUTTONS_MIN_ROW_COUNT = 4

    // Grows the grid until it holds itemCount buttons, then reports the counts and the button size.
    fun findRowAndColumnCounts(
        contentheight: Int,
        itemCount: Int,
        resources: Resources,
        callback: (Int, Int, Int) -> Unit
    ) {
        val margin = resources.getDimensionPixelSize(R.dimen.drum_pad_buttons_margin)
        val screenWidth = resources.displayMetrics.widthPixels
        // Caps a button at a third of the width left after four margins, so at least three fit
        // across. For example, width 1080 and margin 20 give (1080 - 80) / 3 = 333.
        val maxButtonSize = (screenWidth - 4 * margin) / 3

        var row_size: Int
        var column_size: Int
        var row_count = 1
        var column_count = 1
        // row_count grows by one on every pass, so the loop ends once row_count * column_count
        // reaches itemCount. An itemCount of 1 or less reports 1 and 1 on the first pass. Example
        // with width 1080, contentheight 1600, margin 20 and 12 items: passes 1 to 3 raise
        // column_count to 2, 3 and 4. The check below then sees 3 * 4 = 12 and reports 3, 4 and
        // min(333, 375, 333) = 333.
        do {
            // row_size is one cell's width when row_count cells and row_count + 1 margins share
            // the screen width. column_size does the same for contentheight and column_count.
            row_size = ((screenWidth
                    - (row_count + 1) * margin) / row_count)

            column_size = ((contentheight
                    - (column_count + 1) * margin) / column_count)

            // Checks whether row_count cells of the height-derived size, plus margins, overflow
            // the width. Only in that case does column_count grow, adding cells along the height.
            if (row_count * column_size
                + (row_count + 1) * margin > screenWidth
            ) {
                if (column_count * row_count >= itemCount) {
                    callback.invoke(
                        row_count,
                        column_count,
                        min(maxButtonSize, min(column_size, row_size))
                    )
                    return
                } else {
                    column_count++
                }
            } else {
                if (column_count * row_count >= itemCount) {
                    callback.invoke(
                        row_count,
                        column_count,
                        min(maxButtonSize, min(column_size, row_size))
                    )
                    return
                }
            }


            // Both branches below act the same. Once enough cells exist, the size is recomputed
            // from contentheight, because column_count may have just been raised above.
            if (column_count * row_size
                + column_count * margin > contentheight
            ) {
                if (row_count * column_count >= itemCount) {
                    val size = ((contentheight
                            - (column_count + 1) * margin) / column_count)

                    callback.invoke(
                        row_count,
                        column_count,
                        min(maxButtonSize, min(size, row_size))
                    )
                    return
                }
            } else {
                if (row_count * column_count >= itemCount) {
                    val size = ((contentheight
                            - (column_count + 1) * margin) / column_count)

                    callback.invoke(
                        row_count,
                        column_count,
                        min(maxButtonSize, min(size, row_size))
                    )
                    return
                }
            }

            // Raising row_count on every pass guarantees progress even when the width check above
            // never triggers.
            row_count++
        } while (true)
    }

    fun getDrumItemsFromLibraryPackage(drumPadPackage: DrumPadPackage): java.util.ArrayList<DrumButtonData> {
        val buttonDataArrayList: java.util.ArrayList<DrumButtonData> = ArrayList()
        for (i in drumPadPackage.beats.indices) {
            val beat = drumPadPackage.beats[i]

            // The pad position is passed as beatPositionOnPad - 1, so a beat at position 1 maps to
            // 0. The list keeps the order of drumPadPackage.beats.
            buttonDataArrayList.add(
                DrumButtonData(
                    beat.url, beat.name, beat.id,
                    0,
                    beat.beatPositionOnPad - 1,
                    PlayingMode.getTypeByName(beat.type),
                    0
                )
            )
        }
        return buttonDataArrayList
    }

    fun openDrumActivitySDCard(
        activity: Activity,
        drumPadPackage: DrumPadPackage,
        packageDir: File
    ) {

        val intent = Intent(
            activity,
            DrumPadActivity::class.java
        )

        // The extras use literal key strings, so any reader of them must use exactly the same
        // text.
        intent.putExtra("extra.drum.project.root.path", packageDir.path)
        intent.putExtra("extra.drum.package.name", drumPadPackage.name)
        intent.putParcelableArrayListExtra(
            "extra.drum.items",
            getDrumItemsFromLibraryPackage(
                drumPadPackage
            )
        )
        intent.putExtra("extra.drum.mode", DrumPadActivity.Mode.PACKAGE)
        // Request code 7 differs from the 5 used by openNewCustomDrum, so the two launches can be
        // told apart by code.
        activity.startActivityForResult(intent, 7)

    }

    fun downloadPackage(
        activity: Activity,
        drumPadPackagePreview: DrumPackage,
        drumPadPackage: DrumPadPackage,
        listener: OnDrumPackageDownloadListener
    ) {
        // Without a connection it returns with no listener call and no message.
        if (!CommonUtils.checkInternetConnection(activity)) {
            return
        }
        val packageDir: File? = FileContentHelper.createDrumPadPackageInternalDir(
            activity, drumPadPackagePreview.id
        )
        // A null directory shows a toast and returns before any listener call.
        if (packageDir == null) {
            Toast.makeText(
                activity,
                "Can't download",
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        // The work runs on the IO dispatcher, and every listener call is posted to Main. A
        // JSONException, a missing source folder or a failed conversion reaches onFail.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val jsonObjectMeta = JSONObject()
                jsonObjectMeta.put("beatId", drumPadPackagePreview.id)
                jsonObjectMeta.put("packageType", drumPadPackagePreview.type)
                jsonObjectMeta.put("beatName", drumPadPackagePreview.name)
                jsonObjectMeta.put("beatCategory", drumPadPackagePreview.category)
                // onStarted always receives 100 as the maximum. onProgress values are passed on as
                // downloadSync reports them.
                launch(Dispatchers.Main) { listener.onStarted(100) }
                val previewDetailsName = drumPadPackage.previewMusicDetailsUrl

                launch(Dispatchers.Main) { listener.preStart(packageDir) }
                // Sorts the caller's beats list in place by ascending pad position. Both the JSON
                // array and the conversion loop below then follow pad order, and the caller sees
                // the reordered list.
                Collections.sort(
                    drumPadPackage.beats
                ) { beat1, beat2 ->
                    Integer.compare(
                        beat1.beatPositionOnPad,
                        beat2.beatPositionOnPad
                    )
                }
                val beats = JSONArray()
                for (beat in drumPadPackage.beats) {
                    val beatJsonObject = JSONObject()
                    beatJsonObject.put("beatPosition", beat.beatPositionOnPad)
                    beatJsonObject.put("beatId", beat.id)
                    // This is the same packageDir/<id>.wav path that the conversion loop writes
                    // and that openDrumPackageFromSdCard falls back to.
                    beatJsonObject.put("beatPath", packageDir.path + "/" + beat.id + ".wav")
                    beatJsonObject.put("beatName", beat.name)
                    beatJsonObject.put("beatType", beat.type)
                    beats.put(beatJsonObject)
                }
                jsonObjectMeta.put("fileNames", beats)
                val zipFile = File(packageDir, "sources.zip")
                // The download blocks this IO coroutine, and each progress value is posted to Main
                // separately.
                DownloadUtils.downloadSync(
                    drumPadPackage.sourcesUrl,
                    zipFile
                ) { progressChange ->
                    launch(Dispatchers.Main) { listener.onProgress(progressChange) }
                }

                val outputDir = File(packageDir, "mp3sources")
                FileUtils.unzip(zipFile, outputDir)

                val files: Array<File> = outputDir.listFiles() ?: emptyArray()

                // Only the first subdirectory in the archive is treated as the source root. If the
                // archive has none (or nothing was unzipped), onFail is called.
                var sourceRootDir: File? = null
                for (file in files) {
                    if (file.isDirectory) {
                        sourceRootDir = file
                        break
                    }
                }

                if (sourceRootDir != null) {
                    // Copies the source root's files up into mp3sources, because the conversion
                    // loop looks for beat_<position>.mp3 directly in that folder.
                    val wavFiles: Array<File> = sourceRootDir.listFiles()
                    for (wavFile in wavFiles) {
                        FileUtils.copyFile(wavFile, File(outputDir, wavFile.name))
                    }

                    val previewDetailsFile = File(packageDir, "previewDetails.json")
                    // The archive's folder must hold preview_music_details.json, which is stored
                    // beside the package as previewDetails.json.
                    FileUtils.copyFile(File(sourceRootDir, "preview_music_details.json"), previewDetailsFile)
                    val args: MutableList<String> = ArrayList()

                    for (beat in drumPadPackage.beats) {

                        val sourceFile =
                            File(outputDir, "beat_" + beat.beatPositionOnPad + ".mp3")
                        val wavFile = File(packageDir, beat.id + ".wav")

                        args.clear()
                        // -y lets FFmpeg overwrite an existing wav, and the output format follows
                        // the .wav extension. For a beat at position 3 with id k1, the input is
                        // mp3sources/beat_3.mp3 and the output is packageDir/k1.wav.
                        args.add("-y")
                        args.add("-i")
                        args.add(sourceFile.path)
                        args.add(wavFile.path)

                        val session = FFmpegKit.executeWithArguments(
                            args.toTypedArray()
                        )
                        // The first failed conversion posts onFail and ends the coroutine. Later
                        // beats are not converted, mp3sources stays on disk and no
                        // packageMeta.json is written.
                        if (!ReturnCode.isSuccess(session.returnCode)) {
                            launch(Dispatchers.Main) { listener.onFail("Can't convert " + beat.name) }
                            return@launch
                        }
                    }
                    // Removes the unzipped mp3 copies once every wav exists.
                    outputDir.deleteRecursively()
                    // The meta file is written only after every conversion has succeeded, and
                    // onEnded follows it.
                    val meta = File(packageDir, "packageMeta.json")
                    FileUtils.writeJSONToFile(meta, jsonObjectMeta)
                    launch(Dispatchers.Main) { listener.onEnded(packageDir) }
                } else {
                    launch(Dispatchers.Main) { listener.onFail("Can't download") }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                launch(Dispatchers.Main) { listener.onFail(e.message ?: "") }
            }
        }
    }

    fun openDrumPackageFromSdCard(
        activity: Activity,
        jsonObject: JSONObject,
        packageDir: File,
        drumPadPackagePreview: DrumPackage
    ) {
        try {
            // The analytics event is sent before parsing, so it is recorded even when the meta
            // turns out to be invalid.
            AnalyticsHelper.getInstance(activity).sendOpenToolEvent(
                "ready_drum_pad"
            )
            val drumPadPackage = DrumPadPackage()
            // Reads the fileNames array in the shape downloadPackage writes. beatId, beatType and
            // beatPosition are required; beatName and beatPath are optional.
            val jsonArray: JSONArray = jsonObject.getJSONArray("fileNames")
            // The package name comes from the preview, not from the meta.
            drumPadPackage.name = drumPadPackagePreview.name
            for (i in 0 until jsonArray.length()) {
                val drumPadPackageBeat = DrumPadPackageBeat()
                val beatJsonObject: JSONObject = jsonArray.getJSONObject(i)
                drumPadPackageBeat.id = beatJsonObject.getString("beatId")
                drumPadPackageBeat.name = beatJsonObject.optString("beatName")
                drumPadPackageBeat.url = beatJsonObject.optString(
                    "beatPath", packageDir.path + "/" + drumPadPackageBeat.id + ".wav"
                )
                drumPadPackageBeat.type = beatJsonObject.getString("beatType")
                drumPadPackageBeat.beatPositionOnPad = beatJsonObject.getInt("beatPosition")
                drumPadPackage.beats.add(drumPadPackageBeat)
            }
            openDrumActivitySDCard(activity, drumPadPackage, packageDir)
        } catch (e: JSONException) {
            // A malformed meta is only logged: no activity opens and the caller is not told.
            e.printStackTrace()
        }
    }

    fun openNewCustomDrum(activity: Activity) {
        com.solvafen.beatbox.utils.helpers.AnalyticsHelper.getInstance(activity)
            .sendOpenToolEvent(
                "custom_drum_pad"
            )
        val intent =
            Intent(
                activity,
                com.solvafen.beatbox.pagesredesign.drumpad.DrumPadActivity::class.java
            )
        intent.putExtra(
            "extra.drum.mode",
            com.solvafen.beatbox.pagesredesign.drumpad.DrumPadActivity.Mode.CUSTOM
        )
        // Custom mode passes only the mode, with no path, name or item extras, under request code
        // 5.
        activity.startActivityForResult(intent, 5)
    }

    /**
     * downloadPackage posts these to Main in this order: onStarted(100), then preStart, then any
     * number of onProgress calls, then at most one of onEnded or onFail.
     */
    interface OnDrumPackageDownloadListener {
        fun onStarted(max: Int)
        fun onProgress(progressChange: Int)
        fun preStart(downloadingPackageDir: File)
        fun onFail(message: String)
        fun onEnded(downloadingPackageDir: File)
    }

}
