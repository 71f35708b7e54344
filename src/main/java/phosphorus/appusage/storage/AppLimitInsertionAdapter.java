/*
 * Binds the seven fields of an AppLimit to the positional insert used by insertAppLimit.
 */
package phosphorus.appusage.storage;

import androidx.room.RoomDatabase;

import app.detail.AppLimit;

class AppLimitInsertionAdapter extends androidx.room.EntityInsertionAdapter<AppLimit> {
  final AppUsageDaoImpl dao;

  AppLimitInsertionAdapter(AppUsageDaoImpl ref, RoomDatabase __db) {
    super(__db);
    this.dao = ref;
  }

  @Override
  public String createQuery() {
    // OR REPLACE turns a key conflict into an overwrite, so saving a limit twice keeps one row
    // with the newer values.
    return "INSERT OR REPLACE INTO `AppLimit`(`packageName`,`limitInMillisecond`,`remindMeIn15Mins`,`ignoreToday`,`isCategory`,`notifiedAt`,`lastNotifiedUsage`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppLimit value) {
    if (value.getPackageName() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getPackageName());
    }
    stmt.bindLong(2, value.getLimitInMillisecond());
    stmt.bindLong(3, value.getRemindMeIn15Mins());
    stmt.bindLong(4, value.getIgnoreToday());
    final int _tmp;
    // The boolean is stored as 1 or 0, matching the nonzero test the queries use when reading it
    // back.
    _tmp = value.isCategory() ? 1 : 0;
    stmt.bindLong(5, _tmp);
    stmt.bindLong(6, value.getNotifiedAt());
    stmt.bindLong(7, value.getLastNotifiedUsage());
  }
}
