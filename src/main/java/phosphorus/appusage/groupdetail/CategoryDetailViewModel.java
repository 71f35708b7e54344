/*
 * Loads usage for one category on the disk executor. Launchable apps are filtered to those whose
 * resolved category id matches, their events over the range are grouped per package, and each app
 * becomes a UsageStatsWrapper summary while all entries feed one bar chart. Observers get a
 * loading resource first and then a success resource. Its four dependencies are set through the
 * app component in the constructor. The limit, mapping and delete methods pass straight through to
 * the DAO, and the writes run on the disk executor.
 */
package phosphorus.appusage.groupdetail;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.detail.AppCategory;
import app.detail.AppLimit;
import app.detail.AppUsageEntry;
import app.inject.AppExecutors;
import app.ui.usage.UsageStats;
import app.ui.usage.UsageStatsWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.storage.UsageBundle;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.ChartUtils;
import phosphorus.appusage.utils.Resource;

public class CategoryDetailViewModel extends AndroidViewModel {
  UsageStatsManager usageStats;
  PackageManager packageManager;
  AppExecutors executors;
  AppDatabase database;

  public CategoryDetailViewModel(Application application) {
    super(application);
    MainApp app = (MainApp) application.getApplicationContext();
    // This is where the injected fields get filled, so every other method depends on it having
    // run.
    app.getAppComponent().inject(this);
  }

  public LiveData<Resource<CategoryUsageData>> loadUsage(AppCategory category, long[] timeRange) {
    MutableLiveData<Resource<CategoryUsageData>> liveData = new MutableLiveData<>();
    // Observers first see a LOADING resource; the finished data is handed over later from the
    // executor thread.
    liveData.setValue(Resource.loading(null));

    executors.getDiskExecutor().execute(() -> {
      List<AppUsageEntity> mappings = database.getAppUsageDao().getPackageCategories();
      List<ApplicationInfo> applicationInfos =
          AppUsageUtils.getLaunchableApps(packageManager);
      List<ApplicationInfo> filteredApps = new ArrayList<>();

      for (ApplicationInfo applicationInfo : applicationInfos) {
        int categoryId = AppUsageUtils.getAppCategoryId(applicationInfo, mappings);

        // Only apps whose resolved id equals category.getId() go into the event grouping.
        if (category.getId() == categoryId) {
          filteredApps.add(applicationInfo);
        }
      }

      // timeRange holds the start at index 0 and the end at index 1. Events for that span are
      // grouped per package only for the filtered apps.
      final UsageStats usage =
          AppUsageUtils.groupEventsByPackage(filteredApps,
              usageStats.queryEvents(timeRange[0], timeRange[1]), timeRange);

      List<AppUsageEntry> resources = new ArrayList<>();

      List<UsageStatsWrapper> summaries = new ArrayList<>();

      int count = 0;
      long foregroundTime = 0;
      for (Map.Entry<ApplicationInfo, UsageBundle> appInfo : usage.getAppInfos().entrySet()) {
        final List<AppUsageEntry> bars = appInfo.getValue().getAppResources();
        final ApplicationInfo info = appInfo.getKey();

        // Entries from all apps are pooled for the single chart, while bars stays per app for that
        // app's own summary.
        resources.addAll(appInfo.getValue().getAppResources());

        final String packageName = info.packageName;

        long totalForegroundTime = AppUsageUtils.sumDuration(bars);
        UsageStatsWrapper summary = new UsageStatsWrapper(totalForegroundTime, appInfo.getKey(),
            AppUsageUtils.getDisplayName(packageName, getApplication()), category.getId());
        // The session count is the number of ids in the app's bundle. count adds these up across
        // apps, and foregroundTime adds up the per-app durations.
        summary.setSessionCount(appInfo.getValue().getIds().size());
        summaries.add(summary);

        foregroundTime = foregroundTime + totalForegroundTime;
        count += appInfo.getValue().getIds().size();
      }

      int color = ContextCompat.getColor(getApplication(), category.getColorRes());
      // Sorted with UsageStatsWrapper.compareTo, so the longest foreground time comes first.
      Collections.sort(summaries);

      liveData.postValue(Resource.success(
          new CategoryUsageData(timeRange, usage.getAppInfos(),
              buildChartData(resources, timeRange, color), summaries, foregroundTime,
              count)));
    });

    return liveData;
  }

  LiveData<AppLimit> getLimit(String category) {
    return database.getAppUsageDao().observeAppLimit(category);
  }

  /**
   * Buckets entries by the calendar field that ChartUtils.chooseTimeUnit picks for the range. Each
   * positive entry adds a bar entry holding its bucket's running total, so totals 10 and 15 in
   * bucket 9 give (9,10) and then (9,25). Entries with a total of zero or less are skipped.
   */
  BarData buildChartData(List<AppUsageEntry> usage, long[] timeRange, int barColor) {
    Calendar calendar = Calendar.getInstance();
    int timeField = ChartUtils.chooseTimeUnit(timeRange);

    List<BarEntry> entries = new ArrayList<>();
    Map<Float, Float> map = new HashMap<>();
    for (AppUsageEntry resource : usage) {
      calendar.setTimeInMillis(resource.time);
      float bucketStartTime = ChartUtils.getChartX(calendar, timeField, timeRange);
      float totalTime = resource.total;
      if (totalTime <= 0) continue;

      if (map.get(bucketStartTime) != null) {
        totalTime += map.get(bucketStartTime);
      }

      map.put(bucketStartTime, totalTime);
      entries.add(new BarEntry(bucketStartTime, totalTime));
    }

    BarDataSet barDataSet = new BarDataSet(entries, "");
    barDataSet.setColor(barColor);
    barDataSet.setDrawValues(false);

    return new BarData(barDataSet);
  }

  public void saveLimit(AppLimit appLimit) {
    executors.getDiskExecutor().execute(() -> database.getAppUsageDao().insertAppLimit(appLimit));
  }

  void removeLimit(String name) {
    executors.getDiskExecutor().execute(() -> database.getAppUsageDao().removeAppLimit(name));
  }

  LiveData<List<AppUsageEntity>> getCategoryMappings() {
    return database.getAppUsageDao().observePackageCategories();
  }
}
