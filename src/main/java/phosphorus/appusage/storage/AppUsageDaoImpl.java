/*
 * Implements the DAO on a RoomDatabase. Writes go through insertion adapters and shared delete
 * statements, each wrapped in its own transaction. Reads either run immediately with a pooled
 * query or hand a bound query to a Callable that backs a LiveData. Blocking methods assert they
 * are off the main thread before touching the database; LiveData methods do not, because their
 * queries run later through the invalidation tracker. Pooled queries used by blocking reads are
 * released in finally, while those given to LiveData callables stay with the callable.
 */
package phosphorus.appusage.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.detail.AppLimit;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AppUsageDaoImpl implements AppUsageDao {
  /**
   * Package-private so the query callables can run their cursors against the same database.
   */
  final RoomDatabase database;

  /**
   * One adapter per table, each holding the insert SQL and the binding for its entity type.
   */
  private final EntityInsertionAdapter appLimitInsertionAdapter;

  private final EntityInsertionAdapter whitelistInsertionAdapter;

  private final EntityInsertionAdapter packageCategoryInsertionAdapter;

  /**
   * acquire returns the cached compiled statement when it is free and a fresh one otherwise, so
   * every acquire must be followed by a release.
   */
  private final SharedSQLiteStatement appLimitDeleteStatement;

  private final SharedSQLiteStatement whitelistDeleteStatement;

  /**
   * Each helper is built against the same database that the reads use.
   */
  public AppUsageDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.appLimitInsertionAdapter = new AppLimitInsertionAdapter(this, __db);
    this.whitelistInsertionAdapter = new WhitelistInsertionAdapter(this, __db);
    this.packageCategoryInsertionAdapter = new PackageCategoryInsertionAdapter(this, __db);
    this.appLimitDeleteStatement = new AppLimitDeleteStatement(this, __db);
    this.whitelistDeleteStatement = new WhitelistDeleteStatement(this, __db);
  }

  @Override
  public LiveData<List<AppLimit>> observeAppLimits() {
    // The query takes no arguments and is never bound; the LiveData recomputes only when applimit
    // is invalidated.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM applimit", 0);
    // false means the callable runs outside a transaction; the callable keeps the statement, so it
    // is not released here.
    return database.getInvalidationTracker().createLiveData(new String[]{"applimit"}, false, new AppLimitListQuery(this, _statement));
  }

  @Override
  public AppLimit getAppLimit(String packageName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM applimit where packageName == ?", 1);
    // A null package binds NULL, and NULL equals nothing in SQLite, so the lookup then returns
    // null.
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    // Throws if called on the main thread, unless the database allows main-thread queries.
    database.assertNotMainThread();
    final Cursor cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      final int _cursorIndexOfLimitInMillisecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limitInMillisecond");
      final int _cursorIndexOfRemindMeIn15Mins = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "remindMeIn15Mins");
      final int _cursorIndexOfIgnoreToday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignoreToday");
      final int _cursorIndexOfIsCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isCategory");
      final int _cursorIndexOfNotifiedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notifiedAt");
      final int _cursorIndexOfLastNotifiedUsage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastNotifiedUsage");
      final AppLimit _result;
      // Only the first row is used; any further matches are ignored.
      if(cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
        final long _tmpLimitInMillisecond;
        _tmpLimitInMillisecond = cursor.getLong(_cursorIndexOfLimitInMillisecond);
        // The constructor takes the package and the limit; the five other columns arrive through
        // setters.
        _result = new AppLimit(_tmpPackageName,_tmpLimitInMillisecond);
        final long _tmpRemindMeIn15Mins;
        _tmpRemindMeIn15Mins = cursor.getLong(_cursorIndexOfRemindMeIn15Mins);
        _result.setRemindMeIn15Mins(_tmpRemindMeIn15Mins);
        final long _tmpIgnoreToday;
        _tmpIgnoreToday = cursor.getLong(_cursorIndexOfIgnoreToday);
        _result.setIgnoreToday(_tmpIgnoreToday);
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsCategory);
        // Stored as an integer: 1 becomes true and 0 becomes false.
        _tmpIsCategory = _tmp != 0;
        _result.setCategory(_tmpIsCategory);
        final long _tmpNotifiedAt;
        _tmpNotifiedAt = cursor.getLong(_cursorIndexOfNotifiedAt);
        _result.setNotifiedAt(_tmpNotifiedAt);
        final long _tmpLastNotifiedUsage;
        _tmpLastNotifiedUsage = cursor.getLong(_cursorIndexOfLastNotifiedUsage);
        _result.setLastNotifiedUsage(_tmpLastNotifiedUsage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed after the return value is computed, on success
      // or on exception.
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAppLimit(AppLimit appLimit) {
    database.assertNotMainThread();
    // Even a single insert gets an explicit transaction, so setTransactionSuccessful decides
    // whether it commits; if insert throws, endTransaction rolls it back.
    database.beginTransaction();
    try {
      appLimitInsertionAdapter.insert(appLimit);
      // Without this call, endTransaction would roll the insert back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertPackageCategory(AppUsageEntity appUsageEntity) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // INSERT OR REPLACE: because packageName is the primary key, a category for an existing
      // package overwrites its categoryId.
      packageCategoryInsertionAdapter.insert(appUsageEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertWhitelist(PackageNameHolder packageNameHolder) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Uses INSERT OR REPLACE, so a conflicting row is overwritten instead of raising an error.
      whitelistInsertionAdapter.insert(packageNameHolder);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<PackageNameHolder> observeWhitelist(String packageName) {
    // Bound once here; the callable reuses this binding each time whitelist changes and yields the
    // holder or null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM whitelist where packageName == ?", 1);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"whitelist"}, false, new WhitelistByPackageQuery(this, _statement));
  }

  @Override
  public List<AppLimit> getAppLimits() {
    // The same query as observeAppLimits, but run once on the calling thread.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM applimit", 0);
    database.assertNotMainThread();
    final Cursor cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      final int _cursorIndexOfLimitInMillisecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limitInMillisecond");
      final int _cursorIndexOfRemindMeIn15Mins = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "remindMeIn15Mins");
      final int _cursorIndexOfIgnoreToday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignoreToday");
      final int _cursorIndexOfIsCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isCategory");
      final int _cursorIndexOfNotifiedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notifiedAt");
      final int _cursorIndexOfLastNotifiedUsage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastNotifiedUsage");
      // An empty table gives an empty list, not null.
      final List<AppLimit> _result = new ArrayList<AppLimit>(cursor.getCount());
      // This mapping matches AppLimitListQuery column for column; changing one without the other
      // makes the blocking and LiveData paths disagree.
      while(cursor.moveToNext()) {
        final AppLimit _item;
        final String _tmpPackageName;
        _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
        final long _tmpLimitInMillisecond;
        _tmpLimitInMillisecond = cursor.getLong(_cursorIndexOfLimitInMillisecond);
        _item = new AppLimit(_tmpPackageName,_tmpLimitInMillisecond);
        final long _tmpRemindMeIn15Mins;
        _tmpRemindMeIn15Mins = cursor.getLong(_cursorIndexOfRemindMeIn15Mins);
        _item.setRemindMeIn15Mins(_tmpRemindMeIn15Mins);
        final long _tmpIgnoreToday;
        _tmpIgnoreToday = cursor.getLong(_cursorIndexOfIgnoreToday);
        _item.setIgnoreToday(_tmpIgnoreToday);
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsCategory);
        _tmpIsCategory = _tmp != 0;
        _item.setCategory(_tmpIsCategory);
        final long _tmpNotifiedAt;
        _tmpNotifiedAt = cursor.getLong(_cursorIndexOfNotifiedAt);
        _item.setNotifiedAt(_tmpNotifiedAt);
        final long _tmpLastNotifiedUsage;
        _tmpLastNotifiedUsage = cursor.getLong(_cursorIndexOfLastNotifiedUsage);
        _item.setLastNotifiedUsage(_tmpLastNotifiedUsage);
        _result.add(_item);
      }
      // The return value is built before the finally block closes the cursor, so no row is read
      // from a closed cursor.
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PackageNameHolder>> observeWhitelists() {
    // Each change to whitelist reruns the unbound select and emits a new full list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM whitelist", 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"whitelist"}, false, new WhitelistListQuery(this, _statement));
  }

  @Override
  public void removeFromWhitelist(String packageName) {
    database.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = whitelistDeleteStatement.acquire();
    if (packageName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, packageName);
    }
    database.beginTransaction();
    try {
      // The count of affected rows is discarded, so removing a package that is not whitelisted
      // deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after the transaction ends, which frees the shared statement for the next removal
      // even if execution threw.
      whitelistDeleteStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<AppLimit> observeAppLimit(String packageName) {
    // Bound to one package; the resulting LiveData emits null while that package has no limit row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM applimit where packageName == ?", 1);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"applimit"}, false, new AppLimitByPackageQuery(this, _statement));
  }

  @Override
  public List<AppUsageEntity> getPackageCategories() {
    // Reads every package-to-category row once, mapping packageName and categoryId into
    // AppUsageEntity.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM packagecategory", 0);
    database.assertNotMainThread();
    final Cursor cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
      final List<AppUsageEntity> _result = new ArrayList<AppUsageEntity>(cursor.getCount());
      // One AppUsageEntity per row; an empty table gives an empty list.
      while(cursor.moveToNext()) {
        final AppUsageEntity _item;
        final String _tmpPackageName;
        _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
        final int _tmpCategoryId;
        _tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
        _item = new AppUsageEntity(_tmpPackageName,_tmpCategoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AppUsageEntity>> observePackageCategories() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM packagecategory", 0);
    // Tracks packagecategory, so each insertPackageCategory triggers a fresh list.
    return database.getInvalidationTracker().createLiveData(new String[]{"packagecategory"}, false, new PackageCategoryListQuery(this, _statement));
  }

  @Override
  public void removeAppLimit(String packageName) {
    database.assertNotMainThread();
    // Follows the same steps as removeFromWhitelist but against applimit; a null name deletes
    // nothing, because NULL never equals a value.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = appLimitDeleteStatement.acquire();
    if (packageName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, packageName);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      appLimitDeleteStatement.release(_stmt);
    }
  }

  @Override
  public List<PackageNameHolder> getWhitelist() {
    // Blocking counterpart of observeWhitelists: one pass over the table, with each row wrapped in
    // a PackageNameHolder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM whitelist", 0);
    database.assertNotMainThread();
    final Cursor cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      // An empty whitelist yields an empty list.
      final List<PackageNameHolder> _result = new ArrayList<PackageNameHolder>(cursor.getCount());
      while(cursor.moveToNext()) {
        final PackageNameHolder _item;
        final String _tmpPackageName;
        _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
        _item = new PackageNameHolder(_tmpPackageName);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }
}
