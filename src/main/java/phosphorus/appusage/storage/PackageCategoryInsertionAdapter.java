/*
 * Binds the package name and category id of an AppUsageEntity to the insert used by
 * insertPackageCategory.
 */
package phosphorus.appusage.storage;

import androidx.room.RoomDatabase;

class PackageCategoryInsertionAdapter extends androidx.room.EntityInsertionAdapter<AppUsageEntity> {
  final AppUsageDaoImpl dao;

  PackageCategoryInsertionAdapter(AppUsageDaoImpl ref, RoomDatabase __db) {
    super(__db);
    this.dao = ref;
  }

  @Override
  public String createQuery() {
    // OR REPLACE relies on packageName being the primary key: recategorising a package replaces
    // its row instead of failing.
    return "INSERT OR REPLACE INTO `PackageCategory`(`packageName`,`categoryId`) VALUES (?,?)";
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppUsageEntity value) {
    if (value.getPackageName() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getPackageName());
    }
    stmt.bindLong(2, value.getCategoryId());
  }
}
