package phosphorus.appusage;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host data for the tests, set through Robolectric's shadows the way Android would hold it:
 * usage access, installed launchable apps, usage events; and the app's start from its launcher.
 */
public final class HostData {

    private HostData() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                app().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Installs an app with a launcher activity, a label and an ApplicationInfo category. */
    public static ApplicationInfo installApp(String packageName, String label, int category) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        info.category = category;
        info.enabled = true;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(packageName), launcher);
        return info;
    }

    public static void event(String packageName, long time, int type) {
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(packageName, time, type);
    }

    /** One session in front: resumed at start, paused at end. */
    public static void use(String packageName, long start, long end) {
        event(packageName, start, UsageEvents.Event.ACTIVITY_RESUMED);
        event(packageName, end, UsageEvents.Event.ACTIVITY_PAUSED);
    }

    /** A notification that interrupted the user (event type 12). */
    public static void notification(String packageName, long time) {
        event(packageName, time, 12);
    }

    public static void unlock(long time) {
        event("android", time, UsageEvents.Event.KEYGUARD_HIDDEN);
    }

    /** Today at the given time, or now if that is still ahead. */
    public static long todayAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return Math.min(c.getTimeInMillis(), System.currentTimeMillis());
    }

    /** Starts the app from the manifest's launcher and follows the gate to the screen it opens. */
    public static Activity startApp() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity gate = start(launch);
        Intent next = shadowOf(gate).getNextStartedActivity();
        Activity shown = next == null ? gate : start(next);
        idle();
        return shown;
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        freshViewModels();
        return Robolectric.buildActivity(HostData.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** lifecycle 2.1's view-model factory keeps the first test's Application in a static field. */
    public static void freshViewModels() {
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    /** Holds the executor's thread (the app's disk thread, say) until the latch is counted down. */
    public static CountDownLatch hold(Executor executor) {
        CountDownLatch latch = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return latch;
    }

    /** Runs the main looper until the app's background work has settled. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's executors are real threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }
}
