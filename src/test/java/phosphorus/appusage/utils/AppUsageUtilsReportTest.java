/*
 * Tests of AppUsageUtils on made-up usage events that HostData records and UsageStatsManager
 * returns for the window 1_000 to 1_000_000 ms. The tests cover how buildSessions pairs resumes
 * and pauses into sessions and counts openings and notifications, and what groupEventsByPackage
 * keeps for installed apps. They also check how the unlisted sums and counts drop excluded
 * packages, and how buildUsageReport filters, sorts and groups apps and totals their time.
 */
package phosphorus.appusage.utils;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;
import java.util.concurrent.Executors;

import app.detail.SessionSummary;
import app.ui.usage.AppGroup;
import app.ui.usage.UsageStats;
import app.ui.usage.UsageSummary;
import phosphorus.appusage.HostData;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.PackageNameHolder;

import static android.app.usage.UsageEvents.Event.ACTIVITY_PAUSED;
import static android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED;
import static org.junit.Assert.*;

/** The rules the usage summary rests on: sessions, counts, the one-second floor, groups, exclusions. */
@RunWith(RobolectricTestRunner.class)
public class AppUsageUtilsReportTest {

    /**
     * Every event below falls inside this window.
     */
    private final long[] range = {1_000, 1_000_000};

    private UsageStatsManager usm() {
        return AppUsageUtils.getUsageStatsManager(HostData.app());
    }

    @Test
    public void sessionsPairResumedWithNextPaused() {
        HostData.event("a", 2_000, ACTIVITY_PAUSED);       // paused before any resume: ignored
        HostData.use("a", 3_000, 8_000);                    // 5 s
        HostData.event("a", 9_000, ACTIVITY_RESUMED);       // restarted by the next resume
        HostData.use("a", 10_000, 12_000);                  // 2 s
        HostData.event("a", 12_500, ACTIVITY_PAUSED);       // second pause adds nothing
        HostData.notification("a", 14_000);
        HostData.use("b", 20_000, 40_000);
        SessionSummary summary = AppUsageUtils.buildSessions(usm().queryEvents(1_000, 1_000_000), "a", range);
        // Resumes at 3_000, 9_000 and 10_000 each count as an opening, although only two sessions
        // close.
        assertEquals(3, summary.getOpenedCount());
        assertEquals(1, summary.getNotificationCount());
        assertEquals(2, summary.getUsageEntries().size());
        assertEquals(3_000, summary.getUsageEntries().get(0).time);
        // 5_000 ms plus 2_000 ms; app b's 20 s belongs to another package and is left out.
        assertEquals(7_000, AppUsageUtils.sumDuration(summary.getUsageEntries()));
        // With no events the method returns null rather than an empty summary.
        assertNull(AppUsageUtils.buildSessions(null, "a", range));
    }

    @Test
    public void groupingCountsUnlocksAndNotificationsAndExcludes() {
        ApplicationInfo a = HostData.installApp("a", "A", ApplicationInfo.CATEGORY_SOCIAL);
        ApplicationInfo b = HostData.installApp("b", "B", ApplicationInfo.CATEGORY_SOCIAL);
        ApplicationInfo c = HostData.installApp("c", "C", ApplicationInfo.CATEGORY_NEWS);
        HostData.use("a", 2_000, 5_000);
        HostData.use("b", 6_000, 7_000);
        HostData.notification("b", 7_500);
        HostData.notification("c", 8_000);                   // c has no session: not in the map
        HostData.notification("x", 8_500);                   // not an installed app
        HostData.use("x", 9_000, 19_000);
        HostData.unlock(1_500);
        HostData.event("x", 10_000, UsageEvents.Event.KEYGUARD_HIDDEN);
        UsageStats stats = AppUsageUtils.groupEventsByPackage(Arrays.asList(a, b, c), usm().queryEvents(1_000, 1_000_000), range);
        // Both unlock times are kept, in time order: the unlock at 1_500 and the KEYGUARD_HIDDEN
        // event at 10_000.
        assertEquals(Arrays.asList(1_500L, 10_000L), stats.getIds());
        assertEquals(2, stats.getNames().size());
        // Only a and b, the passed apps with a session, appear in the map; c has only a
        // notification and x is not among the apps passed in.
        assertEquals(new HashSet<>(Arrays.asList(a, b)), stats.getAppInfos().keySet());
        assertEquals(Collections.singletonList(7_500L), stats.getAppInfos().get(b).getIds());

        // 3_000 ms for a plus 1_000 ms for b; x's 10 s is not counted, and excluding a leaves b's
        // 1_000 ms.
        assertEquals(4_000, AppUsageUtils.sumUnlistedDuration(stats, new HashSet<>()));
        assertEquals(1_000, AppUsageUtils.sumUnlistedDuration(stats, Collections.singleton("a")));
        assertEquals(2, AppUsageUtils.countUnlistedEvents(stats, new HashSet<>()));
        // Excluding c, which only posted a notification, lowers the count from 2 to 1.
        assertEquals(1, AppUsageUtils.countUnlistedEvents(stats, Collections.singleton("c")));
    }

