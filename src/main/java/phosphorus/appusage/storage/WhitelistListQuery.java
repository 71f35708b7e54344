/*
 * Callable behind observeWhitelists: each run reads every whitelist row into a new list of
 * PackageNameHolder. The held query goes back to Room's pool only in finalize, because the
 * LiveData reruns it on each change.
 */
package phosphorus.appusage.storage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
class WhitelistListQuery implements Callable<List<PackageNameHolder>> {
  private final RoomSQLiteQuery query;

  private final AppUsageDaoImpl dao;

  WhitelistListQuery(AppUsageDaoImpl ref, RoomSQLiteQuery query) {
    this.dao = ref;
    this.query = query;
  }

  @Override
  public List<PackageNameHolder> call() {
    final List<PackageNameHolder> _result;
    final Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false);
    try {
      final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      // An empty whitelist gives an empty list, never null.
      _result = new ArrayList<PackageNameHolder>(cursor.getCount());
      while(cursor.moveToNext()) {
        final PackageNameHolder _item;
        final String _tmpPackageName;
        _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
        _item = new PackageNameHolder(_tmpPackageName);
        _result.add(_item);
      }
    } finally {
      // Closed in finally, so a failing read still frees the cursor.
      cursor.close();
    }
    return _result;
  }

  @Override
  protected void finalize() {
    query.release();
  }
}
