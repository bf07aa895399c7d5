/*
 * Reads the OrgLevel and OrgItem tables with Room as suspend functions: all levels, one level by
 * id, the items of a level, or one item by id. Each public method binds its arguments into a
 * pooled RoomSQLiteQuery and passes it to the helper for its table with a single flag. The helper
 * maps every row, and when single is set it returns the first element or null instead of the list.
 * Both helpers run without a transaction through CoroutinesRoom, resolve column indexes by name,
 * and close the cursor and release the statement in finally.
 */
package com.raltavo.escmobile.datasource.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.raltavo.escmobile.datasource.database.converter.LongListConverter;
import com.raltavo.escmobile.datasource.database.entity.OrgItem;
import com.raltavo.escmobile.datasource.database.entity.OrgLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrgLevelDao_Impl implements OrgLevelDao {
  private final RoomDatabase __db;

  // One converter instance per DAO, used to turn the stored nextOrgItemIds string back into a list
  // of ids.
  private final LongListConverter __longListConverter = new LongListConverter();

  public OrgLevelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object getOrgLevels(final Continuation<? super List<OrgLevel>> continuation) {
    // ORDER BY id returns the levels in a stable order, lowest id first.
    final String _sql = "SELECT * FROM OrgLevel ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryOrgLevels(_statement, false, continuation);
  }

  @Override
  public Object getOrgLevelById(final long id, final Continuation<? super OrgLevel> continuation) {
    final String _sql = "SELECT * FROM OrgLevel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // true makes the helper return one OrgLevel or null rather than a list.
    return __queryOrgLevels(_statement, true, continuation);
  }

  @Override
  public Object getOrgItemsByOrgLevelId(final long orgLevelId, final Continuation<? super List<OrgItem>> continuation) {
    // There is no ORDER BY, so the items come back in SQLite's row order. The order column is read
    // but not used for sorting here.
    final String _sql = "SELECT * FROM OrgItem WHERE orgLevelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orgLevelId);
    // false keeps the full list, so a level with no items gives an empty list, not null.
    return __queryOrgItems(_statement, false, continuation);
  }

  @Override
  public Object getOrgItemById(final long id, final Continuation<? super OrgItem> continuation) {
    final String _sql = "SELECT * FROM OrgItem WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // With single set to true, an id with no matching row gives null.
    return __queryOrgItems(_statement, true, continuation);
  }

  /**
   * With single set, the first row (or null) is the result instead of the list.
   */
  private Object __queryOrgLevels(final RoomSQLiteQuery _statement, final boolean single, final Continuation<?> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The Callable is typed Object because the helper returns either a list or a single element,
    // and the continuation is cast to match.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Sizing the list from getCount avoids regrowing it while every row is added.
          final List<OrgLevel> _result = new ArrayList<OrgLevel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.add(new OrgLevel(_tmpId,_tmpName));
          }
          if (single) {
            // For example, a lookup by id 7 that matches one row yields that OrgLevel, and no
            // match yields null.
            return _result.isEmpty() ? null : _result.get(0);
          }
          return _result;
        } finally {
          // Runs even if mapping throws, so the cursor is closed and the statement goes back to
          // the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, (Continuation<? super Object>) continuation);
  }

  private Object __queryOrgItems(final RoomSQLiteQuery _statement, final boolean single, final Continuation<?> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrgLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgLevelId");
          final int _cursorIndexOfNextOrgItemIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nextOrgItemIds");
          // The column is found by name among the cursor's columns, so the SQL keyword order needs
          // no quoting here.
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final List<OrgItem> _result = new ArrayList<OrgItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final long _tmpOrgLevelId = _cursor.getLong(_cursorIndexOfOrgLevelId);
            // The column holds the id list as a string, which the converter parses back into ids.
            final List<Long> _tmpNextOrgItemIds = __longListConverter.toIdList(_cursor.getString(_cursorIndexOfNextOrgItemIds));
            final long _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
            _result.add(new OrgItem(_tmpId,_tmpLabel,_tmpOrgLevelId,_tmpNextOrgItemIds,_tmpOrder));
          }
          if (single) {
            // The same single rule as for levels: the first item, or null when there are no rows.
            return _result.isEmpty() ? null : _result.get(0);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, (Continuation<? super Object>) continuation);
  }

  // The DAO creates its converter itself, so the database needs to supply none.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
