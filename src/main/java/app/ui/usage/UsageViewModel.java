/*
 * View model that builds usage summaries off the main thread and exposes database LiveData for app
 * categories, the whitelist and limits. Its dependency fields are filled by the app component's
 * inject call in the constructor. loadUsage returns a new LiveData on each call. That LiveData
 * first holds loading, then a success value, or an error when no UsageStatsManager is set.
 */
package app.ui.usage;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.detail.AppLimit;
import app.inject.AppExecutors;

import java.util.List;

import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.storage.PackageNameHolder;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.Resource;

public class UsageViewModel extends AndroidViewModel {
    AppExecutors executors;
    UsageStatsManager usageStatsManager;
    PackageManager packageManager;
    AppDatabase database;

    public UsageViewModel(Application application) {
        super(application);
        MainApp mainApp = (MainApp) application.getApplicationContext();
        mainApp.getAppComponent().inject(this);
    }

    LiveData<Resource<UsageSummary>> loadUsage(final long[] timeRange) {
        MutableLiveData<Resource<UsageSummary>> results = new MutableLiveData<>();
        // setValue needs the main thread, where the fragment calls this, and makes the loading
        // state visible at once.
        results.setValue(Resource.loading(null));
        if (usageStatsManager == null) {
            // postValue delivers the error after the loading value.
            results.postValue(Resource.error("Error", null));
        } else {
            executors.getDiskExecutor().execute(() -> {
                // The report is built on the disk executor because it reads the database and
                // system usage data; postValue hands the result back to the main thread.
                UsageSummary summary = AppUsageUtils.buildUsageReport(packageManager, database, usageStatsManager, timeRange);
                results.postValue(Resource.success(summary));
            });
        }
        return results;
    }

    public void saveLimit(final AppLimit limit) {
        // Runs on the disk executor; the method returns before the write finishes.
        executors.getDiskExecutor().execute(() -> database.getAppUsageDao().insertAppLimit(limit));
    }


    public void deleteLimit(final String packageName) {
        executors.getDiskExecutor().execute(() -> database.getAppUsageDao().removeAppLimit(packageName));
    }


    LiveData<List<AppUsageEntity>> getApps() {
        // Observed by the fragment so that category changes trigger a reload.
        return database.getAppUsageDao().observePackageCategories();
    }

    LiveData<List<PackageNameHolder>> getWhitelistApps() {
        return database.getAppUsageDao().observeWhitelists();
    }

    LiveData<AppLimit> getLimit(String packageName) {
        return database.getAppUsageDao().observeAppLimit(packageName);
    }


}
