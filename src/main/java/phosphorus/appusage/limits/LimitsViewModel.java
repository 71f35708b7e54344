/*
 * Connects the limits screen to storage. It exposes the stored limits and package holders as
 * LiveData, and saves or deletes limits on the disk executor. loadUsageSummary first deletes
 * limits for apps that are no longer installed. It then queries today's usage events and passes
 * them, with the limits, groups and usage entities, to AppUsageUtils.buildLimitItems. The result
 * is sorted by limit, largest first. The constructor injects all fields, so every method can use
 * them.
 */
package phosphorus.appusage.limits;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.detail.AppLimit;
import app.inject.AppExecutors;
import app.log.Logger;

import java.util.Collections;
import java.util.List;

import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.storage.PackageNameHolder;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.DurationFormatter;
import phosphorus.appusage.utils.PreferenceUtils;
import phosphorus.appusage.utils.Resource;

public class LimitsViewModel extends AndroidViewModel {

    UsageStatsManager usageStatsManager;

    PackageManager packageManager;

    AppExecutors executors;

    AppDatabase database;

    public LimitsViewModel(Application application) {
        super(application);
        MainApp app = (MainApp) application.getApplicationContext();
        // Injection in the constructor means no method runs before the fields are set.
        app.getAppComponent().inject(this);
    }

    public void saveLimit(AppLimit limit) {
        executors.getDiskExecutor().execute(() -> database.getAppUsageDao().insertAppLimit(limit));
    }

    void removeLimit(String packageName) {
        executors.getDiskExecutor().execute(() -> database
                .getAppUsageDao()
                .removeAppLimit(packageName));
    }

    LiveData<List<AppLimit>> getLimits() {
        return database.getAppUsageDao().observeAppLimits();
    }

    LiveData<List<PackageNameHolder>> getSelectedPackages() {
        return database.getAppUsageDao().observeWhitelists();
    }

    public LiveData<Resource<List<AppUsageItem>>> loadUsageSummary() {
        // Start and end of today's range, used for the event query and passed on to
        // buildLimitItems.
        long[] todayRange = DurationFormatter.getTodayRange();
        MutableLiveData<Resource<List<AppUsageItem>>> result = new MutableLiveData<>();
        // A loading resource goes into the result before the background work starts, and a success
        // resource once it ends.
        result.setValue(Resource.loading(null));
        executors.getDiskExecutor().execute(() -> {
            List<AppLimit> appLimits = database.getAppUsageDao().getAppLimits();

            boolean hasRemoved = false;
            for (AppLimit appLimit : appLimits) {
                // delete limits which are no longer relevant (like removed from device)
                Logger.debug("App limit %s", appLimit);
                // Category limits have no package to check, so only app limits are pruned.
                if (!appLimit.isCategory()) {
                    if (!PreferenceUtils.isPackageInstalled(appLimit.getPackageName(),
                            getApplication().getApplicationContext())) {
                        database.getAppUsageDao().removeAppLimit(appLimit.getPackageName());
                        hasRemoved = true;
                    }
                }
            }

            // The limits are read again only when something was deleted, so removed entries do not
            // reach buildLimitItems.
            if (hasRemoved)
                appLimits = database.getAppUsageDao().getAppLimits();

            UsageEvents queryEvents = usageStatsManager
                    .queryEvents(todayRange[0], todayRange[1]);

            List<PackageNameHolder> whitelist = database.getAppUsageDao().getWhitelist();
            List<AppUsageEntity> categoryMappings = database.getAppUsageDao().getPackageCategories();

            List<AppUsageItem> usageItems = AppUsageUtils
                    .buildLimitItems(getApplication().getApplicationContext(),
                            appLimits, queryEvents, todayRange, whitelist, categoryMappings);

            // Sorts by limit, largest first, so a 2 h limit comes before a 30 min one; this
            // replaces AppUsageItem's usage-based natural order.
            Collections.sort(usageItems, (o1, o2) -> Long.compare(o2.getLimit().getLimitInMillisecond(),
                    o1.getLimit().getLimitInMillisecond()));
            result.postValue(Resource.success(usageItems));
        });
        return result;
    }

}
