/*
 * SQL that deletes one package's whitelist row; removeFromWhitelist reuses one compiled copy
 * through the shared-statement base class.
 */
package phosphorus.appusage.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class WhitelistDeleteStatement extends SharedSQLiteStatement {
  final AppUsageDaoImpl dao;

  WhitelistDeleteStatement(AppUsageDaoImpl ref, RoomDatabase __db) {
    super(__db);
    this.dao = ref;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM whitelist where packageName == ?";
  }
}
