/*
 * Implements the Room database that stores punches, punch categories, places and organization
 * levels, items, defaults and selections. createOpenHelper hands Room a delegate that creates,
 * drops and validates seven tables and one view, and that attaches each opened connection to the
 * invalidation tracker. createInvalidationTracker lists the observed tables and the three tables
 * that feed the OrgSelectionDetail view, so writes to them notify that view's observers.
 * clearAllTables empties every table in one transaction and then compacts the file. The six DAO
 * accessors each build their implementation once, on first use, and pass it this database
 * instance.
 */
package com.raltavo.escmobile.datasource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.raltavo.escmobile.datasource.database.dao.OrgDefaultDao;
import com.raltavo.escmobile.datasource.database.dao.OrgDefaultDao_Impl;
import com.raltavo.escmobile.datasource.database.dao.OrgLevelDao;
import com.raltavo.escmobile.datasource.database.dao.OrgLevelDao_Impl;
import com.raltavo.escmobile.datasource.database.dao.PunchCategoryDao;
import com.raltavo.escmobile.datasource.database.dao.PunchCategoryDao_Impl;
import com.raltavo.escmobile.datasource.database.dao.PunchDao;
import com.raltavo.escmobile.datasource.database.dao.PunchDao_Impl;
import com.raltavo.escmobile.datasource.database.dao.PunchPlaceDao;
import com.raltavo.escmobile.datasource.database.dao.PunchPlaceDao_Impl;
import com.raltavo.escmobile.datasource.database.dao.PunchSyncDao;
import com.raltavo.escmobile.datasource.database.dao.PunchSyncDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is assigned at most once, under the lock in its accessor;
  // volatile lets the unlocked first read in that accessor see a fully built instance.
  private volatile OrgDefaultDao _orgDefaultDao;

  private volatile OrgLevelDao _orgLevelDao;

  private volatile PunchCategoryDao _punchCategoryDao;

  private volatile PunchDao _punchDao;

  private volatile PunchPlaceDao _punchPlaceDao;

  private volatile PunchSyncDao _punchSyncDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries schema version 1, and RoomOpenHelper also gets two hash strings. When a
    // file is opened, Room compares the hash stored in room_master_table with these. On a new file
    // it calls createAllTables and then onCreate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // nextId is the only nullable column in this table. Because id is an INTEGER PRIMARY KEY
        // AUTOINCREMENT, SQLite assigns it when a row is inserted without one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrgDefault` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orgLevelId` INTEGER NOT NULL, `orgItemId` INTEGER NOT NULL, `nextId` INTEGER, `mainDefault` INTEGER NOT NULL, `chainStarter` INTEGER NOT NULL)");
        // The primary key here is `order`, not id. SQLite numbers rows in insertion order and
        // never reuses a value. For example, inserting items with ids 30 and then 10 into an empty
        // table gives them order 1 and 2. id is kept distinct only by the unique index on the next
        // line.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrgItem` (`id` INTEGER NOT NULL, `label` TEXT NOT NULL, `orgLevelId` INTEGER NOT NULL, `nextOrgItemIds` TEXT NOT NULL, `order` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // A second row with an id that already exists breaks this unique index, so the insert
        // fails unless the DAO's conflict strategy replaces or ignores it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OrgItem_id` ON `OrgItem` (`id`)");
        // id has no AUTOINCREMENT, so level ids must come from the caller.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrgLevel` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // No foreign keys are declared, so SQLite enforces no link between punchId and Punch.id,
        // or between the level and item columns and their tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrgSelection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `punchId` INTEGER NOT NULL, `orgLevelId` INTEGER NOT NULL, `orgItemId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Punch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `externalId` INTEGER, `timestamp` INTEGER NOT NULL, `comment` TEXT NOT NULL, `status` INTEGER NOT NULL, `punchCategoryId` INTEGER NOT NULL, `placeId` TEXT, `placeName` TEXT, `latitude` REAL, `longitude` REAL, `mockedLocation` INTEGER)");
        // SQLite treats NULLs as distinct in a unique index, so any number of punches may have a
        // NULL externalId, while each non-null externalId can occur only once.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Punch_externalId` ON `Punch` (`externalId`)");
        // Uses the same pattern as OrgItem: `order` is the autoincrement key, and id is kept
        // unique by the index that follows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PunchCategory` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `defaultOrgLevel` INTEGER NOT NULL, `webPunchFlag` INTEGER NOT NULL, `order` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PunchCategory_id` ON `PunchCategory` (`id`)");
        // The text id is the primary key, so a second place with the same id conflicts on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PunchPlace` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The INNER JOIN drops any selection whose orgLevelId has no OrgLevel row. The LEFT JOIN
        // keeps a selection whose item is missing and gives it a NULL orgItemLabel. Rows come back
        // in the order the selections were inserted.
        db.execSQL("CREATE VIEW `OrgSelectionDetail` AS SELECT OrgSelection.punchId, OrgSelection.orgLevelId, OrgSelection.orgItemId, OrgLevel.name AS orgLevelName, OrgItem.label AS orgItemLabel FROM OrgSelection INNER JOIN OrgLevel ON OrgSelection.orgLevelId = OrgLevel.id LEFT JOIN OrgItem ON OrgSelection.orgItemId = OrgItem.id ORDER BY OrgSelection.id");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 holds the schema hash. INSERT OR REPLACE keeps exactly one
        // such row. This value must equal the first hash passed to RoomOpenHelper below, or the
        // next open is reported as a schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ac959cc3a47fc13334eb82bd899d90f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Room calls this on a destructive fallback migration. The tables are dropped first and
        // the view last, and callbacks are told only after everything is gone.
        db.execSQL("DROP TABLE IF EXISTS `OrgDefault`");
        db.execSQL("DROP TABLE IF EXISTS `OrgItem`");
        db.execSQL("DROP TABLE IF EXISTS `OrgLevel`");
        db.execSQL("DROP TABLE IF EXISTS `OrgSelection`");
        db.execSQL("DROP TABLE IF EXISTS `Punch`");
        db.execSQL("DROP TABLE IF EXISTS `PunchCategory`");
        db.execSQL("DROP TABLE IF EXISTS `PunchPlace`");
        db.execSQL("DROP VIEW IF EXISTS `OrgSelectionDetail`");
        // mCallbacks is null when no callbacks were registered on the database builder, so it must
        // be checked before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs only after createAllTables on a new file, so callbacks can seed rows into tables
        // that already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is set up, and callbacks run last. Any write
        // a callback makes in onOpen is therefore seen by the invalidation tracker.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before migrations run. This schema declares no
        // FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No post-migration work is needed because no FTS triggers have to be recreated.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Runs after creation or migration. Each expected TableInfo is built from the entity
      // definitions and compared with what TableInfo.read finds in the file. The first table that
      // differs returns a failed result with both descriptions, and Room then refuses to open the
      // database. Tables are checked in creation order, and the view is checked last.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsOrgDefault = new HashMap<String, TableInfo.Column>(6);
        // The Column arguments are name, affinity, notNull, primary-key position (0 means not part
        // of the key), default value and origin. For example, id is NOT NULL and is the first
        // primary-key column, so it gets true and 1.
        _columnsOrgDefault.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgDefault.put("orgLevelId", new TableInfo.Column("orgLevelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgDefault.put("orgItemId", new TableInfo.Column("orgItemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here to match the nullable nextId column created above. If a migration
        // made it NOT NULL, validation would fail.
        _columnsOrgDefault.put("nextId", new TableInfo.Column("nextId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgDefault.put("mainDefault", new TableInfo.Column("mainDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgDefault.put("chainStarter", new TableInfo.Column("chainStarter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected sets are empty because this table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrgDefault = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrgDefault = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrgDefault = new TableInfo("OrgDefault", _columnsOrgDefault, _foreignKeysOrgDefault, _indicesOrgDefault);
        final TableInfo _existingOrgDefault = TableInfo.read(db, "OrgDefault");
        // Compares name, columns, foreign keys and indices. A missing table reads back with no
        // columns and so also fails.
        if (!_infoOrgDefault.equals(_existingOrgDefault)) {
          return new RoomOpenHelper.ValidationResult(false, "OrgDefault(com.raltavo.escmobile.datasource.database.entity.OrgDefault).\n"
                  + " Expected:\n" + _infoOrgDefault + "\n"
                  + " Found:\n" + _existingOrgDefault);
        }
        final HashMap<String, TableInfo.Column> _columnsOrgItem = new HashMap<String, TableInfo.Column>(5);
        _columnsOrgItem.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgItem.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgItem.put("orgLevelId", new TableInfo.Column("orgLevelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgItem.put("nextOrgItemIds", new TableInfo.Column("nextOrgItemIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // order is primary-key position 1 while id is 0, which matches the CREATE statement where
        // `order` is the key.
        _columnsOrgItem.put("order", new TableInfo.Column("order", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrgItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrgItem = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique, column list and sort orders. All of them must
        // match the unique index created on id.
        _indicesOrgItem.add(new TableInfo.Index("index_OrgItem_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoOrgItem = new TableInfo("OrgItem", _columnsOrgItem, _foreignKeysOrgItem, _indicesOrgItem);
        final TableInfo _existingOrgItem = TableInfo.read(db, "OrgItem");
        if (!_infoOrgItem.equals(_existingOrgItem)) {
          return new RoomOpenHelper.ValidationResult(false, "OrgItem(com.raltavo.escmobile.datasource.database.entity.OrgItem).\n"
                  + " Expected:\n" + _infoOrgItem + "\n"
                  + " Found:\n" + _existingOrgItem);
        }
        final HashMap<String, TableInfo.Column> _columnsOrgLevel = new HashMap<String, TableInfo.Column>(2);
        _columnsOrgLevel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgLevel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrgLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrgLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrgLevel = new TableInfo("OrgLevel", _columnsOrgLevel, _foreignKeysOrgLevel, _indicesOrgLevel);
        final TableInfo _existingOrgLevel = TableInfo.read(db, "OrgLevel");
        if (!_infoOrgLevel.equals(_existingOrgLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "OrgLevel(com.raltavo.escmobile.datasource.database.entity.OrgLevel).\n"
                  + " Expected:\n" + _infoOrgLevel + "\n"
                  + " Found:\n" + _existingOrgLevel);
        }
        final HashMap<String, TableInfo.Column> _columnsOrgSelection = new HashMap<String, TableInfo.Column>(4);
        _columnsOrgSelection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgSelection.put("punchId", new TableInfo.Column("punchId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgSelection.put("orgLevelId", new TableInfo.Column("orgLevelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgSelection.put("orgItemId", new TableInfo.Column("orgItemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrgSelection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrgSelection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrgSelection = new TableInfo("OrgSelection", _columnsOrgSelection, _foreignKeysOrgSelection, _indicesOrgSelection);
        final TableInfo _existingOrgSelection = TableInfo.read(db, "OrgSelection");
        if (!_infoOrgSelection.equals(_existingOrgSelection)) {
          return new RoomOpenHelper.ValidationResult(false, "OrgSelection(com.raltavo.escmobile.datasource.database.entity.OrgSelection).\n"
                  + " Expected:\n" + _infoOrgSelection + "\n"
                  + " Found:\n" + _existingOrgSelection);
        }
        final HashMap<String, TableInfo.Column> _columnsPunch = new HashMap<String, TableInfo.Column>(11);
        _columnsPunch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // externalId, placeId, placeName, latitude, longitude and mockedLocation are nullable in
        // Punch. Each is checked with notNull false.
        _columnsPunch.put("externalId", new TableInfo.Column("externalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunch.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunch.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunch.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunch.put("punchCategoryId", new TableInfo.Column("punchCategoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunch.put("placeId", new TableInfo.Column("placeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunch.put("placeName", new TableInfo.Column("placeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunch.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunch.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunch.put("mockedLocation", new TableInfo.Column("mockedLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPunch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPunch = new HashSet<TableInfo.Index>(1);
        // The expected unique index on externalId. If it is missing from the file, validation
        // fails even when every column matches.
        _indicesPunch.add(new TableInfo.Index("index_Punch_externalId", true, Arrays.asList("externalId"), Arrays.asList("ASC")));
        final TableInfo _infoPunch = new TableInfo("Punch", _columnsPunch, _foreignKeysPunch, _indicesPunch);
        final TableInfo _existingPunch = TableInfo.read(db, "Punch");
        if (!_infoPunch.equals(_existingPunch)) {
          return new RoomOpenHelper.ValidationResult(false, "Punch(com.raltavo.escmobile.datasource.database.entity.Punch).\n"
                  + " Expected:\n" + _infoPunch + "\n"
                  + " Found:\n" + _existingPunch);
        }
        final HashMap<String, TableInfo.Column> _columnsPunchCategory = new HashMap<String, TableInfo.Column>(6);
        _columnsPunchCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchCategory.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchCategory.put("defaultOrgLevel", new TableInfo.Column("defaultOrgLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchCategory.put("webPunchFlag", new TableInfo.Column("webPunchFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // As in OrgItem, `order` is the primary key and id is covered only by the unique index
        // that follows.
        _columnsPunchCategory.put("order", new TableInfo.Column("order", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPunchCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPunchCategory = new HashSet<TableInfo.Index>(1);
        _indicesPunchCategory.add(new TableInfo.Index("index_PunchCategory_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoPunchCategory = new TableInfo("PunchCategory", _columnsPunchCategory, _foreignKeysPunchCategory, _indicesPunchCategory);
        final TableInfo _existingPunchCategory = TableInfo.read(db, "PunchCategory");
        if (!_infoPunchCategory.equals(_existingPunchCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "PunchCategory(com.raltavo.escmobile.datasource.database.entity.PunchCategory).\n"
                  + " Expected:\n" + _infoPunchCategory + "\n"
                  + " Found:\n" + _existingPunchCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsPunchPlace = new HashMap<String, TableInfo.Column>(2);
        // PunchPlace is the only table with a TEXT primary key. Its primary-key position of 1 must
        // match the CREATE statement's PRIMARY KEY(`id`).
        _columnsPunchPlace.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchPlace.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPunchPlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPunchPlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPunchPlace = new TableInfo("PunchPlace", _columnsPunchPlace, _foreignKeysPunchPlace, _indicesPunchPlace);
        final TableInfo _existingPunchPlace = TableInfo.read(db, "PunchPlace");
        if (!_infoPunchPlace.equals(_existingPunchPlace)) {
          return new RoomOpenHelper.ValidationResult(false, "PunchPlace(com.raltavo.escmobile.datasource.database.entity.PunchPlace).\n"
                  + " Expected:\n" + _infoPunchPlace + "\n"
                  + " Found:\n" + _existingPunchPlace);
        }
        // A view is checked by its SQL text, not by its columns. The stored statement must match
        // this string exactly, so the text here and the CREATE VIEW in createAllTables have to
        // stay identical.
        final ViewInfo _infoOrgSelectionDetail = new ViewInfo("OrgSelectionDetail", "CREATE VIEW `OrgSelectionDetail` AS SELECT OrgSelection.punchId, OrgSelection.orgLevelId, OrgSelection.orgItemId, OrgLevel.name AS orgLevelName, OrgItem.label AS orgItemLabel FROM OrgSelection INNER JOIN OrgLevel ON OrgSelection.orgLevelId = OrgLevel.id LEFT JOIN OrgItem ON OrgSelection.orgItemId = OrgItem.id ORDER BY OrgSelection.id");
        final ViewInfo _existingOrgSelectionDetail = ViewInfo.read(db, "OrgSelectionDetail");
        if (!_infoOrgSelectionDetail.equals(_existingOrgSelectionDetail)) {
          // The message names the view the same way as the tables, with the name and then the
          // class in parentheses.
          return new RoomOpenHelper.ValidationResult(false, "OrgSelectionDetail(com.raltavo.escmobile.datasource.database.entity.OrgSelectionDetail).\n"
                  + " Expected:\n" + _infoOrgSelectionDetail + "\n"
                  + " Found:\n" + _existingOrgSelectionDetail);
        }
        // Reached only when all seven tables and the view match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4ac959cc3a47fc13334eb82bd899d90f", "0e950e79d4b63553f4a0023be61e2b2a");
    // The file name comes from config.name. A null name makes the platform helper open an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory only builds the helper. The file is opened, and the callbacks above run, when a
    // readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no FTS tables have shadow tables to map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    final HashSet<String> _set = new HashSet<String>(3);
    _set.add("OrgSelection");
    _set.add("OrgLevel");
    _set.add("OrgItem");
    // The key is the lower-cased view name because the tracker looks views up in lower case. An
    // observer of OrgSelectionDetail is therefore notified when OrgSelection, OrgLevel or OrgItem
    // changes. For example, inserting an OrgItem row wakes a query on the view.
    _viewTables.put("orgselectiondetail", _set);
    // Lists all seven tables, so writes to any of them can invalidate observed queries. Adding a
    // table without listing it here would leave observers of that table unnotified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OrgDefault","OrgItem","OrgLevel","OrgSelection","Punch","PunchCategory","PunchPlace");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Runs all seven deletes in one transaction, so either every table is emptied or, on
      // failure, none is. The order of the deletes does not matter because no foreign keys are
      // declared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OrgDefault`");
      _db.execSQL("DELETE FROM `OrgItem`");
      _db.execSQL("DELETE FROM `OrgLevel`");
      _db.execSQL("DELETE FROM `OrgSelection`");
      _db.execSQL("DELETE FROM `Punch`");
      _db.execSQL("DELETE FROM `PunchCategory`");
      _db.execSQL("DELETE FROM `PunchPlace`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even if a delete threw. If setTransactionSuccessful was not reached,
      // this rolls the deletes back. The checkpoint and VACUUM below run in both cases.
      super.endTransaction();
      // Copies the write-ahead log into the main file before compacting, and closes the returned
      // cursor at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had an outer transaction open,
      // the nested end above leaves it active, and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation asks for. Room checks at
    // build time that every listed converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OrgDefaultDao.class, OrgDefaultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrgLevelDao.class, OrgLevelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PunchCategoryDao.class, PunchCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PunchDao.class, PunchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PunchPlaceDao.class, PunchPlaceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PunchSyncDao.class, PunchSyncDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set because the schema has no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns no automatic migrations. Moving past version 1 relies on migrations given to the
    // builder or on a destructive fallback.
    return new ArrayList<Migration>();
  }

  @Override
  public OrgDefaultDao orgDefaultDao() {
    // The fast path returns the cached instance without locking once it has been set.
    if (_orgDefaultDao != null) {
      return _orgDefaultDao;
    } else {
      // Locks on the database object and checks again. Two threads that both saw null then build
      // only one OrgDefaultDao_Impl, and the second thread gets the instance the first one stored.
      synchronized(this) {
        if(_orgDefaultDao == null) {
          _orgDefaultDao = new OrgDefaultDao_Impl(this);
        }
        return _orgDefaultDao;
      }
    }
  }

  @Override
  public OrgLevelDao orgLevelDao() {
    // Uses the same double-checked pattern as orgDefaultDao, with its own field but the same lock.
    if (_orgLevelDao != null) {
      return _orgLevelDao;
    } else {
      // All six accessors lock on this same object, so first calls to different DAOs on different
      // threads wait on each other briefly.
      synchronized(this) {
        if(_orgLevelDao == null) {
          _orgLevelDao = new OrgLevelDao_Impl(this);
        }
        return _orgLevelDao;
      }
    }
  }

  @Override
  public PunchCategoryDao punchCategoryDao() {
    // The cached PunchCategoryDao is returned without locking after the first call.
    if (_punchCategoryDao != null) {
      return _punchCategoryDao;
    } else {
      synchronized(this) {
        // Builds the PunchCategoryDao_Impl only if no other thread built it while this one waited
        // for the lock.
        if(_punchCategoryDao == null) {
          _punchCategoryDao = new PunchCategoryDao_Impl(this);
        }
        return _punchCategoryDao;
      }
    }
  }

  @Override
  public PunchDao punchDao() {
    // The cached PunchDao is returned without locking once set.
    if (_punchDao != null) {
      return _punchDao;
    } else {
      synchronized(this) {
        // The check inside the lock keeps exactly one PunchDao_Impl per database instance.
        if(_punchDao == null) {
          _punchDao = new PunchDao_Impl(this);
        }
        return _punchDao;
      }
    }
  }

  @Override
  public PunchPlaceDao punchPlaceDao() {
    // The cached PunchPlaceDao is returned without locking after the first call.
    if (_punchPlaceDao != null) {
      return _punchPlaceDao;
    } else {
      synchronized(this) {
        // A PunchPlaceDao_Impl is built here only when the field is still null under the lock.
        if(_punchPlaceDao == null) {
          _punchPlaceDao = new PunchPlaceDao_Impl(this);
        }
        return _punchPlaceDao;
      }
    }
  }

  @Override
  public PunchSyncDao punchSyncDao() {
    // The cached PunchSyncDao is returned without locking once set.
    if (_punchSyncDao != null) {
      return _punchSyncDao;
    } else {
      synchronized(this) {
        // Builds the last of the six DAOs, once, bound to this database. The instance lives as
        // long as this database object does.
        if(_punchSyncDao == null) {
          _punchSyncDao = new PunchSyncDao_Impl(this);
        }
        return _punchSyncDao;
      }
    }
  }
}
