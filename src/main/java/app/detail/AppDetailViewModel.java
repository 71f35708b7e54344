/*
 * Supplies the detail screen's data: session summaries queried from UsageStatsManager, chart bars,
 * the app label and category, and DAO reads and writes for limits, whitelist and categories. Its
 * dependencies are filled by the app component during construction. Writes and the usage and
 * category loads run on the shared disk executor and report back through LiveData. loadUsageEvents
 * also samples the app icon's dominant colour into iconColor, which buildChartData later uses for
 * the bars.
 */
package app.detail;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.palette.graphics.Palette;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.inject.AppExecutors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.storage.PackageNameHolder;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.ChartUtils;
import phosphorus.appusage.utils.Resource;

public class AppDetailViewModel extends AndroidViewModel {

    AppExecutors executor;

    UsageStatsManager usageStatsManager;

    PackageManager packageManager;

    AppDatabase database;

    /**
     * Bar colour, written on the disk thread by loadIconColor and read by buildChartData after a
     * successful load.
     */
    private int iconColor = Color.BLACK;

    /**
     * The component fills executor, usageStatsManager, packageManager and database here; they are
     * null until inject returns, and the application context must be a MainApp.
     */
    public AppDetailViewModel(Application application) {
        super(application);
        ((MainApp) application.getApplicationContext())
                .getAppComponent().inject(this);
    }

    /**
     * Starts from the metal colour so any failure keeps it; a non-bitmap icon makes the cast throw
     * and the default stays. Palette, limited to 16 colours, returns the dominant swatch's colour,
     * or the default when there is none.
     */
    private void loadIconColor(String packageName) {
        iconColor = ContextCompat.getColor(getApplication().getApplicationContext(), R.color.metal);
        try {
            Bitmap bitmap = ((BitmapDrawable) packageManager.getApplicationInfo(packageName, 0)
                    .loadIcon(packageManager)).getBitmap();
            Palette.Builder builder = Palette.from(bitmap);
            builder.maximumColorCount(16);
            iconColor = builder.generate().getDominantColor(iconColor);
        } catch (Exception e) {
            // the default colour stays when the icon can't be read
        }
    }

    public LiveData<Resource<SessionSummary>> loadUsageEvents(String packageName, long[] range) {
        MutableLiveData<Resource<SessionSummary>> liveData = new MutableLiveData<>();
        // setValue delivers loading at once, so this must be called on the main thread; the result
        // is later posted from the disk thread.
        liveData.setValue(Resource.loading(null));
        executor.getDiskExecutor().execute(
                () -> {
                    // range[0] is the start and range[1] the end, in epoch milliseconds.
                    UsageEvents usageEvents = usageStatsManager.queryEvents(range[0], range[1]);
                    SessionSummary sessions = AppUsageUtils.buildSessions(usageEvents, packageName, range);
                    // The colour is sampled before the result is posted, so the chart built on
                    // success already uses it.
                    loadIconColor(packageName);
                    if (sessions != null) {
                        liveData.postValue(Resource.success(sessions));
                    } else {
                        // A null summary is reported as an error with an empty message and no
                        // data.
                        liveData.postValue(Resource.error("", null));
                    }
                });
        return liveData;
    }

    /**
     * Turns each entry with a positive total into a bar at the x position ChartUtils computes for
     * its time. Entries that share an x accumulate: totals 10 and 20 at one x give bars (x, 10)
     * then (x, 30), the later bar carrying the running sum.
     */
    BarData buildChartData(List<AppUsageEntry> usageList, long[] range) {
        List<BarEntry> entries = new ArrayList<>();
        Map<Float, Float> data = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        int chartUnit = ChartUtils.chooseTimeUnit(range);
        for (AppUsageEntry each : usageList) {
            calendar.setTimeInMillis(each.time);
            float time = ChartUtils.getChartX(calendar, chartUnit, range);
            // Zero or negative totals are dropped before they reach the map.
            if (each.total <= 0) continue;

            float total = each.total;
            if (data.get(time) != null) {
                total += data.get(time);
            }
            BarEntry entry = new BarEntry(time, total);
            entries.add(entry);
            data.put(time, total);
        }

        // Empty label and hidden value text; bars take the sampled icon colour.
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(iconColor);
        dataSet.setDrawValues(false);
        return new BarData(dataSet);
    }

    void addToWhitelist(String packageName) {
        executor.getDiskExecutor().execute(() -> {
            database.getAppUsageDao().insertWhitelist(new PackageNameHolder(packageName));
        });
    }

    /**
     * Posts the category computed from the package metadata and the stored category table; for an
     * unknown package nothing is posted and observers never receive a value.
     */
    LiveData<AppCategory> loadAppCategory(String packageName) {
        MutableLiveData<AppCategory> liveData = new MutableLiveData<>();
        executor.getDiskExecutor().execute(() -> {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                int category = AppUsageUtils.getAppCategoryId(info, database.getAppUsageDao().getPackageCategories());
                liveData.postValue(AppCategory.fromId(category));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    public void saveLimit(AppLimit limit) {
        executor.getDiskExecutor()
                .execute(() -> database.getAppUsageDao().insertAppLimit(limit));
    }

    void removeFromWhitelist(String packageName) {
        executor.getDiskExecutor().execute(() -> {
            database.getAppUsageDao().removeFromWhitelist(packageName);
        });
    }

    /**
     * Stores the chosen category for the package on the disk executor.
     */
    void setAppCategory(String packageName, int categoryId) {
        executor.getDiskExecutor().execute(() -> {
            database.getAppUsageDao().insertPackageCategory(new AppUsageEntity(packageName, categoryId));
        });
    }

    public String getAppLabel(String packageName) {
        return AppUsageUtils.getAppLabel(packageName, packageManager);
    }

    /**
     * Passes the DAO's LiveData straight through without using an executor.
     */
    LiveData<AppLimit> getLimit(String packageName) {
        return database.getAppUsageDao().observeAppLimit(packageName);
    }

    LiveData<PackageNameHolder> getWhitelistEntry(String packageName) {
        return database.getAppUsageDao().observeWhitelist(packageName);
    }

    void deleteLimit(String packageName) {
        executor.getDiskExecutor().execute(
                () -> database.getAppUsageDao().removeAppLimit(packageName));
    }
}
