/*
 * Works out where the app reads and writes files, and scans storage for audio files and saved
 * projects. Temp and result files go in the app's private files directory. Export and project
 * folders go either there or under the primary external storage root, depending on
 * CommonUtils.isScopedStorageEnabled. Audio discovery starts at each root from
 * getStorageDirectories and recurses through scanDirectory, filtering paths with
 * isValidDirForDeviceMusic and files with addSongToList, which relies on getFileMimeType. Project
 * loading wraps each entry of the mixer or custom drum package roots in a model, drops invalid or
 * empty ones and sorts newest first by metadata file time. The object keeps no mutable state, and
 * several getters create their directory with mkdirs as a side effect.
 */
package com.solvafen.beatbox.utils.helpers

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage
import com.solvafen.beatbox.model.local.project.DrumCustomPackage
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.project.Project
import com.solvafen.beatbox.model.local.project.SlideShowProject
import com.solvafen.beatbox.model.local.video.DeviceFolder
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.pagesredesign.main.ProjectType
import com.solvafen.beatbox.pagesredesign.main.tools.MainFragment
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.media.AudioFormat

import java.io.File
import java.io.FileFilter
import java.util.Locale

import javax.sound.sampled.AudioSystem

import kotlin.jvm.JvmStatic

import org.json.JSONException

/**
 * Holds only constants and functions. The path constants are relative names, joined onto filesDir,
 * the external storage root or an app-specific external directory by the getters below.
 */
object FileContentHelper {

    /**
     * Names containing "/" produce nested folders when a getter calls mkdirs on them.
     */
    const val CUSTOM_DRUM_PAD_PROJECTS_INTERNAL_DIRECTORY_NAME = "CustomDrumPadPackages"
    private const val DRUM_PAD_INTERNAL_DIRECTORY_NAME = "DrumPadPackagePreviews"
    private const val AUDIO_CHOOSER_RECORD_TEMP_FILE = "audioChooserRecordTempFile.wav"
    private const val TOOL_EXPORT_RESULT_FILE_WAV = "singleTrackResultFile.wav"
    private const val TOOL_EXPORT_RESULT_FILE_WAV_WITHOUT_HEADER = "singleTrackResultFileNoHeader.wav"
    private const val TOOL_SOURCE_CONVERTED_FILE_WAV = "singleTrackConvertedSourceFile.wav"
    private const val TOOL_EDITING_FILE_WAV = "singleTrackEditing.wav"
    private const val DRUM_BUTTON_SETTING_TEMP_FILE = "drumButtonSettingTempFile.wav"
    /**
     * The same relative name resolves to three distinct folders: under external storage
     * (getAudiosExternalDirectory), under filesDir (getAudiosDirectory) and under
     * getExternalFilesDir (the old app folder in getOldExternalExportedAudioFoldersList).
     */
    const val EXPORTED_AUDIOS_DIRECTORY_NAME = "ZaZaBox/ZazaAudios"
    private const val EXPORTED_AUDIOS_DIRECTORY_NAME_OLD = "ZaZaBox/.audios"
    private const val EXPORTED_VIDEOS_DIRECTORY_NAME_OLD = "ZaZaBox/.videos"
    private const val EXPORTED_VIDEOS_DIRECTORY_NAME = "ZaZaBox/ZazaVideos"
    /**
     * The scoped names are resolved against the external storage root and are the folders listed
     * by getAppExportFiles on Android Q and later.
     */
    const val EXPORTED_AUDIOS_SCOPED_DIRECTORY_NAME = "Music/ZazaAudios"
    const val EXPORTED_RECORDS_SCOPED_DIRECTORY_NAME = "Music/ZazaRecords"
    const val EXPORTED_VIDEOS_SCOPED_DIRECTORY_NAME = "Movies/ZazaVideos"
    private const val TEMP_FILE_WAV = "tempFile.wav"
    private const val APP_ROOT_NAME = "ZaZaBox"
    /**
     * The project directory names here and on the next two lines also serve as exclusion patterns
     * in isValidDirForDeviceMusic, so audio stored inside projects never shows up in the device
     * music scan.
     */
    private const val EDITOR_PROJECTS_ROOT_DIRECTORY_NAME = "ZaZaBox/.projects"
    const val MIXER_PROJECTS_ROOT_DIRECTORY_NAME = "ZaZaBox/.mixerProjects"
    /**
     * Still read by loadMixerProjects, so projects saved under this name keep appearing in the
     * project list.
     */
    private const val MIXER_PROJECTS_ROOT_WRONG_DIRECTORY_NAME = "ZaZaBox/mixerProjects"
    private const val CUSTOM_DRUM_AUDIOS = "CustomDrumPad"
    private const val PROJECTS_VIDEO_BACKGROUNDS = "ZaZaBox/.videoBGs"
    private const val EDITOR_PROJECT_ZIP_FILE = "projectZip"
    /**
     * This name has no extension; getRecorderTempFile returns it unchanged whatever AudioFormat it
     * is given.
     */
    private const val RECORDER_TEMP_FILE = "recorderTempFile"
    private const val MIXER_RECORD_TEMP_FILE = "mixerRecord"
    private const val COPY_CHOSEN_FILE_TEMP_FILE_WITHOUT_EXT = "copyChosenAudio"
    const val SAVE_AUDIO_FILE = "savedAudio"
    const val SAVE_VIDEO_FILE = "savedVideo"
    private const val BEATS_INTERNAL_CACHE_DIRECTORY_NAME = "Beats"
    private const val LOOPS_INTERNAL_CACHE_DIRECTORY_NAME = "Loops"
    private const val DOWNLOAD_BEAT_TEMP_FILE = "beat.mp3"

