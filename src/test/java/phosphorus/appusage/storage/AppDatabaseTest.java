/*
 * Tests of the Room AppDatabase. The first checks that DAO writes reach the LiveData queries and
 * the blocking reads, including replacement, removal and duplicate inserts. The others check that
 * files left at schema versions 2 and 3 open with their rows kept. Blocking DAO calls run one at a
 * time on the test's disk thread through onDisk, LiveData results are collected with
 * observeForever, and the test waits with HostData.await. The version tests write a raw SQLite
 * file at the database path and set its version before getInstance opens it.
 */
package phosphorus.appusage.storage;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.detail.AppLimit;
import phosphorus.appusage.HostData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * The AppLimit table as version 2 and 3 files have it, without the reminder, ignore-today and
     * category columns; after opening, those read as 0 and false.
     */
    private static final String APP_LIMIT_V2 = "CREATE TABLE AppLimit (packageName TEXT NOT NULL PRIMARY KEY,"
            + " limitInMillisecond INTEGER NOT NULL, notifiedAt INTEGER NOT NULL, lastNotifiedUsage INTEGER NOT NULL)";

    /** Room's blocking DAO calls refuse the main thread, so they run here as the app's disk executor does. */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    private <T> T onDisk(Callable<T> work) throws Exception {
        // Blocks until the work is done; a failure inside comes back wrapped in an
        // ExecutionException and fails the test.
        return disk.submit(work).get();
    }

    @Test
    public void storesLimitsExcludedAppsAndCategoriesThroughTheDao() throws Exception {
        AppDatabase created = AppDatabase.getInstance(HostData.app());
        assertTrue(onDisk(() -> created.getAppUsageDao().getAppLimits()).isEmpty());
        // Closing and asking again checks that getInstance gives back a usable database after an
        // earlier one was closed.
        created.close();
        AppDatabase db = AppDatabase.getInstance(HostData.app());
        AppUsageDao dao = db.getAppUsageDao();
        List<List<AppLimit>> limits = new ArrayList<>();
        // Each observer keeps every value it receives, so the last element is the current state of
        // the query.
        dao.observeAppLimits().observeForever(limits::add);
        List<PackageNameHolder> excluded = new ArrayList<>();
        dao.observeWhitelist("org.example.news").observeForever(excluded::add);
        List<AppLimit> chatLimit = new ArrayList<>();
        dao.observeAppLimit("org.example.chat").observeForever(chatLimit::add);
        List<List<AppUsageEntity>> categories = new ArrayList<>();
        dao.observePackageCategories().observeForever(categories::add);
        // Each observer has read the empty store (and Room watches its table) before the writes.
        HostData.await(() -> !limits.isEmpty() && !excluded.isEmpty() && !chatLimit.isEmpty() && !categories.isEmpty());

        onDisk(() -> {
            dao.insertAppLimit(new AppLimit("org.example.chat", 60_000));
            AppLimit changed = new AppLimit("org.example.chat", 120_000);
            changed.setIgnoreToday(5);
            // A second insert for the same package replaces the first, so the list holds one limit
            // with 120_000 ms and ignoreToday 5.
            dao.insertAppLimit(changed);
            dao.insertWhitelist(new PackageNameHolder("org.example.news"));
            // Inserting the same excluded package twice leaves one row, as the size check below
            // shows.
            dao.insertWhitelist(new PackageNameHolder("org.example.news"));
            dao.insertPackageCategory(new AppUsageEntity("org.example.chat", 1));
            // The later category replaces the earlier one for the same package, so the stored id
            // is 4.
            dao.insertPackageCategory(new AppUsageEntity("org.example.chat", 4));
            return null;
        });
        // Only the last value is checked, because earlier values may show the store partway
        // through the writes.
        HostData.await(() -> !limits.isEmpty() && limits.get(limits.size() - 1).size() == 1
                && limits.get(limits.size() - 1).get(0).getLimitInMillisecond() == 120_000);
        // The single-package queries give the row when it exists and null when it does not.
        HostData.await(() -> !excluded.isEmpty() && excluded.get(excluded.size() - 1) != null);
        HostData.await(() -> !chatLimit.isEmpty() && chatLimit.get(chatLimit.size() - 1) != null
                && chatLimit.get(chatLimit.size() - 1).getIgnoreToday() == 5);
        HostData.await(() -> !categories.isEmpty() && categories.get(categories.size() - 1).size() == 1
                && categories.get(categories.size() - 1).get(0).getCategoryId() == 4);
        assertEquals(5, onDisk(() -> dao.getAppLimit("org.example.chat")).getIgnoreToday());
        assertEquals(1, onDisk(dao::getWhitelist).size());
        assertEquals(4, onDisk(dao::getPackageCategories).get(0).getCategoryId());

        onDisk(() -> {
            dao.removeAppLimit("org.example.chat");
            dao.removeFromWhitelist("org.example.news");
            return null;
        });
        // After removal the list query gives an empty list, while the single-row queries give
        // null.
        HostData.await(() -> limits.get(limits.size() - 1).isEmpty());
        HostData.await(() -> excluded.get(excluded.size() - 1) == null);
        HostData.await(() -> chatLimit.get(chatLimit.size() - 1) == null);
        assertNull(onDisk(() -> dao.getAppLimit("org.example.chat")));
        db.close();
    }

    @Test
    public void opensVersion2FileWithItsRowsKept() throws Exception {
        SQLiteDatabase old = oldFile(2);
        old.execSQL(APP_LIMIT_V2);
        old.execSQL("CREATE TABLE Whitelist (packageName TEXT NOT NULL PRIMARY KEY)");
        fill(old);
        old.close();
        assertOpensWithRowsKept();
    }

    @Test
    public void opensVersion3FileWithItsRowsKept() throws Exception {
        SQLiteDatabase old = oldFile(3);
        old.execSQL(APP_LIMIT_V2);
        old.execSQL("CREATE TABLE Whitelist (packageName TEXT NOT NULL PRIMARY KEY)");
        old.execSQL("CREATE TABLE PackageCategory (packageName TEXT NOT NULL PRIMARY KEY, categoryId INTEGER NOT NULL)");
        old.execSQL("INSERT INTO PackageCategory (packageName, categoryId) VALUES (?, ?)",
                new Object[]{"org.example.chat", 4});
        fill(old);
        old.close();
        AppUsageDao dao = assertOpensWithRowsKept();
        assertEquals(4, onDisk(dao::getPackageCategories).get(0).getCategoryId());
    }

    /**
     * Creates the databases directory first, since a fresh app may not have it. setVersion writes
     * SQLite's user_version, which Room reads to decide which migrations run.
     */
    private static SQLiteDatabase oldFile(int version) {
        File file = HostData.app().getDatabasePath(AppDatabase.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.setVersion(version);
        return old;
    }

    private static void fill(SQLiteDatabase old) {
        old.execSQL("INSERT INTO AppLimit (packageName, limitInMillisecond, notifiedAt, lastNotifiedUsage)"
                + " VALUES (?, ?, ?, ?)", new Object[]{"org.example.chat", 60_000, 7, 9});
        old.execSQL("INSERT INTO Whitelist (packageName) VALUES (?)", new Object[]{"org.example.news"});
    }

    /**
     * Opens the old file through getInstance and checks the old columns kept their values while
     * the newer ones start at zero. It returns the DAO for extra checks.
     */
    private AppUsageDao assertOpensWithRowsKept() throws Exception {
        AppUsageDao dao = AppDatabase.getInstance(HostData.app()).getAppUsageDao();
        AppLimit limit = onDisk(() -> dao.getAppLimit("org.example.chat"));
        assertEquals(60_000, limit.getLimitInMillisecond());
        assertEquals(7, limit.getNotifiedAt());
        assertEquals(9, limit.getLastNotifiedUsage());
        assertEquals(0, limit.getRemindMeIn15Mins());
        assertEquals(0, limit.getIgnoreToday());
        assertFalse(limit.isCategory());
        assertEquals("org.example.news", onDisk(dao::getWhitelist).get(0).getPackageName());
        return dao;
    }
}
