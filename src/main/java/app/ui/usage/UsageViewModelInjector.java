package app.ui.usage;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import dagger.MembersInjector;

import app.inject.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

/**
 * Field setters for UsageViewModel's dependencies; these must run before any load or database
 * call, or those calls hit null fields.
 */
public final class UsageViewModelInjector implements MembersInjector<UsageViewModel> {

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

    private final javax.inject.Provider<UsageStatsManager> usageStatsManagerProvider;
    private final javax.inject.Provider<PackageManager> packageManagerProvider;
    private final javax.inject.Provider<AppExecutors> executorsProvider;
    private final javax.inject.Provider<AppDatabase> databaseProvider;

    public UsageViewModelInjector(
            javax.inject.Provider<UsageStatsManager> usageStatsManagerProvider,
            javax.inject.Provider<PackageManager> packageManagerProvider,
            javax.inject.Provider<AppExecutors> executorsProvider,
            javax.inject.Provider<AppDatabase> databaseProvider) {
        this.usageStatsManagerProvider = usageStatsManagerProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.executorsProvider = executorsProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public void injectMembers(UsageViewModel instance) {
        injectUsageStatsManager(instance, usageStatsManagerProvider.get());
        injectPackageManager(instance, packageManagerProvider.get());
        injectExecutors(instance, executorsProvider.get());
        injectDatabase(instance, databaseProvider.get());
    }
}
