/*
 * Stores and reads loops and loop groups in two SQLite tables through Room. The constructor builds
 * two insert adapters that bind each entity's fields, in order, to the parameters of an INSERT OR
 * REPLACE statement. The insert methods run those adapters inside a suspending write transaction.
 * getLoopsByGroupId maps the matching rows into new Loop objects, and getLoopGroups wraps its
 * query in LiveData that reruns when loop_groups_table changes. Every method goes through the
 * shared __db field.
 */
package com.solvafen.beatbox.datasource.local;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvafen.beatbox.model.local.loops.Loop;
import com.solvafen.beatbox.model.local.loops.LoopGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LibraryLoopsDao_Impl implements LibraryLoopsDao {
  // The database every query runs against; getLoopGroups also takes its invalidation tracker from
  // here.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertLoops call, so its bind order must
  // keep matching the column list of its query.
  private final EntityInsertAdapter<Loop> __insertAdapterOfLoop;

  private final EntityInsertAdapter<LoopGroup> __insertAdapterOfLoopGroup;

  // Both adapters are anonymous subclasses, so the parameter indices in each bind method are tied
  // to the column order written in the matching createQuery.
  public LibraryLoopsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLoop = new EntityInsertAdapter<Loop>() {
      @Override
      protected void bind(final SQLiteStatement statement, final Loop entity) {
        // Each nullable string binds SQL NULL instead of text. Positions 1 to 6 follow beat_id,
        // group_id, category_id, name, url and sound_type, so the beatUrl value lands in the url
        // column.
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
      protected String createQuery() {
        // OR REPLACE makes a row that clashes with an existing unique key overwrite it rather than
        // fail, so inserting the same loops again updates them.
        return "INSERT OR REPLACE INTO `loops_table` (`beat_id`,`group_id`,`category_id`,`name`,`url`,`sound_type`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__insertAdapterOfLoopGroup = new EntityInsertAdapter<LoopGroup>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final LoopGroup entity) {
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
        // SQLite has no boolean type, so each flag is stored as 1 or 0. getLoopGroups reads it
        // back as any nonzero value meaning true.
        final int _tmp = entity.isPremium() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.getShowName() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.getShowGroup() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        // The order and item count values are bound as integers with no null check, unlike the
        // string fields.
        statement.bindLong(8, entity.getOrder());
        if (entity.getSoundType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSoundType());
        }
        statement.bindLong(10, entity.getItemCount());
      }

      @Override
      protected String createQuery() {
        // Ten parameters match the ten bind calls above. The order column is backquoted because
        // ORDER is an SQL keyword.
        return "INSERT OR REPLACE INTO `loop_groups_table` (`type_group_id`,`parent_category_id`,`type_group_name`,`icon_url`,`is_premium`,`show_name`,`show_group`,`order`,`sound_type`,`item_count`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertLoops(final List<? extends Loop> loops,
      final Continuation<? super Unit> $completion) {
    // The flags ask for a writable connection (not read-only) inside a transaction. A failure
    // partway through the list therefore rolls back the rows already inserted from it.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Binds and runs the statement once per list element; an empty list writes nothing.
      __insertAdapterOfLoop.insert(_connection, loops);
      // Unit is the result a Kotlin suspend function returning nothing expects.
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertLoopGroups(final List<LoopGroup> loopGroups,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfLoopGroup.insert(_connection, loopGroups);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getLoopsByGroupId(final String groupId,
      final Continuation<? super List<? extends Loop>> $completion) {
    // A null groupId binds NULL, and group_id = NULL is never true in SQL, so that call returns an
    // empty list rather than the loops without a group.
    final String _sql = "SELECT * FROM loops_table WHERE group_id = ?";
    // Read-only and outside a transaction, since the block only runs a single SELECT.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (groupId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, groupId);
        }
        // Column positions are looked up by name once, before the row loop. A missing column
        // throws here instead of giving wrong data.
        final int _columnIndexOfBeatId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beat_id");
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfSoundType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound_type");
        final List<Loop> _result = new ArrayList<Loop>();
        // step returns false after the last row, so a group with no loops yields an empty list,
        // never null.
        while (_stmt.step()) {
          final Loop _item;
          _item = new Loop();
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
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpBeatUrl = null;
          } else {
            _tmpBeatUrl = _stmt.getText(_columnIndexOfUrl);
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
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public LiveData<List<LoopGroup>> getLoopGroups(final int show) {
    // show is compared with the stored 0/1 flag. For example, show = 1 returns the groups saved
    // with showGroup true, in ascending order value.
    final String _sql = "SELECT * FROM loop_groups_table WHERE show_group=? ORDER BY `order`";
    // The query reruns whenever the tracker sees loop_groups_table change, for example after
    // insertLoopGroups or clearLoopGroups, and observers get the new list. The false means the
    // query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"loop_groups_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, show);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_group_id");
        final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_category_id");
        final int _columnIndexOfGroupName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_group_name");
        final int _columnIndexOfGroupIconUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_url");
        final int _columnIndexOfPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_premium");
        final int _columnIndexOfShowName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_name");
        final int _columnIndexOfShowGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_group");
        final int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order");
        final int _columnIndexOfSoundType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound_type");
        final int _columnIndexOfItemCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_count");
        final List<LoopGroup> _result = new ArrayList<LoopGroup>();
        while (_stmt.step()) {
          final LoopGroup _item;
          _item = new LoopGroup();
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
          // The stored integer is narrowed to int and then tested against zero, so 1 or any other
          // nonzero value becomes true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfPremium));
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
    });
  }

  @Override
  public Object clearLoops(final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM loops_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE; it returns no rows to iterate.
        _stmt.step();
        // Reports how many rows the connection changed. A table holding 12 loops gives 12, and an
        // empty table gives 0.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearLoopGroups(final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM loop_groups_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Every column maps to a string, integer or boolean, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
