/*
 * Reads punches, either as plain Punch rows or as details that also carry the punch's category and
 * its org selections. All detail reads share __queryPunchDetails, which reads the punches inside a
 * transaction and then runs one category query and one selection query per punch. Flow methods
 * give Room a Callable and a list of tables, and Room runs the Callable again whenever one of
 * those tables changes; their statement is released only when that Callable is finalized. Suspend
 * methods run once through CoroutinesRoom.execute and release their statement right after.
 * Statuses travel to and from the database as integers through PunchStatusConverter.
 */
package com.raltavo.escmobile.datasource.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltavo.escmobile.datasource.database.converter.PunchStatusConverter;
import com.raltavo.escmobile.datasource.database.entity.OrgSelectionDetail;
import com.raltavo.escmobile.datasource.database.entity.Punch;
import com.raltavo.escmobile.datasource.database.entity.PunchCategory;
import com.raltavo.escmobile.datasource.database.entity.PunchDetail;
import com.raltavo.escmobile.datasource.database.entity.PunchStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PunchDao_Impl implements PunchDao {
  /**
   * The tables a punch detail reads: the punch, its category and its selections with the level and
   * item names of the OrgSelectionDetail view.
   */
  private static final String[] DETAIL_TABLES = new String[] {"OrgSelection", "OrgLevel", "OrgItem", "PunchCategory", "Punch"};

  private final RoomDatabase __db;

  // Maps PunchStatus to the integer stored in the status column and back; the same instance
  // encodes bound arguments and decodes rows read back.
  private final PunchStatusConverter __punchStatusConverter = new PunchStatusConverter();

  // Compiled once and reused: each acquire in the write methods is paired with a release in a
  // finally block, so the cached statement goes back for the next call.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePunchStatuses;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PunchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdatePunchStatuses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Punch SET status = ? WHERE status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Punch";
        return _query;
      }
    };
  }

  @Override
  public Object updatePunchStatuses(final PunchStatus from, final PunchStatus to,
      final Continuation<? super Unit> continuation) {
    // true sends the work to Room's transaction dispatcher rather than its query dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePunchStatuses.acquire();
        int _argIndex = 1;
        // Arguments follow the placeholders in the SQL: the new status fills SET and the old one
        // fills WHERE. Moving NotSynced to Synced binds Synced's code at 1 and NotSynced's code at
        // 2; swapping them would update the wrong rows.
        _stmt.bindLong(_argIndex, __punchStatusConverter.fromPunchStatus(to));
        _argIndex = 2;
        _stmt.bindLong(_argIndex, __punchStatusConverter.fromPunchStatus(from));
        try {
          // Running the write inside a transaction lets Room's change tracking see it, so the
          // Flows that list Punch query again after endTransaction.
          __db.beginTransaction();
          try {
            // Updates every row whose status equals from; when none match, nothing changes and no
            // error is raised.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdatePunchStatuses.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // No WHERE clause, so punches of every status go, including those not yet synced.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<PunchDetail>> getPunchesWithDetails() {
    final String _sql = "SELECT * FROM Punch";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true runs each emission in a transaction, and DETAIL_TABLES makes a change to any of those
    // tables re-emit, not only a change to Punch.
    return CoroutinesRoom.createFlow(__db, true, DETAIL_TABLES, new Callable<List<PunchDetail>>() {
      @Override
      public List<PunchDetail> call() throws Exception {
        return __queryPunchDetails(_statement);
      }

      // The statement has no arguments and is run again on every emission, so it stays acquired
      // for the Flow's whole life and is released only when the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getPunchesWithDetailsByStatus(final PunchStatus status,
      final Continuation<? super List<PunchDetail>> continuation) {
    final String _sql = "SELECT * FROM Punch WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as the status's integer code from the converter, the same encoding used when statuses
    // are stored.
    _statement.bindLong(_argIndex, __punchStatusConverter.fromPunchStatus(status));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PunchDetail>>() {
      @Override
      public List<PunchDetail> call() throws Exception {
        try {
          return __queryPunchDetails(_statement);
        } finally {
          // Released after the one run, unlike the Flow methods, which keep their statement.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<Punch>> getNotSyncedPunches(final PunchStatus status) {
    final String _sql = "SELECT * FROM Punch WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, __punchStatusConverter.fromPunchStatus(status));
    // Only Punch is observed and no transaction is used, because no related rows are read; a
    // category or selection change does not re-emit this list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Punch"}, new Callable<List<Punch>>() {
      @Override
      public List<Punch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor is closed but the statement is kept, because every re-emission binds and
          // runs it again.
          return __readPunches(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<PunchDetail> getLatestPunch() {
    final String _sql = "SELECT * FROM Punch ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Goes through the same detail path as the full list, so a change in any detail table re-emits
    // the newest punch too.
    return CoroutinesRoom.createFlow(__db, true, DETAIL_TABLES, new Callable<PunchDetail>() {
      @Override
      public PunchDetail call() throws Exception {
        final List<PunchDetail> _details = __queryPunchDetails(_statement);
        // LIMIT 1 gives at most one row, so an empty Punch table emits null.
        return _details.isEmpty() ? null : _details.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the punch query, then fetches each punch's category and org-level selections, as the
   * relations of a punch detail, in one transaction.
   */
  private List<PunchDetail> __queryPunchDetails(final RoomSQLiteQuery _statement) {
    // The punch read and the per-punch lookups share one transaction, so they all see the same
    // state of the tables.
    __db.beginTransaction();
    try {
      final List<Punch> _punches;
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // The punch cursor is closed before the per-punch queries start, so at most one cursor is
        // open at a time.
        _punches = __readPunches(_cursor);
      } finally {
        _cursor.close();
      }
      final List<PunchDetail> _result = new ArrayList<PunchDetail>(_punches.size());
      for (Punch _punch : _punches) {
        // Each punch costs two more queries: 10 punches mean 1 + 10 + 10 = 21 queries. A punch
        // whose category id matches no row gets a null category.
        _result.add(new PunchDetail(_punch, __fetchPunchCategory(_punch.getPunchCategoryId()), __fetchOrgSelections(_punch.getId())));
      }
      // Marked successful only after every detail is built; an exception skips this,
      // endTransaction then rolls back, and the exception propagates to the caller.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private PunchCategory __fetchPunchCategory(final long categoryId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PunchCategory WHERE id = ?", 1);
    _statement.bindLong(1, categoryId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Reuses the category row reader, so a punch's category decodes exactly like one from
      // PunchCategoryDao_Impl.
      final List<PunchCategory> _rows = PunchCategoryDao_Impl.__readPunchCategories(_cursor);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<OrgSelectionDetail> __fetchOrgSelections(final long punchId) {
    // There is no ORDER BY, so selections arrive in whatever order SQLite returns them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrgSelectionDetail WHERE punchId = ?", 1);
    _statement.bindLong(1, punchId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPunchId = CursorUtil.getColumnIndexOrThrow(_cursor, "punchId");
      final int _cursorIndexOfOrgLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgLevelId");
      final int _cursorIndexOfOrgItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgItemId");
      final int _cursorIndexOfOrgLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgLevelName");
      final int _cursorIndexOfOrgItemLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "orgItemLabel");
      final List<OrgSelectionDetail> _result = new ArrayList<OrgSelectionDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // orgItemId and orgItemLabel may be NULL in the view and stay null here; punchId,
        // orgLevelId and orgLevelName are read as present.
        final Long _tmpOrgItemId = _cursor.isNull(_cursorIndexOfOrgItemId) ? null : _cursor.getLong(_cursorIndexOfOrgItemId);
        final String _tmpOrgItemLabel = _cursor.isNull(_cursorIndexOfOrgItemLabel) ? null : _cursor.getString(_cursorIndexOfOrgItemLabel);
        _result.add(new OrgSelectionDetail(_cursor.getLong(_cursorIndexOfPunchId), _cursor.getLong(_cursorIndexOfOrgLevelId),
            _tmpOrgItemId, _cursor.getString(_cursorIndexOfOrgLevelName), _tmpOrgItemLabel));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Shared by the plain and detail reads. Each nullable column is checked with isNull first, so
  // SQL NULL becomes Java null instead of 0, 0.0 or an empty value.
  private List<Punch> __readPunches(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfPunchCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "punchCategoryId");
    final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
    final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "placeName");
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
    final int _cursorIndexOfMockedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "mockedLocation");
    final List<Punch> _result = new ArrayList<Punch>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      // A punch without an external id keeps null here rather than 0.
      final Long _tmpExternalId = _cursor.isNull(_cursorIndexOfExternalId) ? null : _cursor.getLong(_cursorIndexOfExternalId);
      final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
      final String _tmpComment = _cursor.getString(_cursorIndexOfComment);
      // The stored integer goes back through the converter; this mapping must mirror the
      // fromPunchStatus used when binding, or rows decode to the wrong status.
      final PunchStatus _tmpStatus = __punchStatusConverter.toPunchStatus(_cursor.getInt(_cursorIndexOfStatus));
      final long _tmpPunchCategoryId = _cursor.getLong(_cursorIndexOfPunchCategoryId);
      final String _tmpPlaceId = _cursor.isNull(_cursorIndexOfPlaceId) ? null : _cursor.getString(_cursorIndexOfPlaceId);
      final String _tmpPlaceName = _cursor.isNull(_cursorIndexOfPlaceName) ? null : _cursor.getString(_cursorIndexOfPlaceName);
      final Double _tmpLatitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude);
      final Double _tmpLongitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude);
      // mockedLocation is read as a nullable Integer, not a boolean, so its stored number passes
      // through unchanged.
      final Integer _tmpMockedLocation = _cursor.isNull(_cursorIndexOfMockedLocation) ? null : _cursor.getInt(_cursorIndexOfMockedLocation);
      _result.add(new Punch(_tmpId,_tmpExternalId,_tmpTimestamp,_tmpComment,_tmpStatus,_tmpPunchCategoryId,_tmpPlaceId,_tmpPlaceName,_tmpLatitude,_tmpLongitude,_tmpMockedLocation));
    }
    return _result;
  }

  // Returns an empty list because this class creates its own PunchStatusConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
