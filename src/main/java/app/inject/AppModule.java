/*
 * Holds a context and builds the dependencies the component shares: the database, a new
 * AppExecutors per call, the package manager and the usage stats manager.
 */
package app.inject;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.utils.AppUsageUtils;

public class AppModule {

    private Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    AppDatabase provideAppDatabase() {
        return AppDatabase.getInstance(context);
    }

    AppExecutors provideExecutors() {
        return new AppExecutors();
    }

    PackageManager providePackageManager() {
        return context.getPackageManager();
    }

    UsageStatsManager provideUsageStatsManager() {
        return AppUsageUtils.getUsageStatsManager(context);
    }
}
