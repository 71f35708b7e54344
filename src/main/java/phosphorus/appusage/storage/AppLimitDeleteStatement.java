/*
 * SQL that deletes the applimit row of one package; as a SharedSQLiteStatement it is compiled once
 * and reused across removeAppLimit calls.
 */
package phosphorus.appusage.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class AppLimitDeleteStatement extends SharedSQLiteStatement {
  final AppUsageDaoImpl dao;

  AppLimitDeleteStatement(AppUsageDaoImpl ref, RoomDatabase __db) {
    super(__db);
    this.dao = ref;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM applimit where packageName == ?";
  }
}
