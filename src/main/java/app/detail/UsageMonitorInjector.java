package app.detail;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import app.inject.AppExecutors;

import phosphorus.appusage.storage.AppDatabase;

/**
 * Each static method assigns one dependency straight onto a field of the view model. Nothing is
 * validated, so a null argument is stored as given.
 */
public final class UsageMonitorInjector {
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

}
