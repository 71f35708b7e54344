package phosphorus.appusage.storage;

import androidx.room.u;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open-helper callback: creates, drops and validates the three tables and forwards lifecycle
 * events to the database's registered callbacks.
 */
class AppDatabaseCallback extends u.a_2 {


    final AppDatabase_Impl database;

    AppDatabaseCallback(AppDatabase_Impl db, int version) {
        super(version);
        this.database = db;
    }

    /**
     * Runs on a fresh database; creates every table plus Room's master table holding the schema
     * identity hash.
     */
    @Override
    public void a(b.p.a.b_2 _db) {
        _db.b("CREATE TABLE IF NOT EXISTS `AppLimit` (`packageName` TEXT NOT NULL, `limitInMillisecond` INTEGER NOT NULL, `remindMeIn15Mins` INTEGER NOT NULL, `ignoreToday` INTEGER NOT NULL, `isCategory` INTEGER NOT NULL, `notifiedAt` INTEGER NOT NULL, `lastNotifiedUsage` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.b("CREATE TABLE IF NOT EXISTS `Whitelist` (`packageName` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        _db.b("CREATE TABLE IF NOT EXISTS `PackageCategory` (`packageName` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash must match the one the database checks on open; any column or table change
        // needs a new hash, or opening fails.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e7f9609862720b07d1e93e7f9046108')");
    }

    /**
     * Drops all three tables without recreating them; the caller is expected to run the create
     * step afterward.
     */
    @Override
    public void b(b.p.a.b_2 _db) {
        _db.b("DROP TABLE IF EXISTS `AppLimit`");
        _db.b("DROP TABLE IF EXISTS `Whitelist`");
        _db.b("DROP TABLE IF EXISTS `PackageCategory`");
    }

    @Override
    protected void c(b.p.a.b_2 _db) {
        // The callback list may be null when none were registered, so it is checked before
        // iterating.
        if (database.h != null) {
            for (int _i = 0, _size = database.h.size(); _i < _size; _i++) {
                database.h.get(_i).a(_db);
            }
        }
    }

    /**
     * Stores the open handle on the database before anything else, so callbacks run below already
     * see it as open.
     */
    @Override
    public void d(b.p.a.b_2 _db) {
        database.a = _db;
        database.a(_db);
        if (database.h != null) {
            for (int _i = 0, _size = database.h.size(); _i < _size; _i++) {
                database.h.get(_i).b(_db);
            }
        }
    }

    @Override
    public void e(b.p.a.b_2 _db) {}

    /**
     * Runs before migrations; delegates to the Room helper that prepares the database for them.
     */
    @Override
    public void f(b.p.a.b_2 _db) {
        androidx.room.b.b_2.a(_db);
    }

    /**
     * Compares each table's actual schema with the expected one after creation or migration, and
     * throws on the first mismatch.
     */
    @Override
    protected void g(b.p.a.b_2 _db) {
        // The capacity of 7 matches the seven AppLimit columns; the last argument is the
        // primary-key position (1 for packageName, 0 for the rest).
        final HashMap<String, androidx.room.b.c_2.a_2> _columnsAppLimit = new HashMap<String, androidx.room.b.c_2.a_2>(7);
        _columnsAppLimit.put("packageName", new androidx.room.b.c_2.a_2("packageName", "TEXT", true, 1));
        _columnsAppLimit.put("limitInMillisecond", new androidx.room.b.c_2.a_2("limitInMillisecond", "INTEGER", true, 0));
        _columnsAppLimit.put("remindMeIn15Mins", new androidx.room.b.c_2.a_2("remindMeIn15Mins", "INTEGER", true, 0));
        _columnsAppLimit.put("ignoreToday", new androidx.room.b.c_2.a_2("ignoreToday", "INTEGER", true, 0));
        _columnsAppLimit.put("isCategory", new androidx.room.b.c_2.a_2("isCategory", "INTEGER", true, 0));
        _columnsAppLimit.put("notifiedAt", new androidx.room.b.c_2.a_2("notifiedAt", "INTEGER", true, 0));
        _columnsAppLimit.put("lastNotifiedUsage", new androidx.room.b.c_2.a_2("lastNotifiedUsage", "INTEGER", true, 0));
        final HashSet<androidx.room.b.c_2.b_2> _foreignKeysAppLimit = new HashSet<androidx.room.b.c_2.b_2>(0);
        final HashSet<androidx.room.b.c_2.d_2> _indicesAppLimit = new HashSet<androidx.room.b.c_2.d_2>(0);
        final androidx.room.b.c_2 _infoAppLimit = new androidx.room.b.c_2("AppLimit", _columnsAppLimit, _foreignKeysAppLimit, _indicesAppLimit);
        final androidx.room.b.c_2 _existingAppLimit = androidx.room.b.c_2.a(_db, "AppLimit");
        // Column types, nullability, primary key, foreign keys and indices must all match; an
        // extra or missing column fails too.
        if (! _infoAppLimit.equals(_existingAppLimit)) {
            throw new IllegalStateException("Migration didn't properly handle AppLimit(phosphorus.appusage.appdetail.AppLimit).\n"
                    + " Expected:\n" + _infoAppLimit + "\n"
                    + " Found:\n" + _existingAppLimit);
        }
        final HashMap<String, androidx.room.b.c_2.a_2> _columnsWhitelist = new HashMap<String, androidx.room.b.c_2.a_2>(1);
        _columnsWhitelist.put("packageName", new androidx.room.b.c_2.a_2("packageName", "TEXT", true, 1));
        final HashSet<androidx.room.b.c_2.b_2> _foreignKeysWhitelist = new HashSet<androidx.room.b.c_2.b_2>(0);
        final HashSet<androidx.room.b.c_2.d_2> _indicesWhitelist = new HashSet<androidx.room.b.c_2.d_2>(0);
        final androidx.room.b.c_2 _infoWhitelist = new androidx.room.b.c_2("Whitelist", _columnsWhitelist, _foreignKeysWhitelist, _indicesWhitelist);
        final androidx.room.b.c_2 _existingWhitelist = androidx.room.b.c_2.a(_db, "Whitelist");
        if (! _infoWhitelist.equals(_existingWhitelist)) {
            throw new IllegalStateException("Migration didn't properly handle Whitelist(phosphorus.appusage.storage.Whitelist).\n"
                    + " Expected:\n" + _infoWhitelist + "\n"
                    + " Found:\n" + _existingWhitelist);
        }
        final HashMap<String, androidx.room.b.c_2.a_2> _columnsPackageCategory = new HashMap<String, androidx.room.b.c_2.a_2>(2);
        _columnsPackageCategory.put("packageName", new androidx.room.b.c_2.a_2("packageName", "TEXT", true, 1));
        _columnsPackageCategory.put("categoryId", new androidx.room.b.c_2.a_2("categoryId", "INTEGER", true, 0));
        final HashSet<androidx.room.b.c_2.b_2> _foreignKeysPackageCategory = new HashSet<androidx.room.b.c_2.b_2>(0);
        final HashSet<androidx.room.b.c_2.d_2> _indicesPackageCategory = new HashSet<androidx.room.b.c_2.d_2>(0);
        final androidx.room.b.c_2 _infoPackageCategory = new androidx.room.b.c_2("PackageCategory", _columnsPackageCategory, _foreignKeysPackageCategory, _indicesPackageCategory);
        final androidx.room.b.c_2 _existingPackageCategory = androidx.room.b.c_2.a(_db, "PackageCategory");
        if (! _infoPackageCategory.equals(_existingPackageCategory)) {
            throw new IllegalStateException("Migration didn't properly handle PackageCategory(phosphorus.appusage.storage.PackageCategory).\n"
                    + " Expected:\n" + _infoPackageCategory + "\n"
                    + " Found:\n" + _existingPackageCategory);
        }
    }
}
