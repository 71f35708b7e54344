/*
 * Concrete Room database: it wraps a version 4 open helper around a callback, tracks the AppLimit,
 * Whitelist and PackageCategory tables for change notices, and lazily creates one shared DAO. The
 * package-private accessors let AppDatabaseCallback set the open database and start the
 * invalidation tracker while the file opens.
 */
package phosphorus.appusage.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile, so a DAO published by one thread is seen fully built by threads that read it without
   * taking the lock.
   */
  private volatile AppUsageDao appUsageDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The callback receives this database and 4, the version both registered migrations end at.
    final RoomOpenHelper openHelperDelegate = new RoomOpenHelper(config, new AppDatabaseCallback(this, 4), "8e7f9609862720b07d1e93e7f9046108", "ce64d32c8d14a0e0803f0a2358cee8dc");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openHelperDelegate);
    return config.sqliteOpenHelperFactory.create(builder.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // DAO LiveData subscribes by these table names, so a write to any of the three reruns the
    // queries that watch it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppLimit","Whitelist","PackageCategory");
  }

  @Override
  public void clearAllTables() {
    assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // All three deletes share one transaction, so an exception leaves every table untouched.
    beginTransaction();
    try {
      _db.execSQL("DELETE FROM `AppLimit`");
      _db.execSQL("DELETE FROM `Whitelist`");
      _db.execSQL("DELETE FROM `PackageCategory`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  // AppDatabaseCallback is no subclass of RoomDatabase, so it reaches these protected members here.
  java.util.List<Callback> getCallbacks() {
    return mCallbacks;
  }

  void setOpenDatabase(androidx.sqlite.db.SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  void initInvalidationTracker(androidx.sqlite.db.SupportSQLiteDatabase db) {
    internalInitInvalidationTracker(db);
  }

  @Override
  public AppUsageDao getAppUsageDao() {
    if (appUsageDao != null) {
      return appUsageDao;
    } else {
      // Double-checked: the second null test stops two threads that both missed the fast path from
      // creating two DAOs.
      synchronized(this) {
        if(appUsageDao == null) {
          appUsageDao = new AppUsageDaoImpl(this);
        }
        return appUsageDao;
      }
    }
  }
}
