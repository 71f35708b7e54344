/*
 * Brings a version 2 database to version 4 in one step. It creates the packagecategory table, then
 * applies the same three applimit column additions as Migration3To4, because a version 2 file has
 * neither change.
 */
package phosphorus.appusage.storage;

import androidx.room.migration.Migration;

final class Migration2To4 extends Migration {

  Migration2To4(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
    // App Usage entity
    database.execSQL("CREATE TABLE packagecategory "
                + "(packageName TEXT NOT NULL PRIMARY KEY,"
                + "categoryId INTEGER NOT NULL)");

    // App Limit params
    database.execSQL(
        "ALTER TABLE applimit "
             + "ADD COLUMN remindMeIn15Mins INTEGER NOT NULL DEFAULT 0");
    database.execSQL("ALTER TABLE applimit "
            + "ADD COLUMN ignoreToday INTEGER NOT NULL DEFAULT 0");
    // DEFAULT 0 gives existing rows a value, which NOT NULL requires.
    database.execSQL("ALTER TABLE applimit "
             + "ADD COLUMN isCategory INTEGER NOT NULL DEFAULT 0");
  }
}
