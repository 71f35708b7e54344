/*
 * Callable behind observeAppLimit's LiveData: each run executes the bound single-package query
 * against the DAO's database and maps the first row to an AppLimit, or yields null when no row
 * matches. The query object is kept across runs and is released only when this callable is
 * finalized.
 */
package phosphorus.appusage.storage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.detail.AppLimit;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
class AppLimitByPackageQuery implements Callable<AppLimit> {
  /**
   * Already bound to the package name, and reused on every rerun after applimit changes.
   */
  private final RoomSQLiteQuery query;

  private final AppUsageDaoImpl dao;

  AppLimitByPackageQuery(AppUsageDaoImpl ref, RoomSQLiteQuery query) {
    this.dao = ref;
    this.query = query;
  }

  @Override
  public AppLimit call() {
    AppLimit _result = null;
    final Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false);
    try {
      // Column indexes are looked up by name, so the mapping does not depend on column order; a
      // missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      final int _cursorIndexOfLimitInMillisecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limitInMillisecond");
      final int _cursorIndexOfRemindMeIn15Mins = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "remindMeIn15Mins");
      final int _cursorIndexOfIgnoreToday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignoreToday");
      final int _cursorIndexOfIsCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isCategory");
      final int _cursorIndexOfNotifiedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notifiedAt");
      final int _cursorIndexOfLastNotifiedUsage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastNotifiedUsage");
      if(cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
        final long _tmpLimitInMillisecond;
        _tmpLimitInMillisecond = cursor.getLong(_cursorIndexOfLimitInMillisecond);
        // AppLimit takes only the package and the limit in its constructor; the other five columns
        // are applied through setters.
        _result = new AppLimit(_tmpPackageName,_tmpLimitInMillisecond);
        final long _tmpRemindMeIn15Mins;
        _tmpRemindMeIn15Mins = cursor.getLong(_cursorIndexOfRemindMeIn15Mins);
        _result.setRemindMeIn15Mins(_tmpRemindMeIn15Mins);
        final long _tmpIgnoreToday;
        _tmpIgnoreToday = cursor.getLong(_cursorIndexOfIgnoreToday);
        _result.setIgnoreToday(_tmpIgnoreToday);
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsCategory);
        // SQLite has no boolean type: 1 reads as true, and 0 (the migration default) reads as
        // false.
        _tmpIsCategory = _tmp != 0;
        _result.setCategory(_tmpIsCategory);
        final long _tmpNotifiedAt;
        _tmpNotifiedAt = cursor.getLong(_cursorIndexOfNotifiedAt);
        _result.setNotifiedAt(_tmpNotifiedAt);
        final long _tmpLastNotifiedUsage;
        _tmpLastNotifiedUsage = cursor.getLong(_cursorIndexOfLastNotifiedUsage);
        _result.setLastNotifiedUsage(_tmpLastNotifiedUsage);
      } else {
        _result = null;
      }
    } finally {
      cursor.close();
    }
    return _result;
  }

  @Override
  protected void finalize() {
    // Release happens here rather than after call, because the LiveData may call again whenever
    // the table changes.
    query.release();
  }
}
