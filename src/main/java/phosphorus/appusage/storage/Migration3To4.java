/*
 * Brings a version 3 database to version 4 by adding three integer columns to applimit, leaving
 * the other tables alone.
 */
package phosphorus.appusage.storage;

import androidx.room.migration.Migration;

final class Migration3To4 extends Migration {

  Migration3To4(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
    // App Limit params
    database.execSQL(
        "ALTER TABLE applimit "
             + "ADD COLUMN remindMeIn15Mins INTEGER NOT NULL DEFAULT 0");
    // Each ALTER adds one column, since SQLite's ADD COLUMN takes one column per statement;
    // existing rows get 0.
    database.execSQL("ALTER TABLE applimit "
            + "ADD COLUMN ignoreToday INTEGER NOT NULL DEFAULT 0");
    database.execSQL("ALTER TABLE applimit "
             + "ADD COLUMN isCategory INTEGER NOT NULL DEFAULT 0");
  }
}
