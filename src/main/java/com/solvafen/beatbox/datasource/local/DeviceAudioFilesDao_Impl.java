/*
 * Reads and writes three SQLite tables, holding device audio files, audio folders and recently
 * used audio files, through Room's connection API. Every data method hands a lambda to
 * DBUtil.performBlocking or performSuspending. Reads pass read-only without a transaction, and
 * writes pass writable inside one. The lambda prepares a statement, binds arguments, steps through
 * rows and closes the statement in finally. Shared helpers carry the device_audios_table work:
 * bindDeviceAudioFile fills insert parameters, readDeviceAudioFiles turns rows into objects, and
 * the query and execute wrappers choose blocking or suspending calls.
 */
package com.solvafen.beatbox.datasource.local;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvafen.beatbox.model.local.audio.DeviceAudioFile;
import com.solvafen.beatbox.model.local.audio.RecentUsedDeviceAudioFile;
import com.solvafen.beatbox.model.local.video.DeviceFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Written in the form of the other *_Impl classes against the schema in BeatBoxDataBase_Impl:
 * device_audios_table (id, path, parentPath, size, name, modifiedDate), device_audio_folders_table
 * (path, folderName) and recent_used_device_audios_table (addedDate plus the device_audios_table
 * columns). The DAO's @Query texts name older tables and columns; these are their equivalents.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceAudioFilesDao_Impl implements DeviceAudioFilesDao {
  // The database every call runs against. The insert adapters below hold no connection and receive
  // one per call.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<RecentUsedDeviceAudioFile> __insertAdapterOfRecentUsedDeviceAudioFile;

  private final EntityInsertAdapter<DeviceAudioFile> __insertAdapterOfDeviceAudioFile;

  private final EntityInsertAdapter<DeviceFolder> __insertAdapterOfDeviceFolder;

  public DeviceAudioFilesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Each adapter pairs an INSERT OR REPLACE text with a bind method. A row that clashes with a
    // primary or unique key therefore replaces the stored row instead of failing.
    this.__insertAdapterOfRecentUsedDeviceAudioFile = new EntityInsertAdapter<RecentUsedDeviceAudioFile>() {
      @Override
      protected void bind(final SQLiteStatement statement, final RecentUsedDeviceAudioFile entity) {
        // addedDate takes placeholder 1, so the shared file columns start at 2: id at 2, path at
        // 3, parentPath at 4, size at 5, name at 6 and modifiedDate at 7. This matches the seven
        // placeholders and the column list in order.
        statement.bindLong(1, entity.getAddedDate());
        bindDeviceAudioFile(statement, entity, 2);
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `recent_used_device_audios_table` (`addedDate`,`id`,`path`,`parentPath`,`size`,`name`,`modifiedDate`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__insertAdapterOfDeviceAudioFile = new EntityInsertAdapter<DeviceAudioFile>() {
      @Override
      protected void bind(final SQLiteStatement statement, final DeviceAudioFile entity) {
        // Starting at 1 maps id to 1 through modifiedDate to 6, the six placeholders of this
        // insert.
        bindDeviceAudioFile(statement, entity, 1);
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `device_audios_table` (`id`,`path`,`parentPath`,`size`,`name`,`modifiedDate`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__insertAdapterOfDeviceFolder = new EntityInsertAdapter<DeviceFolder>() {
      @Override
      protected void bind(final SQLiteStatement statement, final DeviceFolder entity) {
        // path is bound as text with no null check, while a null folderName is written as SQL
        // NULL.
        statement.bindText(1, entity.getPath());
        if (entity.getFolderName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFolderName());
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `device_audio_folders_table` (`path`,`folderName`) VALUES (?,?)";
      }
    };
  }

  // Binds the six device_audios_table columns from position `first` on, in column order.
  private static void bindDeviceAudioFile(final SQLiteStatement statement, final DeviceAudioFile entity,
      final int first) {
    // id and name are bound as text without null checks. path and parentPath become SQL NULL when
    // absent, and size and modifiedDate are bound as 64-bit integers.
    statement.bindText(first, entity.getId());
    if (entity.getPath() == null) {
      statement.bindNull(first + 1);
    } else {
      statement.bindText(first + 1, entity.getPath());
    }
    if (entity.getParentPath() == null) {
      statement.bindNull(first + 2);
    } else {
      statement.bindText(first + 2, entity.getParentPath());
    }
    statement.bindLong(first + 3, entity.getSize());
    statement.bindText(first + 4, entity.getName());
    statement.bindLong(first + 5, entity.getModifiedDate());
  }

  // Reads every row of a device_audios_table query; the folder path, if any, is bound first.
  private static List<DeviceAudioFile> readDeviceAudioFiles(final SQLiteStatement _stmt, final String folderPath) {
    // With a null folderPath nothing is bound, which fits the queries without a placeholder. A
    // query with one would see its unbound parameter as NULL and match no row under parentPath =
    // ?.
    if (folderPath != null) {
      _stmt.bindText(1, folderPath);
    }
    // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow throws if
    // the result lacks a column, so SELECT * must return all six.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
    final int _columnIndexOfParentPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentPath");
    final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfModifiedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modifiedDate");
    final List<DeviceAudioFile> _result = new ArrayList<DeviceAudioFile>();
    // step returns false after the last row, so an empty table yields an empty list, never null.
    while (_stmt.step()) {
      final String _tmpId = _stmt.getText(_columnIndexOfId);
      // Only path and parentPath are checked for NULL; the other columns are read directly.
      final String _tmpPath = _stmt.isNull(_columnIndexOfPath) ? null : _stmt.getText(_columnIndexOfPath);
      final String _tmpParentPath = _stmt.isNull(_columnIndexOfParentPath) ? null : _stmt.getText(_columnIndexOfParentPath);
      final long _tmpSize = _stmt.getLong(_columnIndexOfSize);
      final String _tmpName = _stmt.getText(_columnIndexOfName);
      final long _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate);
      _result.add(new DeviceAudioFile(_tmpId, _tmpPath, _tmpParentPath, _tmpSize, _tmpName, _tmpModifiedDate));
    }
    return _result;
  }

  private List<DeviceAudioFile> queryDeviceAudioFilesBlocking(final String _sql, final String folderPath) {
    // The arguments true and false mean read-only and no transaction. The statement is closed in
    // finally even when reading throws.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return readDeviceAudioFiles(_stmt, folderPath);
      } finally {
        _stmt.close();
      }
    });
  }

  private Object queryDeviceAudioFilesSuspending(final String _sql, final String folderPath,
      final Continuation $completion) {
    // Returns whatever performSuspending returns for the caller's continuation: either the list or
    // a suspension marker, following the Kotlin coroutine calling convention.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return readDeviceAudioFiles(_stmt, folderPath);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  private void executeBlocking(final String _sql) {
    // The arguments false and true ask for a writable connection inside a transaction, so the
    // change is committed only if step returns without throwing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE produces no rows, so one step runs it to completion, and its result is ignored.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    });
  }

  private Object executeSuspending(final String _sql, final String argument,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null argument binds nothing, which is how the DELETE statements without a placeholder
        // are run.
        if (argument != null) {
          _stmt.bindText(1, argument);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public List<DeviceAudioFile> getDeviceAudioFilesSortByDate() {
    // Newest modification comes first; rows with equal modifiedDate have no defined order.
    return queryDeviceAudioFilesBlocking("SELECT * FROM device_audios_table ORDER BY modifiedDate DESC", null);
  }

  @Override
  public List<DeviceAudioFile> getDeviceAudioFilesSortByName() {
    // Names come in descending text order, so later names come first under SQLite's default binary
    // collation.
    return queryDeviceAudioFilesBlocking("SELECT * FROM device_audios_table ORDER BY name DESC", null);
  }

  @Override
  public List<DeviceAudioFile> getDeviceAudioFilesSortBySizeDesc() {
    return queryDeviceAudioFilesBlocking("SELECT * FROM device_audios_table ORDER BY size DESC", null);
  }

  @Override
  public List<DeviceAudioFile> getDeviceAudioFilesSortBySizeAsc() {
    return queryDeviceAudioFilesBlocking("SELECT * FROM device_audios_table ORDER BY size ASC", null);
  }

  @Override
  public Object getDeviceAudioFiles(final Continuation<? super List<? extends DeviceAudioFile>> $completion) {
    // Unlike the sorted variants, this one suspends and returns rows in whatever order SQLite
    // yields them.
    return queryDeviceAudioFilesSuspending("SELECT * FROM device_audios_table", null, $completion);
  }

  @Override
  public Object getDeviceAudioFolders(final Continuation<? super List<DeviceFolder>> $completion) {
    final String _sql = "SELECT * FROM device_audio_folders_table";
    // Same read shape as readDeviceAudioFiles, but for the two folder columns. A null folderName
    // is kept as null.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfFolderName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderName");
        final List<DeviceFolder> _result = new ArrayList<DeviceFolder>();
        while (_stmt.step()) {
          final String _tmpPath = _stmt.getText(_columnIndexOfPath);
          final String _tmpFolderName = _stmt.isNull(_columnIndexOfFolderName) ? null : _stmt.getText(_columnIndexOfFolderName);
          _result.add(new DeviceFolder(_tmpPath, _tmpFolderName));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public List<RecentUsedDeviceAudioFile> getRecentUsedDeviceAudioFiles() {
    final String _sql = "SELECT * FROM recent_used_device_audios_table";
    // Runs blocking on the calling thread. Each row fills all seven columns, with addedDate passed
    // last to the constructor although it is read first.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfAddedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addedDate");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfParentPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentPath");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfModifiedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modifiedDate");
        final List<RecentUsedDeviceAudioFile> _result = new ArrayList<RecentUsedDeviceAudioFile>();
        while (_stmt.step()) {
          final long _tmpAddedDate = _stmt.getLong(_columnIndexOfAddedDate);
          final String _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpPath = _stmt.isNull(_columnIndexOfPath) ? null : _stmt.getText(_columnIndexOfPath);
          final String _tmpParentPath = _stmt.isNull(_columnIndexOfParentPath) ? null : _stmt.getText(_columnIndexOfParentPath);
          final long _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmpName = _stmt.getText(_columnIndexOfName);
          final long _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate);
          _result.add(new RecentUsedDeviceAudioFile(_tmpId, _tmpPath, _tmpParentPath, _tmpSize, _tmpName,
              _tmpModifiedDate, _tmpAddedDate));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object insertRecentUsedFile(final RecentUsedDeviceAudioFile file,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // A single insert; on a key clash the new row replaces the old one.
      __insertAdapterOfRecentUsedDeviceAudioFile.insert(_connection, file);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertFiles(final List<? extends DeviceAudioFile> files,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The whole list is inserted inside one transaction, so if any row fails none of the list is
      // kept.
      __insertAdapterOfDeviceAudioFile.insert(_connection, files);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public void insertFilesNonSuspend(final List<? extends DeviceAudioFile> files) {
    // Blocks the calling thread; otherwise the same as insertFiles.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDeviceAudioFile.insert(_connection, files);
      return Unit.INSTANCE;
    });
  }

  @Override
  public Object insertFile(final DeviceAudioFile file, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDeviceAudioFile.insert(_connection, file);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertFolders(final List<DeviceFolder> files,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // All folders are inserted in one transaction.
      __insertAdapterOfDeviceFolder.insert(_connection, files);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public void insertFoldersNonSuspend(final List<DeviceFolder> files) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDeviceFolder.insert(_connection, files);
      return Unit.INSTANCE;
    });
  }

  @Override
  public Object clearDeviceAudioChooserCache(final Continuation<? super Unit> $completion) {
    // Empties the whole table, suspending until the delete commits.
    return executeSuspending("DELETE FROM device_audios_table", null, $completion);
  }

  @Override
  public void clearDeviceAudioChooserCacheNonSuspend() {
    executeBlocking("DELETE FROM device_audios_table");
  }

  @Override
  public Object clearDeviceAudioFolderChooserCache(final Continuation<? super Unit> $completion) {
    return executeSuspending("DELETE FROM device_audio_folders_table", null, $completion);
  }

  @Override
  public void clearDeviceAudioFolderChooserCacheNonSuspend() {
    executeBlocking("DELETE FROM device_audio_folders_table");
  }

  @Override
  public Object removeAudioFile(final String id, final Continuation<? super Unit> $completion) {
    // Deletes the row whose id equals the argument. An id with no match changes nothing.
    return executeSuspending("DELETE FROM device_audios_table WHERE id = ?", id, $completion);
  }

  @Override
  public List<DeviceAudioFile> getDeviceAudioFilesByFolderSortByDate(final String folderPath) {
    // folderPath is bound to the single placeholder by readDeviceAudioFiles, and only files whose
    // parentPath equals it exactly are returned.
    return queryDeviceAudioFilesBlocking("SELECT * FROM device_audios_table WHERE parentPath = ? ORDER BY modifiedDate DESC", folderPath);
  }

  @Override
  public List<DeviceAudioFile> getDeviceAudioFilesByFolderSortByName(final String folderPath) {
    return queryDeviceAudioFilesBlocking("SELECT * FROM device_audios_table WHERE parentPath = ? ORDER BY name DESC", folderPath);
  }

  @Override
  public List<DeviceAudioFile> getDeviceAudioFilesByFolderSortBySizeDesc(final String folderPath) {
    return queryDeviceAudioFilesBlocking("SELECT * FROM device_audios_table WHERE parentPath = ? ORDER BY size DESC", folderPath);
  }

  @Override
  public List<DeviceAudioFile> getDeviceAudioFilesByFolderSortBySizeAsc(final String folderPath) {
    return queryDeviceAudioFilesBlocking("SELECT * FROM device_audios_table WHERE parentPath = ? ORDER BY size ASC", folderPath);
  }

  @Override
  public Object getDeviceAudioFilesByFolder(final String folderPath,
      final Continuation<? super List<DeviceAudioFile>> $completion) {
    // Suspending folder query with no ORDER BY, so row order is left to SQLite.
    return queryDeviceAudioFilesSuspending("SELECT * FROM device_audios_table WHERE parentPath = ?", folderPath, $completion);
  }

  // Every column is text or an integer, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
