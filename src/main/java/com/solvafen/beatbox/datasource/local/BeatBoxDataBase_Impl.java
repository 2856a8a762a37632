/*
 * Room's concrete database for BeatBoxDataBase. It declares nine tables, creates and drops them,
 * checks after a migration that each existing table matches its expected column layout, and hands
 * out one lazily built DAO of each of the four kinds. Room drives it through the open delegate:
 * createAllTables on a new file, dropAllTables before recreating, onValidateSchema after
 * migrating, and onOpen on each open. The same nine table names appear in clearAllTables, the
 * invalidation tracker, the SQL and the validation. Adding or renaming a table means changing all
 * of these lists together.
 */
package com.solvafen.beatbox.datasource.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BeatBoxDataBase_Impl extends BeatBoxDataBase {
  // Each DAO is created at most once per database instance by its getter below. volatile lets the
  // unlocked null check in those getters see a fully built DAO published by another thread.
  private volatile LibraryBeatsDao _libraryBeatsDao;

  private volatile LibraryLoopsDao _libraryLoopsDao;

  private volatile DeviceAudioFilesDao _deviceAudioFilesDao;

  private volatile DrumPackagesDao _drumPackagesDao;

  @Override
  public void clearAllTables() {
    // Deletes every row of the nine tables without dropping them. false tells Room there are no
    // foreign keys to handle, which matches the empty foreign-key sets in the validation below. A
    // table left out of this list keeps its rows.
    super.performClear(false, "beat_type_groups_table","beat_categories_table","beats_table","loops_table","loop_groups_table","device_audios_table","drum_packages_table","device_audio_folders_table","recent_used_device_audios_table");
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema creates no views and no virtual tables, so there are
    // no shadow tables to map.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches only the tables named here. A write to a table missing from this list
    // would not notify observers of queries on it.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "beat_type_groups_table","beat_categories_table","beats_table","loops_table","loop_groups_table","device_audios_table","drum_packages_table","device_audio_folders_table","recent_used_device_audios_table");
  }

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version. The first hash is the identity written into
    // room_master_table below, and the second is a legacy form of it. Room checks the stored
    // identity against these when it opens an existing file.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(26, "7db66fd876e627b842e41a9c37be5e52", "978d5581a5fbcd3f09ea59ed20bddf47") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // IF NOT EXISTS makes each statement harmless on a file that already has the table. Column
        // names are backquoted because order is an SQL keyword and would not parse bare.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `beat_type_groups_table` (`type_group_id` TEXT NOT NULL, `parent_category_id` TEXT, `type_group_name` TEXT, `icon_url` TEXT, `is_premium` INTEGER NOT NULL, `show_name` INTEGER NOT NULL, `show_group` INTEGER NOT NULL, `order` INTEGER NOT NULL, `sound_type` TEXT NOT NULL, `item_count` INTEGER NOT NULL, PRIMARY KEY(`type_group_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `beat_categories_table` (`category_id` TEXT NOT NULL, `category_name` TEXT, `icon_url` TEXT, `show_category` INTEGER NOT NULL, `order` INTEGER NOT NULL, `item_count` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
        // beats_table and loops_table have the same six columns and are both keyed by beat_id.
        // Only the table name and the entity named in validation differ.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `beats_table` (`beat_id` TEXT NOT NULL, `group_id` TEXT, `category_id` TEXT, `name` TEXT, `url` TEXT, `sound_type` TEXT, PRIMARY KEY(`beat_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `loops_table` (`beat_id` TEXT NOT NULL, `group_id` TEXT, `category_id` TEXT, `name` TEXT, `url` TEXT, `sound_type` TEXT, PRIMARY KEY(`beat_id`))");
        // Same column layout as beat_type_groups_table; the two group tables differ only by name.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `loop_groups_table` (`type_group_id` TEXT NOT NULL, `parent_category_id` TEXT, `type_group_name` TEXT, `icon_url` TEXT, `is_premium` INTEGER NOT NULL, `show_name` INTEGER NOT NULL, `show_group` INTEGER NOT NULL, `order` INTEGER NOT NULL, `sound_type` TEXT NOT NULL, `item_count` INTEGER NOT NULL, PRIMARY KEY(`type_group_id`))");
        // A row needs a non-null id, name, size and modifiedDate; path and parentPath may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `device_audios_table` (`id` TEXT NOT NULL, `path` TEXT, `parentPath` TEXT, `size` INTEGER NOT NULL, `name` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `drum_packages_table` (`id` TEXT NOT NULL, `previewMusicUrl` TEXT, `name` TEXT, `imageUrl` TEXT, `type` TEXT, `category` TEXT, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Folders are keyed by path, so saving the same path twice conflicts on the primary key
        // instead of adding a second row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `device_audio_folders_table` (`path` TEXT NOT NULL, `folderName` TEXT, PRIMARY KEY(`path`))");
        // Holds the device_audios_table columns plus addedDate and is also keyed by id, so one
        // audio file appears at most once here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `recent_used_device_audios_table` (`addedDate` INTEGER NOT NULL, `id` TEXT NOT NULL, `path` TEXT, `parentPath` TEXT, `size` INTEGER NOT NULL, `name` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table holds a single row with a fixed id. INSERT OR REPLACE
        // overwrites that row, so running this again never leaves two identity rows. The hash
        // written must equal the first hash given to the delegate above.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7db66fd876e627b842e41a9c37be5e52')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops all nine entity tables but leaves room_master_table, whose row createAllTables
        // rewrites afterwards. No table declares foreign keys, so the drop order has no effect.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `beat_type_groups_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `beat_categories_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `beats_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `loops_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `loop_groups_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `device_audios_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `drum_packages_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `device_audio_folders_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `recent_used_device_audios_table`");
      }

      // Left empty: createAllTables is the only setup done for a new file.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on this connection so the invalidation tracker can report which
        // of the nine tables were written.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes Room's FTS sync triggers before any migration runs, so none remain attached
        // while the tables are being changed.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing runs after migration here; the resulting schema is checked in onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the nine tables in a fixed order and returns at the first mismatch, so a failed
      // result names only one table even when several differ. For each table it builds the
      // expected TableInfo from a column map and empty foreign-key and index sets, then reads the
      // real table from the connection and compares the two with equals. A false result carries a
      // message naming the table, its entity class and both layouts.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsBeatTypeGroupsTable = new HashMap<String, TableInfo.Column>(10);
        // The Column arguments are name, declared type, not-null flag, primary-key position,
        // default value and origin. For example, type_group_id is TEXT, not null, and at position
        // 1 as the only key column. parent_category_id has position 0, meaning it is not part of
        // the key, and its false flag allows null.
        _columnsBeatTypeGroupsTable.put("type_group_id", new TableInfo.Column("type_group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatTypeGroupsTable.put("parent_category_id", new TableInfo.Column("parent_category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatTypeGroupsTable.put("type_group_name", new TableInfo.Column("type_group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatTypeGroupsTable.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatTypeGroupsTable.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatTypeGroupsTable.put("show_name", new TableInfo.Column("show_name", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatTypeGroupsTable.put("show_group", new TableInfo.Column("show_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatTypeGroupsTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatTypeGroupsTable.put("sound_type", new TableInfo.Column("sound_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatTypeGroupsTable.put("item_count", new TableInfo.Column("item_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets say the table should have no foreign keys and no indices beyond its
        // primary key.
        final Set<TableInfo.ForeignKey> _foreignKeysBeatTypeGroupsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBeatTypeGroupsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeatTypeGroupsTable = new TableInfo("beat_type_groups_table", _columnsBeatTypeGroupsTable, _foreignKeysBeatTypeGroupsTable, _indicesBeatTypeGroupsTable);
        // TableInfo.read describes the table as SQLite actually holds it on this connection, so
        // the check reflects the file's real state.
        final TableInfo _existingBeatTypeGroupsTable = TableInfo.read(connection, "beat_type_groups_table");
        // Any difference in a column's type, nullability or key position fails here. The message
        // built next prints both layouts so the mismatch can be seen.
        if (!_infoBeatTypeGroupsTable.equals(_existingBeatTypeGroupsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "beat_type_groups_table(com.solvafen.beatbox.model.local.beats.BeatGroup).\n"
                  + " Expected:\n" + _infoBeatTypeGroupsTable + "\n"
                  + " Found:\n" + _existingBeatTypeGroupsTable);
        }
        // beat_categories_table: category_id is the only key column; show_category, order and
        // item_count must be non-null integers.
        final Map<String, TableInfo.Column> _columnsBeatCategoriesTable = new HashMap<String, TableInfo.Column>(6);
        _columnsBeatCategoriesTable.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatCategoriesTable.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatCategoriesTable.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatCategoriesTable.put("show_category", new TableInfo.Column("show_category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatCategoriesTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatCategoriesTable.put("item_count", new TableInfo.Column("item_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBeatCategoriesTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBeatCategoriesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeatCategoriesTable = new TableInfo("beat_categories_table", _columnsBeatCategoriesTable, _foreignKeysBeatCategoriesTable, _indicesBeatCategoriesTable);
        final TableInfo _existingBeatCategoriesTable = TableInfo.read(connection, "beat_categories_table");
        if (!_infoBeatCategoriesTable.equals(_existingBeatCategoriesTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "beat_categories_table(com.solvafen.beatbox.model.local.LibrarySoundGroupCategory).\n"
                  + " Expected:\n" + _infoBeatCategoriesTable + "\n"
                  + " Found:\n" + _existingBeatCategoriesTable);
        }
        // beats_table: only beat_id is required. Every other column may be null, sound_type
        // included, whereas sound_type is not null in the group tables.
        final Map<String, TableInfo.Column> _columnsBeatsTable = new HashMap<String, TableInfo.Column>(6);
        _columnsBeatsTable.put("beat_id", new TableInfo.Column("beat_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatsTable.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatsTable.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatsTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatsTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatsTable.put("sound_type", new TableInfo.Column("sound_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBeatsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBeatsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeatsTable = new TableInfo("beats_table", _columnsBeatsTable, _foreignKeysBeatsTable, _indicesBeatsTable);
        final TableInfo _existingBeatsTable = TableInfo.read(connection, "beats_table");
        if (!_infoBeatsTable.equals(_existingBeatsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "beats_table(com.solvafen.beatbox.model.local.beats.Beat).\n"
                  + " Expected:\n" + _infoBeatsTable + "\n"
                  + " Found:\n" + _existingBeatsTable);
        }
        // loops_table is checked against the same layout as beats_table, but a mismatch is
        // reported against the Loop entity.
        final Map<String, TableInfo.Column> _columnsLoopsTable = new HashMap<String, TableInfo.Column>(6);
        _columnsLoopsTable.put("beat_id", new TableInfo.Column("beat_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopsTable.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopsTable.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopsTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopsTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopsTable.put("sound_type", new TableInfo.Column("sound_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLoopsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLoopsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoopsTable = new TableInfo("loops_table", _columnsLoopsTable, _foreignKeysLoopsTable, _indicesLoopsTable);
        final TableInfo _existingLoopsTable = TableInfo.read(connection, "loops_table");
        if (!_infoLoopsTable.equals(_existingLoopsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "loops_table(com.solvafen.beatbox.model.local.loops.Loop).\n"
                  + " Expected:\n" + _infoLoopsTable + "\n"
                  + " Found:\n" + _existingLoopsTable);
        }
        // loop_groups_table matches beat_type_groups_table column for column, including the
        // non-null sound_type and the order column.
        final Map<String, TableInfo.Column> _columnsLoopGroupsTable = new HashMap<String, TableInfo.Column>(10);
        _columnsLoopGroupsTable.put("type_group_id", new TableInfo.Column("type_group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopGroupsTable.put("parent_category_id", new TableInfo.Column("parent_category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopGroupsTable.put("type_group_name", new TableInfo.Column("type_group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopGroupsTable.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopGroupsTable.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopGroupsTable.put("show_name", new TableInfo.Column("show_name", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopGroupsTable.put("show_group", new TableInfo.Column("show_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopGroupsTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopGroupsTable.put("sound_type", new TableInfo.Column("sound_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoopGroupsTable.put("item_count", new TableInfo.Column("item_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLoopGroupsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLoopGroupsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoopGroupsTable = new TableInfo("loop_groups_table", _columnsLoopGroupsTable, _foreignKeysLoopGroupsTable, _indicesLoopGroupsTable);
        final TableInfo _existingLoopGroupsTable = TableInfo.read(connection, "loop_groups_table");
        if (!_infoLoopGroupsTable.equals(_existingLoopGroupsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "loop_groups_table(com.solvafen.beatbox.model.local.loops.LoopGroup).\n"
                  + " Expected:\n" + _infoLoopGroupsTable + "\n"
                  + " Found:\n" + _existingLoopGroupsTable);
        }
        // device_audios_table: id is the key; size and modifiedDate are non-null integers, and
        // name must be present while path may be null.
        final Map<String, TableInfo.Column> _columnsDeviceAudiosTable = new HashMap<String, TableInfo.Column>(6);
        _columnsDeviceAudiosTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAudiosTable.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAudiosTable.put("parentPath", new TableInfo.Column("parentPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAudiosTable.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAudiosTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAudiosTable.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDeviceAudiosTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDeviceAudiosTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceAudiosTable = new TableInfo("device_audios_table", _columnsDeviceAudiosTable, _foreignKeysDeviceAudiosTable, _indicesDeviceAudiosTable);
        final TableInfo _existingDeviceAudiosTable = TableInfo.read(connection, "device_audios_table");
        if (!_infoDeviceAudiosTable.equals(_existingDeviceAudiosTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "device_audios_table(com.solvafen.beatbox.model.local.audio.DeviceAudioFile).\n"
                  + " Expected:\n" + _infoDeviceAudiosTable + "\n"
                  + " Found:\n" + _existingDeviceAudiosTable);
        }
        // drum_packages_table: only id and the isNew flag are non-null; the URL, name, type and
        // category columns accept null.
        final Map<String, TableInfo.Column> _columnsDrumPackagesTable = new HashMap<String, TableInfo.Column>(7);
        _columnsDrumPackagesTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrumPackagesTable.put("previewMusicUrl", new TableInfo.Column("previewMusicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrumPackagesTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrumPackagesTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrumPackagesTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrumPackagesTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrumPackagesTable.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDrumPackagesTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDrumPackagesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrumPackagesTable = new TableInfo("drum_packages_table", _columnsDrumPackagesTable, _foreignKeysDrumPackagesTable, _indicesDrumPackagesTable);
        final TableInfo _existingDrumPackagesTable = TableInfo.read(connection, "drum_packages_table");
        if (!_infoDrumPackagesTable.equals(_existingDrumPackagesTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "drum_packages_table(com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage).\n"
                  + " Expected:\n" + _infoDrumPackagesTable + "\n"
                  + " Found:\n" + _existingDrumPackagesTable);
        }
        // device_audio_folders_table has just two columns and is keyed by the text path, not by an
        // id.
        final Map<String, TableInfo.Column> _columnsDeviceAudioFoldersTable = new HashMap<String, TableInfo.Column>(2);
        _columnsDeviceAudioFoldersTable.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAudioFoldersTable.put("folderName", new TableInfo.Column("folderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDeviceAudioFoldersTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDeviceAudioFoldersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceAudioFoldersTable = new TableInfo("device_audio_folders_table", _columnsDeviceAudioFoldersTable, _foreignKeysDeviceAudioFoldersTable, _indicesDeviceAudioFoldersTable);
        final TableInfo _existingDeviceAudioFoldersTable = TableInfo.read(connection, "device_audio_folders_table");
        if (!_infoDeviceAudioFoldersTable.equals(_existingDeviceAudioFoldersTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "device_audio_folders_table(com.solvafen.beatbox.model.local.video.DeviceFolder).\n"
                  + " Expected:\n" + _infoDeviceAudioFoldersTable + "\n"
                  + " Found:\n" + _existingDeviceAudioFoldersTable);
        }
        final Map<String, TableInfo.Column> _columnsRecentUsedDeviceAudiosTable = new HashMap<String, TableInfo.Column>(7);
        // addedDate is put into the map before id, but map order does not matter. Key position 1
        // is what marks id as the primary key.
        _columnsRecentUsedDeviceAudiosTable.put("addedDate", new TableInfo.Column("addedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentUsedDeviceAudiosTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentUsedDeviceAudiosTable.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentUsedDeviceAudiosTable.put("parentPath", new TableInfo.Column("parentPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentUsedDeviceAudiosTable.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentUsedDeviceAudiosTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentUsedDeviceAudiosTable.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRecentUsedDeviceAudiosTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRecentUsedDeviceAudiosTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentUsedDeviceAudiosTable = new TableInfo("recent_used_device_audios_table", _columnsRecentUsedDeviceAudiosTable, _foreignKeysRecentUsedDeviceAudiosTable, _indicesRecentUsedDeviceAudiosTable);
        final TableInfo _existingRecentUsedDeviceAudiosTable = TableInfo.read(connection, "recent_used_device_audios_table");
        if (!_infoRecentUsedDeviceAudiosTable.equals(_existingRecentUsedDeviceAudiosTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "recent_used_device_audios_table(com.solvafen.beatbox.model.local.audio.RecentUsedDeviceAudioFile).\n"
                  + " Expected:\n" + _infoRecentUsedDeviceAudiosTable + "\n"
                  + " Found:\n" + _existingRecentUsedDeviceAudiosTable);
        }
        // Reached only when all nine tables matched; a true result with no message lets the open
        // go on.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so an upgrade finds no auto-migration path. With the
    // builder's destructive fallback, the tables are then dropped and recreated.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec classes are required, which matches the empty migration list above.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing. Room
    // checks these against the converters supplied to the builder.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LibraryBeatsDao.class, LibraryBeatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LibraryLoopsDao.class, LibraryLoopsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DrumPackagesDao.class, DrumPackagesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceAudioFilesDao.class, DeviceAudioFilesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LibraryBeatsDao getLibraryBeatsDao() {
    if (_libraryBeatsDao != null) {
      return _libraryBeatsDao;
    } else {
      // Double-checked creation: once the field is set, the fast path returns without locking. The
      // lock on this database makes racing first calls build a single LibraryBeatsDao_Impl, which
      // is given this database to run its queries on.
      synchronized(this) {
        if(_libraryBeatsDao == null) {
          _libraryBeatsDao = new LibraryBeatsDao_Impl(this);
        }
        return _libraryBeatsDao;
      }
    }
  }

  @Override
  public LibraryLoopsDao getLibraryLoopsDao() {
    if (_libraryLoopsDao != null) {
      return _libraryLoopsDao;
    } else {
      // Same lazy, locked creation as the beats getter, here for the loops DAO.
      synchronized(this) {
        if(_libraryLoopsDao == null) {
          _libraryLoopsDao = new LibraryLoopsDao_Impl(this);
        }
        return _libraryLoopsDao;
      }
    }
  }

  @Override
  public DeviceAudioFilesDao getDeviceAudioFilesDao() {
    if (_deviceAudioFilesDao != null) {
      return _deviceAudioFilesDao;
    } else {
      // Same lazy, locked creation, here for the device audio files DAO.
      synchronized(this) {
        if(_deviceAudioFilesDao == null) {
          _deviceAudioFilesDao = new DeviceAudioFilesDao_Impl(this);
        }
        return _deviceAudioFilesDao;
      }
    }
  }

  @Override
  public DrumPackagesDao getDrumPackagesDao() {
    if (_drumPackagesDao != null) {
      return _drumPackagesDao;
    } else {
      // Same lazy, locked creation, here for the drum packages DAO.
      synchronized(this) {
        if(_drumPackagesDao == null) {
          _drumPackagesDao = new DrumPackagesDao_Impl(this);
        }
        return _drumPackagesDao;
      }
    }
  }
}
