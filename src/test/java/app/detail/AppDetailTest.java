/*
 * Robolectric end-to-end test of the app detail screen. Fake installed apps, usage sessions,
 * notifications and per-network byte buckets are seeded through HostData and the two shadows. The
 * app is started, the Chat row is opened from the usage list, and each section of the detail
 * fragment is checked. The test drives the network permission flow, category spinner, exclude
 * switch, limit picker, range spinner and back button, and checks both views and rows read through
 * the Room DAO. The static buckets array is also set and read by AppDetailViewModelTest through
 * the same shadows.
 */
package app.detail;

import android.Manifest;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import app.ui.binding.FragmentAppDetailBinding;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.storage.AppUsageDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * The shadows replace NetworkStatsManager and NetworkStats, so network reads come from buckets
 * instead of the platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppDetailTest.StatsManager.class, AppDetailTest.Stats.class})
public class AppDetailTest {

    /** Network stats per type (0 mobile, 1 wifi): buckets of {rx, tx} bytes. */
    static long[][][] buckets = new long[2][][];

    // queryDetailsForUid ignores the subscriber, time range and uid and serves buckets[type]. A
    // null entry throws SecurityException, which stands for a device without access.
    @Implements(NetworkStatsManager.class)
    public static class StatsManager {
        @Implementation
        protected NetworkStats queryDetailsForUid(int type, String subscriberId, long start, long end, int uid) {
            if (buckets[type] == null) throw new SecurityException("no access");
            // The constructor call is routed to Stats.__constructor__, which does nothing, so the
            // null arguments are never used; the shadow then gets the rows to iterate.
            NetworkStats stats = ReflectionHelpers.callConstructor(NetworkStats.class, from(Context.class, null),
                    from(NetworkTemplate.class, null), from(int.class, 0), from(long.class, start),
                    from(long.class, end), from(INetworkStatsService.class, null));
            ((Stats) Shadow.extract(stats)).rows = buckets[type];
            return stats;
        }
    }

    @Implements(NetworkStats.class)
    public static class Stats {
        long[][] rows;
        /**
         * next is the index of the next row to hand out; each new NetworkStats starts at 0.
         */
        int next;

        @Implementation
        protected void __constructor__(Context c, NetworkTemplate t, int f, long start, long end,
                                       INetworkStatsService s) {
        }

        @Implementation
        protected boolean hasNextBucket() {
            return next < rows.length;
        }

        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket bucket) {
            // The bucket's hidden byte fields are set directly so its getters return them.
            // rows[next][0] is received and [1] is sent; next advances only on the second line,
            // after both are read.
            ReflectionHelpers.setField(bucket, "mRxBytes", rows[next][0]);
            ReflectionHelpers.setField(bucket, "mTxBytes", rows[next++][1]);
            return true;
        }

