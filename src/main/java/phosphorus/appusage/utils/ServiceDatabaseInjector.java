package phosphorus.appusage.utils;

import d.b_2;

import phosphorus.appusage.storage.AppDatabase;

/**
 * Sets the database field on the service instance by hand.
 */
public final class ServiceDatabaseInjector implements b_2<MyAccessibilityService> {

    public static void injectDatabase(MyAccessibilityService instance, AppDatabase database) {
        instance.database = database;
    }
}
