/*
 * Holds one period's raw usage data and passes it on unchanged: a list of ids, names keyed by long
 * ids, and usage bundles keyed by app info.
 */
package app.ui.usage;

import android.content.pm.ApplicationInfo;
import android.util.LongSparseArray;

import java.util.List;
import java.util.Map;

import phosphorus.appusage.storage.UsageBundle;

public class UsageStats {

    private final LongSparseArray<String> names;
    private final List<Long> ids;
    private final Map<ApplicationInfo, UsageBundle> appInfos;

    public UsageStats(List<Long> ids, LongSparseArray<String> names, Map<ApplicationInfo, UsageBundle> bundleMap) {
        this.names = names;
        this.ids = ids;
        this.appInfos = bundleMap;
    }

    public Map<ApplicationInfo, UsageBundle> getAppInfos() {
        return appInfos;
    }

    public LongSparseArray<String> getNames() {
        return names;
    }

    public List<Long> getIds() {
        return ids;
    }

    /**
     * Empty only when both names and ids are empty; the app map is not checked.
     */
    public boolean isEmpty(){
        return names.size() == 0 && ids.size() == 0;
    }
}
