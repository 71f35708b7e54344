/*
 * Tests of MyAccessibilityService's limit checks and daily report, and of LimitReminderActivity.
 * setUp sets the local hour to 17 by moving the time zone and grants usage access. It installs
 * Chat (social) and News (news), turns reminders and the screen on, and records 39 minutes of Chat
 * ending a minute ago and 5 minutes of News. connect builds a service, stores limits and waits
 * until it has loaded them. send passes window events and waits for the disk and main executors to
 * drain. reminder opens the started intent and checks the numbers shown.
 */
package phosphorus.appusage.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import app.detail.AppCategory;
import app.detail.AppLimit;
import app.inject.AppExecutors;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.limits.LimitReminderActivity;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.storage.AppDatabase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The limit reminder and the daily report, through the accessibility service and the reminder screen. */
@RunWith(RobolectricTestRunner.class)
public class LimitReminderServiceTest {
    private static final String CHAT = "org.example.chat", NEWS = "org.example.news";
    /**
     * Both in milliseconds.
     */
    private static final long MIN = 60_000, DAY = 24 * 60 * MIN;
    private final Application app = HostData.app();
    private final TimeZone zone = TimeZone.getDefault();
    private AppDatabase db;

    @Before
    public void setUp() {
        // Makes Robolectric's device clock match the wall clock, so checks such as
        // DateUtils.isToday and the report times see the real day.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device clock shows the real day
        // 17:00 is an evening hour; the report test moves to 10:00 to check that the morning sends
        // nothing.
        atHour(17);
        HostData.grantUsageAccess();
        HostData.installApp(CHAT, "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        HostData.installApp(NEWS, "News", ApplicationInfo.CATEGORY_NEWS);
        PreferenceUtils.setLimitReminderEnabled(app, true);
        screenOn(true);
        long now = System.currentTimeMillis();
        // Chat's 39 minutes give "+9 mins" over a 30-minute limit. Adding News's 5 minutes gives
        // 44 minutes, "+4 mins" over a 40-minute total.
        HostData.use(CHAT, now - 40 * MIN, now - MIN);
        HostData.use(NEWS, now - 50 * MIN, now - 45 * MIN);
    }

    @After
    public void tearDown() {
        // atHour changes the JVM-wide default, so it is restored for later tests.
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local hour now is the given one. */
    private static void atHour(int hour) {
        // The offset is the wanted hour minus the current UTC hour, brought into -12 to +11. For
        // example, UTC hour 20 and hour 17 give floorMod(9, 24) - 12 = -3, so the zone is
        // "GMT-03:00".
        int utc = (int) (System.currentTimeMillis() / 3_600_000 % 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(hour - utc + 12, 24) - 12)));
    }

    private void screenOn(boolean on) {
        // The service treats the interactive state as the screen being on.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(on);
    }

    private static <T> T onDisk(Supplier<T> work) {
        // Runs on the common pool, off the main thread where Room refuses blocking calls, and join
        // waits for the result.
        return CompletableFuture.supplyAsync(work).join();
    }

    private void store(AppLimit limit) {
        onDisk(() -> { db.getAppUsageDao().insertAppLimit(limit); return null; });
    }

    /** A service as Android builds it (onCreate, onServiceConnected), once its limits are loaded. */
    private MyAccessibilityService connect(AppLimit... limits) throws Exception {
        // create() runs onCreate; the limits are stored before onServiceConnected so that its
        // loading step reads them.
        MyAccessibilityService service = Robolectric.buildService(MyAccessibilityService.class).create().get();
        db = service.database;
        for (AppLimit limit : limits) store(limit);
        service.onServiceConnected();
        // Polls the private limits field until the service has finished loading.
        HostData.await(() -> field(service, "limits") != null);
        return service;
    }

