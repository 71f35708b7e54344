/*
 * Static setters that each write one of the view model's four package-private fields. Each must
 * have run before loadUsage or the DAO-backed methods are called.
 */
package phosphorus.appusage.groupdetail;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import app.inject.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class CategoryViewModelInjector {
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
}