        @Implementation
        protected void close() { }
    }

    /** Publishes the netstats service the NetworkStatsManager is built on. */
    static void publishNetStats() {
        // A null-proxy binder lets the system service be built; every call it would make goes
        // through the StatsManager shadow.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE,
                INetworkStatsService.class, ReflectionHelpers.createNullProxy(INetworkStatsService.class));
    }

    private static long yesterdayAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Integer division drops seconds and milliseconds; for example, 10:30:42.123 becomes
        // 10:30:00.000.
        return c.getTimeInMillis() / 60_000 * 60_000;
    }


    @Test
    public void appDetailFromUsageRow() throws Exception {
        String pkg = "org.example.chat";
        HostData.grantUsageAccess();
        HostData.installApp(pkg, "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        // Chat is used 10:00–10:30 and 10:40–10:50 yesterday, which is 40 minutes in two sessions.
        // Game gets 20 minutes in one session.
        HostData.use(pkg, yesterdayAt(10, 0), yesterdayAt(10, 30));
        HostData.use(pkg, yesterdayAt(10, 40), yesterdayAt(10, 50));
        HostData.installApp("org.example.game", "Game", ApplicationInfo.CATEGORY_GAME);
        HostData.use("org.example.game", yesterdayAt(12, 0), yesterdayAt(12, 20));
        HostData.notification(pkg, yesterdayAt(11, 0));
        HostData.notification(pkg, yesterdayAt(12, 0));
        publishNetStats();
        // Mobile received is 1,000,000 + 500,000 = 1.5 MB and sent is 2,000 + 1,000 = 3.0 kB.
        // Wi-Fi is 3.0 MB and 40 kB. The totals, 4.5 MB and 43 kB, are the values asserted after
        // the permission grant.
        buckets[0] = new long[][]{{1_000_000, 2_000}, {500_000, 1_000}};
        buckets[1] = new long[][]{{3_000_000, 40_000}};

        AppCompatActivity main = (AppCompatActivity) HostData.startApp();
        SwipeRefreshLayout refresh = main.findViewById(R.id.swiperefresh);
        // Each pass waits for the refresh spinner to stop and drains the main looper, so loading
        // has settled before the range is changed.
        for (int i = 0; i < 2; i++) {  // the tab drops a range chosen while it still loads
            HostData.await(() -> !refresh.isRefreshing());
            HostData.idle();
        }
        Spinner range = main.findViewById(R.id.spinner);
        // Position 1 lists yesterday's seeded sessions; position 0, chosen later, lists today's.
        range.setSelection(1);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        HostData.await(() -> findText(list, "Chat") != null);
        View row = findText(list, "Chat");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        HostData.idle();

        AppDetailFragment detail = (AppDetailFragment) main.getSupportFragmentManager()
                .findFragmentByTag(AppDetailFragment.TAG);
        FragmentAppDetailBinding b = DataBindingUtil.getBinding(detail.getView());
        AppUsageDao dao = detail.viewModel.database.getAppUsageDao();
        HostData.await(() -> b.contentScroll.getVisibility() == View.VISIBLE);
        assertEquals("Chat", text(b.titleView));
        assertNotNull(b.appIcon.getDrawable());
        // Both Chat sessions fall in the 10 o'clock hour, so that bar is 30 + 10 = 40 minutes, or
        // 2,400,000 ms, within 1 ms.
        assertEquals(40 * 60_000f, b.usageChart.getData().getYMax(), 1f);
        assertEquals("2", text(b.durationInclude.usageText));
        assertEquals("2", text(b.durationInclude.unitText));
        assertTrue(text(b.durationInclude.titleText).contains("40"));

        // network: the hint first, then the figures once the permission is granted
        assertEquals(View.VISIBLE, b.permissionHint.getVisibility());
        // Clicking the hint asks for READ_PHONE_STATE; the shadow activity records the request so
        // its code and permissions can be replayed.
        b.permissionHint.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Robolectric shows no dialog, so the permission is granted on the shadow application
        // first and the result is then delivered by hand with the recorded request code.
        shadowOf(HostData.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, b.permissionHint.getVisibility());
        assertEquals("1.5 MB", text(b.downloadInclude.mobileView));
        assertEquals("3.0 MB", text(b.downloadInclude.wifiView));
        assertEquals("4.5 MB", text(b.downloadInclude.totalView));
        assertEquals("3.0 kB", text(b.uploadInclude.mobileView));
        assertEquals("40 kB", text(b.uploadInclude.wifiView));
        assertEquals("43 kB", text(b.uploadInclude.totalView));

        // category: starts at the platform category, a choice is stored
        HostData.await(() -> b.categorySpinner.getSelectedItemPosition() == AppCategory.SOCIAL.ordinal());
        b.categorySpinner.setSelection(AppCategory.GAMES.ordinal());
        // The choice is written asynchronously, so the test polls until the DAO returns a row.
        HostData.await(() -> !stored(dao::getPackageCategories).isEmpty());
        assertEquals(AppCategory.GAMES.getId(),
                stored(dao::getPackageCategories).get(0).getCategoryId());

        // exclude switch: stored and greyed, off removes it
        b.whitelistSwitch.performClick();
        // Excluding the app puts a color filter on the icon, and turning the switch off removes it
        // again.
        HostData.await(() -> b.appIcon.getColorFilter() != null);
        assertEquals(1, stored(dao::getWhitelist).size());
        b.whitelistSwitch.performClick();
        HostData.await(() -> b.appIcon.getColorFilter() == null);
        assertTrue(stored(dao::getWhitelist).isEmpty());

        // limit: set through the picker, edit, remove
        assertEquals(View.VISIBLE, b.limitInclude.emptyView.getVisibility());
        // No limit exists yet, so the picker opens at 0. Picking 1 h 30 stores 90 × 60,000 =
        // 5,400,000 ms.
        assertEquals(0, pickLimit(main, b.limitInclude.emptyView, 1, 30));
        HostData.await(() -> b.limitInclude.containerLayout.getVisibility() == View.VISIBLE);
        assertEquals(90 * 60_000L, stored(() -> dao.getAppLimit(pkg)).getLimitInMillisecond());
        // Reopened from the value view, the picker shows the stored 90 minutes. Picking 2 h 0
        // makes 120 minutes.
        assertEquals(90, pickLimit(main, b.limitInclude.valueView, 2, 0));
        HostData.await(() -> stored(() -> dao.getAppLimit(pkg)).getLimitInMillisecond() == 120 * 60_000L);
        b.limitInclude.removeLimitButton.performClick();
        HostData.await(() -> b.limitInclude.emptyView.getVisibility() == View.VISIBLE);
        assertNull(stored(() -> dao.getAppLimit(pkg)));

        // the range spinner reloads: today has no use of the app
        range.setSelection(0);
        // isShown is checked as well as the text, so the assertion waits for the content to be
        // visible after the reload.
        HostData.await(() -> b.contentScroll.isShown() && "0".equals(text(b.durationInclude.usageText)));

        // back returns to the tabs, whose groups follow the stored category
        range.setSelection(1);
        b.backButton.performClick();
        HostData.idle();
        // The detail fragment must be gone from the manager after back and one idle.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(AppDetailFragment.TAG));
        String games = main.getString(AppCategory.GAMES.getTitleRes());
        // The Games group title comes from the stored GAMES choice's string resource.
        HostData.await(() -> list.isShown() && findText(list, games) != null);
    }

    /** Picks a limit; returns the minutes the picker opened with. */
    private static int pickLimit(AppCompatActivity main, View opener, int hours, int minutes) {
        opener.performClick();
        // Idling lets the click's fragment transaction commit, so the picker can be found by its
        // class name.
        HostData.idle();
        DurationPickerFragment picker = (DurationPickerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(DurationPickerFragment.class.getName());
        app.ui.binding.FragmentDurationPickerBinding p = DataBindingUtil.getBinding(picker.getView());
        // Converts the opening value to minutes; for example, 1 h 30 gives 1 × 60 + 30 = 90.
        int shown = p.hourPicker.getValue() * 60 + p.minutePicker.getValue();
        p.hourPicker.setValue(hours);
        p.minutePicker.setValue(minutes);
        p.setButton.performClick();
        HostData.idle();
        return shown;
    }

    /** Stored data, read off the main thread as Room requires. */
    private static <T> T stored(java.util.concurrent.Callable<T> read) {
        try {
            // get() blocks the test until the read finishes on the worker thread. Any failure,
            // including one thrown by the read, ends the test as an AssertionError.
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    private static View findText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text case-insensitively anywhere under root; the first
        // match is returned, or null when there is none.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
