/*
 * Callable behind observeWhitelist: each run executes the bound single-package query and wraps the
 * first row's package name in a PackageNameHolder, or yields null when the package is not
 * whitelisted.
 */
package phosphorus.appusage.storage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
class WhitelistByPackageQuery implements Callable<PackageNameHolder> {
  private final RoomSQLiteQuery query;

  private final AppUsageDaoImpl dao;

  WhitelistByPackageQuery(AppUsageDaoImpl ref, RoomSQLiteQuery query) {
    this.dao = ref;
    this.query = query;
  }

  @Override
  public PackageNameHolder call() {
    PackageNameHolder _result = null;
    final Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false);
    try {
      final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      // moveToFirst is false on an empty result, which is how a missing entry becomes null.
      if(cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
        _result = new PackageNameHolder(_tmpPackageName);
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
    // Released only at finalization, because reruns need the bound query.
    query.release();
  }
}
