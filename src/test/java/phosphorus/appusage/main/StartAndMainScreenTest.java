/*
 * Robolectric tests that drive the launcher entry (the permission gate) and MainActivity. launch()
 * resolves the package's launch intent and builds the gate from it. openMain() follows the
 * activity the gate started to MainActivity. The tests cover the usage-access gate, the tabs, the
 * range spinner and back navigation, and the time ranges behind each spinner position. The
 * package-level helpers findText, click and findFragment are also used by PremiumAndAdsTest.
 */
package phosphorus.appusage.main;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.detail.AppDetailFragment;
import app.ui.usage.UsageFragment;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.utils.DurationFormatter;
import phosphorus.appusage.utils.PreferenceUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndMainScreenTest {

    private static ActivityController<PermissionActivity> launch() {
        // Resolving through the package manager checks that the manifest's launcher entry really
        // is the gate, not just that the class can be built.
        Intent launch = HostData.app().getPackageManager().getLaunchIntentForPackage(HostData.app().getPackageName());
        assertEquals(PermissionActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, where the gate decides
        // whether to move on.
        return Robolectric.buildActivity(PermissionActivity.class, launch).setup();
    }

    /**
     * Only works when usage access is already granted: the gate must have started MainActivity and
     * begun finishing during setup.
     */
    private static ActivityController<MainActivity> openMain() {
        PermissionActivity gate = launch().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
        // MainActivity is built from the exact intent the gate sent, so whatever the gate put in
        // it reaches the main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs work the main screen posted while starting, so callers see its first state.
        HostData.idle();
        return main;
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text matches exactly, or
     * null. contentEquals compares characters, so styled text still matches its plain string.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Lets the click's posted work, such as a fragment transaction, finish before the caller
        // asserts.
        HostData.idle();
    }

    /**
     * Returns 12:00 local time the given number of days back, keeping the current seconds. For
     * example, 1 gives yesterday at noon, so a 30-minute session starting then stays inside that
     * calendar day.
     */
    private static long daysAgoAtNoon(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void gateExplainsUsageAccessAndOpensMainOnceGranted() {
        assertNotNull(((MainApp) HostData.app()).getAppComponent());
        // The night mode saved in preferences is already applied by the time the app object
        // exists.
        assertEquals(PreferenceUtils.getDayNightMode(HostData.app()), AppCompatDelegate.getDefaultNightMode());

        AppOpsManager appOps = (AppOpsManager) HostData.app().getSystemService(Context.APP_OPS_SERVICE);
        // MODE_DEFAULT leaves usage access not granted, so the gate must stay open.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                HostData.app().getPackageName(), AppOpsManager.MODE_DEFAULT);
        ActivityController<PermissionActivity> controller = launch();
        PermissionActivity gate = controller.get();
        assertNull(shadowOf(gate).getNextStartedActivity());
        // The button, the title and the explanation all open the system usage-access settings
        // screen.
        for (int id : new int[]{R.id.settings, R.id.title, R.id.explanation}) {
            gate.findViewById(id).performClick();
            assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(gate).getNextStartedActivity().getAction());
        }
        // From here Robolectric refuses to start activities it cannot resolve, so the settings
        // screen cannot open. The gate then shows the update_android_version toast and stays open.
        shadowOf(HostData.app()).checkActivities(true);
        gate.findViewById(R.id.settings).performClick();
        assertEquals(HostData.app().getString(R.string.update_android_version), ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isFinishing());

        HostData.grantUsageAccess();
        // Pausing and resuming makes the gate check access again, now granted, so it starts
        // MainActivity and finishes.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // With access granted, a fresh launch is built again and its buttons view clicked; the
        // gate must end up finishing.
        PermissionActivity closed = launch().get();
        closed.findViewById(R.id.buttons).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void mainScreenTabsRangeSpinnerAndBackOrder() {
        HostData.grantUsageAccess();
        HostData.installApp("org.example.news", "News", ApplicationInfo.CATEGORY_NEWS);
        HostData.installApp("org.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS);
        // 1_800_000 ms is 30 minutes. News is used yesterday and Maps five days ago, so Today
        // lists neither, Yesterday lists only News and Last 7 days lists both.
        HostData.use("org.example.news", daysAgoAtNoon(1), daysAgoAtNoon(1) + 1_800_000);
        HostData.use("org.example.maps", daysAgoAtNoon(5), daysAgoAtNoon(5) + 1_800_000);
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();

        TabLayout tabs = main.findViewById(R.id.navigation);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) assertNotNull(tabs.getTabAt(i).getIcon());
        Spinner spinner = main.findViewById(R.id.spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Positions 0 to 2 of the spinner carry these labels, and they match the positions whose
        // ranges rangesPerSpinnerPosition checks.
        String[] labels = {"Today", "Yesterday", "Last 7 days"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
        }

        View list = findFragment(main, UsageFragment.class).getView();
        // Waiting for both the header and the end of the refresh keeps the absence check below
        // from passing only because loading has not finished.
        HostData.await(() -> findText(list, "Total usage") != null
                && !((SwipeRefreshLayout) list.findViewById(R.id.swiperefresh)).isRefreshing());
        assertNull(findText(list, "News"));
        spinner.setSelection(1);
        HostData.await(() -> findText(list, "News") != null);
        assertNull(findText(list, "Maps"));
        spinner.setSelection(2);
        HostData.await(() -> findText(list, "Maps") != null);
        assertNotNull(findText(list, "News"));

        click(findText(list, "News"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(AppDetailFragment.TAG));
        // Opening the detail keeps the range spinner shown.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Back first removes only the detail and leaves the activity open on the usage tab.
        main.onBackPressed();
        HostData.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(AppDetailFragment.TAG));
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertFalse(main.isFinishing());

        // The second tab hides the spinner; after recreation that tab is still selected, so the
        // selection survives the restart.
        tabs.getTabAt(1).select();
        HostData.idle();
        assertEquals(View.GONE, spinner.getVisibility());
        main = controller.recreate().get();
        HostData.idle();
        // The old views belong to the destroyed instance, so the tabs are looked up again on the
        // new one.
        tabs = main.findViewById(R.id.navigation);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(View.GONE, main.findViewById(R.id.spinner).getVisibility());
        // Back order from here: the detail closes back to tab 1, the next back returns to tab 0
        // with the spinner, and only the third back finishes the activity.
        main.showAppDetailsByPackage("org.example.news");
        HostData.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.spinner).getVisibility());
        main.onBackPressed();
        HostData.idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(View.GONE, main.findViewById(R.id.spinner).getVisibility());
        main.onBackPressed();
        HostData.idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, main.findViewById(R.id.spinner).getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The tab fragments are children of the fragment tagged "MainFragment". This returns the first
     * child of the requested type, or null when none is attached.
     */
    static <T extends Fragment> T findFragment(MainActivity main, Class<T> type) {
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentByTag("MainFragment");
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void rangesPerSpinnerPosition() {
        Calendar midnight = Calendar.getInstance();
        // Taken before the fields are reset, so it brackets the "now" end of the ranges below.
        long before = midnight.getTimeInMillis();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_YEAR, -1);
        long yesterday = midnight.getTimeInMillis();
        // Going back six more days from yesterday lands on midnight seven days before today's
        // midnight, the start of "Last 7 days".
        midnight.add(Calendar.DAY_OF_YEAR, -6);
        long weekAgo = midnight.getTimeInMillis();

        // Starts are floored to whole seconds before comparing, so millisecond offsets in the
        // adapter's start values do not matter.
        long[] range = TimeRangeAdapter.getTimeRange(0);
        assertEquals(today, range[0] / 1000 * 1000);
        assertTrue(range[1] > before && range[1] <= System.currentTimeMillis() + 1);
        // A negative position gives the same range as position 0.
        assertArrayEquals(range, TimeRangeAdapter.getTimeRange(-1));
        range = TimeRangeAdapter.getTimeRange(1);
        assertEquals(yesterday, range[0] / 1000 * 1000);
        // Yesterday ends within the last second before today's midnight, so flooring its end gives
        // today minus 1000 ms.
        assertEquals(today - 1000, range[1] / 1000 * 1000);
        range = TimeRangeAdapter.getTimeRange(2);
        assertEquals(weekAgo, range[0] / 1000 * 1000);
        assertTrue(range[1] >= before && range[1] <= System.currentTimeMillis());
        // The week's start agrees with DurationFormatter.getLastWeekRange to within one second.
        assertEquals(DurationFormatter.getLastWeekRange()[0], range[0], 1000);
    }
}
