/*
 * Robolectric tests of the usage tab. startWithUsage seeds HostData with installed apps, usage
 * sessions, unlocks and notifications, starts the app, and waits for the totals row. Helpers find
 * the UsageFragment that has a view, its RecyclerView rows and the duration picker dialog, and db
 * reaches the fragment's view-model database on a worker thread. One test checks totals, the group
 * row, app rows, the promo row, exclusion, and a refresh combined with a period change. The other
 * sets a daily total limit, checks that zero is refused, and removes the limit. The app loads on
 * real threads, so checks poll with awaitText or HostData.await instead of reading once.
 */
package app.ui.usage;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.*;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.*;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import app.detail.AppLimit;
import app.ui.binding.AppLimitBinding;
import app.ui.binding.StatisticsTotalBinding;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.storage.PackageNameHolder;
import phosphorus.appusage.utils.DurationFormatter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The usage summary and the daily total limit, run from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UsageSummaryTest {
    private FragmentActivity activity;

    private void startWithUsage() throws Exception {
        // Times are offsets before now. Chat gets 30 s (70 s to 40 s ago), talk 15 s, news 10 s,
        // tiny 0.5 s and service 10 s.
        long now = System.currentTimeMillis();
        HostData.grantUsageAccess();
        String[] apps = {"chat", "talk", "news", "tiny", "service"};
        long[] from = {70_000, 38_000, 22_000, 11_000, 60_000};
        long[] to = {40_000, 23_000, 12_000, 10_500, 50_000};
        for (int i = 0; i < 5; i++) {
            String app = "org.example." + apps[i];
            // Only the first four are installed here. News is CATEGORY_NEWS and the rest are
            // social, so chat, talk and tiny share a category.
            if (i < 4) HostData.installApp(app, apps[i].toUpperCase().charAt(0) + apps[i].substring(1),
                    i == 2 ? ApplicationInfo.CATEGORY_NEWS : ApplicationInfo.CATEGORY_SOCIAL);
            HostData.use(app, now - from[i], now - to[i]);
        }
        // Service is installed and then its launcher entry is removed. Its 10 s stay out of the 55
        // s total, which is 30 + 15 + 10.
        HostData.installApp("org.example.service", "Service", ApplicationInfo.CATEGORY_NEWS);
        shadowOf(HostData.app().getPackageManager()).removeResolveInfosForIntent(
                new android.content.Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER")
                        .setPackage("org.example.service"), "org.example.service");
        // This app's own 1 s session is also absent from the 55 s total.
        HostData.use(HostData.app().getPackageName(), now - 9_000, now - 8_000);
        HostData.unlock(now - 71_000);
        HostData.unlock(now - 39_000);
        HostData.notification("org.example.chat", now - 50_000);
        HostData.notification("org.example.news", now - 20_000);
        HostData.notification("org.example.news", now - 19_000);
        // A 600 s news session three days ago counts only once the 7-day period is chosen.
        long before = HostData.todayAt(0, 0) - 3 * 86_400_000L; // only in the last 7 days
        HostData.use("org.example.news", before, before + 600_000);
        activity = (FragmentActivity) HostData.startApp();
        // Row 0 is the totals card. Waiting for 55 s there shows that the loaded data has reached
        // the screen.
        awaitText(0, R.id.usage_text, duration(55_000));
    }

    private UsageFragment tab() {
        for (Fragment main : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : main.getChildFragmentManager().getFragments()) {
                // Checking for a view skips tab fragments that exist without a created view. The
                // method returns null before the tab is shown.
                if (tab instanceof UsageFragment && tab.getView() != null) return (UsageFragment) tab;
            }
        }
        return null;
    }

    private RecyclerView list() {
        return tab() == null ? null : tab().getView().findViewById(R.id.recycler_view);
    }

    /** Reads or writes the app's own database, off the main thread as Room wants. */
    private AppLimit db(PackageNameHolder excluded) throws Exception {
        // The view model is scoped to the fragment, so this is the same instance and database the
        // screen uses.
        UsageViewModel model = ViewModelProviders.of(tab()).get(UsageViewModel.class);
        // A single-thread executor keeps Room off the main thread, and get blocks until the work
        // finishes. If a package is given, its exclusion is stored first. The "total" limit is
        // read either way and is null when none is set.
        return Executors.newSingleThreadExecutor().submit(() -> {
            if (excluded != null) model.database.getAppUsageDao().insertWhitelist(excluded);
            return model.database.getAppUsageDao().getAppLimit("total");
        }).get();
    }

    private AppLimitBinding limitCard() {
        // Row 0 is bound with StatisticsTotalBinding, and its appLimit field holds the limit
        // card's views.
        return DataBindingUtil.<StatisticsTotalBinding>getBinding(row(0)).appLimit;
    }

    private View picker() {
        // The picker is looked up by its class name used as the fragment tag, in the manager the
        // UsageFragment belongs to.
        DialogFragment picker = (DialogFragment) tab().getFragmentManager()
                .findFragmentByTag(app.detail.DurationPickerFragment.class.getName());
        return picker.getDialog().getWindow().getDecorView();
    }

    private View row(int position) {
        // Returns null while the list is missing or the position is not laid out. The tall
        // w360dp-h1600dp screen lets all six rows lay out at once.
        RecyclerView.ViewHolder holder = list() == null ? null : list().findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String text(View view, int id) {
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    private String duration(long millis) {
        return DurationFormatter.formatDuration(millis, activity, false);
    }

    private void awaitText(int position, int id, String expected) {
        // text returns null while the row is missing, and equals then yields false, so the wait
        // simply retries until HostData.await's 10 s limit.
        HostData.await(() -> expected.equals(text(row(position), id)));
    }

    @Test
    public void usageTabShowsTotalsGroupsAndAppsAndReloads() throws Exception {
        startWithUsage();
        // Two unlocks were seeded, plus three notifications: one for chat and two for news.
        assertEquals("2", text(row(0), R.id.unlock_count));
        assertEquals("3", text(row(0), R.id.notification_count));
        // One group: Chat and Talk (Tiny is under a second, News alone in its category).
        assertEquals("Chat, Talk", text(row(1), R.id.title_text));
        // 30 s chat plus 15 s talk. Tiny's half second does not join the group.
        assertEquals(duration(45_000), text(row(1), R.id.duration_text));
        String[] names = {"Chat", "Talk", "News"};
        int[] times = {30_000, 15_000, 10_000};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(row(2 + i), R.id.title_text));
            assertEquals(duration(times[i]), text(row(2 + i), R.id.duration_text));
            ProgressBar bar = row(2 + i).findViewById(R.id.progress);
            // Every bar's maximum is the top app's 30 s, so all bars are scaled against the
            // largest app.
            assertEquals(30_000, bar.getMax());
            assertEquals(times[i], bar.getProgress());
        }
        // The store promo row closes the list for an unpaid user without that app.
        assertEquals(6, list().getAdapter().getItemCount());
        row(5).findViewById(R.id.title).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("phosphorus.drink.water.reminder.tracker"));

        // News excluded by the user: greyed, out of the total and the notification count.
        db(new PackageNameHolder("org.example.news"));
        // 55 s minus news' 10 s gives 45 s. The notification count drops from 3 to 1 because news'
        // two are removed.
        awaitText(0, R.id.usage_text, duration(45_000));
        assertEquals("1", text(row(0), R.id.notification_count));
        // Row 4 is news: it is still listed, but its icon carries a colour filter, while chat in
        // row 2 has none.
        assertNotNull(((ImageView) row(4).findViewById(R.id.icon)).getColorFilter());
        assertNull(((ImageView) row(2).findViewById(R.id.icon)).getColorFilter());

        long now = System.currentTimeMillis();
        // A new 2 s talk session, so the refreshed total is 45 s + 2 s = 47 s.
        HostData.use("org.example.talk", now - 5_000, now - 3_000);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list().getParent();
        // The last 7 days, picked while the refresh is still loading (held behind the disk
        // thread), are loaded once it ends.
        CountDownLatch busy = HostData.hold(ViewModelProviders.of(tab()).get(UsageViewModel.class).executors.getDiskExecutor());
        // Calls SwipeRefreshLayout's private listener directly, which is the call a swipe gesture
        // ends in.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        HostData.idle();
        // Releasing the latch lets the queued work run. The 7-day total is still 47 s with news
        // excluded, and news' 600 s + 10 s = 610 s tops the app rows.
        busy.countDown();
        awaitText(0, R.id.usage_text, duration(47_000));
        awaitText(2, R.id.duration_text, duration(610_000));
    }

    @Test
    public void dailyTotalLimitIsSetRefusedAtZeroAndReset() throws Exception {
        startWithUsage();
        // emptyView is shown while no total limit exists, and tapping it opens the picker.
        limitCard().emptyView.performClick();
        HostData.idle();
        NumberPicker hours = picker().findViewById(R.id.hour);
        NumberPicker minutes = picker().findViewById(R.id.min);
        assertEquals(0, hours.getValue());
        // Set with 0 h 0 min is refused. The dialog stays open, which shows as the hour picker
        // still being visible.
        picker().findViewById(R.id.btn_set).performClick();
        HostData.idle();
        assertTrue(hours.isShown());
        hours.setValue(1);
        minutes.setValue(30);
        picker().findViewById(R.id.btn_set).performClick();
        // 1 h 30 min = 5,400,000 ms. The wait covers both the formatted value and the card's
        // container being shown.
        HostData.await(() -> duration(5_400_000L).equals(limitCard().valueView.getText().toString())
                && limitCard().containerLayout.isShown());
        assertEquals(5_400_000L, db(null).getLimitInMillisecond());
        // Reopening the picker from the value shows the stored 1 h 30 min.
        limitCard().valueView.performClick();
        HostData.idle();
        assertEquals(1, ((NumberPicker) picker().findViewById(R.id.hour)).getValue());
        assertEquals(30, ((NumberPicker) picker().findViewById(R.id.min)).getValue());
        picker().findViewById(R.id.btn_cancel).performClick();
        HostData.idle();
        limitCard().removeLimitButton.performClick();
        HostData.await(() -> limitCard().emptyView.isShown());
        // Once the limit is removed, the "total" row is gone, so getAppLimit returns null.
        assertNull(db(null));
    }
}
