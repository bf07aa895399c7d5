/*
 * Reads punch categories from the Room database for suspend callers. Each query binds its
 * arguments and runs through CoroutinesRoom.execute with a cancellation signal. It then turns its
 * cursor into PunchCategory objects with the shared row reader, which PunchDao_Impl also calls
 * when it attaches a category to a punch.
 */
package com.raltavo.escmobile.datasource.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.raltavo.escmobile.datasource.database.entity.PunchCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PunchCategoryDao_Impl implements PunchCategoryDao {
  private final RoomDatabase __db;

  public PunchCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object getById(final long id, final Continuation<? super PunchCategory> continuation) {
    final String _sql = "SELECT * FROM PunchCategory WHERE id = ?";
    // The statement comes from Room's pool with one argument slot and must be released; the
    // finally block inside call does that once the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction, and the signal lets coroutine cancellation abort
    // a query that is already running.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PunchCategory>() {
      @Override
      public PunchCategory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PunchCategory> _rows = __readPunchCategories(_cursor);
          // Takes the first row, or null when no category has this id.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllowedCategories(final Continuation<? super List<PunchCategory>> continuation) {
    // There is no WHERE, so every category is returned, sorted by name rather than by the order
    // column.
    final String _sql = "SELECT * FROM PunchCategory ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PunchCategory>>() {
      @Override
      public List<PunchCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readPunchCategories(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reads every row of a PunchCategory cursor; the DAOs that join categories to punches use it too.
   */
  static List<PunchCategory> __readPunchCategories(final Cursor _cursor) {
    // Indexes are looked up by name once, before the loop; a cursor missing any of these columns
    // throws instead of reading the wrong field.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfDefaultOrgLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultOrgLevel");
    final int _cursorIndexOfWebPunchFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "webPunchFlag");
    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
    // The list is only presized from getCount; moveToNext starts from the cursor's current
    // position, which is before the first row on a fresh query.
    final List<PunchCategory> _result = new ArrayList<PunchCategory>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      final String _tmpName = _cursor.getString(_cursorIndexOfName);
      final String _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
      // SQLite has no boolean type, so any nonzero integer reads as true: 1 gives true and 0 gives
      // false, matching the 1 or 0 the sync insert writes.
      final boolean _tmpDefaultOrgLevel = _cursor.getInt(_cursorIndexOfDefaultOrgLevel) != 0;
      final boolean _tmpWebPunchFlag = _cursor.getInt(_cursorIndexOfWebPunchFlag) != 0;
      // The sync insert wraps order in nullif(?, 0), so a category written with order 0 is stored
      // as NULL in this column.
      final long _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
      _result.add(new PunchCategory(_tmpId,_tmpName,_tmpDescription,_tmpDefaultOrgLevel,_tmpWebPunchFlag,_tmpOrder));
    }
    return _result;
  }

  // Returns an empty list because every column maps to a long, string or boolean, so no converter
  // is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
