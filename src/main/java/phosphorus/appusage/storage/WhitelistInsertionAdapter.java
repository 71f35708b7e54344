/*
 * Binds a PackageNameHolder's package name to the single-column insert behind insertWhitelist.
 */
package phosphorus.appusage.storage;

import androidx.room.RoomDatabase;

class WhitelistInsertionAdapter extends androidx.room.EntityInsertionAdapter<PackageNameHolder> {
  final AppUsageDaoImpl dao;

  WhitelistInsertionAdapter(AppUsageDaoImpl ref, RoomDatabase __db) {
    super(__db);
    this.dao = ref;
  }

  @Override
  public String createQuery() {
    // OR REPLACE means that whitelisting a package twice overwrites the row on a key conflict
    // instead of throwing.
    return "INSERT OR REPLACE INTO `Whitelist`(`packageName`) VALUES (?)";
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PackageNameHolder value) {
    if (value.getPackageName() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getPackageName());
    }
  }
}