    /**
     * Queries MediaStore's external audio table with all columns and the caller's sort order. Rows
     * lacking an id, display name, path, size or modified date are skipped one by one through the
     * nested null checks.
     */
    fun getDeviceAllIndexedAudios(context: Context, sortBy: AudioChooserActivity.SortBy): ArrayList<DeviceAudioFile> {
        val audioList = arrayListOf<DeviceAudioFile>()
        val contentResolver: ContentResolver = context.contentResolver
        val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // The query can return null; a null or empty cursor goes straight to the close and an
        // empty list.
        val c: Cursor? =
            contentResolver.query(uri, null, null, null, sortBy.sortOrder)
        if (c != null && c.count > 0)
            while (c.moveToNext()) {

                val idColumn = c.getColumnIndex(MediaStore.Audio.AudioColumns._ID)
                val audioId = if (!c.isNull(idColumn)) c.getLong(idColumn) else null
                if (audioId != null) {

                    val nameColumn =
                        c.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME)
                    val audioName = if (!c.isNull(nameColumn)) c.getString(nameColumn) else null

                    if (audioName != null) {

                        var songPath: String? = null

                        // From Q onward songPath is always assigned here, so the DATA column
                        // fallback below is reached only on older releases.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val storagePath =  Environment.getExternalStorageDirectory().path
                            val relativePathColumn =
                                c.getColumnIndex(MediaStore.Audio.AudioColumns.RELATIVE_PATH)
                             val relativePath = if (!c.isNull(relativePathColumn)) c.getString(relativePathColumn) else null
                               // The path is the storage root, then RELATIVE_PATH, then the
                               // display name, joined with "/".
                               songPath = "$storagePath/$relativePath/$audioName"
                        }

                        if (songPath == null) {
                            val dataColumn =
                                c.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)
                            songPath = if (!c.isNull(dataColumn)) c.getString(dataColumn) else null

                            if (songPath == null)
                                continue
                        }

                        val audioSizeColumn = c.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)
                        val sizeString = if (!c.isNull(audioSizeColumn)) c.getString(audioSizeColumn) else null

