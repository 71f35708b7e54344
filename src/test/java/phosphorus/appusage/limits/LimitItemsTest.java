/*
 * Calls AppUsageUtils.buildLimitItems directly on events queried from UsageStatsManager over a
 * fixed window. For each limit it checks the usage, label and app info. It then saves five limits
 * through LimitsViewModel and runs loadUsageSummary. Limits of packages that are not installed
 * must disappear from the result and, later, from the stored list, while an installed package
 * without a launcher keeps its limit.
 */
package phosphorus.appusage.limits;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.detail.AppCategory;
import app.detail.AppLimit;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.storage.PackageNameHolder;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.Resource;
import phosphorus.appusage.utils.LoadState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** AppUsageUtils.buildLimitItems and the pruning of limits in LimitsViewModel.loadUsageSummary. */
@RunWith(RobolectricTestRunner.class)
public class LimitItemsTest {

    private static final long MIN = 60_000L;
    /**
     * Ten hours after the epoch; a fixed time keeps the window independent of the current day.
     */
    private static final long T = 10 * 60 * MIN;

    @Test
    public void totalAppAndCategoryUsage() {
        Context app = HostData.app();
        HostData.installApp("org.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        HostData.installApp("org.example.news", "News", ApplicationInfo.CATEGORY_NEWS);
        HostData.installApp("org.example.game", "Game", ApplicationInfo.CATEGORY_GAME);
        HostData.installApp("org.example.video", "Video", ApplicationInfo.CATEGORY_VIDEO);
        HostData.use("org.example.chat", T, T + 10 * MIN);
        HostData.use("org.example.news", T + 11 * MIN, T + 16 * MIN);
        HostData.use("org.example.game", T + 20 * MIN, T + 23 * MIN);
        // Sessions: Chat 10 min, News 5 min, Game 3 min, Video 7 min.
        HostData.use("org.example.video", T + 30 * MIN, T + 37 * MIN);
        AppLimit total = new AppLimit("total", 60 * MIN);
        AppLimit chat = new AppLimit("org.example.chat", 30 * MIN);
        AppLimit social = new AppLimit(AppCategory.SOCIAL, (int) (20 * MIN));
        AppLimit video = new AppLimit("org.example.video", 5 * MIN);
        AppLimit gone = new AppLimit("org.example.gone", 5 * MIN);
        // From one minute before T to an hour after it, so all four sessions fall inside.
        long[] range = {T - MIN, T + 60 * MIN};
        UsageStatsManager usm = AppUsageUtils.getUsageStatsManager(app);

        // The video app is excluded (counted for its own limit only); the game is stored as social.
        List<AppUsageItem> items = AppUsageUtils.buildLimitItems(app,
                Arrays.asList(gone, video, chat, social, total), usm.queryEvents(range[0], range[1]), range,
                Collections.singletonList(new PackageNameHolder("org.example.video")),
                Collections.singletonList(new AppUsageEntity("org.example.game", AppCategory.SOCIAL.getId())));

        // One item for each limit passed in, including the one for the package that is not
        // installed.
        assertEquals(5, items.size());
        // The total is Chat 10 + News 5 + Game 3 = 18 min; Video's 7 min is left out because Video
        // is in the excluded list. The items come in a different order from the input list.
        assertItem(items.get(0), total, 18 * MIN, app.getString(R.string.total_daily_usage));
        // Chat 10 + Game 3 = 13 min, since Game's stored mapping counts it as social. A category
        // item has a null label.
        assertItem(items.get(1), social, 13 * MIN, null);
        assertItem(items.get(2), chat, 10 * MIN, "Chat");
        assertEquals("org.example.chat", items.get(2).getAppInfo().packageName);
        // Video's own limit still counts its 7 minutes despite the exclusion.
        assertItem(items.get(3), video, 7 * MIN, "Video");
        // An unknown package gets zero usage, no label and no app info.
        assertItem(items.get(4), gone, 0, null);
        assertNull(items.get(4).getAppInfo());
    }

    @Test
    public void limitsOfUninstalledAppsAreRemoved() {
        HostData.installApp("org.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        // Installed without a launcher: kept, with no usage.
        PackageInfo service = new PackageInfo();
        service.packageName = "org.example.service";
        service.applicationInfo = new ApplicationInfo();
        service.applicationInfo.packageName = service.packageName;
        // The package is registered with the package manager directly, without a launcher
        // activity.
        shadowOf(HostData.app().getPackageManager()).installPackage(service);
        LimitsViewModel viewModel = new LimitsViewModel(HostData.app());
        for (AppLimit limit : Arrays.asList(new AppLimit("total", 60 * MIN),
                new AppLimit("org.example.chat", 30 * MIN), new AppLimit("org.example.gone", 20 * MIN),
                new AppLimit("org.example.service", 10 * MIN), new AppLimit(AppCategory.NEWS, (int) (5 * MIN)))) {
            viewModel.saveLimit(limit);
        }

        List<Resource<List<AppUsageItem>>> results = new ArrayList<>();
        // results keeps every emission, and the last one is awaited until it reaches SUCCESS.
        viewModel.loadUsageSummary().observeForever(results::add);
        HostData.await(() -> results.get(results.size() - 1).status == LoadState.SUCCESS);

        List<String> names = new ArrayList<>();
        for (AppUsageItem item : results.get(results.size() - 1).data) {
            names.add(item.getLimit().getPackageName());
        }
        // The gone limit is dropped and the service limit is kept. A category limit reports the
        // category name as its package name.
        assertEquals(Arrays.asList("total", "org.example.chat", "org.example.service", "NEWS"), names);
        List<List<AppLimit>> stored = new ArrayList<>();
        viewModel.getLimits().observeForever(stored::add);
        // Four stored limits remain, so pruning also deletes from the store, not only from the
        // result.
        HostData.await(() -> !stored.isEmpty() && stored.get(stored.size() - 1).size() == 4);
    }

    private static void assertItem(AppUsageItem item, AppLimit limit, long usage, String label) {
        // assertSame requires the item to hold the exact AppLimit instance that was passed in.
        assertSame(limit, item.getLimit());
        assertEquals(usage, item.getUsageTime());
        assertEquals(label, item.getPackageLabel());
    }
}
