/*
 * Result of a usage load, read by the adapter: app entries, category groups, the whitelist, raw
 * stats and ids, plus a total computed once when it is built.
 */
package app.ui.usage;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import phosphorus.appusage.utils.AppUsageUtils;

public class UsageSummary {
    private final long totalTime;
    private final long[] ids;
    private final UsageStats stats;
    private final List<UsageStatsWrapper> usages;
    private final List<AppGroup> groups;
    private final Set<String> whitelist;

    public UsageSummary(List<UsageStatsWrapper> usageList, List<AppGroup> groups, Set<String> whitelist, UsageStats stats, long[] ids) {
        this.usages = usageList;
        this.groups = groups;
        this.whitelist = whitelist;
        this.stats = stats;
        this.ids = ids;
        // The total excludes whitelisted packages and is computed once here, so it reflects the
        // whitelist passed in at construction.
        this.totalTime = AppUsageUtils.sumUnlistedDuration(stats, whitelist);

    }

    public LongSparseArray<String> getNamesById() {
        // Null stats give an empty array instead of null.
        return stats == null ? new LongSparseArray<>() : stats.getNames();
    }

    public long[] getIds() {
        return ids;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public UsageStats getStats() {
        return stats;
    }

    public List<Long> getTimestamps() {
        // Null stats give an empty list, which the summary row reads as zero unlocks.
        return stats == null ? new ArrayList<>() : stats.getIds();
    }

    public List<AppGroup> getGroups() {
        return groups;
    }

    public List<UsageStatsWrapper> getUsages() {
        return usages;
    }

    public Set<String> getWhitelist() {
        return whitelist;
    }
}
