/*
 * Static setters that fill UsageViewModel's package-private dependency fields from outside, one
 * field per method, with no checks on the values passed.
 */
package app.ui.usage;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import app.inject.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class UsageViewModelInjector {

    /**
     * A null manager here makes loadUsage report an error instead of loading.
     */
    public static void injectUsageStatsManager(UsageViewModel viewModel, UsageStatsManager usageStatsManager) {
        viewModel.usageStatsManager = usageStatsManager;
    }

    public static void injectPackageManager(UsageViewModel viewModel, PackageManager packageManager) {
        viewModel.packageManager = packageManager;
    }

    public static void injectExecutors(UsageViewModel viewModel, AppExecutors executors) {
        viewModel.executors = executors;
    }

    public static void injectDatabase(UsageViewModel viewModel, AppDatabase database) {
        viewModel.database = database;
    }
}
