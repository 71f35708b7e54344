/*
 * Callable behind observeAppLimits's LiveData: each run reads every applimit row into a new list
 * of AppLimit objects, mapping columns by name. The unparameterised query is held for the life of
 * the callable and goes back to Room's pool in finalize, because the LiveData reruns it after each
 * change to the table.
 */
package phosphorus.appusage.storage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.detail.AppLimit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
class AppLimitListQuery implements Callable<List<AppLimit>> {
  private final RoomSQLiteQuery query;

  private final AppUsageDaoImpl dao;

  AppLimitListQuery(AppUsageDaoImpl ref, RoomSQLiteQuery query) {
    this.dao = ref;
    this.query = query;
  }

  @Override
  public List<AppLimit> call() {
    final List<AppLimit> _result;
    // The cursor is closed in finally, so an exception during mapping does not leak it.
    final Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false);
    try {
      final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      final int _cursorIndexOfLimitInMillisecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limitInMillisecond");
      final int _cursorIndexOfRemindMeIn15Mins = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "remindMeIn15Mins");
      final int _cursorIndexOfIgnoreToday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignoreToday");
      final int _cursorIndexOfIsCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isCategory");
      final int _cursorIndexOfNotifiedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notifiedAt");
      final int _cursorIndexOfLastNotifiedUsage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastNotifiedUsage");
      // The list is sized to the row count up front; an empty table yields an empty list, never
      // null.
      _result = new ArrayList<AppLimit>(cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row exactly once.
      while(cursor.moveToNext()) {
        final AppLimit _item;
        final String _tmpPackageName;
        _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
        final long _tmpLimitInMillisecond;
        _tmpLimitInMillisecond = cursor.getLong(_cursorIndexOfLimitInMillisecond);
        // Only the package and the limit go through the constructor; the remaining columns are set
        // afterwards.
        _item = new AppLimit(_tmpPackageName,_tmpLimitInMillisecond);
        final long _tmpRemindMeIn15Mins;
        _tmpRemindMeIn15Mins = cursor.getLong(_cursorIndexOfRemindMeIn15Mins);
        _item.setRemindMeIn15Mins(_tmpRemindMeIn15Mins);
        final long _tmpIgnoreToday;
        _tmpIgnoreToday = cursor.getLong(_cursorIndexOfIgnoreToday);
        _item.setIgnoreToday(_tmpIgnoreToday);
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsCategory);
        // Any nonzero stored value counts as true: 1 gives true and 0 gives false.
        _tmpIsCategory = _tmp != 0;
        _item.setCategory(_tmpIsCategory);
        final long _tmpNotifiedAt;
        _tmpNotifiedAt = cursor.getLong(_cursorIndexOfNotifiedAt);
        _item.setNotifiedAt(_tmpNotifiedAt);
        final long _tmpLastNotifiedUsage;
        _tmpLastNotifiedUsage = cursor.getLong(_cursorIndexOfLastNotifiedUsage);
        _item.setLastNotifiedUsage(_tmpLastNotifiedUsage);
        _result.add(_item);
      }
    } finally {
      cursor.close();
    }
    return _result;
  }

  @Override
  protected void finalize() {
    // Not released in call, because the same query must survive for later reruns.
    query.release();
  }
}
