/*
 * Runs Room queries on the OrgDefault table as suspend functions: the main default, the chain
 * starter for an org level and item, and a row by id. Each public method builds and binds a pooled
 * RoomSQLiteQuery and hands it to __queryOne. __queryOne runs the query through CoroutinesRoom,
 * maps the first row into an OrgDefault, and then closes the cursor and releases the statement.
 * The Object return value follows Kotlin's continuation-passing convention: it is either the
 * suspend marker or the result.
 */
package com.raltavo.escmobile.datasource.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.raltavo.escmobile.datasource.database.entity.OrgDefault;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrgDefaultDao_Impl implements OrgDefaultDao {
  // The database that every query runs against, supplied through the constructor.
  private final RoomDatabase __db;

  public OrgDefaultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object getHomeDefault(final Continuation<? super OrgDefault> continuation) {
    // Booleans are stored as integers, so true is matched as 1. If several rows are marked, only
    // the first row returned is used.
    final String _sql = "SELECT * FROM OrgDefault WHERE mainDefault = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryOne(_statement, continuation);
  }

  @Override
  public Object getChainStarterByOrgLevelAndItemIds(final long orgLevelId, final long orgItemId,
      final Continuation<? super OrgDefault> continuation) {
    final String _sql = "SELECT * FROM OrgDefault WHERE orgLevelId = ? AND orgItemId = ? AND chainStarter = 1";
    // acquire takes the number of placeholders, 2 here, so the pooled statement has room for both
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // SQLite argument indexes start at 1: orgLevelId fills the first ? and orgItemId the second.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orgLevelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, orgItemId);
    return __queryOne(_statement, continuation);
  }

  @Override
  public Object getById(final long id, final Continuation<? super OrgDefault> continuation) {
    final String _sql = "SELECT * FROM OrgDefault WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __queryOne(_statement, continuation);
  }

  /**
   * Reads the first row as an OrgDefault; no row gives null.
   */
  private Object __queryOne(final RoomSQLiteQuery _statement, final Continuation<? super OrgDefault> continuation) {
    // Lets cancelling the coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction. CoroutinesRoom runs the Callable off the caller's thread and
    // resumes the continuation with its result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OrgDefault>() {
      @Override
      public OrgDefault call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query. A missing column throws
          // IllegalArgumentException rather than reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrgLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgLevelId");
          final int _cursorIndexOfOrgItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgItemId");
          final int _cursorIndexOfNextId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextId");
          final int _cursorIndexOfMainDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "mainDefault");
          final int _cursorIndexOfChainStarter = CursorUtil.getColumnIndexOrThrow(_cursor, "chainStarter");
          final OrgDefault _result;
          // Only the first row is read, and zero rows give null.
          if(_cursor.moveToFirst()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpOrgLevelId = _cursor.getLong(_cursorIndexOfOrgLevelId);
            final long _tmpOrgItemId = _cursor.getLong(_cursorIndexOfOrgItemId);
            final Long _tmpNextId;
            // nextId is nullable, so a NULL is checked first and stays null instead of being read
            // as a number.
            if (_cursor.isNull(_cursorIndexOfNextId)) {
              _tmpNextId = null;
            } else {
              _tmpNextId = _cursor.getLong(_cursorIndexOfNextId);
            }
            // Any nonzero integer reads as true (for example 1 or 2), and 0 reads as false.
            final boolean _tmpMainDefault = _cursor.getInt(_cursorIndexOfMainDefault) != 0;
            final boolean _tmpChainStarter = _cursor.getInt(_cursorIndexOfChainStarter) != 0;
            _result = new OrgDefault(_tmpId,_tmpOrgLevelId,_tmpOrgItemId,_tmpNextId,_tmpMainDefault,_tmpChainStarter);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and returning the statement to the pool both happen even when
          // mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // This DAO needs no externally provided type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
