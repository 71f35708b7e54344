/*
 * Static setters that fill LimitsViewModel's injected fields; the view model's constructor
 * triggers them through the app component, before any data is loaded.
 */
package phosphorus.appusage.limits;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import app.inject.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class LimitsViewModelInjector {
    /**
     * loadUsageSummary queries today's events through this manager, so it must be set before that
     * call.
     */
    public static void injectUsageStatsManager(LimitsViewModel limitsViewModel,
                                               UsageStatsManager usageStatsManager) {
        limitsViewModel.usageStatsManager = usageStatsManager;
    }

    public static void injectPackageManager(LimitsViewModel limitsViewModel,
                                            PackageManager packageManager) {
        limitsViewModel.packageManager = packageManager;
    }

    public static void injectExecutors(LimitsViewModel limitsViewModel,
                                       AppExecutors executors) {
        limitsViewModel.executors = executors;
    }

    /**
     * Every query, save and delete in the view model goes through this database.
     */
    public static void injectDatabase(LimitsViewModel limitsViewModel,
                                      AppDatabase database) {
        limitsViewModel.database = database;
    }
}
