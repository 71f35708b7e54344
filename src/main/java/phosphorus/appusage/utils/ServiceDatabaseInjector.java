/*
 * Puts the given AppDatabase into the database field of a MyAccessibilityService instance.
 */
package phosphorus.appusage.utils;

import phosphorus.appusage.storage.AppDatabase;

public final class ServiceDatabaseInjector {

    public static void injectDatabase(MyAccessibilityService instance, AppDatabase database) {
        instance.database = database;
    }
}
