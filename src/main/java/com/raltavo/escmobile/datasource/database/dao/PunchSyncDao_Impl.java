/*
 * Writes the data a punch sync brings into the Room database. Each single insert or delete runs
 * one statement through CoroutinesRoom.execute, inside its own beginTransaction and endTransaction
 * pair. The three composite operations run the bodies of PunchSyncDao inside withTransaction, and
 * the single writes they call execute on that transaction's thread and join it. So a failure
 * anywhere in updateAllPunchData rolls back every delete and insert it made. Insertion adapters
 * turn entities into bound INSERT statements, shared statements hold the DELETE queries, and
 * statuses and id lists reach SQLite through PunchStatusConverter and LongListConverter.
 */
package com.raltavo.escmobile.datasource.database.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltavo.escmobile.datasource.database.converter.LongListConverter;
import com.raltavo.escmobile.datasource.database.converter.PunchStatusConverter;
import com.raltavo.escmobile.datasource.database.entity.OrgDefault;
import com.raltavo.escmobile.datasource.database.entity.OrgItem;
import com.raltavo.escmobile.datasource.database.entity.OrgLevel;
import com.raltavo.escmobile.datasource.database.entity.OrgSelection;
import com.raltavo.escmobile.datasource.database.entity.Punch;
import com.raltavo.escmobile.datasource.database.entity.PunchCategory;
import com.raltavo.escmobile.datasource.database.entity.PunchPlace;
import com.raltavo.escmobile.datasource.database.entity.PunchStatus;
import com.raltavo.escmobile.model.punch.HomeDefaultList;
import com.raltavo.escmobile.model.punch.OrgDefaultList;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PunchSyncDao_Impl extends PunchSyncDao {
  private final RoomDatabase __db;

  // Encodes PunchStatus as an integer, both for the status column and for the kept argument of the
  // two status-filtered deletes.
  private final PunchStatusConverter __punchStatusConverter = new PunchStatusConverter();

  // Turns an OrgItem's list of next item ids into the single string stored in nextOrgItemIds.
  private final LongListConverter __longListConverter = new LongListConverter();

  // Each insertion adapter owns one INSERT for its entity and binds the entity's fields in the
  // column order that the query lists.
  private final EntityInsertionAdapter<Punch> __insertionAdapterOfPunch;

  private final EntityInsertionAdapter<OrgSelection> __insertionAdapterOfOrgSelection;

  private final EntityInsertionAdapter<PunchCategory> __insertionAdapterOfPunchCategory;

  private final EntityInsertionAdapter<OrgLevel> __insertionAdapterOfOrgLevel;

  private final EntityInsertionAdapter<OrgItem> __insertionAdapterOfOrgItem;

  private final EntityInsertionAdapter<OrgDefault> __insertionAdapterOfOrgDefault;

  private final EntityInsertionAdapter<PunchPlace> __insertionAdapterOfPunchPlace;

  // Each shared statement holds one DELETE; the delete methods acquire it, run it and release it
  // in a finally block, so the compiled statement is reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPunchCategories;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOrgDefaults;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOrgItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOrgLevels;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPunchPlaces;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrgSelectionsOfPunchesExcept;

  private final SharedSQLiteStatement __preparedStmtOfDeletePunchesExcept;

  public PunchSyncDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPunch = new EntityInsertionAdapter<Punch>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database assigns the id; any other id is
        // written as given. Under OR ABORT a constraint conflict fails this insert.
        return "INSERT OR ABORT INTO `Punch` (`id`,`externalId`,`timestamp`,`comment`,`status`,`punchCategoryId`,`placeId`,`placeName`,`latitude`,`longitude`,`mockedLocation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Punch entity) {
        // Bound positions 1 to 11 follow the column list above. Nullable fields bind NULL
        // explicitly because bindLong and bindDouble take primitives.
        statement.bindLong(1, entity.getId());
        if (entity.getExternalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getExternalId());
        }
        statement.bindLong(3, entity.getTimestamp());
        // bindString is given the comment with no null check, so a punch's comment must be
        // non-null.
        statement.bindString(4, entity.getComment());
        // The status is stored as its converter code, the same one the status-filtered deletes
        // compare against.
        statement.bindLong(5, __punchStatusConverter.fromPunchStatus(entity.getStatus()));
        statement.bindLong(6, entity.getPunchCategoryId());
        if (entity.getPlaceId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlaceId());
        }
        if (entity.getPlaceName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPlaceName());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getLongitude());
        }
        if (entity.getMockedLocation() == null) {
          statement.bindNull(11);
        } else {
          // mockedLocation is stored as its integer value, or NULL when the punch has none.
          statement.bindLong(11, entity.getMockedLocation());
        }
      }
    };
    this.__insertionAdapterOfOrgSelection = new EntityInsertionAdapter<OrgSelection>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Selection ids are generated the same way as punch ids: 0 becomes NULL.
        return "INSERT OR ABORT INTO `OrgSelection` (`id`,`punchId`,`orgLevelId`,`orgItemId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OrgSelection entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPunchId());
        statement.bindLong(3, entity.getOrgLevelId());
        // orgItemId is bound as a plain long, so every selection written through this adapter
        // carries an item id.
        statement.bindLong(4, entity.getOrgItemId());
      }
    };
    this.__insertionAdapterOfPunchCategory = new EntityInsertionAdapter<PunchCategory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Here the id is written as given and nullif applies to order instead, so a category with
        // order 0 is stored with a NULL order.
        return "INSERT OR ABORT INTO `PunchCategory` (`id`,`name`,`description`,`defaultOrgLevel`,`webPunchFlag`,`order`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PunchCategory entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getDescription());
        // Booleans are stored as 1 or 0, the inverse of the nonzero test in the category row
        // reader.
        final int _tmp = entity.getDefaultOrgLevel() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.getWebPunchFlag() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindLong(6, entity.getOrder());
      }
    };
    this.__insertionAdapterOfOrgLevel = new EntityInsertionAdapter<OrgLevel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Level ids come from the sync and are written as given; under OR ABORT a constraint
        // conflict fails the insert.
        return "INSERT OR ABORT INTO `OrgLevel` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OrgLevel entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
      }
    };
    this.__insertionAdapterOfOrgItem = new EntityInsertionAdapter<OrgItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // As with categories, an item order of 0 is stored as NULL.
        return "INSERT OR ABORT INTO `OrgItem` (`id`,`label`,`orgLevelId`,`nextOrgItemIds`,`order`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OrgItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getLabel());
        statement.bindLong(3, entity.getOrgLevelId());
        // The next item ids are joined into one string by LongListConverter before binding,
        // because a column holds one value.
        final String _tmp = __longListConverter.fromIdList(entity.getNextOrgItemIds());
        statement.bindString(4, _tmp);
        statement.bindLong(5, entity.getOrder());
      }
    };
    this.__insertionAdapterOfOrgDefault = new EntityInsertionAdapter<OrgDefault>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is generated (0 becomes NULL) so that insertAndReturnId can hand back the new row
        // id for the next chain row to point at.
        return "INSERT OR ABORT INTO `OrgDefault` (`id`,`orgLevelId`,`orgItemId`,`nextId`,`mainDefault`,`chainStarter`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OrgDefault entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getOrgLevelId());
        statement.bindLong(3, entity.getOrgItemId());
        // nextId is NULL only for the row written first, which is the deepest level of a chain.
        if (entity.getNextId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getNextId());
        }
        // For a home chain only the row at index 0, the smallest depth, has mainDefault 1; for an
        // org default chain only that row has chainStarter 1. No row has both.
        final int _tmp = entity.getMainDefault() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.getChainStarter() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
    this.__insertionAdapterOfPunchPlace = new EntityInsertionAdapter<PunchPlace>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Places alone use REPLACE: a clashing row is overwritten instead of aborting, so within
        // one list a later place wins over an earlier clashing one.
        return "INSERT OR REPLACE INTO `PunchPlace` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PunchPlace entity) {
        // Both place fields are bound as strings with no null check, so neither may be null.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
      }
    };
    this.__preparedStmtOfDeleteAllPunchCategories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM PunchCategory";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOrgDefaults = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM OrgDefault";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOrgItems = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM OrgItem";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOrgLevels = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM OrgLevel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPunchPlaces = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM PunchPlace";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrgSelectionsOfPunchesExcept = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The subquery finds the punches to drop through Punch itself. This must therefore run
        // before deletePunchesExcept; once those punches are gone the subquery finds no ids, and
        // their selections would remain.
        final String _query = "DELETE FROM OrgSelection WHERE punchId IN (SELECT id FROM Punch WHERE status != ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePunchesExcept = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every punch whose status differs from kept; with NotSynced, only unsent punches
        // remain.
        final String _query = "DELETE FROM Punch WHERE status != ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertPunch(final Punch punch, final Continuation<? super Long> $completion) {
    // true routes the write to Room's transaction dispatcher. When a transaction is already open,
    // as inside withTransaction, the callable runs within it instead of starting a separate one.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id that SQLite assigned; insertPunchWithDetails stores it as punchId
          // on each of the punch's selections.
          final Long _result = __insertionAdapterOfPunch.insertAndReturnId(punch);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrgSelections(final List<OrgSelection> selections, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in within one transaction: if one row aborts, the rows already
          // inserted by this call roll back as well.
          __insertionAdapterOfOrgSelection.insert(selections);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPunchCategories(final List<PunchCategory> categories, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // In updateAllPunchData this runs after deleteAllPunchCategories, so the new categories
          // fill an empty table.
          __insertionAdapterOfPunchCategory.insert(categories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrgLevel(final OrgLevel orgLevel, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // updateAllPunchData calls this once per level, each followed by that level's items.
          __insertionAdapterOfOrgLevel.insert(orgLevel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrgItems(final List<OrgItem> orgItems, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrgItem.insert(orgItems);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrgDefault(final OrgDefault orgDefault, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The returned id becomes the nextId of the row written after it. For depths 3, 2, 1,
          // written in that order: depth 3 gets nextId null and id 10, depth 2 gets nextId 10 and
          // id 11, and depth 1 gets nextId 11 and the first-row flag.
          final Long _result = __insertionAdapterOfOrgDefault.insertAndReturnId(orgDefault);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPunchPlaces(final List<PunchPlace> places, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // In updateAllPunchData this runs only when a non-null place list was passed, and only
          // after the table has been cleared.
          __insertionAdapterOfPunchPlace.insert(places);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllPunchCategories(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the statement goes
        // back to the cache even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPunchCategories.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllPunchCategories.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllOrgDefaults(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // In updateAllPunchData the defaults are cleared before the items and levels, and new
        // chains are written only after the levels and items are in.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOrgDefaults.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllOrgDefaults.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllOrgItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Items are cleared before levels, and on refill each level is inserted before its items.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOrgItems.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllOrgItems.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllOrgLevels(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOrgLevels.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllOrgLevels.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllPunchPlaces(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Runs only when the sync fetched places; without that, the stored places stay untouched.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPunchPlaces.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllPunchPlaces.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOrgSelectionsOfPunchesExcept(final PunchStatus kept, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrgSelectionsOfPunchesExcept.acquire();
        int _argIndex = 1;
        // kept is bound as its integer code. Selections of punches with any other status are
        // removed; updatePunches passes NotSynced.
        _stmt.bindLong(_argIndex, __punchStatusConverter.fromPunchStatus(kept));
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOrgSelectionsOfPunchesExcept.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deletePunchesExcept(final PunchStatus kept, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePunchesExcept.acquire();
        int _argIndex = 1;
        // Same encoding as the selection delete, so the two statements pick the same set of
        // punches.
        _stmt.bindLong(_argIndex, __punchStatusConverter.fromPunchStatus(kept));
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePunchesExcept.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPunchWithDetails(final Punch punch, final List<Pair<Long, Long>> orgLevels,
      final Continuation<? super Long> $completion) {
    // withTransaction runs the Kotlin body as one unit, so the punch and its selections commit or
    // roll back together. With new id 7 and pairs [(1, 500), (2, 610)], it writes selections (7,
    // 1, 500) and (7, 2, 610).
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PunchSyncDao_Impl.super.insertPunchWithDetails(punch, orgLevels, __cont), $completion);
  }

  @Override
  public Object updatePunches(final List<? extends Pair<Punch, ? extends List<Pair<Long, Long>>>> punches,
      final Continuation<? super Unit> $completion) {
    // Inside one transaction it deletes the selections and then the punches of every status but
    // NotSynced. It then inserts the server punches, sorted by PunchSyncSavePunchesComparator,
    // each with its selections; a failed insert leaves the old punches in place.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PunchSyncDao_Impl.super.updatePunches(punches, __cont), $completion);
  }

  @Override
  public Object updateAllPunchData(final List<PunchCategory> punchCategories,
      final List<? extends Pair<OrgLevel, ? extends List<OrgItem>>> orgLevels, final HomeDefaultList homeDefaults,
      final OrgDefaultList orgDefaults, final List<? extends Pair<Punch, ? extends List<Pair<Long, Long>>>> punches,
      final List<PunchPlace> gimbalPlaces, final Continuation<? super Unit> $completion) {
    // The outermost transaction of a sync covers categories, levels, items, default chains,
    // punches and, when given, places. They change together, and an exception at any step rolls
    // all of them back to the previous data.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PunchSyncDao_Impl.super.updateAllPunchData(punchCategories, orgLevels, homeDefaults, orgDefaults, punches, gimbalPlaces, __cont), $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because this class creates both of its converters itself.
    return Collections.emptyList();
  }
}
