/*
 * Stores and reads drum package rows in the SQLite table drum_packages_table through Room. The
 * constructor builds one insert adapter that maps each DrumPackage to the seven columns of an
 * INSERT OR REPLACE. The two write methods run as suspending calls inside a transaction. The read
 * method returns LiveData whose query is run again whenever the invalidation tracker sees the
 * table change, so inserts and clears reach observers without an explicit refresh.
 */
package com.solvafen.beatbox.datasource.local;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DrumPackagesDao_Impl implements DrumPackagesDao {
  // Database handle that every method uses, both to get a connection and to reach the invalidation
  // tracker behind the LiveData query.
  private final RoomDatabase __db;

  // Pairs the SQL text from createQuery with bind, which fills the seven placeholders once for
  // each entity passed to insert.
  private final EntityInsertAdapter<DrumPackage> __insertAdapterOfDrumPackage;

  public DrumPackagesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDrumPackage = new EntityInsertAdapter<DrumPackage>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DrumPackage entity) {
        // Each bind index is the position of its column in createQuery's column list: 1 is id
        // through 7 is isNew. Reordering one side without the other would write values into the
        // wrong columns.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getPreviewMusicUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPreviewMusicUrl());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getImageUrl());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getType());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCategory());
        }
        // The isNew flag is stored as the integer 1 or 0, and getDrumPackagesLiveData decodes it
        // by testing for a nonzero value.
        final int _tmp = entity.isNew() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes on a primary key or unique constraint is deleted and
        // the new one is written, so inserting an existing package overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `drum_packages_table` (`id`,`previewMusicUrl`,`name`,`imageUrl`,`type`,`category`,`isNew`) VALUES (?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertDrumPackages(final List<DrumPackage> packages,
      final Continuation<? super Unit> $completion) {
    // The flags mark this as a write that runs in one transaction, so the whole list is committed
    // or none of it is.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDrumPackage.insert(_connection, packages);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object clearPackages(final Continuation<? super Unit> $completion) {
    // Deletes every row and returns no count. The table change also makes the LiveData query run
    // again, so its observers then receive an empty list.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM drum_packages_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public LiveData<List<DrumPackage>> getDrumPackagesLiveData() {
    // The LiveData is tied only to drum_packages_table, so changes to any other table do not
    // trigger a new query. The false flag means the query runs without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"drum_packages_table"},
        false, (_connection) -> {
          final String _sql = "SELECT * FROM drum_packages_table";
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            // Column positions are looked up by name once, before the loop. The lookup throws if
            // the result set lacks one of these columns.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfPreviewMusicUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "previewMusicUrl");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
            final int _columnIndexOfIsNew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isNew");
            // A new list is built on each run, so an empty table yields an empty list rather than
            // null.
            final List<DrumPackage> _result = new ArrayList<DrumPackage>();
            while (_stmt.step()) {
              final DrumPackage _item;
              _item = new DrumPackage();
              final String _tmpId;
              if (_stmt.isNull(_columnIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _stmt.getText(_columnIndexOfId);
              }
              _item.setId(_tmpId);
              final String _tmpPreviewMusicUrl;
              if (_stmt.isNull(_columnIndexOfPreviewMusicUrl)) {
                _tmpPreviewMusicUrl = null;
              } else {
                _tmpPreviewMusicUrl = _stmt.getText(_columnIndexOfPreviewMusicUrl);
              }
              _item.setPreviewMusicUrl(_tmpPreviewMusicUrl);
              final String _tmpName;
              if (_stmt.isNull(_columnIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_columnIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpImageUrl;
              if (_stmt.isNull(_columnIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
              }
              _item.setImageUrl(_tmpImageUrl);
              final String _tmpType;
              if (_stmt.isNull(_columnIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _stmt.getText(_columnIndexOfType);
              }
              _item.setType(_tmpType);
              final String _tmpCategory;
              if (_stmt.isNull(_columnIndexOfCategory)) {
                _tmpCategory = null;
              } else {
                _tmpCategory = _stmt.getText(_columnIndexOfCategory);
              }
              _item.setCategory(_tmpCategory);
              final boolean _tmpIsNew;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_columnIndexOfIsNew));
              // Any nonzero stored value reads as true. For example, 1 gives true and 0 gives
              // false.
              _tmpIsNew = _tmp != 0;
              _item.setNew(_tmpIsNew);
              _result.add(_item);
            }
            return _result;
          } finally {
            // Closing in finally releases the prepared statement even when stepping or mapping a
            // row throws.
            _stmt.close();
          }
        });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is bound and read as plain text or an
    // integer.
    return Collections.emptyList();
  }
}