    @Test
    public void reportKeepsLaunchableAppsUsedASecondLongestFirst() throws Exception {
        String[] apps = {"a", "b", "c", "d", "e", "f", HostData.app().getPackageName()};
        int[] categories = {ApplicationInfo.CATEGORY_SOCIAL, ApplicationInfo.CATEGORY_SOCIAL, ApplicationInfo.CATEGORY_NEWS,
                ApplicationInfo.CATEGORY_UNDEFINED, ApplicationInfo.CATEGORY_UNDEFINED, ApplicationInfo.CATEGORY_SOCIAL, 0};
        // Each app i has one session starting at 10_000 * (i + 1) lasting used[i] ms, so sessions
        // never overlap.
        long[] used = {500, 5_000, 900, 2_000, 2_000, 3_000, 9_000};
        for (int i = 0; i < apps.length; i++) {
            HostData.installApp(apps[i], apps[i].toUpperCase(), categories[i]);
            HostData.use(apps[i], 10_000 * (i + 1), 10_000 * (i + 1) + used[i]);
        }
        HostData.use("a", 2_000, 2_600);                     // a: 1.1 s in all, kept; c: 0.9 s, left out
        AppDatabase db = AppDatabase.getInstance(HostData.app());
        // The DAO insert and the report run off the main thread, where Room's blocking calls are
        // allowed.
        UsageSummary summary = Executors.newSingleThreadExecutor().submit(() -> {
            db.getAppUsageDao().insertWhitelist(new PackageNameHolder("b"));
            return AppUsageUtils.buildUsageReport(HostData.app().getPackageManager(), db, usm(), range);
        }).get();
        // Five of the seven remain: c at 900 ms is under the one-second floor and the app's own
        // package is not listed; b stays although it is excluded.
        assertEquals(5, summary.getUsages().size());
        assertEquals("B", summary.getUsages().get(0).getAppName());
        // Sorted longest first: B 5_000, F 3_000, D and E 2_000, then A last at 1_100.
        assertEquals(1_100, summary.getUsages().get(4).getTotalForegroundTime());
        assertEquals(6, summary.getUsages().get(4).getCategoryId());
        // One group: social has three apps; news has one, and uncategorised apps never group.
        assertEquals(1, summary.getGroups().size());
        AppGroup social = summary.getGroups().get(0);
        assertEquals("B, F, A", social.getLabel());
        // 5_000 + 3_000 + 1_100 for B, F and A; the excluded b still counts inside its group.
        assertEquals(9_100, social.getTotalTime());
        // The group holds the same ApplicationInfo object as A's usage row, not a copy.
        assertSame(summary.getUsages().get(4).getAppInfo(), social.getInfos()[2]);
        assertEquals(Collections.singleton("b"), summary.getWhitelist());
        // The total leaves out the excluded app only; time under the floor still counts.
        assertEquals(9_000, summary.getTotalTime());
    }
}
