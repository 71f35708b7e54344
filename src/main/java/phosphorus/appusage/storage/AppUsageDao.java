/*
 * Covers app limits, whitelist entries and package categories with inserts, some removals, lookups
 * by package name, blocking list reads, and LiveData variants that emit again when their table
 * changes.
 */
package phosphorus.appusage.storage;

import androidx.lifecycle.LiveData;

import app.detail.AppLimit;

import java.util.List;

public interface AppUsageDao {
  void insertAppLimit(AppLimit appLimit);

  LiveData<List<AppLimit>> observeAppLimits();

  /**
   * Returns null when no row has that package name.
   */
  AppLimit getAppLimit(String packageName);

  void insertWhitelist(PackageNameHolder packageNameHolder);

  LiveData<PackageNameHolder> observeWhitelist(String packageName);

  List<AppLimit> getAppLimits();

  LiveData<List<PackageNameHolder>> observeWhitelists();

  void removeFromWhitelist(String packageName);

  LiveData<AppLimit> observeAppLimit(String packageName);

  void insertPackageCategory(AppUsageEntity appUsageEntity);

  List<AppUsageEntity> getPackageCategories();

  LiveData<List<AppUsageEntity>> observePackageCategories();

  void removeAppLimit(String packageName);

  List<PackageNameHolder> getWhitelist();
}
