/*
 * Holds a limit together with its label, today's usage time and application info; the natural
 * order puts higher usage first.
 */
package phosphorus.appusage.limits;

import android.content.pm.ApplicationInfo;

import app.detail.AppLimit;

public class AppUsageItem implements Comparable<AppUsageItem> {

    private final ApplicationInfo appInfo;

    private AppLimit limit;

    private String packageLabel;

    private long usageTime;

    public AppUsageItem(AppLimit limit,
                        String packageLabel,
                        long usageTime,
                        ApplicationInfo appInfo) {
        this.limit = limit;
        this.packageLabel = packageLabel;
        this.usageTime = usageTime;
        this.appInfo = appInfo;
    }


    @Override
    public int compareTo(AppUsageItem appUsageItem) {
        // The operands are swapped, so 50 ms of usage sorts before 20 ms; Long.compare avoids the
        // overflow a subtraction could hit.
        return Long.compare(appUsageItem.getUsageTime(),
                getUsageTime());
    }

    public AppLimit getLimit() {
        return limit;
    }

    public String getPackageLabel() {
        return packageLabel;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public long getUsageTime() {
        return usageTime;
    }

}
