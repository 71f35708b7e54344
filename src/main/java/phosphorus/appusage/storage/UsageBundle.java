package phosphorus.appusage.storage;

import app.detail.AppUsageEntry;

import java.util.List;

/**
 * Immutable holder grouping a list of AppUsageEntry entries, their ids and a display title; the lists are kept
 * as passed, not copied.
 */
public class UsageBundle {
    private final List<AppUsageEntry> appResources;
    private final List<Long> ids;
    private final String title;

    /**
     * Bundle which hold application resources as well as identifiers AND title
     */
    public UsageBundle(List<AppUsageEntry> appResources, List<Long> ids, String title) {
        this.appResources = appResources;
        this.ids = ids;
        this.title = title;
    }

    public List<AppUsageEntry> getAppResources() {
        return appResources;
    }

    public List<Long> getIds() {
        return ids;
    }

    public String getTitle() {
        return title;
    }
}
