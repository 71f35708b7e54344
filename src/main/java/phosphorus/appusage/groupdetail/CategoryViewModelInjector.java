/*
 * Static setters that each write one of the view model's four package-private fields. Each must
 * have run before loadUsage or the DAO-backed methods are called.
 */
package phosphorus.appusage.groupdetail;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import dagger.MembersInjector;

import app.inject.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class CategoryViewModelInjector implements MembersInjector<CategoryDetailViewModel> {
  public static void injectUsageStats(CategoryDetailViewModel instance,
      UsageStatsManager usageStats) {
    instance.usageStats = usageStats;
  }

  public static void injectPackageManager(CategoryDetailViewModel instance,
      PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectExecutors(CategoryDetailViewModel instance, AppExecutors executors) {
    instance.executors = executors;
  }

  public static void injectDatabase(CategoryDetailViewModel instance, AppDatabase database) {
    instance.database = database;
  }

  private final javax.inject.Provider<UsageStatsManager> usageStatsProvider;
  private final javax.inject.Provider<PackageManager> packageManagerProvider;
  private final javax.inject.Provider<AppExecutors> executorsProvider;
  private final javax.inject.Provider<AppDatabase> databaseProvider;

  public CategoryViewModelInjector(
      javax.inject.Provider<UsageStatsManager> usageStatsProvider,
      javax.inject.Provider<PackageManager> packageManagerProvider,
      javax.inject.Provider<AppExecutors> executorsProvider,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    this.usageStatsProvider = usageStatsProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.executorsProvider = executorsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public void injectMembers(CategoryDetailViewModel instance) {
    injectUsageStats(instance, usageStatsProvider.get());
    injectPackageManager(instance, packageManagerProvider.get());
    injectExecutors(instance, executorsProvider.get());
    injectDatabase(instance, databaseProvider.get());
  }
}
