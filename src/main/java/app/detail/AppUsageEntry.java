/*
 * Mutable per-app usage totals, labelled by name, with a copy helper.
 */
package app.detail;

import java.util.Locale;

public class AppUsageEntry {
    public String name;
    public long time;
    public long total;
    public int count;

    /**
     * Copies all four fields; the name String reference is shared and the numbers are copied by
     * value.
     */
    public AppUsageEntry copy() {
        AppUsageEntry newUsage = new AppUsageEntry();
        newUsage.name = name;
        newUsage.time = time;
        newUsage.total = total;
        newUsage.count = count;
        return newUsage;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "name:%s time:%d total:%d", name, time, total);
    }
}
