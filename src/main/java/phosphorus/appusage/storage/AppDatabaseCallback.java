/*
 * Defines the SQLite schema for the AppLimit, Whitelist and PackageCategory tables and supplies
 * the lifecycle hooks that Room's open helper calls on a connection. createAllTables builds the
 * tables plus a master row holding a schema identity hash, and dropAllTables removes the three
 * data tables. onCreate and onOpen forward the event to the database's registered callbacks;
 * onOpen first hands the connection to the database and starts its invalidation tracker.
 * validateMigration checks each table's live structure against the expected one and throws on any
 * difference. The CREATE statements and the expectations in validateMigration must be changed
 * together, or a valid database will fail validation.
 */
package phosphorus.appusage.storage;

import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

class AppDatabaseCallback extends RoomOpenHelper.Delegate {


    /**
     * Database whose registered callbacks, open connection and invalidation tracker these hooks
     * use.
     */
    final AppDatabase_Impl database;

    /**
     * The version is the schema version this delegate describes; it is handed to the base class
     * rather than used here.
     */
    AppDatabaseCallback(AppDatabase_Impl db, int version) {
        super(version);
        this.database = db;
    }

    @Override
    public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // packageName is the primary key, so each package holds at most one limit row; the flag
        // and time columns are all INTEGER NOT NULL. IF NOT EXISTS lets this run again without
        // error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppLimit` (`packageName` TEXT NOT NULL, `limitInMillisecond` INTEGER NOT NULL, `remindMeIn15Mins` INTEGER NOT NULL, `ignoreToday` INTEGER NOT NULL, `isCategory` INTEGER NOT NULL, `notifiedAt` INTEGER NOT NULL, `lastNotifiedUsage` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Whitelist` (`packageName` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackageCategory` (`packageName` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        // The master table keeps one row, id 42, holding the identity hash of this schema; INSERT
        // OR REPLACE overwrites that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e7f9609862720b07d1e93e7f9046108')");
    }

    @Override
    public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only the three data tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `AppLimit`");
        _db.execSQL("DROP TABLE IF EXISTS `Whitelist`");
        _db.execSQL("DROP TABLE IF EXISTS `PackageCategory`");
    }

    @Override
    protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The callback list may be null when none were registered; the loop reads its size once
        // before iterating.
        if (database.getCallbacks() != null) {
            for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
                database.getCallbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The connection is stored and invalidation tracking is started before the user callbacks
        // run, so those callbacks see a database that is already set up.
        database.setOpenDatabase(_db);
        database.initInvalidationTracker(_db);
        if (database.getCallbacks() != null) {
            for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
                database.getCallbacks().get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {}

    @Override
    public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before the migration steps run.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each expected column records its name, SQL type, whether it is NOT NULL, and its
        // position in the primary key. packageName is the only key column, at position 1; every
        // other column has 0.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAppLimit = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsAppLimit.put("packageName", new androidx.room.util.TableInfo.Column("packageName", "TEXT", true, 1));
        _columnsAppLimit.put("limitInMillisecond", new androidx.room.util.TableInfo.Column("limitInMillisecond", "INTEGER", true, 0));
        _columnsAppLimit.put("remindMeIn15Mins", new androidx.room.util.TableInfo.Column("remindMeIn15Mins", "INTEGER", true, 0));
        _columnsAppLimit.put("ignoreToday", new androidx.room.util.TableInfo.Column("ignoreToday", "INTEGER", true, 0));
        _columnsAppLimit.put("isCategory", new androidx.room.util.TableInfo.Column("isCategory", "INTEGER", true, 0));
        _columnsAppLimit.put("notifiedAt", new androidx.room.util.TableInfo.Column("notifiedAt", "INTEGER", true, 0));
        _columnsAppLimit.put("lastNotifiedUsage", new androidx.room.util.TableInfo.Column("lastNotifiedUsage", "INTEGER", true, 0));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices,
        // and the comparison covers these sets as well.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAppLimit = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAppLimit = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoAppLimit = new androidx.room.util.TableInfo("AppLimit", _columnsAppLimit, _foreignKeysAppLimit, _indicesAppLimit);
        // Reads the table's actual structure from the database; if it differs from the expected
        // one, the exception message prints both for comparison.
        final androidx.room.util.TableInfo _existingAppLimit = androidx.room.util.TableInfo.read(_db, "AppLimit");
        if (! _infoAppLimit.equals(_existingAppLimit)) {
            throw new IllegalStateException("Migration didn't properly handle AppLimit(phosphorus.appusage.appdetail.AppLimit).\n"
                    + " Expected:\n" + _infoAppLimit + "\n"
                    + " Found:\n" + _existingAppLimit);
        }
        // The same check for Whitelist, whose single column is its primary key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsWhitelist = new HashMap<String, androidx.room.util.TableInfo.Column>(1);
        _columnsWhitelist.put("packageName", new androidx.room.util.TableInfo.Column("packageName", "TEXT", true, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysWhitelist = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesWhitelist = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoWhitelist = new androidx.room.util.TableInfo("Whitelist", _columnsWhitelist, _foreignKeysWhitelist, _indicesWhitelist);
        final androidx.room.util.TableInfo _existingWhitelist = androidx.room.util.TableInfo.read(_db, "Whitelist");
        if (! _infoWhitelist.equals(_existingWhitelist)) {
            throw new IllegalStateException("Migration didn't properly handle Whitelist(phosphorus.appusage.storage.Whitelist).\n"
                    + " Expected:\n" + _infoWhitelist + "\n"
                    + " Found:\n" + _existingWhitelist);
        }
        // The same check for PackageCategory: a packageName key and a non-null categoryId.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPackageCategory = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsPackageCategory.put("packageName", new androidx.room.util.TableInfo.Column("packageName", "TEXT", true, 1));
        _columnsPackageCategory.put("categoryId", new androidx.room.util.TableInfo.Column("categoryId", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPackageCategory = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesPackageCategory = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoPackageCategory = new androidx.room.util.TableInfo("PackageCategory", _columnsPackageCategory, _foreignKeysPackageCategory, _indicesPackageCategory);
        final androidx.room.util.TableInfo _existingPackageCategory = androidx.room.util.TableInfo.read(_db, "PackageCategory");
        if (! _infoPackageCategory.equals(_existingPackageCategory)) {
            throw new IllegalStateException("Migration didn't properly handle PackageCategory(phosphorus.appusage.storage.PackageCategory).\n"
                    + " Expected:\n" + _infoPackageCategory + "\n"
                    + " Found:\n" + _existingPackageCategory);
        }
    }
}
