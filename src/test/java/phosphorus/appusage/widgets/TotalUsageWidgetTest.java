/*
 * Robolectric tests for TotalUsageWidget. Each test seeds fake unlocks, app sessions and
 * notifications through HostData, adds a widget through ShadowAppWidgetManager, and waits until
 * the widget's asynchronous update fills in its views. It then reads the texts back by view id.
 * The first test also covers an app stored in the database whitelist, the refresh button and the
 * tap that opens the app; the second covers a day with no unlocks and no notifications.
 */
package phosphorus.appusage.widgets;

import android.appwidget.AppWidgetManager;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.concurrent.Executors;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.PackageNameHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TotalUsageWidgetTest {

    /**
     * Robolectric's shadow of the app's AppWidgetManager; it creates the widgets and holds the
     * views each update produced.
     */
    private final ShadowAppWidgetManager widgets =
            shadowOf(AppWidgetManager.getInstance(HostData.app()));

    /** A few seconds after today's midnight, or a minute ago; sessions are seconds long. */
    private static long start() {
        // MILLISECOND is left unchanged, so the midnight value is between one and two seconds
        // after 00:00. For example, at 15:00 the result is 14:59:00; at 00:00:30 a minute ago
        // would fall on the previous day, so the midnight value is used.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 1);
        return Math.max(midnight.getTimeInMillis(), System.currentTimeMillis() - 60_000);
    }

    /**
     * Returns null when the widget's current view tree has no view with that id, for example when
     * the update removed the row.
     */
    private String text(int widget, int id) {
        TextView view = widgets.getViewFor(widget).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void showsTodaysTimeUnlocksAndNotificationsWithoutExcludedApps() throws Exception {
        HostData.grantUsageAccess();
        HostData.installApp("org.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        HostData.installApp("org.example.news", "News", ApplicationInfo.CATEGORY_NEWS);
        long t = start();
        HostData.unlock(t);
        // Chat is used for 3 s and News for 5 s.
        HostData.use("org.example.chat", t + 1000, t + 4000);
        HostData.notification("org.example.chat", t + 5000);
        HostData.use("org.example.news", t + 6000, t + 11_000);
        HostData.notification("org.example.news", t + 12_000);
        HostData.unlock(t + 13_000);
        // The insert runs on a background thread, and get() blocks until it is done. Room rejects
        // database calls on the main thread unless allowMainThreadQueries is set.
        Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance(HostData.app())
                .getAppUsageDao().insertWhitelist(new PackageNameHolder("org.example.news"))).get();

        int widget = widgets.createWidget(TotalUsageWidget.class, R.layout.total_usage_widget);
        // The update is asynchronous, so the test polls until the unlock count appears; the two
        // unlocks are at t and t + 13 s.
        HostData.await(() -> "2".equals(text(widget, R.id.unlock)));
        // Only Chat's 1000 to 4000 ms counts; News's 5 s is left out because News was inserted
        // into the whitelist.
        assertEquals("3 s", text(widget, R.id.usage));
        // News's notification is left out in the same way, so only Chat's remains.
        assertEquals("1", text(widget, R.id.notification));

        // Refresh: the button's broadcast runs the update again with the new data.
        HostData.unlock(t + 14_000);
        // A third unlock is added first, so the count can only reach 3 if the refresh reads the
        // data again.
        widgets.getViewFor(widget).findViewById(R.id.refresh).performClick();
        HostData.await(() -> "3".equals(text(widget, R.id.unlock)));

        // Tapping the widget opens the app.
        widgets.getViewFor(widget).findViewById(R.id.root).performClick();
        // The click should have started MainActivity; Robolectric records the intent instead of
        // launching it.
        assertEquals(MainActivity.class.getName(),
                shadowOf(HostData.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoUnlockAndNoNotificationShowsTheTimeAlone() {
        HostData.grantUsageAccess();
        HostData.installApp("org.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        long t = start();
        HostData.use("org.example.chat", t, t + 2000);

        int widget = widgets.createWidget(TotalUsageWidget.class, R.layout.total_usage_widget);
        // With zero unlocks the update removes the unlock view, so polling waits for it to be
        // missing.
        HostData.await(() -> widgets.getViewFor(widget).findViewById(R.id.unlock) == null);
        assertEquals("2 s", text(widget, R.id.usage));
        View root = widgets.getViewFor(widget);
        // No notifications were added, so the notification view is removed too.
        assertNull(root.findViewById(R.id.notification));
    }
}
