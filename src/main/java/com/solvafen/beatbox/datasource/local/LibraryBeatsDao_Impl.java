/*
 * Persists the beat library in three SQLite tables through Room: categories in
 * beat_categories_table, groups in beat_type_groups_table and single beats in beats_table. Writes
 * run as suspending calls, each inside its own transaction. Each table has an INSERT OR REPLACE
 * adapter and a DELETE method, and two of the deletes report how many rows they removed. Reads
 * narrow the data level by level: categories filtered by a 0/1 show flag and sorted by `order`
 * come as LiveData, groups of one category come from a suspending query, and beats of one group
 * and category come from another.
 */
package com.solvafen.beatbox.datasource.local;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvafen.beatbox.model.local.LibrarySoundGroupCategory;
import com.solvafen.beatbox.model.local.beats.Beat;
import com.solvafen.beatbox.model.local.beats.BeatGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LibraryBeatsDao_Impl implements LibraryBeatsDao {
  // Database handle shared by all methods, both for connections and for the invalidation tracker
  // that feeds getBeatCategories.
  private final RoomDatabase __db;

  // Binds a Beat to the six columns of beats_table.
  private final EntityInsertAdapter<Beat> __insertAdapterOfBeat;

  // Binds a BeatGroup to the ten columns of beat_type_groups_table.
  private final EntityInsertAdapter<BeatGroup> __insertAdapterOfBeatGroup;

  // Binds a LibrarySoundGroupCategory to the six columns of beat_categories_table.
  private final EntityInsertAdapter<LibrarySoundGroupCategory> __insertAdapterOfLibrarySoundGroupCategory;

  public LibraryBeatsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The field names of Beat differ from the column names: beatUrl is written to the `url`
    // column, and the ids go to beat_id, group_id and category_id.
    this.__insertAdapterOfBeat = new EntityInsertAdapter<Beat>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Beat entity) {
        // Every null string is bound as SQL NULL. The bind indexes must follow the column order in
        // createQuery, where 1 is beat_id through 6 is sound_type.
        if (entity.getBeatId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getBeatId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getGroupId());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCategoryId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
        if (entity.getBeatUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getBeatUrl());
        }
        if (entity.getSoundType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getSoundType());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A row that clashes on a key or unique constraint is replaced rather than rejected, so
        // re-importing the same beat overwrites it.
        return "INSERT OR REPLACE INTO `beats_table` (`beat_id`,`group_id`,`category_id`,`name`,`url`,`sound_type`) VALUES (?,?,?,?,?,?)";
      }
    };
    // Group ids go to type_group_id, and the parent category id goes to parent_category_id, which
    // getBeatGroupsByCategory filters on.
    this.__insertAdapterOfBeatGroup = new EntityInsertAdapter<BeatGroup>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BeatGroup entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getParentId());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getGroupName());
        }
        if (entity.getGroupIconUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getGroupIconUrl());
        }
        // The three flags is_premium, show_name and show_group are stored as 1 or 0. The group
        // query compares show_group with its showGroup argument and decodes all three by testing
        // for nonzero.
        final int _tmp = entity.isPremium() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.getShowName() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.getShowGroup() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        // The order and item count are bound as integers with no null branch, so every group row
        // gets a number in both columns.
        statement.bindLong(8, entity.getOrder());
        if (entity.getSoundType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSoundType());
        }
        statement.bindLong(10, entity.getItemCount());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The column name order is in backticks because ORDER is an SQL keyword. The same quoting
        // is needed wherever a query uses that column.
        return "INSERT OR REPLACE INTO `beat_type_groups_table` (`type_group_id`,`parent_category_id`,`type_group_name`,`icon_url`,`is_premium`,`show_name`,`show_group`,`order`,`sound_type`,`item_count`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Category fields map to category_id, category_name, icon_url, show_category, order and
    // item_count, in that bind order.
    this.__insertAdapterOfLibrarySoundGroupCategory = new EntityInsertAdapter<LibrarySoundGroupCategory>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LibrarySoundGroupCategory entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCategoryName());
        }
        if (entity.getCategoryIconUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCategoryIconUrl());
        }
        // show_category holds 1 or 0, and getBeatCategories selects on exactly this value.
        final int _tmp = entity.getShowCategory() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getOrder());
        statement.bindLong(6, entity.getItemCount());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `beat_categories_table` (`category_id`,`category_name`,`icon_url`,`show_category`,`order`,`item_count`) VALUES (?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertBeats(final List<? extends Beat> beats,
      final Continuation<? super Unit> $completion) {
    // Accepts a list of any Beat subtype. All rows are written in a single transaction, so a
    // failure partway leaves none of them stored.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfBeat.insert(_connection, beats);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertBeatGroups(final List<BeatGroup> beatGroups,
      final Continuation<? super Unit> $completion) {
    // Each insert method is its own transaction, so writing categories, then groups, then beats
    // makes three separate commits. A reader may briefly see the tables only partly filled.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfBeatGroup.insert(_connection, beatGroups);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertBeatCategories(final List<LibrarySoundGroupCategory> librarySoundGroupCategories,
      final Continuation<? super Unit> $completion) {
    // Replacing category rows changes beat_categories_table, which makes the getBeatCategories
    // LiveData run its query again.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfLibrarySoundGroupCategory.insert(_connection, librarySoundGroupCategories);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object clearBeatGroups(final Continuation<? super Integer> $completion) {
    // Unlike clearBeats, this delete returns the number of rows it removed.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM beat_type_groups_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        // The count is read from the connection right after the single delete step. For example, a
        // table holding 8 groups yields 8, and an empty table yields 0.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearBeats(final Continuation<? super Unit> $completion) {
    // Empties beats_table and reports no count.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM beats_table";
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
  public Object clearBeatCategories(final Continuation<? super Integer> $completion) {
    // Deletes every category and returns the removed-row count, the same way clearBeatGroups does.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM beat_categories_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getBeatsByCategoryAndGroup(final String groupId, final String categoryId,
      final Continuation<? super List<? extends Beat>> $completion) {
    // The SQL text is built outside the lambda and captured by it, and its two placeholders are
    // bound in the order group_id then category_id.
    final String _sql = "SELECT * FROM beats_table WHERE group_id = ? AND category_id = ?";
    // The flags mark this as a read-only query that runs without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument is bound as NULL, and in SQL the test group_id = NULL is never true. A
        // null groupId or categoryId therefore returns an empty list, even when rows have null
        // ids.
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, groupId);
        }
        _argIndex = 2;
        if (categoryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, categoryId);
        }
        // Columns are looked up by their stored names, so the Beat field beatUrl is read from the
        // `url` column. A missing column throws.
        final int _columnIndexOfBeatId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beat_id");
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfBeatUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfSoundType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound_type");
        // If no row matches both ids, the result is an empty list rather than null.
        final List<Beat> _result = new ArrayList<Beat>();
        while (_stmt.step()) {
          final Beat _item;
          _item = new Beat();
          final String _tmpBeatId;
          if (_stmt.isNull(_columnIndexOfBeatId)) {
            _tmpBeatId = null;
          } else {
            _tmpBeatId = _stmt.getText(_columnIndexOfBeatId);
          }
          _item.setBeatId(_tmpBeatId);
          final String _tmpGroupId;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpGroupId = null;
          } else {
            _tmpGroupId = _stmt.getText(_columnIndexOfGroupId);
          }
          _item.setGroupId(_tmpGroupId);
          final String _tmpCategoryId;
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId);
          }
          _item.setCategoryId(_tmpCategoryId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpBeatUrl;
          if (_stmt.isNull(_columnIndexOfBeatUrl)) {
            _tmpBeatUrl = null;
          } else {
            _tmpBeatUrl = _stmt.getText(_columnIndexOfBeatUrl);
          }
          _item.setBeatUrl(_tmpBeatUrl);
          final String _tmpSoundType;
          if (_stmt.isNull(_columnIndexOfSoundType)) {
            _tmpSoundType = null;
          } else {
            _tmpSoundType = _stmt.getText(_columnIndexOfSoundType);
          }
          _item.setSoundType(_tmpSoundType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public LiveData<List<LibrarySoundGroupCategory>> getBeatCategories(final int show) {
    // Categories come back sorted ascending by `order`. The show argument is compared with the
    // stored 0/1 flag.
    final String _sql = "SELECT * FROM beat_categories_table WHERE show_category=? ORDER BY `order`";
    // Only changes to beat_categories_table trigger a new query. Writes to the group or beat
    // tables leave this LiveData unchanged.
    return __db.getInvalidationTracker().createLiveData(new String[] {"beat_categories_table"},
        false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            int _argIndex = 1;
            // Since the adapter stores only 1 or 0, passing 1 gives the shown categories and 0 the
            // hidden ones. Any other value matches none of the rows written by this class.
            _stmt.bindLong(_argIndex, show);
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
            final int _columnIndexOfCategoryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_name");
            final int _columnIndexOfCategoryIconUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_url");
            final int _columnIndexOfShowCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_category");
            final int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order");
            final int _columnIndexOfItemCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_count");
            final List<LibrarySoundGroupCategory> _result = new ArrayList<LibrarySoundGroupCategory>();
            while (_stmt.step()) {
              final LibrarySoundGroupCategory _item;
              _item = new LibrarySoundGroupCategory();
              final String _tmpId;
              if (_stmt.isNull(_columnIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _stmt.getText(_columnIndexOfId);
              }
              _item.setId(_tmpId);
              final String _tmpCategoryName;
              if (_stmt.isNull(_columnIndexOfCategoryName)) {
                _tmpCategoryName = null;
              } else {
                _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName);
              }
              _item.setCategoryName(_tmpCategoryName);
              final String _tmpCategoryIconUrl;
              if (_stmt.isNull(_columnIndexOfCategoryIconUrl)) {
                _tmpCategoryIconUrl = null;
              } else {
                _tmpCategoryIconUrl = _stmt.getText(_columnIndexOfCategoryIconUrl);
              }
              _item.setCategoryIconUrl(_tmpCategoryIconUrl);
              final boolean _tmpShowCategory;
              final int _tmp;
              // A stored value of 1 decodes to true and 0 to false. Any nonzero value counts as
              // true.
              _tmp = (int) (_stmt.getLong(_columnIndexOfShowCategory));
              _tmpShowCategory = _tmp != 0;
              _item.setShowCategory(_tmpShowCategory);
              final int _tmpOrder;
              // order and item_count are read as longs and narrowed to int to fit the model's
              // setters.
              _tmpOrder = (int) (_stmt.getLong(_columnIndexOfOrder));
              _item.setOrder(_tmpOrder);
              final int _tmpItemCount;
              _tmpItemCount = (int) (_stmt.getLong(_columnIndexOfItemCount));
              _item.setItemCount(_tmpItemCount);
              _result.add(_item);
            }
            return _result;
          } finally {
            _stmt.close();
          }
        });
  }

  @Override
  public Object getBeatGroupsByCategory(final String categoryId, final int showGroup,
      final Continuation<? super List<BeatGroup>> $completion) {
    // Filters by parent category and show flag. With no ORDER BY clause, the query does not fix
    // the order in which groups are returned.
    final String _sql = "SELECT * FROM beat_type_groups_table WHERE parent_category_id = ? AND show_group = ? ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As in the beat query, a null categoryId binds NULL, which matches no rows.
        if (categoryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, categoryId);
        }
        _argIndex = 2;
        // showGroup is compared with the stored 0/1 value in the same way as show in
        // getBeatCategories.
        _stmt.bindLong(_argIndex, showGroup);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_group_id");
        final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_category_id");
        final int _columnIndexOfGroupName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_group_name");
        final int _columnIndexOfGroupIconUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_url");
        final int _columnIndexOfIsPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_premium");
        final int _columnIndexOfShowName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_name");
        final int _columnIndexOfShowGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_group");
        final int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order");
        final int _columnIndexOfSoundType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound_type");
        final int _columnIndexOfItemCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_count");
        final List<BeatGroup> _result = new ArrayList<BeatGroup>();
        while (_stmt.step()) {
          final BeatGroup _item;
          _item = new BeatGroup();
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpParentId;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId);
          }
          _item.setParentId(_tmpParentId);
          final String _tmpGroupName;
          if (_stmt.isNull(_columnIndexOfGroupName)) {
            _tmpGroupName = null;
          } else {
            _tmpGroupName = _stmt.getText(_columnIndexOfGroupName);
          }
          _item.setGroupName(_tmpGroupName);
          final String _tmpGroupIconUrl;
          if (_stmt.isNull(_columnIndexOfGroupIconUrl)) {
            _tmpGroupIconUrl = null;
          } else {
            _tmpGroupIconUrl = _stmt.getText(_columnIndexOfGroupIconUrl);
          }
          _item.setGroupIconUrl(_tmpGroupIconUrl);
          final boolean _tmpIsPremium;
          final int _tmp;
          // Each of the three flags is decoded separately, as nonzero means true. For example,
          // stored values 0, 1 and 1 give a non-premium group that shows both its name and the
          // group.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPremium));
          _tmpIsPremium = _tmp != 0;
          _item.setPremium(_tmpIsPremium);
          final boolean _tmpShowName;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfShowName));
          _tmpShowName = _tmp_1 != 0;
          _item.setShowName(_tmpShowName);
          final boolean _tmpShowGroup;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfShowGroup));
          _tmpShowGroup = _tmp_2 != 0;
          _item.setShowGroup(_tmpShowGroup);
          final int _tmpOrder;
          _tmpOrder = (int) (_stmt.getLong(_columnIndexOfOrder));
          _item.setOrder(_tmpOrder);
          final String _tmpSoundType;
          if (_stmt.isNull(_columnIndexOfSoundType)) {
            _tmpSoundType = null;
          } else {
            _tmpSoundType = _stmt.getText(_columnIndexOfSoundType);
          }
          _item.setSoundType(_tmpSoundType);
          final int _tmpItemCount;
          _tmpItemCount = (int) (_stmt.getLong(_columnIndexOfItemCount));
          _item.setItemCount(_tmpItemCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is plain text or an integer.
    return Collections.emptyList();
  }
}
