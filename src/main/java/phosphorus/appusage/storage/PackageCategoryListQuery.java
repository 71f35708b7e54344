/*
 * Callable behind observePackageCategories: each run reads all packagecategory rows into a new
 * list of AppUsageEntity. The held query is released only when the callable is finalized, because
 * the LiveData reruns it after every change.
 */
package phosphorus.appusage.storage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
class PackageCategoryListQuery implements Callable<List<AppUsageEntity>> {
  private final RoomSQLiteQuery query;

  private final AppUsageDaoImpl dao;

  PackageCategoryListQuery(AppUsageDaoImpl ref, RoomSQLiteQuery query) {
    this.dao = ref;
    this.query = query;
  }

  @Override
  public List<AppUsageEntity> call() {
    final List<AppUsageEntity> _result;
    final Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false);
    try {
      final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
      // Sized to the row count; no rows gives an empty list rather than null.
      _result = new ArrayList<AppUsageEntity>(cursor.getCount());
      while(cursor.moveToNext()) {
        final AppUsageEntity _item;
        final String _tmpPackageName;
        _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
        final int _tmpCategoryId;
        _tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
        _item = new AppUsageEntity(_tmpPackageName,_tmpCategoryId);
        _result.add(_item);
      }
    } finally {
      // Closed even if mapping throws, so an exception does not leak the cursor.
      cursor.close();
    }
    return _result;
  }

  @Override
  protected void finalize() {
    // Returns the query to Room's pool once nothing references this callable.
    query.release();
  }
}
