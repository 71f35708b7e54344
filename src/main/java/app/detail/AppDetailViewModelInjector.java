/*
 * Static setters that each write one collaborator (usage stats, package manager, executors or
 * database) straight into a field of the given AppDetailViewModel, with no null check and no
 * return value.
 */
package app.detail;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import app.inject.AppExecutors;

import phosphorus.appusage.storage.AppDatabase;

/**
 * Each call overwrites the field, so the last value set for a view model wins.
 */
public final class AppDetailViewModelInjector {
    public static void injectUsageStats(AppDetailViewModel viewModel, UsageStatsManager usageStatsManager) {
        viewModel.usageStatsManager = usageStatsManager;
    }

    public static void injectPackageManager(AppDetailViewModel viewModel, PackageManager packageManager) {
        viewModel.packageManager = packageManager;
    }

    public static void injectExecutors(AppDetailViewModel viewModel, AppExecutors executors) {
        // Despite its name, the executor field takes the whole AppExecutors object passed in.
        viewModel.executor = executors;
    }

    public static void injectDatabase(AppDetailViewModel viewModel, AppDatabase database) {
        viewModel.database = database;
    }

}
