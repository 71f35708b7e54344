package phosphorus.appusage.utils;

import dagger.MembersInjector;

import phosphorus.appusage.storage.AppDatabase;

/**
 * Sets the database field on the service instance by hand.
 */
public final class ServiceDatabaseInjector implements MembersInjector<MyAccessibilityService> {

    public static void injectDatabase(MyAccessibilityService instance, AppDatabase database) {
        instance.database = database;
    }

    private final javax.inject.Provider<AppDatabase> databaseProvider;

    public ServiceDatabaseInjector(javax.inject.Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public void injectMembers(MyAccessibilityService instance) {
        injectDatabase(instance, databaseProvider.get());
    }
}
