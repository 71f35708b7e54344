/*
 * Drives the app end to end under Robolectric. HostData fakes installed apps, usage sessions and
 * notifications, then starts the main activity. The test taps the Social group row and checks the
 * category screen's summary, its per-app rows, its daily-limit footer and its edit-categories
 * link. The limit is set through DurationPickerFragment and read back from the Room store through
 * ask. The test then blocks the view model's disk executor to show that a range picked while a
 * refresh is still loading is applied once the refresh ends. row, text and withText are view
 * lookups that EditCategoryTest also uses.
 */
package phosphorus.appusage.groupdetail;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import app.detail.AppDetailFragment;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.AppUsageEntity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A group row on the usage tab opens the category screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryDetailTest {

    /**
     * One second in milliseconds; every event below is placed at an offset in these units before
     * now.
     */
    static final long SEC = 1000;


    @Test
    public void groupRowOpensCategoryWithAppsLimitAndEditLink() throws Exception {
        // Read once so that all sessions and notifications share the same reference point.
        long now = System.currentTimeMillis();
        HostData.grantUsageAccess();
        HostData.installApp("org.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        HostData.installApp("org.example.forum", "Forum", ApplicationInfo.CATEGORY_SOCIAL);
        HostData.installApp("org.example.news", "News", ApplicationInfo.CATEGORY_NEWS);
        // Seconds before now, so a run just after midnight still finds them in today's range.
        HostData.use("org.example.chat", now - 60 * SEC, now - 30 * SEC);
        // Both notifications fall inside Chat's session and become the count of 2 checked on the
        // summary row.
        HostData.notification("org.example.chat", now - 50 * SEC);
        HostData.notification("org.example.chat", now - 40 * SEC);
        HostData.use("org.example.forum", now - 25 * SEC, now - 15 * SEC);
        // News gets 10 s but belongs to another category, so it stays out of the Social totals
        // until it is moved further down.
        HostData.use("org.example.news", now - 12 * SEC, now - 2 * SEC);
        FragmentActivity main = (FragmentActivity) HostData.startApp();

        RecyclerView usage = main.findViewById(R.id.recycler_view);
        // Row 1 is the Social group, so the adapter must hold more than one item before the row
        // can be read.
        HostData.await(() -> usage.getAdapter() != null && usage.getAdapter().getItemCount() > 1);
        // Runs the pending main-thread work so the rows are bound before their text is read.
        HostData.idle();
        assertEquals("Social", text(row(usage, 1), R.id.apps_text));
        row(usage, 1).performClick();
        HostData.idle();

        // The category screen is looked up under AppDetailFragment.TAG, the same tag the limits
        // tab uses for both kinds of detail screen.
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag(AppDetailFragment.TAG);
        assertEquals("Social", text(detail.getView(), R.id.title));
        RecyclerView list = detail.getView().findViewById(R.id.recycler_view);
        // Four items: the summary at 0, Chat and Forum, then the footer at 3.
        HostData.await(() -> list.getAdapter().getItemCount() == 4);
        HostData.idle();
        // The total is Chat's 30 s plus Forum's 10 s, giving 40 s; News has its own category and
        // is excluded.
        assertEquals("40 s", text(row(list, 0), R.id.label_text));
        assertEquals("2", text(row(list, 0), R.id.count_text));
        assertEquals("Chat", text(row(list, 1), R.id.title));
        // Chat's share is 30 s of 40 s, which is 75%; Forum's 10 s gives the 25% checked below.
        assertEquals("75%", text(row(list, 1), R.id.percentage));
        assertEquals("30 secs, 2 \uD83D\uDD14", text(row(list, 1), R.id.duration));
        assertEquals("Forum", text(row(list, 2), R.id.title));
        assertEquals("25%", text(row(list, 2), R.id.percentage));

        // The footer: a limit of 1 h 30 min set in the picker is stored under the category's name.
        AppDatabase db = ViewModelProviders.of(detail).get(CategoryDetailViewModel.class).database;
        // The button is found by its text, and the same text shows that the footer returns to its
        // unset state after the limit is removed.
        String setLimit = main.getString(R.string.ui_set_daily_limit);
        withText(row(list, 3), setLimit).performClick();
        HostData.idle();
        // The picker fragment is registered under its class name as the tag.
        View picker = main.getSupportFragmentManager().findFragmentByTag(
                app.detail.DurationPickerFragment.class.getName()).getView();
        ((NumberPicker) picker.findViewById(R.id.hour)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.min)).setValue(30);
        // The save runs asynchronously, so the store is polled next instead of being read at once.
        picker.findViewById(R.id.btn_set).performClick();
        // The limit is keyed by the category name "SOCIAL", not by a package name.
        HostData.await(() -> ask(() -> db.getAppUsageDao().getAppLimit("SOCIAL")) != null);
        // 90 minutes is 90 × 60 × 1000 = 5,400,000 ms.
        assertEquals(90 * 60 * SEC, ask(() -> db.getAppUsageDao().getAppLimit("SOCIAL")).getLimitInMillisecond());
        // The remove button appears only once the footer is rebound with the stored limit.
        HostData.await(() -> row(list, 3).findViewById(R.id.remove_limit_button).isShown());
        row(list, 3).findViewById(R.id.remove_limit_button).performClick();
        HostData.await(() -> ask(() -> db.getAppUsageDao().getAppLimit("SOCIAL")) == null);
        HostData.await(() -> withText(row(list, 3), setLimit) != null);

        // Moving News into Social reloads the screen with three apps.
        ask(() -> { db.getAppUsageDao().insertPackageCategory(new AppUsageEntity("org.example.news", 6)); return null; });
        // The screen reloads only because the store changed; there is no refresh call. Five items
        // are the summary, three apps and the footer.
        HostData.await(() -> list.getAdapter().getItemCount() == 5);
        HostData.idle();
        // The link lives in the footer, now at position 4. The started intent is read from the
        // activity's shadow instead of launching the editor.
        row(list, 4).findViewById(R.id.edit_categories).performClick();
        assertEquals(EditCategoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The last 7 days, picked while a refresh is still loading, are loaded once it ends.
        long before = HostData.todayAt(0, 0) - 3 * 86_400 * SEC;
        // Forum gets ten minutes three days before today's midnight, which falls outside today but
        // inside the last week.
        HostData.use("org.example.forum", before, before + 600 * SEC);
        // The test counts this latch down only after the range is picked, so the refresh queued on
        // the view model's disk executor cannot finish before then.
        CountDownLatch busy = HostData.hold(ViewModelProviders.of(detail).get(CategoryDetailViewModel.class).executors.getDiskExecutor());
        // The refresh listener is read from the SwipeRefreshLayout's mListener field and called
        // directly, just as a pull gesture would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                detail.getView().findViewById(R.id.swiperefresh), "mListener").onRefresh();
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(2);
        // Lets the spinner selection run on the main thread while the disk executor is still held.
        HostData.idle();
        busy.countDown();
        // Forum at position 1 shows that the week range took effect: it then has 10 s plus 600 s,
        // against Chat's 30 s.
        HostData.await(() -> {
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
            return first != null && "Forum".equals(text(first.itemView, R.id.title));
        });
    }

    /** Room refuses the main thread, so the test reads the store on a thread of its own. */
    static <T> T ask(Callable<T> call) {
        try {
            // Each call submits to a new single-thread executor and blocks on get until the query
            // returns.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            // Any failure, including one thrown by the call itself, is rethrown as AssertionError
            // so that the test fails.
            throw new AssertionError(e);
        }
    }

    static View row(RecyclerView list, int position) {
        // The position must already have a view holder, otherwise this throws
        // NullPointerException; for that reason callers idle or await before calling it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first shown view holding the text, or null. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
