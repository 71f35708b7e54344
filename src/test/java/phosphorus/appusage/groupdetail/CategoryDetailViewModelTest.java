/*
 * Tests CategoryDetailViewModel.loadUsage directly, without any UI. It also tests the category
 * resolution in AppUsageUtils. The first test installs five apps and writes two
 * package-to-category mappings into the view model's own database. It then loads the last hour for
 * SOCIAL and follows the LiveData from LOADING to SUCCESS, checking the rows, totals, count and
 * chart. The second test calls resolveAppCategory with a map of stored mappings that changes
 * between the asserts.
 */
package phosphorus.appusage.groupdetail;

import android.content.pm.ApplicationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.detail.AppCategory;
import app.ui.usage.UsageStatsWrapper;
import phosphorus.appusage.HostData;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.LoadState;
import phosphorus.appusage.utils.Resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailViewModelTest {

    /**
     * One minute in milliseconds.
     */
    static final long MIN = 60_000;

    @Before
    public void resetViewModelFactory() {
        HostData.freshViewModels();
    }

    /** Stored mappings move apps in and out; apps without time stay out; totals add up the rest. */
    @Test
    public void loadUsageKeepsTheCategorysAppsWithTotalsAndCounts() {
        long now = System.currentTimeMillis();
        // Four apps are declared social. idle gets no usage time, and moved is taken out of the
        // category by a stored mapping.
        for (String app : new String[]{"chat", "forum", "idle", "moved"}) {
            HostData.installApp("org.example." + app, app, ApplicationInfo.CATEGORY_SOCIAL);
        }
        HostData.installApp("org.example.news", "news", ApplicationInfo.CATEGORY_NEWS);
        HostData.use("org.example.chat", now - 50 * MIN, now - 45 * MIN);
        // Chat's two sessions add up to 5 + 10 = 15 minutes.
        HostData.use("org.example.chat", now - 30 * MIN, now - 20 * MIN);
        HostData.notification("org.example.chat", now - 40 * MIN);
        // The extra 1000 ms makes Forum's total 10 minutes and one second, which also keeps it
        // from tying with Chat.
        HostData.use("org.example.forum", now - 15 * MIN, now - 5 * MIN + 1000);
        HostData.notification("org.example.forum", now - 10 * MIN);
        HostData.notification("org.example.forum", now - 9 * MIN);
        // idle has a notification but no foreground time, so it gets no row.
        HostData.notification("org.example.idle", now - 8 * MIN);
        // news is a news app, but its stored mapping brings its one minute into this category.
        HostData.use("org.example.news", now - 4 * MIN, now - 3 * MIN);
        HostData.use("org.example.moved", now - 2 * MIN, now - MIN);

        CategoryDetailViewModel model = new CategoryDetailViewModel(HostData.app());
        // The mappings go through ask because Room rejects queries made on the main thread.
        CategoryDetailTest.ask(() -> {
            model.database.getAppUsageDao().insertPackageCategory(new AppUsageEntity("org.example.news", 6));
            model.database.getAppUsageDao().insertPackageCategory(new AppUsageEntity("org.example.moved", 7));
            return null;
        });
        AtomicReference<Resource<CategoryUsageData>> last = new AtomicReference<>();
        // observeForever needs no lifecycle owner; last always holds the newest emission, and
        // LOADING is emitted before the load completes.
        model.loadUsage(AppCategory.SOCIAL, new long[]{now - 60 * MIN, now}).observeForever(last::set);
        assertEquals(LoadState.LOADING, last.get().status);
        HostData.await(() -> last.get().status == LoadState.SUCCESS);
        CategoryUsageData data = last.get().data;

        List<UsageStatsWrapper> stats = data.getStats();
        // Three rows: chat, forum and news. idle has no time and moved was mapped out.
        assertEquals(3, stats.size());
        // Rows come in descending time order: 15 min, then 10 min 1 s, then 1 min.
        assertRow(stats.get(0), "chat", 15 * MIN, 1);
        assertRow(stats.get(1), "forum", 10 * MIN + 1000, 2);
        assertRow(stats.get(2), "news", MIN, 0);
        // 15 min + (10 min + 1000 ms) + 1 min = 26 min + 1000 ms; moved's minute is not counted.
        assertEquals(26 * MIN + 1000, data.getTotalTime());
        // Chat's one notification plus Forum's two; idle's notification is dropped along with its
        // row.
        assertEquals(3, data.getCount());
        assertTrue(data.getChart().getEntryCount() > 0);
    }

    /** A stored entry wins; otherwise the app's own category; categories without a match are NONE. */
    @Test
    public void resolveAppCategoryPrefersStoredMapping() {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "org.example.chat";
        info.category = ApplicationInfo.CATEGORY_SOCIAL;
        Map<String, AppCategory> stored = new HashMap<>();
        stored.put("org.example.other", AppCategory.GAMES);
        // A mapping for some other package is ignored, so the manifest category SOCIAL applies.
        assertEquals(AppCategory.SOCIAL, AppUsageUtils.resolveAppCategory(info, stored));
        stored.put("org.example.chat", AppCategory.HEALTH);
        assertEquals(AppCategory.HEALTH, AppUsageUtils.resolveAppCategory(info, stored));
        // CATEGORY_ACCESSIBILITY has no matching AppCategory and resolves to NONE.
        info.category = ApplicationInfo.CATEGORY_ACCESSIBILITY;
        stored.clear();
        assertEquals(AppCategory.NONE, AppUsageUtils.resolveAppCategory(info, stored));
    }

    /**
     * The session-count field carries the notification count here. Every row, news included, must
     * carry SOCIAL's id.
     */
    static void assertRow(UsageStatsWrapper row, String label, long time, int notifications) {
        assertEquals(label, row.getAppName());
        assertEquals(time, row.getTotalForegroundTime());
        assertEquals(notifications, row.getSessionCount());
        assertEquals(AppCategory.SOCIAL.getId(), row.getCategoryId());
    }
}
