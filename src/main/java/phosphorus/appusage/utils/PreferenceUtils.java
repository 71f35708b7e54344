/*
 * Reads and writes settings and counters in the default shared preferences: the day/night mode,
 * the limit-reminder toggle, the last report time and the ads launch counter. It also checks
 * through the PackageManager whether a package is installed. Writes use apply, which updates the
 * in-memory values immediately and saves them to disk later.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.concurrent.TimeUnit;

/**
 * Utility class to handle shared preferences
 */
public class PreferenceUtils {

    public static int getDayNightMode(Context context) {
        // Returns 1 when no mode has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("day_night_mode", 1);
    }

    public static void setDayNightMode(Context context, int theme) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("day_night_mode", theme).apply();
        // Stores the mode and also applies it at once, so the current process does not wait for a
        // restart.
        AppCompatDelegate.setDefaultNightMode(theme);
    }

    public static void setLimitReminderEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_limit_reminder_enabled", enabled).apply();
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        // The name "total" is not looked up and always counts as installed.
        if (!packageName.equals("total")) {
            PackageManager pm = context.getPackageManager();
            try {
                // The lookup throws NameNotFoundException for an absent package, and that case
                // returns false.
                pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    public static long getLastReportTime(Context context) {
        long time = PreferenceManager.getDefaultSharedPreferences(context).getLong("last_report_time", 0L);
        // A stored 0 means no time has been saved yet, so the current time is written and read
        // back. Because apply updates the in-memory value right away, the second read is non-zero
        // and the recursion stops after one level.
        if (time == 0L) {
            updateLastReportTime(context);
            return getLastReportTime(context);
        }
        return time;
    }

    public static boolean isPackageAccessible(String pkgName, Context context) {
        // Below Android M every package counts as accessible; from M on, the installed check
        // decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return isPackageInstalled(pkgName, context);
        }
    }

    /**
     * Counts a launch; ads may be shown after more than 3 launches and at least 30 minutes since the last ads
     * @return True {@code boolean} if it's time to show the ads
     */
    public static boolean shouldShowAds(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int launchCount = sharedPreferences.getInt("launch_for_ads", 0);
        // The counter is incremented and saved on every call, whether or not ads end up being
        // shown.
        sharedPreferences.edit().putInt("launch_for_ads", ++launchCount).apply();

        long lastTime = sharedPreferences.getLong("last_ads_time", 0L); // 0 if ads were never shown
        long currentTime = System.currentTimeMillis();
        // Example: on the fourth call launchCount is 4, which is greater than 3. If ads were never
        // shown, lastTime is 0, so the gap is the whole current time and the result is true.
        return (launchCount > 3) && (currentTime - lastTime) > TimeUnit.MINUTES.toMillis(30);
    }

    public static boolean isLimitReminderEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_limit_reminder_enabled", false);
    }

    public static void updateLastAdsTime(Context context) {
        // A null context is silently ignored here; the other methods do not check for null.
        if (context != null)
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("last_ads_time", System.currentTimeMillis()).apply();
    }

    public static void updateLastReportTime(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("last_report_time", System.currentTimeMillis()).apply();
    }
}
