/*
 * Keeps three values in final fields, set once by the constructor and read back through getters;
 * the list reference is stored and returned as given, so any change made to that list by a holder
 * shows through getUsageEntries.
 */
package app.detail;

import java.util.List;

/**
 * One package's sessions for a time range, with its launch and notification counts.
 */
public class SessionSummary {
    private final int openedCount;
    private final int notifications;
    private final List<AppUsageEntry> usageEntries;

    public SessionSummary(int openedCount, int notifications, List<AppUsageEntry> usageEntries) {
        this.openedCount = openedCount;
        this.notifications = notifications;
        this.usageEntries = usageEntries;
    }

    public List<AppUsageEntry> getUsageEntries() {
        return usageEntries;
    }

    public int getOpenedCount() {
        return openedCount;
    }

    public int getNotificationCount() {
        return notifications;
    }
}
