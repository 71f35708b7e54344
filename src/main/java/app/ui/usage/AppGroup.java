/*
 * Groups usage entries by category id into summary cards. It skips the uncategorized id and any
 * category with fewer than two apps. Each group keeps its sorted entries, their summed foreground
 * time, a comma-joined label of app names and up to three app infos for icons.
 */
package app.ui.usage;

import android.content.pm.ApplicationInfo;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.detail.AppCategory;

public class AppGroup {
    private final String label;
    private final long totalTime;
    private final AppCategory category;
    private final ApplicationInfo[] infos;

    private final List<UsageStatsWrapper> usages;

    public AppGroup(String titleText, long totalForegroundTime, AppCategory category, ApplicationInfo[] infos, List<UsageStatsWrapper> usages) {
        this.label = titleText;
        this.totalTime = totalForegroundTime;
        this.category = category;
        this.infos = infos;
        this.usages = usages;
    }

    /**
     * Label example: names A, B, C give "A, B, C" with no trailing separator; infos holds the app
     * infos of the first three entries, and a two-app group leaves the last slot null.
     */
    private static AppGroup buildGroup(List<UsageStatsWrapper> usages, AppCategory category) {
        StringBuilder builder = new StringBuilder();
        ApplicationInfo[] infos = {
                null, null, null
        };
        long totalForegroundTime = 0;
        for (int i = 0; i < usages.size(); i++) {
            UsageStatsWrapper usage = usages.get(i);
            totalForegroundTime += usage.getTotalForegroundTime();
            builder.append(usage.getAppName()).append(i == usages.size() - 1 ? "" : ", ");
            // Indexes 0, 1 and 2 fill the three icon slots; later entries add only to the label
            // and the total.
            if (i <= 2) {
                infos[i] = usage.getAppInfo();
            }
        }
        return new AppGroup(builder.toString(), totalForegroundTime, category, infos, usages);
    }

    public static List<AppGroup> groupUsages(List<UsageStatsWrapper> usages) {
        SparseArray<List<UsageStatsWrapper>> tmp = new SparseArray<>();
        for (UsageStatsWrapper usage : usages) {
            List<UsageStatsWrapper> values = tmp.get(usage.getCategoryId());
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(usage);
            // The put comes after the add so that a newly created list is stored; putting an
            // existing list again changes nothing.
            tmp.put(usage.getCategoryId(), values);
        }
        List<AppGroup> groups = new ArrayList<>();
        // SparseArray iterates keys in ascending order, so groups come out ordered by category id.
        for (int i = 0; i < tmp.size(); i++) {
            int key = tmp.keyAt(i);
            // Entries whose category is NONE never form a group.
            if (key == AppCategory.NONE.getId()) {
                continue;
            }
            List<UsageStatsWrapper> data = tmp.get(key);
            // A category with only one app is not grouped.
            if (data.size() < 2) {
                continue;
            }
            // Sorting uses the entries' natural order, so it decides the label order and which
            // three icons are shown.
            Collections.sort(data);
            groups.add(buildGroup(data, AppCategory.fromId(key)));
        }
        return groups;
    }

    public AppCategory getCategory() {
        return category;
    }

    public ApplicationInfo[] getInfos() {
        return infos;
    }

    public String getLabel() {
        return label;
    }

    public long getTotalTime() {
        return totalTime;
    }
}
