/*
 * Stands in for the media provider in tests, using one in-memory SQLite table. install registers
 * it under MediaStore's authority. query, update, delete and row all pass through where(), which
 * turns the URI's media type and trailing id into clauses joined with the caller's selection.
 * Insert fills in the columns the phone derives from a file's path, and ensureColumn adds any
 * column a test names, so unknown columns read as null instead of failing.
 */
package com.solvafen.beatbox

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * Plays the phone's media provider, which Robolectric lacks: one table of files behind
 * content://media/<volume>/<audio|images|video>/media[/id] and content://media/<volume>/file[/id],
 * filled in as the phone fills it (path, name, folder, bucket, dates). Deleting a row deletes its file.
 * Tests add a device file with `contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)`
 * where values hold its `_data` path and whatever columns the job reads (duration, size, ...).
 */
class DeviceMediaStore : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // create(null) gives a database that lives only with this provider instance, so each
        // install starts empty.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER, _data TEXT, _display_name TEXT, title TEXT, " +
            "mime_type TEXT, relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT, _size INTEGER, duration INTEGER, " +
            "date_added INTEGER, date_modified INTEGER, datetaken INTEGER, is_pending INTEGER, volume_name TEXT)")
        return true
    }

    /**
     * Returns the stored mime_type of the first matching row, or null when no row matches.
     */
    override fun getType(uri: Uri): String? = row(uri, "mime_type")

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        projection?.forEach(::ensureColumn)
        val (where, args) = where(uri, selection, selectionArgs)
        return db.query("files", projection, where, args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The row is a copy, so the caller's values are left unchanged.
        val row = ContentValues(values ?: ContentValues())
        row.keySet().forEach(::ensureColumn)
        // The URI's media type overrides any media_type the caller passed.
        mediaType(uri)?.let { row.put("media_type", it) }
        val root = Environment.getExternalStorageDirectory()
        // Without _data, the path is root/relative_path/_display_name, with Downloads when
        // relative_path is missing. relative_path "Music" and name "a.mp3" give root/Music/a.mp3.
        // Having neither _data nor _display_name throws.
        val file = row.getAsString("_data")?.let(::File)
            ?: File(File(root, row.getAsString("relative_path") ?: Environment.DIRECTORY_DOWNLOADS), row.getAsString("_display_name")!!)
        row.put("_data", file.path)
        if (!row.containsKey("_display_name")) row.put("_display_name", file.name)
        if (!row.containsKey("title")) row.put("title", file.nameWithoutExtension)
        // A file at root/Music/a.mp3 gets relative_path "Music/".
        if (!row.containsKey("relative_path")) row.put("relative_path", file.parentFile!!.relativeTo(root).path + "/")
        row.put("bucket_display_name", file.parentFile!!.name)
        row.put("bucket_id", file.parent!!.lowercase().hashCode())
        // Size and modified date are read from the file at insert time. A file that does not exist
        // yet gives 0 for both.
        if (!row.containsKey("_size")) row.put("_size", file.length())
        if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000)
        if (!row.containsKey("date_modified")) row.put("date_modified", file.lastModified() / 1000)
        // An insert URI that already ends in an id has that id removed first, so .../audio/media/5
        // yields .../audio/media/<new id> rather than two ids.
        val base = if (uri.lastPathSegment!!.all(Char::isDigit)) uri.buildUpon().path(uri.path!!.substringBeforeLast('/')).build() else uri
        return ContentUris.withAppendedId(base, db.insertOrThrow("files", null, row))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        values!!.keySet().forEach(::ensureColumn)
        val (where, args) = where(uri, selection, selectionArgs)
        return db.update("files", values, where, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = where(uri, selection, selectionArgs)
        // Files are deleted before their rows, using the same clause, so every matched row's file
        // goes.
        db.query("files", arrayOf("_data"), where, args, null, null, null).use { while (it.moveToNext()) File(it.getString(0)).delete() }
        return db.delete("files", where, args)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // A missing row throws here. mkdirs lets a writer open a file in a folder that does not
        // exist yet.
        val file = File(row(uri, "_data")!!)
        file.parentFile!!.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /** Thumbnails as the phone's provider makes them: a video's first frame as a JPEG; other files as they are. */
    override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: Bundle?): AssetFileDescriptor? {
        // Only image requests on video rows get a thumbnail; every other request goes to
        // ContentProvider's default handling.
        if (mimeTypeFilter != "image/*" || row(uri, "media_type") != MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()) {
            return super.openTypedAssetFile(uri, mimeTypeFilter, opts)
        }
        val frame = File.createTempFile("thumbnail", ".jpg")
        ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", row(uri, "_data"), "-frames:v", "1", frame.path).start().waitFor()
        return AssetFileDescriptor(ParcelFileDescriptor.open(frame, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    private fun row(uri: Uri, column: String): String? {
        val (where, args) = where(uri, null, null)
        return db.query("files", arrayOf(column), where, args, null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
    }

    /** The rows [uri] names: its media type and, when it ends in one, its id; then the caller's selection. */
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String?, Array<String>?> {
        // .../audio/media/7 with selection "title = ?" becomes "media_type = ? AND _id = ? AND
        // (title = ?)", with the audio type, "7" and the caller's arguments in that order. With no
        // clauses, null selects every row.
        val clauses = mutableListOf<String>()
        val args = mutableListOf<String>()
        mediaType(uri)?.let { clauses.add("media_type = ?"); args.add(it.toString()) }
        uri.lastPathSegment?.takeIf { it.all(Char::isDigit) }?.let { clauses.add("_id = ?"); args.add(it) }
        selection?.let { clauses.add("($it)"); args.addAll(selectionArgs.orEmpty()) }
        return clauses.joinToString(" AND ").ifEmpty { null } to args.toTypedArray()
    }

    /**
     * Segment 1 is the one after the volume, as in external/audio/media; file URIs match no type
     * and so see all rows.
     */
    private fun mediaType(uri: Uri): Int? = when (uri.pathSegments.getOrNull(1)) {
        "images" -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        "audio" -> MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
        "video" -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        else -> null
    }

    private fun ensureColumn(name: String) {
        // Names that are not plain words, such as expressions, are left for SQLite to evaluate.
        if (!name.matches(Regex("\\w+"))) return
        val known = db.rawQuery("PRAGMA table_info(files)", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(1) else null }.toSet() }
        // The column is added without a type, so SQLite keeps each value as given.
        if (name !in known) db.execSQL("ALTER TABLE files ADD COLUMN $name")
    }

    /**
     * savedAudio gives null until the row's file exists with some content, so an empty or missing
     * file does not count as saved.
     */
    companion object {
        /** Registers the provider under MediaStore's authority for this test. */
        fun install(): DeviceMediaStore = Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)

        /** The file of the audio row named [name], once it holds something. */
        fun savedAudio(name: String): File? =
            AppLauncher.context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf("_data"), "_display_name = ?", arrayOf(name), null)!!
                .use { if (it.moveToFirst()) File(it.getString(0)).takeIf { f -> f.length() > 0 } else null }
    }
}
