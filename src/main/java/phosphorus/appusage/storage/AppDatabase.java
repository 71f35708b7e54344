/*
 * Room database base type with one DAO accessor. getInstance builds the appusagedb file from the
 * application context and registers migrations that take a version 2 or version 3 file straight to
 * version 4. Each call builds a new instance.
 */
package phosphorus.appusage.storage;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

public abstract class AppDatabase extends RoomDatabase {

  public abstract AppUsageDao getAppUsageDao();

  /**
   * The builder reads this name on every getInstance call.
   */
  public static String DATABASE_NAME = "appusagedb";

  private static final Migration MIGRATION_3_4 =
      new Migration3To4(3, 4);

  private static final Migration MIGRATION_2_4 =
      new Migration2To4(2, 4);


  public static AppDatabase getInstance(Context context) {
    RoomDatabase.Builder<AppDatabase> builder =
        Room.databaseBuilder(
            context.getApplicationContext(),
            AppDatabase.class,
            DATABASE_NAME);

    builder.addMigrations(MIGRATION_3_4, MIGRATION_2_4);

    return builder.build();
  }
}