    /** Window events from the packages; returns the first activity they started, or null. */
    private Intent send(MyAccessibilityService service, String... packages) {
        for (String pkg : packages) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName(pkg);
            service.onAccessibilityEvent(event);
        }
        // the disk executor runs checks in order and posts reminders to the main thread
        AppExecutors executors = (AppExecutors) field(service, "executors");
        boolean[] done = new boolean[1];
        // The marker is queued on the disk executor behind the checks and then posted to the main
        // thread, so once it runs, any reminder the checks posted has been started.
        executors.getDiskExecutor().execute(() -> executors.getMainExecutor().execute(() -> done[0] = true));
        HostData.await(() -> done[0]);
        // Returns and removes the next started activity, or null when nothing was started since
        // the last call.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads a private field by reflection; a failed lookup fails the test instead of being caught.
     */
    private static Object field(MyAccessibilityService service, String name) {
        try {
            Field field = MyAccessibilityService.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Activity reminder(Intent intent, String expectedOveruse, String expectedMessage) throws Exception {
        assertEquals(LimitReminderActivity.class.getName(), intent.getComponent().getClassName());
        // Started from a service, the reminder needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity shown = HostData.start(intent);
        TextView ratio = shown.findViewById(R.id.usage_ratio);
        // The ratio text is filled in asynchronously, so the test waits for it before comparing.
        HostData.await(() -> ratio.length() > 0);
        assertEquals(expectedOveruse, ratio.getText().toString());
        assertEquals(expectedMessage, ((TextView) shown.findViewById(R.id.usage_expl)).getText().toString());
        return shown;
    }

    private void click(Activity shown, int button) {
        shown.findViewById(button).performClick();
        // Each button closes the screen after handling the choice, so finishing marks the choice
        // as stored.
        HostData.await(shown::isFinishing);
    }

    @Test
    public void appOverLimitRemindsAndIgnoreTodayStopsItForToday() throws Exception {
        Activity shown = reminder(send(connect(new AppLimit(CHAT, 30 * MIN)), CHAT), "+9 mins",
                app.getString(R.string.limit_reminder_explanation, "Chat"));
        click(shown, R.id.button_ignore_today);
        // Ignore today stores a time from today, and a fresh service then stays silent for Chat.
        assertTrue(DateUtils.isToday(onDisk(() -> db.getAppUsageDao().getAppLimit(CHAT)).getIgnoreToday()));
        assertNull(send(connect(), CHAT));
    }

    @Test
    public void remindIn15MinutesWaitsFifteenMinutes() throws Exception {
        Activity shown = reminder(send(connect(new AppLimit(CHAT, 30 * MIN)), CHAT), "+9 mins",
                app.getString(R.string.limit_reminder_explanation, "Chat"));
        click(shown, R.id.remind_in_15_min);
        AppLimit stored = onDisk(() -> db.getAppUsageDao().getAppLimit(CHAT));
        // The snooze stores the current time, checked to within a minute.
        assertEquals(System.currentTimeMillis(), stored.getRemindMeIn15Mins(), MIN);
        assertNull(send(connect(), CHAT));
        // Back-dated 14 minutes the snooze still holds; back-dated 16 minutes it has run out and
        // the reminder returns.
        stored.setRemindMeIn15Mins(System.currentTimeMillis() - 14 * MIN);
        store(stored);
        assertNull(send(connect(), CHAT));
        stored.setRemindMeIn15Mins(System.currentTimeMillis() - 16 * MIN);
        store(stored);
        assertNotNull(send(connect(), CHAT));
    }

    @Test
    @Config(qualifiers = "land")
    public void categoryLimitOnlyForItsAppsAndTotalLimit() throws Exception {
        // A 30-minute limit on the social category: News is in another category and starts
        // nothing, while Chat's 39 minutes give "+9 mins" with the category label.
        MyAccessibilityService service = connect(new AppLimit(AppCategory.SOCIAL, (int) (30 * MIN)));
        assertNull(send(service, NEWS));
        Activity shown = reminder(send(connect(), CHAT), "+9 mins",
                app.getString(R.string.limit_reminder_explanation, app.getString(R.string.app_category_social)));
        assertEquals(LinearLayout.HORIZONTAL,
                ((LinearLayout) shown.findViewById(R.id.usage_ratio).getParent().getParent()).getOrientation());
        // Category limits are removed by the enum constant's name.
        onDisk(() -> { db.getAppUsageDao().removeAppLimit(AppCategory.SOCIAL.name()); return null; });
        Activity stale = HostData.start(shown.getIntent()); // a reminder for a removed limit closes
        HostData.await(stale::isFinishing);
        // The screen is single-task: a later reminder reaches the open one, which shows it instead.
        Intent total = send(connect(new AppLimit("total", 40 * MIN)), NEWS);
        assertEquals(LimitReminderActivity.class.getName(), total.getComponent().getClassName());
        // Called by reflection because the test passes the intent to the open screen itself.
        ReflectionHelpers.callInstanceMethod(shown, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, total));
        TextView ratio = shown.findViewById(R.id.usage_ratio);
        // Waiting on either outcome stops the wait from hanging if the screen closes; the
        // assertion then reports the text.
        HostData.await(() -> ratio.getText().toString().equals("+4 mins") || shown.isFinishing());
        assertEquals("+4 mins", ratio.getText().toString());
        // A total-limit reminder uses the "today" explanation instead of an app or category name.
        assertEquals(app.getString(R.string.limit_reminder_explanation_today),
                ((TextView) shown.findViewById(R.id.usage_expl)).getText().toString());
    }

    @Test
    public void eventsThatStartNothing() throws Exception {
        MyAccessibilityService service = connect(new AppLimit("total", 40 * MIN));
        // System UI, the app's own package, a screen that is off and disabled reminders each start
        // nothing.
        assertNull(send(service, "com.android.systemui"));
        assertNull(send(service, app.getPackageName()));
        screenOn(false);
        assertNull(send(service, NEWS));
        screenOn(true);
        PreferenceUtils.setLimitReminderEnabled(app, false);
        assertNull(send(service, NEWS));
        PreferenceUtils.setLimitReminderEnabled(app, true);
        assertNotNull(send(service, NEWS, NEWS));
        assertNull(shadowOf(app).getNextStartedActivity()); // the second came within 2 s of the check
        onDisk(() -> { db.getAppUsageDao().removeAppLimit("total"); return null; });
        // Once the total limit is removed, a new service has nothing to remind about.
        assertNull(send(connect(), NEWS));
    }

    @Test
    public void dailyReportEveryTwoDaysInTheEvening() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AppLimit notReached = new AppLimit(NEWS, 60 * MIN);
        long dayAgo = System.currentTimeMillis() - DAY, threeDaysAgo = dayAgo - 2 * DAY;
        prefs.edit().putLong("last_report_time", dayAgo).apply();
        // News at 5 of 60 minutes starts no reminder, and with a report only a day old the report
        // time is left unchanged.
        assertNull(send(connect(notReached), NEWS));
        assertEquals(dayAgo, prefs.getLong("last_report_time", 0));
        atHour(10);
        prefs.edit().putLong("last_report_time", threeDaysAgo).apply();
        // Three days since the last report, but at 10:00 nothing is sent and the time stays as it
        // was.
        send(connect(), NEWS);
        assertEquals(threeDaysAgo, prefs.getLong("last_report_time", 0));
        atHour(17);
        // At 17:00 with three days passed, a report notification goes out.
        send(connect(), NEWS);
        HostData.await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification report = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.last7days), report.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Bitmap chart = report.extras.getParcelable(Notification.EXTRA_PICTURE);
        float density = app.getResources().getDisplayMetrics().density;
        // The chart picture is 360 by 225 density-independent pixels, scaled to the device's
        // density.
        assertEquals((int) (360 * density), chart.getWidth());
        assertEquals((int) (225 * density), chart.getHeight());
        assertEquals(MainActivity.class.getName(), shadowOf(report.contentIntent).getSavedIntent().getComponent().getClassName());
        // Sending the report sets last_report_time to now, to within a minute.
        assertEquals(System.currentTimeMillis(), prefs.getLong("last_report_time", 0), MIN);
    }
}
