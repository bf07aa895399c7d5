/*
 * Room data access for PunchPlace rows, each an id and a name: it clears the table, finds a row by
 * exact id, picks the row with the longest id from a list, and runs a caller-supplied query that
 * yields one integer. Each operation is a Callable handed to CoroutinesRoom.execute with the
 * caller's Continuation, which is why the methods return Object. The two id lookups bind their
 * arguments before scheduling and release their pooled query when the Callable finishes. The
 * delete reuses one shared statement.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltavo.escmobile.datasource.database.entity.PunchPlace;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PunchPlaceDao_Impl implements PunchPlaceDao {
  private final RoomDatabase __db;

  // Shared across deleteAll calls: acquire hands out the compiled DELETE and release returns it,
  // so every acquire needs a matching release even when the update throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PunchPlaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PunchPlace";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // The true argument asks Room to run the callable in a transaction context; no cancellation
    // signal is passed here, unlike the reads.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction is what commits the delete; if
            // executeUpdateDelete throws, this step is skipped and the delete is rolled back.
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
  public Object getById(final String id, final Continuation<? super PunchPlace> continuation) {
    final String _sql = "SELECT * FROM PunchPlace WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PunchPlace>() {
      @Override
      public PunchPlace call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so their order in SELECT * does not matter; a missing one
          // throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final PunchPlace _result;
          // Only the first row is read; an id with no row makes the call resume with null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new PunchPlace(_tmpId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The pooled query is released together with the cursor, so it must not be reused after
          // this call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getMatchingPlace(final List<String> idList, final Continuation<? super PunchPlace> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM PunchPlace WHERE id IN (");
    final int _inputSize = idList.size();
    // One placeholder per id, so three ids give 'WHERE id IN (?,?,?)'; an empty list appends no
    // placeholders and binds nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Among ids that exist, the longest wins: given A, AB and ABC with only A and AB stored, AB is
    // returned. For ids of equal length, SQLite picks the row.
    _stringBuilder.append(" ORDER BY LENGTH(id) DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : idList) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PunchPlace>() {
      @Override
      public PunchPlace call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final PunchPlace _result;
          // The longest matching id comes first, and only that row is returned. No match gives
          // null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new PunchPlace(_tmpId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object checkpoint(final SupportSQLiteQuery query, final Continuation<? super Integer> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The caller builds and owns this query, so it is not released here.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // Reads column 0 of the first row whatever its name; isNull is checked first so SQL
            // NULL comes back as null, as does an empty result.
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveTemporaryConfigurations(final Continuation<? super Integer> continuation) {
    // Delegates to the body the interface declares in DefaultImpls, passing this instance as the
    // receiver.
    return PunchPlaceDao.DefaultImpls.saveTemporaryConfigurations(this, continuation);
  }

  // Empty because PunchPlace is read from two plain strings and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
