/*
 * Provides the AppDatabase by calling AppModule.provideAppDatabase through a chain of static
 * helpers. A null result fails with a NullPointerException carrying a message; get calls the
 * module on every use, and DaggerAppComponent wraps this factory so the first result is kept.
 */
package app.inject;

import phosphorus.appusage.storage.AppDatabase;

public final class AppDatabaseFactory implements dagger.internal.Factory<AppDatabase> {
    private final AppModule module;

    public AppDatabaseFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppDatabase get() {
        return proxyProvideAppDatabase(module);
    }

    public static AppDatabaseFactory create(AppModule module) {
        return new AppDatabaseFactory(module);
    }

    public static AppDatabase proxyProvideAppDatabase(AppModule instance) {
        return provideAppDatabase(instance);
    }

    public static AppDatabase provideAppDatabase(AppModule instance) {
        AppDatabase database = instance.provideAppDatabase();
        dagger.internal.Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
