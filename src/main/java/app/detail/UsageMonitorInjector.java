package app.detail;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import app.inject.AppExecutors;

import dagger.MembersInjector;

import phosphorus.appusage.storage.AppDatabase;

/**
 * Each static method assigns one dependency straight onto a field of the view model. Nothing is
 * validated, so a null argument is stored as given.
 */
public final class UsageMonitorInjector implements MembersInjector<AppDetailViewModel> {
    public static void injectUsageStats(AppDetailViewModel app, UsageStatsManager usageStatsManager) {
        app.usageStatsManager = usageStatsManager;
    }

    public static void injectPackageManager(AppDetailViewModel app, PackageManager packageManager) {
        app.packageManager = packageManager;
    }

    /**
     * The parameter named limiter is stored in the executor field.
     */
    public static void injectLimiter(AppDetailViewModel app, AppExecutors limiter) {
        app.executor = limiter;
    }

    public static void injectDatabase(AppDetailViewModel app, AppDatabase database) {
        app.database = database;
    }

    private final javax.inject.Provider<UsageStatsManager> usageStatsManagerProvider;
    private final javax.inject.Provider<PackageManager> packageManagerProvider;
    private final javax.inject.Provider<AppExecutors> limiterProvider;
    private final javax.inject.Provider<AppDatabase> databaseProvider;

    public UsageMonitorInjector(
            javax.inject.Provider<UsageStatsManager> usageStatsManagerProvider,
            javax.inject.Provider<PackageManager> packageManagerProvider,
            javax.inject.Provider<AppExecutors> limiterProvider,
            javax.inject.Provider<AppDatabase> databaseProvider) {
        this.usageStatsManagerProvider = usageStatsManagerProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.limiterProvider = limiterProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public void injectMembers(AppDetailViewModel instance) {
        injectUsageStats(instance, usageStatsManagerProvider.get());
        injectPackageManager(instance, packageManagerProvider.get());
        injectLimiter(instance, limiterProvider.get());
        injectDatabase(instance, databaseProvider.get());
    }
}