                        if (sizeString != null) {

                            val modifiedDateColumn =
                                c.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
                            val modifiedDateString =
                                if (!c.isNull(modifiedDateColumn)) c.getString(modifiedDateColumn) else null

                            if (modifiedDateString != null) {

                                // indexed entries are only checked here, none is added to the list
                                if (File(songPath).exists() && File(songPath).canRead()) {
                                }
                            }
                        }
                    }
                }
            }
        // The safe call covers the null cursor; an empty cursor is still closed.
        c?.close()


        return audioList
    }

    /**
     * Lists only the direct children of folderPath, with no recursion and no
     * isValidDirForDeviceMusic filter. foldersList is passed as null, so no folder entries are
     * collected. The callback runs synchronously, with an empty list when folderPath is null,
     * missing or unreadable.
     */
    fun getAllAudiosFromFolder(
        context: Context,
        folderPath: String?,
        callback: (files: ArrayList<DeviceAudioFile>) -> Unit,
    ) {
        val allAudiosList = arrayListOf<DeviceAudioFile>()
        folderPath?.let {
            val files = File(it).listFiles()

            if (!files.isNullOrEmpty()) {
                for (file in files) {
                    addSongToList(context, file, allAudiosList, null)
                }
            }
        }

        callback.invoke(allAudiosList)

    }

    /**
     * Runs the whole scan synchronously on the calling thread. progress receives each directory's
     * name as scanDirectory enters it, and callback is called exactly once at the end with both
     * lists, possibly empty.
     */
    fun getAllAudiosList(
        context: Context,
        callback: (files: ArrayList<DeviceAudioFile>, folders: ArrayList<DeviceFolder>) -> Unit,
        progress: (file: String) -> Unit
    ) {

        // Ordered with the primary storage root first, then other volumes, without duplicates.
        val storages = getStorageDirectories(context)

        val allAudiosList = arrayListOf<DeviceAudioFile>()
        val foldersList = arrayListOf<DeviceFolder>()

        // Shared with every scanDirectory call. A directory is recorded only after its subtree has
        // been scanned, so the same path met again from another root is skipped. Matching goes by
        // File.equals, i.e. by path string.
        val alreadyScannedDirs = arrayListOf<File>()

        if (storages.isNotEmpty()) {

            for (storageVolume in storages) {

                val file = File(storageVolume)
                val files = file.listFiles()

                if (!files.isNullOrEmpty()) {

                    for (innerFile in files) {

                        // The filter applies to plain files and directories alike, so a rejected
                        // directory's whole subtree is never visited.
                        if (isValidDirForDeviceMusic(context, innerFile.path)) {

                            if (innerFile.isDirectory) {
                                if (!alreadyScannedDirs.contains(innerFile)) {
                                    scanDirectory(
                                        context,
                                        innerFile,
                                        allAudiosList,
                                        foldersList,
                                        alreadyScannedDirs,
                                        progress
                                    )
                                    alreadyScannedDirs.add(innerFile)
                                }
                            } else {
                                // Audio files sitting directly in a storage root are added without
                                // any recursion.
                                addSongToList(context, innerFile, allAudiosList, foldersList)
                            }
                        }
                    }
                }

            }

        }

        callback.invoke(allAudiosList, foldersList)

        return

    }

    /**
     * Depth-first walk: reports dir.name to the progress callback before listing it, then recurses
     * into subdirectories not yet in alreadyScannedDirs and hands files to addSongToList.
     * Recursion depth equals the folder nesting depth, and a null or unlistable dir adds nothing.
     */
    private fun scanDirectory(
        context: Context,
        dir: File?,
        allAudiosList: ArrayList<DeviceAudioFile>,
        foldersList: ArrayList<DeviceFolder>?,
        alreadyScannedDirs: ArrayList<File>,
        progressCallback: (file: String) -> Unit
    ) {
        dir?.let {

            progressCallback.invoke(dir.name)

            val files = dir.listFiles()
            if (!files.isNullOrEmpty())
                for (file in files) {

                    if (isValidDirForDeviceMusic(context, file.path)) {

                        if (file.isDirectory) {
                            if (!alreadyScannedDirs.contains(file)) {
                                scanDirectory(
                                    context,
                                    file,
                                    allAudiosList,
                                    foldersList,
                                    alreadyScannedDirs,
                                    progressCallback
                                )
                                alreadyScannedDirs.add(file)
                            }
                        } else {
                            addSongToList(context, file, allAudiosList, foldersList)
                        }
                    }
                }
        }
    }


    /**
     * Accepts a file only if its MIME type contains "audio", its length is non-zero and its path
     * does not end with "church.wav". For "/sdcard/Music/a.MP3", getFileMimeType yields
     * "audio/mpeg", so the file is added with id and path both set to the full path.
     */
    private fun addSongToList(
        context: Context,
        file: File,
        allAudiosList: ArrayList<DeviceAudioFile>,
        foldersList: ArrayList<DeviceFolder>?
    ) {
        val mime = getFileMimeType(context, file.path)

        if (mime != null && mime.contains("audio") && !file.path.endsWith("church.wav") && file.length() > 0) {

            if (foldersList != null) {
                // parentFile!! holds for files obtained from listFiles, which always have a
                // parent.
                val newFolder =
                    DeviceFolder(
                        file.parent ?: "",
                        file.parentFile!!.name
                    )
                // Deduplicated with contains, so each parent folder is listed once as far as
                // DeviceFolder's equality distinguishes entries.
                if (!foldersList.contains(newFolder))
                    foldersList.add(newFolder)
            }
            allAudiosList.add(
                DeviceAudioFile(
                    id = file.path,
                    parentPath = file.parentFile?.path ?: "All",
                    size = file.length(),
                    name = file.name,
                    modifiedDate = file.lastModified(),
                    path = file.path
                )
            )
        }

    }

    /**
     * Returns false if the path contains any excluded fragment anywhere, not just as a folder
     * name. The first five fragments are matched case-insensitively on the lowercased path; the
     * app folder fragments are matched case-sensitively on the raw path. For example
     * "/storage/emulated/0/DCIM/a.mp3" lowercases to contain "dcim" and is rejected, and so is a
     * file named "camera_song.mp3".
     */
    fun isValidDirForDeviceMusic(context: Context?, path: String): Boolean {

        val tempMatchPath = path.lowercase(Locale.ROOT)

        return !(tempMatchPath.contains("dcim") ||
                tempMatchPath.contains("camera") ||
                tempMatchPath.contains("pictures") ||
                tempMatchPath.contains("images") ||
                tempMatchPath.contains("mixer_tool_temp") ||
                path.contains(EDITOR_PROJECTS_ROOT_DIRECTORY_NAME) ||
                path.contains(MIXER_PROJECTS_ROOT_DIRECTORY_NAME)
                || path.contains(MIXER_PROJECTS_ROOT_WRONG_DIRECTORY_NAME)
                || path.contains("ZaZaBox/tool_temp")
                || path.contains("ZaZaBox/.slideShows"))

    }

    /**
     * getExternalFilesDirs returns one app-specific directory per mounted volume, such as
     * "/storage/ABCD-1234/Android/data/pkg/files". Cutting at "/Android" leaves the volume root
     * "/storage/ABCD-1234". The primary volume's entry also passes the inequality check, since it
     * is a deeper path, but it reduces to the primary root, which the LinkedHashSet stores only
     * once. Null entries for unavailable volumes are skipped.
     */
    private fun getStorageDirectories(context: Context): Set<String> {
        val rv = LinkedHashSet<String>()

        val primary = Environment.getExternalStorageDirectory().absolutePath

        val externalFilesDirs = context.getExternalFilesDirs(null)
        val physicalPaths = ArrayList<String>()

        // storage roots of the other volumes, taken from their app-specific directories
        externalFilesDirs.forEach { path: File? ->
            if (path != null && path.absolutePath != primary) {
                physicalPaths.add(path.absolutePath.split("/Android")[0])
            }
        }

        // Adding primary first puts the primary root at the head of the iteration order.
        rv.add(primary)
        rv.addAll(physicalPaths)
        return rv
    }

    /**
     * Always the external storage location and never created here, unlike getAppDirectory.
     */
    fun getExternalAppDirectory(): File {
        return File("${Environment.getExternalStorageDirectory()}/${APP_ROOT_NAME}")
    }

    /**
     * Picks filesDir or the external root according to the scoped storage flag and calls mkdirs on
     * every call. mkdirs' result is ignored, so the returned directory may still not exist.
     */
    fun getAppDirectory(context: Context): File {
        return (if (CommonUtils.isScopedStorageEnabled())
            File(context.filesDir, APP_ROOT_NAME)
        else
            File("${Environment.getExternalStorageDirectory()}/${APP_ROOT_NAME}")).apply { mkdirs() }
    }

    /**
     * Both of these external getters ignore the scoped storage flag and do not create the
     * directory.
     */
    fun getEditorProjectsExternalDirectory(): File {
        return File(Environment.getExternalStorageDirectory(), EDITOR_PROJECTS_ROOT_DIRECTORY_NAME)
    }

    fun getMixerProjectsExternalDirectory(): File {
        return File(Environment.getExternalStorageDirectory(), MIXER_PROJECTS_ROOT_DIRECTORY_NAME)
    }

    /**
     * Resolves the same relative name under filesDir or external storage according to the scoped
     * flag. Nothing is created here.
     */
    fun getMixerProjectsDirectory(context: Context): File {
        return if (CommonUtils.isScopedStorageEnabled())
            File(context.filesDir, MIXER_PROJECTS_ROOT_DIRECTORY_NAME)
        else
            File(Environment.getExternalStorageDirectory(), MIXER_PROJECTS_ROOT_DIRECTORY_NAME)
    }

    /**
     * Returns null only for a null context. Otherwise it always uses the private files directory
     * and creates it.
     */
    @JvmStatic
    fun getDrumPadInternalDir(context: Context?): File? {
        context ?: return null
        val projectsRootFolder = File(context.filesDir, DRUM_PAD_INTERNAL_DIRECTORY_NAME)
        projectsRootFolder.mkdirs()
        return projectsRootFolder
    }

    fun getCustomDrumPackageProjectsDirectory(context: Context?): File? {
        context ?: return null
        val projectsRootFolder =
            File(context.filesDir, CUSTOM_DRUM_PAD_PROJECTS_INTERNAL_DIRECTORY_NAME)
        projectsRootFolder.mkdirs()
        return projectsRootFolder
    }

    /**
     * Always under external storage; context is not read.
     */
    fun getAudiosExternalDirectory(context: Context?): File {
        return File(Environment.getExternalStorageDirectory(), EXPORTED_AUDIOS_DIRECTORY_NAME)
    }

    /**
     * context!! is evaluated only in the scoped branch, so a null context throws only when scoped
     * storage is enabled. The folder is created either way.
     */
    fun getVideosDirectory(context: Context?): File {
        val videosFolder = if (CommonUtils.isScopedStorageEnabled()) {
            File(context!!.filesDir, EXPORTED_VIDEOS_DIRECTORY_NAME)
        } else {
            File(Environment.getExternalStorageDirectory(), EXPORTED_VIDEOS_DIRECTORY_NAME)
        }
        videosFolder.mkdirs()
        return videosFolder
    }

    /**
     * Always under filesDir, whatever the scoped flag. A null context throws.
     */
    fun getAudiosDirectory(context: Context?): File {
        val audiosFolder =
            File(context!!.filesDir, EXPORTED_AUDIOS_DIRECTORY_NAME)
        audiosFolder.mkdirs()
        return audiosFolder
    }

    /**
     * Although declared nullable, these folder getters always return a File and never create it.
     */
    fun getScopedAudioExportFolder(): File? {
        return File("${Environment.getExternalStorageDirectory()}/${EXPORTED_AUDIOS_SCOPED_DIRECTORY_NAME}")
    }

    fun getScopedRecordExportFolder(): File? {
        return File("${Environment.getExternalStorageDirectory()}/${EXPORTED_RECORDS_SCOPED_DIRECTORY_NAME}")
    }

    fun getScopedExportFolders(): ArrayList<String> {
        val scopedPaths = arrayListOf<String>()

        scopedPaths.add("${Environment.getExternalStorageDirectory()}/${EXPORTED_AUDIOS_SCOPED_DIRECTORY_NAME}")
        scopedPaths.add("${Environment.getExternalStorageDirectory()}/${EXPORTED_RECORDS_SCOPED_DIRECTORY_NAME}")

        return scopedPaths
    }

    /**
     * Gathers legacy export locations. The old hidden folder is always included, even when it does
     * not exist. Per-tool subfolders of the external audios directory and the app-specific
     * external folder are included only if they exist.
     */
    fun getOldExternalExportedAudioFoldersList(context: Context?): ArrayList<String> {
        val externalPaths = arrayListOf<String>()

        externalPaths.add("${Environment.getExternalStorageDirectory()}/${EXPORTED_AUDIOS_DIRECTORY_NAME_OLD}")
        for (tool in Tool.values()) {
            val toolOutputFolder = File(getAudiosExternalDirectory(context), tool.toolName)
            if (toolOutputFolder.exists()) {
                externalPaths.add(toolOutputFolder.path)
            }
        }
        // With a null context, getExternalFilesDir is not called, and File(null, child) yields a
        // path relative to the process working directory.
        val oldAppFolder =
            File(context?.getExternalFilesDir(null), EXPORTED_AUDIOS_DIRECTORY_NAME)
        if (oldAppFolder.exists())
            externalPaths.add(oldAppFolder.path)
        return externalPaths
    }

    /**
     * Returns both record locations with no existence check.
     */
    fun getAllExternalExportedRecordFolders(context: Context?): ArrayList<String> {
        val externalPaths = arrayListOf<String>()
        externalPaths.add(File(getAudiosExternalDirectory(context), Tool.SIMPLE_RECORDER.toolName).path)
        externalPaths.add(Environment.getExternalStorageDirectory().toString() + "/" + EXPORTED_RECORDS_SCOPED_DIRECTORY_NAME)
        return externalPaths
    }

    /**
     * Wraps every entry of the custom drum directory, files included, as a DrumCustomPackage. It
     * sorts them and then deletes from disk, recursively, any package whose areAllEmpty reports
     * true. Loading therefore changes the filesystem.
     */
    private fun loadDrumCustomPackages(context: Context?): List<Project> {
        val allDrumPackagesDirectory = getCustomDrumPackageProjectsDirectory(context)
        val drumPackagesList = arrayListOf<Project>()

        if (allDrumPackagesDirectory != null)
            allDrumPackagesDirectory.listFiles()?.forEach { drumPackagezRoot ->
                drumPackagesList.add(DrumCustomPackage(drumPackagezRoot.path))
            }

        // from the most recent to the most late
        drumPackagesList.sortWith { o1, o2 ->
            val f1 = (o1 as DrumCustomPackage).metaJsonFile!!.lastModified()
            val f2 = (o2 as DrumCustomPackage).metaJsonFile!!.lastModified()
            // Swapped operands give newest first. With o1 at 100 and o2 at 200, f2.compareTo(f1)
            // is positive, so o2 sorts ahead.
            f2.compareTo(f1)
        }

        // remove invalid projects (w no audios) automatically
        val iterator = drumPackagesList.iterator()
        // An explicit iterator lets entries be removed during traversal without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if ((next as DrumCustomPackage).areAllEmpty()) {
                FileUtils.deleteDirectoryRecursive(next.rootDirectory, true)
                iterator.remove()
            }
        }

        return drumPackagesList
    }

    /**
     * Reads package folders from getDrumPadInternalDir, keeping only those that contain
     * packageMeta.json. A package missing any of the four required keys throws JSONException, is
     * logged and left out, while the others still load. The result follows listFiles order,
     * unsorted.
     */
    @JvmStatic
    fun loadDrumPackagesFromSdCard(
        context: Context,
    ): List<DrumPackage>? {
        val drumPackagesDirectory = getDrumPadInternalDir(context) ?: return null

        val drumPackageDirectories = (drumPackagesDirectory.listFiles().filter {
            File(it, "packageMeta.json").exists()
        })

        val listOfPackages = mutableListOf<DrumPackage>()

        drumPackageDirectories.forEach { folder ->
            val jsonObj =
                FileUtils.readJSONFromFile(File(folder, "packageMeta.json"))
            if (jsonObj != null) {
                try {
                    val drumPackage = DrumPackage()
                    drumPackage.type = jsonObj.getString("packageType")
                    drumPackage.id = jsonObj.getString("beatId")
                    drumPackage.name = jsonObj.getString("beatName")
                    drumPackage.category = jsonObj.getString("beatCategory")
                    listOfPackages.add(drumPackage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        return listOfPackages
    }

    /**
     * Checks only the legacy app root under external storage.
     */
    fun oldExternalFolderExists(): Boolean {
        val oldAppFolder =
            File("${Environment.getExternalStorageDirectory()}/${APP_ROOT_NAME}")
        return oldAppFolder.exists()
    }

    /**
     * Like the other fixed-name temp getters below, this only builds a File and creates nothing.
     * Every call returns the same path, so each new writer replaces the previous content.
     */
    @JvmStatic
    fun getToolExportResultAudioFileNoHeader(context: Context): File? {
        return File(context.filesDir, TOOL_EXPORT_RESULT_FILE_WAV_WITHOUT_HEADER)
    }

    @JvmStatic
    fun getToolExportResultAudioFile(context: Context): File? {
        return File(context.filesDir, TOOL_EXPORT_RESULT_FILE_WAV)
    }

    @JvmStatic
    fun getTempWavFile(context: Context?): File? {
        return File(context!!.filesDir, TEMP_FILE_WAV)
    }

    fun getMixerRecorderTempFile(context: Context): File? {
        return File(context.filesDir, MIXER_RECORD_TEMP_FILE)
    }

    /**
     * With a null projectRoot, namePrefix must be non-null (!!) and the root comes from
     * FileUtils.createUniqueFileInDirectory inside the mixer projects directory. Either way, the
     * project type is set to MIXER_PROJECT before returning.
     */
    @JvmStatic
    fun createNewEmptyMixerProject(
        context: Context, projectRoot: File?, namePrefix: String?,
    ): EditorProject {
        val actualProjectRoot = projectRoot ?: FileUtils.createUniqueFileInDirectory(
            getMixerProjectsDirectory(context),
            namePrefix!!,
            null,
            false,
            withScopes = true
        )


        return EditorProject(actualProjectRoot.path).apply { setType(ProjectType.MIXER_PROJECT) }
    }

    /**
     * Same pattern as the mixer case but in the custom drum directory, with withScopes false. A
     * null context passes a null directory on to createUniqueFileInDirectory.
     */
    fun createNewCustomDrumPadPackageProject(
        context: Context?, projectRoot: File?, namePrefix: String?,
    ): DrumCustomPackage {
        val actualProjectRoot = projectRoot ?: FileUtils.createUniqueFileInDirectory(
            getCustomDrumPackageProjectsDirectory(context),
            namePrefix!!,
            null,
            false,
            withScopes = false
        )

        return DrumCustomPackage(actualProjectRoot.path).apply { setType(ProjectType.CUSTOM_DRUM_PACKAGE) }
    }

    /**
     * This and createNewTempProject are identical. The root is namePrefix placed directly under
     * getAppDirectory, with no uniqueness step and no project type set, and a null namePrefix
     * makes the File constructor throw.
     */
    fun createNewTempMixerProject(context: Context, namePrefix: String?): EditorProject {
        return EditorProject(File(getAppDirectory(context), namePrefix).path)
    }

    fun createNewTempProject(context: Context, namePrefix: String?): EditorProject {
        return EditorProject(File(getAppDirectory(context), namePrefix).path)
    }

    /**
     * The package folder sits under the drum pad preview directory and is created. Null is
     * returned only when the context is null.
     */
    @JvmStatic
    fun createDrumPadPackageInternalDir(
        context: Context?, packageName: String?,
    ): File? {
        val root = getDrumPadInternalDir(context) ?: return null
        val actualProjectRoot =
            File(root, packageName)
        actualProjectRoot.mkdirs()
        return actualProjectRoot
    }

    /**
     * Slide shows share the mixer projects directory, so loadMixerProjects also wraps these roots
     * as EditorProject and lists those it finds valid.
     */
    @JvmStatic
    fun createNewSlideShowProject(
        context: Context, projectRoot: File?, namePrefix: String?,
    ): SlideShowProject? {
        val actualProjectRoot = projectRoot ?: FileUtils.createUniqueFileInDirectory(
            getMixerProjectsDirectory(context),
            namePrefix!!,
            null,
            false,
            withScopes = true
        )

        return SlideShowProject(actualProjectRoot.path).apply {
            setType(ProjectType.SLIDE_SHOW_PROJECT)
        }
    }

    /**
     * The extension is appended after a dot, so "mp3" gives "copyChosenAudio.mp3"; there is one
     * reusable file per extension.
     */
    @JvmStatic
    fun getCopyChosenAudioTempFile(
        context: Context?,
        ext: String,
    ): File? {
        return File(context!!.filesDir, "$COPY_CHOSEN_FILE_TEMP_FILE_WITHOUT_EXT.$ext")
    }

    fun getAudioChooserRecordTempFile(context: Context): File? {
        return File(context.filesDir, AUDIO_CHOOSER_RECORD_TEMP_FILE)
    }

    fun getRecorderTempFile(context: Context, audioFormat: AudioFormat): File? {
        return File(context.filesDir, RECORDER_TEMP_FILE)
    }

    fun getToolConvertedSourceWavFile(context: Context): File? {
        return File(context.filesDir, TOOL_SOURCE_CONVERTED_FILE_WAV)
    }

    /**
     * Merges four sources without removing duplicates. The first two are entries whose names
     * contain "ZaZa_video_" in the public Movies folder and in the old hidden folder. The third is
     * every non-directory in the app-specific external folder. The fourth is everything in
     * getVideosDirectory, which also creates that folder.
     */
    @JvmStatic
    fun getExportedVideoList(context: Context): List<File> {
        val projectFiles = arrayListOf<File>()

        val videosFolder =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        videosFolder.listFiles()?.forEach { text ->
            if (text.name.contains("ZaZa_video_"))
                projectFiles.add(text)
        }

        val anotherFolder =
            File(Environment.getExternalStorageDirectory(), EXPORTED_VIDEOS_DIRECTORY_NAME_OLD)
        anotherFolder.listFiles()?.forEach { text ->
            if (text.name.contains("ZaZa_video_"))
                projectFiles.add(text)
        }

        val oldAppFolder =
            File(context.getExternalFilesDir(null), EXPORTED_VIDEOS_DIRECTORY_NAME)
        val oldAppFiles = oldAppFolder.listFiles(FileFilter {
            !it.isDirectory
        })
        if (oldAppFiles != null)
            projectFiles.addAll(oldAppFiles)

        val videosEditorFolder =
            getVideosDirectory(context)
        val files = videosEditorFolder.listFiles()
        if (files != null) {
            projectFiles.addAll(
                files
            )
            // The newest-first sort runs only when the videos directory listing is non-null;
            // otherwise the merged list keeps its insertion order.
            projectFiles.sortWith { o1, o2 -> o2.lastModified().compareTo(o1.lastModified()) }
        }

        return projectFiles
    }


    /**
     * Picks filesDir or external storage by the scoped flag, like getMixerProjectsDirectory, but
     * for the alternate folder name, and creates nothing.
     */
    fun getMistakeMixerProjectsDirectory(context: Context): File {
        val projectsRootFolder =
            if (CommonUtils.isScopedStorageEnabled())
                File(
                    context.filesDir,
                    MIXER_PROJECTS_ROOT_WRONG_DIRECTORY_NAME
                )
            else
                File(
                    Environment.getExternalStorageDirectory(),
                    MIXER_PROJECTS_ROOT_WRONG_DIRECTORY_NAME
                )
        return projectsRootFolder
    }

    /**
     * Collects valid projects from both mixer directories into one list, with the main directory
     * first, then sorts newest first by metadata file time.
     */
    private fun loadMixerProjects(context: Context): List<Project> {

        val mixerProjectsRoot = getMixerProjectsDirectory(context)
        val mistakeMixerProjects = getMistakeMixerProjectsDirectory(context)

        val mixerProjects = arrayListOf<Project>()
        mixerProjectsRoot.listFiles()?.let { files ->
            files.forEach { mixerProjectRoot ->

                val project = EditorProject(mixerProjectRoot.path)
                if (project.isValid) {
                    mixerProjects.add(project)
                }
            }
        }

        mistakeMixerProjects.listFiles()?.let { files ->
            files.forEach { mixerProjectRoot ->

                val project = EditorProject(mixerProjectRoot.path)
                if (project.isValid) {
                    mixerProjects.add(project)
                }
            }
        }


        // from the most recent to the most late
        if (mixerProjects.isNotEmpty())
            mixerProjects.sortWith { o1, o2 ->
                val f1 = (o1 as EditorProject).metaDataFile?.lastModified()
                val f2 = (o2 as EditorProject).metaDataFile?.lastModified()
                // Null times compare as 0L. With o1 null and o2 at 500, 500.compareTo(0) is
                // positive and o2 sorts first. When o2's time is null, the comparator returns 0
                // and the pair keeps its order.
                f2?.compareTo(f1 ?: 0L) ?: 0
            }

        return mixerProjects
    }


    /**
     * Returns null for any NeedShowType other than the three handled. DRUM_PACKAGE and ALL run
     * loadDrumCustomPackages, which deletes empty packages from disk.
     */
    fun loadProjectsByType(
        context: Context,
        needShowType: MainFragment.NeedShowType
    ): List<Project>? {

        return when (needShowType) {
            MainFragment.NeedShowType.DRUM_PACKAGE -> {
                loadDrumCustomPackages(context)
            }

            MainFragment.NeedShowType.MIXER -> {
                loadMixerProjects(context)
            }

            MainFragment.NeedShowType.ALL -> {

                val myRoomProjects = arrayListOf<Project>()
                myRoomProjects.addAll(loadMixerProjects(context))
                myRoomProjects.addAll(loadDrumCustomPackages(context))

                // Both project kinds are merged and re-sorted newest first. Any other Project
                // subtype gets File(""), whose lastModified is 0, so it sorts last.
                myRoomProjects.sortWith { o1, o2 ->
                    val f1 =
                        when (o1) {
                            is EditorProject -> o1.metaDataFile
                            is DrumCustomPackage -> o1.metaJsonFile
                            else -> File("")
                        }
                    val f2 =
                        when (o2) {
                            is EditorProject -> o2.metaDataFile
                            is DrumCustomPackage -> o2.metaJsonFile
                            else -> File("")
                        }

                    f2?.lastModified()?.compareTo(f1?.lastModified() ?: 0L) ?: 0
                }

                myRoomProjects
            }

            else -> null
        }
    }

    /**
     * Returns true when the directory is null, cannot be listed or has no entries. The directory
     * getter creates it first.
     */
    fun isDrumCustomPackagesEmpty(context: Context?): Boolean {
        val drumPackagesRoot = getCustomDrumPackageProjectsDirectory(context)

        return drumPackagesRoot?.listFiles()?.isEmpty() ?: true
    }

    /**
     * A fixed, extensionless name inside the app-specific external files directory.
     */
    fun getProjectZip(context: Context): File =
        File(context.getExternalFilesDir(""), EDITOR_PROJECT_ZIP_FILE)

    /**
     * Builds "<newToolId><prefix>_<millis>", optionally prefixed with the app name and followed by
     * postFix. With newToolId "rec", prefix "", time 12345 and postFix ".wav", the name is
     * "rec_12345.wav". Only the tool folder is created, not the file, and two calls in the same
     * millisecond return the same name.
     */
    fun getNewFileForToolInExternalStorage(
        tool: Tool,
        withAppNamePrefix: Boolean,
        prefix: String = "",
        postFix: String?
    ): File {
        val audiosFolder = "${Environment.getExternalStorageDirectory()}/$EXPORTED_AUDIOS_DIRECTORY_NAME"
        val audosFolderFile = File(audiosFolder)
        val toolFolder = File(audosFolderFile, tool.toolName).apply { mkdirs() }
        var fileName = "${tool.newToolId}${prefix}_" + System.currentTimeMillis()
        if (withAppNamePrefix) {
            fileName = "Voxbox_$fileName"
        }
        if (postFix != null) {
            fileName = "$fileName$postFix"
        }
        return File(toolFolder, fileName)
    }

    /**
     * Non-recursive. Keeps every readable, non-empty plain file in each folder, with no MIME
     * check, so non-audio files are included too. Missing or unlistable folders contribute
     * nothing.
     */
    @JvmStatic
    fun getAudioListFromFolders(sourceFolders: List<String>): MutableList<DeviceAudioFile> {
        val audios = arrayListOf<DeviceAudioFile>()

        sourceFolders.forEach { text ->
            val file = File(text)
            val list = file.listFiles(FileFilter {
                !it.isDirectory
            })
            list?.forEach {
                if (it.canRead() && it.length() > 0) {
                    audios.add(
                        DeviceAudioFile(
                            id = it.path,
                            parentPath = it.parentFile?.path ?: "All",
                            size = it.length(),
                            name = it.name,
                            modifiedDate = it.lastModified(),
                            path = it.path
                        )
                    )
                }
            }
        }
        return audios
    }

    /**
     * From Q onward, lists the scoped export folders; below Q, the legacy ones. The files are
     * sorted newest first by modifiedDate, with a null time counting as 0.
     */
    fun getAppExportFiles(context: Context): List<DeviceAudioFile> {
        val exportFiles = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            FileContentHelper.getScopedExportFolders()
        else
            null

        return (exportFiles ?: FileContentHelper.getOldExternalExportedAudioFoldersList(context))
            .let {
                getAudioListFromFolders(it)
            }
            .apply {
                sortWith { o1, o2 -> o2.modifiedDate?.compareTo(o1.modifiedDate ?: 0L) ?: 0 }
            }
    }

    /**
     * Uri.fromFile always builds a file-scheme URI, so the content branch is not reached for these
     * inputs. The extension comes from the URI, then from the resolver, then from text after the
     * last dot, and is lowercased before lookup. For "/a/song.MP3" that gives "mp3" and then
     * "audio/mpeg".
     */
    fun getFileMimeType(context: Context, path: String): String? {
        val file = File(path)
        val uri = Uri.fromFile(file)

        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.getType(uri)
        } else {
            var fileExt = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            if (fileExt.isNullOrEmpty())
                fileExt = context.contentResolver.getType(uri)
            if (fileExt.isNullOrEmpty())
                // getExtensionByStringHandling never returns null, so the !! below holds once this
                // fallback has run.
                fileExt = getExtensionByStringHandling(path)
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExt!!.lowercase(Locale.ROOT))
        }
    }

    /**
     * Has no fallbacks: it returns null when the URL yields no extension known to MimeTypeMap, and
     * it does not lowercase the extension.
     */
    fun getMimeType(url: String): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * Takes the text after the last dot: "a/b.tar.gz" gives "gz", and a trailing dot gives "".
     * With no dot, lastIndexOf is -1, so the whole path is returned.
     */
    fun getExtensionByStringHandling(path: String): String {
        return path.substring(path.lastIndexOf(".") + 1)
    }

    /**
     * Builds filesDir/{Beats|Loops}/[category/]group/name.mp3 and creates the folders. Only type
     * "beatSound" selects Beats. For example, category "Rock", group "Kit1" and sound "Snare Hit"
     * give "Beats/Rock/Kit1/snare_hit.mp3". The name is lowercased locale-independently and spaces
     * become underscores.
     */
    fun getSoundCacheFile(
        context: Context?,
        groupCategoryName: String?,
        groupName: String?,
        soundName: String?,
        type: String?
    ): File {
        var soundFolderName = if (type == "beatSound") BEATS_INTERNAL_CACHE_DIRECTORY_NAME
        else LOOPS_INTERNAL_CACHE_DIRECTORY_NAME
        soundFolderName += "/"
        if (groupCategoryName != null)
            soundFolderName += "$groupCategoryName/"

        soundFolderName += groupName

        val soundNestedFolder = File(context?.filesDir, soundFolderName)
        soundNestedFolder.mkdirs()

        var soundFileName: String? = null

        if (soundName != null)
            soundFileName = soundName.lowercase().replace(" ", "_")

        return File(soundNestedFolder, "$soundFileName.mp3")
    }

    fun getDrumButtonSettingTempFile(context: Context): File {
        return File(context.filesDir, DRUM_BUTTON_SETTING_TEMP_FILE)
    }

    fun getToolEditingFile(context: Context): File? {
        return File(context.filesDir, TOOL_EDITING_FILE_WAV)
    }

    /**
     * Relies on javax.sound.sampled recognising the file's format. Any exception, whether an
     * unsupported format or an I/O error, yields false.
     */
    fun isAudioFile(file: File): Boolean {
        return try {
            AudioSystem.getAudioFileFormat(file)
            true
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * Lists every readable directory directly under /storage except the primary root, then appends
     * the primary root, so it always comes last.
     */
    fun getSdCardRoots(): List<String> {
        val res = arrayListOf<String>()

        File("/storage").listFiles()?.forEach {
            if (it.canRead() && it.isDirectory() && it.getAbsolutePath() != Environment.getExternalStorageDirectory().getAbsolutePath())
                res.add(it.getAbsolutePath())
        }

        res.add(Environment.getExternalStorageDirectory().absolutePath)

        return res
    }

}
