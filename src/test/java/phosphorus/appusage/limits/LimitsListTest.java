/*
 * Exercises the limits tab from app start. Sessions are faked, and four limits are written
 * straight into the Room database the app opens. The test clicks the second tab and finds the
 * LimitsFragment nested under MainFragment. It checks the rows, their icons and the pruning of an
 * uninstalled app's limit. It updates a limit through the row menu and DurationPickerFragment, and
 * checks which screen each row tap opens. It removes every limit until the empty view shows, then
 * saves one through the view model and sees it come back. menu and findList click popup items
 * through the shadow's latest popup window.
 */
package phosphorus.appusage.limits;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.detail.AppCategory;
import app.detail.AppDetailFragment;
import app.detail.AppLimit;
import app.detail.DurationPickerFragment;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.groupdetail.GroupDetailFragment;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.AppUsageDao;
import phosphorus.appusage.utils.DurationFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** From the app's start: the limits tab, its row menu and row taps. */
@RunWith(RobolectricTestRunner.class)
public class LimitsListTest {

    private static final long HOUR = 3_600_000L;

    @Test
    public void limitsTab() throws Exception {
        Context app = HostData.app();
        HostData.grantUsageAccess();
        HostData.installApp("org.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        HostData.installApp("org.example.news", "News", ApplicationInfo.CATEGORY_NEWS);
        // A time unit that keeps every session inside today, even just after midnight.
        long now = System.currentTimeMillis();
        // Today's midnight, used only to bound the time unit below.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // The earliest session starts 40 units back, at most 40/50 of the time since midnight, so
        // it stays within today. For example, at 00:10 the unit is 600,000 / 50 = 12,000 ms and
        // Chat starts at 00:02.
        long unit = Math.min(60_000L, (now - midnight.getTimeInMillis()) / 50);
        HostData.use("org.example.chat", now - 40 * unit, now - 20 * unit);
        // Chat runs 20 units and News 10, for 30 units in total.
        HostData.use("org.example.news", now - 19 * unit, now - 9 * unit);
        // A separate Room instance on the app's database name, with main-thread queries allowed,
        // so the test can write and read limits directly.
        AppUsageDao stored = Room.databaseBuilder(app, AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build().getAppUsageDao();
        stored.insertAppLimit(new AppLimit("total", 2 * HOUR));
        stored.insertAppLimit(new AppLimit("org.example.chat", HOUR));
        stored.insertAppLimit(new AppLimit(AppCategory.SOCIAL, (int) (HOUR / 2)));
        stored.insertAppLimit(new AppLimit("org.example.gone", HOUR / 4));

        FragmentActivity main = (FragmentActivity) HostData.startApp();
        // The tab strip is the TabLayout's first child; its child 1 is the limits tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        HostData.idle();
        // LimitsFragment is a child fragment of MainFragment, not of the activity.
        Fragment limits = main.getSupportFragmentManager().findFragmentByTag("MainFragment")
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LimitsFragment).findFirst().get();
        RecyclerView list = limits.getView().findViewById(R.id.recycler_view);
        View none = limits.getView().findViewById(R.id.none);
        // Three rows, because the limit of the uninstalled app is dropped.
        HostData.await(() -> list.getChildCount() == 3);

        // Largest limit first; usage today against each limit; the uninstalled app's limit is gone.
        assertRow(list, 0, app.getString(R.string.total_daily_usage), 30 * unit, 2 * HOUR);
        assertRow(list, 1, "Chat", 20 * unit, HOUR);
        // Social usage is Chat's 20 units only; News is in another category.
        assertRow(list, 2, app.getString(R.string.app_category_social), 20 * unit, HOUR / 2);
        assertNull(stored.getAppLimit("org.example.gone"));
        assertEquals(View.GONE, none.getVisibility());
        // The resource an icon was inflated from is read through the drawable's shadow.
        assertEquals(R.drawable.total_usage_icon, shadowOf(icon(list, 0).getDrawable()).getCreatedFromResId());
        assertEquals(AppCategory.SOCIAL.getIconRes(), shadowOf(icon(list, 2).getDrawable()).getCreatedFromResId());
        // Chat's app icon is awaited because it may not be set when the row first binds.
        HostData.await(() -> icon(list, 1).getDrawable() != null);

        // Menu "update": the picker opens at 1 h; 1 h 30 min is stored and shown.
        menu(list, 1, 0);
        // The picker is added to the limits fragment's own fragment manager.
        View picker = limits.getFragmentManager()
                .findFragmentByTag(DurationPickerFragment.class.getName()).getView();
        NumberPicker hours = picker.findViewById(R.id.hour);
        NumberPicker minutes = picker.findViewById(R.id.min);
        // The picker opens at the current limit of 1 h 0 min.
        assertEquals(1, hours.getValue());
        assertEquals(0, minutes.getValue());
        minutes.setValue(30);
        picker.findViewById(R.id.btn_set).performClick();
        // The total stays first at 2 h and Chat second at 1 h 30 min; text returns "" until the
        // row exists.
        HostData.await(() -> text(list, 0, R.id.limit_text)
                .equals(DurationFormatter.formatDuration(2 * HOUR, app, false))
                && text(list, 1, R.id.limit_text)
                .equals(DurationFormatter.formatDuration(HOUR + HOUR / 2, app, false)));
        // One and a half hours is 5,400,000 ms.
        assertEquals(HOUR + HOUR / 2, stored.getAppLimit("org.example.chat").getLimitInMillisecond());

        // Taps: the total opens nothing, the category opens its screen, the app its detail.
        list.getChildAt(0).performClick();
        HostData.idle();
        // No fragment under the detail tag, so the total row opened nothing.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(AppDetailFragment.TAG));
        list.getChildAt(2).performClick();
        HostData.idle();
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag(AppDetailFragment.TAG);
        // The category row opens GroupDetailFragment under the same tag, passing the category name
        // under "category".
        assertEquals(GroupDetailFragment.class, detail.getClass());
        assertEquals("SOCIAL", detail.getArguments().getString("category"));
        // Pops the detail screen so that the list rows can be tapped again.
        main.onBackPressed();
        HostData.idle();
        list.getChildAt(1).performClick();
        HostData.idle();
        detail = main.getSupportFragmentManager().findFragmentByTag(AppDetailFragment.TAG);
        assertEquals(AppDetailFragment.class, detail.getClass());
        assertEquals("org.example.chat", detail.getArguments().getString(AppDetailFragment.EXTRA_APP_PACKAGE_NAME));
        main.onBackPressed();
        HostData.idle();

        // Menu "remove" on every row: the list follows the stored limits down to the empty view.
        for (int left = 3; left > 0; left--) {
            // Always removes from row 0 with menu item 1, so each pass removes whichever limit is
            // currently first.
            menu(list, 0, 1);
            // Copied into a local because the lambda needs an effectively final value.
            int expected = left - 1;
            HostData.await(() -> list.getChildCount() == expected);
        }
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(0, stored.getAppLimits().size());

        // A limit stored by the app elsewhere shows up again.
        LimitsViewModel viewModel = ViewModelProviders.of(limits).get(LimitsViewModel.class);
        // Saved through the fragment's view model, not the test's DAO; the list updates by
        // observing the store.
        viewModel.saveLimit(new AppLimit(AppCategory.NEWS, (int) HOUR));
        HostData.await(() -> list.getChildCount() == 1 && text(list, 0, R.id.title)
                .equals(app.getString(R.string.app_category_news)));
        assertEquals(View.GONE, none.getVisibility());
    }

    private static void assertRow(RecyclerView list, int row, String title, long usage, long limit) {
        Context c = list.getContext();
        assertEquals(title, text(list, row, R.id.title));
        // Usage and limit are compared against the same formatter the rows use.
        assertEquals(DurationFormatter.formatDuration(usage, c, false), text(list, row, R.id.usage_text));
        assertEquals(DurationFormatter.formatDuration(limit, c, false), text(list, row, R.id.limit_text));
    }

    private static ImageView icon(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.icon);
    }

    private static String text(RecyclerView list, int row, int id) {
        View child = list.getChildAt(row);
        // An empty string for a missing row lets await predicates poll before the row exists
        // instead of throwing.
        return child == null ? "" : ((TextView) child.findViewById(id)).getText().toString();
    }

    /** Opens the row's menu and clicks its item at the given position. */
    private static void menu(RecyclerView list, int row, int item) {
        // Opens the row's popup; the idle lets it show before it is read.
        list.getChildAt(row).findViewById(R.id.menu_button).performClick();
        HostData.idle();
        // The popup's content view may wrap the ListView, so it is searched for recursively.
        ListView items = findList(shadowOf(HostData.app()).getLatestPopupWindow().getContentView());
        // performItemClick calls the item click listener with the same view, position and id a
        // real tap would use.
        items.performItemClick(items.getChildAt(item), item, items.getAdapter().getItemId(item));
        HostData.idle();
    }

    private static ListView findList(View view) {
        // A depth-first search that returns the first ListView found, or null if there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
