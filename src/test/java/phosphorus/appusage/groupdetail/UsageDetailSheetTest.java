/*
 * Seeds sessions, unlocks and notifications, two of each today and one of each three days ago. The
 * main screen's total opens UsageDetailSheet, first for today and then for the last week. Each
 * time the test checks the sheet's title range, its three chart headers and every bar. expect
 * builds the expected bars from the same events, bucketed by hour of day or day of year. bars
 * reads them back from each chart. After the first pass the sheet is dismissed and the spinner is
 * set to position 2, which moves the main screen to the week range for the second pass.
 */
package phosphorus.appusage.groupdetail;

import android.content.pm.ApplicationInfo;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.*;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.utils.DurationFormatter;

import static org.junit.Assert.assertEquals;

/** Tapping the total opens the sheet with the range and three charts (hours for a day, days for a week). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UsageDetailSheetTest {

    /**
     * Chart row (0 usage, 1 unlocks, 2 notifications) mapped to bucket, mapped to the summed value
     * expected in that bucket.
     */
    private final Map<Integer, Map<Float, Float>> expected = new HashMap<>();
    private FragmentActivity activity;

    /** Adds value to the bucket of time (by hour or day of year) of the given chart row. */
    private void expect(int row, int field, long time, float value) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // computeIfAbsent creates the row's map on first use, and merge adds values that fall in
        // the same bucket. For example, two sessions in the same hour give one bucket holding
        // their sum.
        expected.computeIfAbsent(row, r -> new HashMap<>()).merge((float) c.get(field), value, Float::sum);
    }

    /** The tallest bar of each bucket of the row's chart. */
    private Map<Float, Float> bars(RecyclerView list, int row) {
        // Only the first data set of the chart is compared.
        BarDataSet set = ((BarChart) list.getChildAt(row).findViewById(R.id.chart)).getData().getDataSetByIndex(0);
        Map<Float, Float> bars = new HashMap<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Entries that share an x value collapse into one bucket holding the largest y.
            bars.merge(set.getEntryForIndex(i).getX(), set.getEntryForIndex(i).getY(), Math::max);
        }
        return bars;
    }

    private RecyclerView openSheet(long[] range, String total) {
        // Waiting for the expected total text also confirms that the range switch has finished
        // loading before the sheet opens.
        HostData.await(() -> activity.findViewById(R.id.usage_text) != null
                && total.equals(text(activity.findViewById(R.id.usage_text))));
        activity.findViewById(R.id.total_container).performClick();
        HostData.idle();
        UsageDetailSheet sheet = (UsageDetailSheet) activity.getSupportFragmentManager().findFragmentByTag("totalusage");
        View root = sheet.getDialog().getWindow().getDecorView();
        // The title must match the range as formatted by DateUtils.formatDateRange with
        // FORMAT_ABBREV_RELATIVE.
        assertEquals(DateUtils.formatDateRange(activity, range[0], range[1], DateUtils.FORMAT_ABBREV_RELATIVE),
                text(root.findViewById(R.id.title)));
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Three children: one chart each for usage, unlocks and notifications.
        HostData.await(() -> list.getChildCount() == 3);
        return list;
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String title(RecyclerView list, int row) {
        return text(list.getChildAt(row).findViewById(R.id.title));
    }

    @Test
    public void totalSheetShowsRangeAndThreeCharts() throws Exception {
        long now = System.currentTimeMillis();
        // 01:00 three days ago. The extra hour keeps the unlock one second earlier on the same day
        // as the session.
        long before = HostData.todayAt(0, 0) - 3 * 86_400_000L + 3_600_000L;
        HostData.grantUsageAccess();
        HostData.installApp("org.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        HostData.installApp("org.example.news", "News", ApplicationInfo.CATEGORY_NEWS);
        // Chat for 30,000 ms today, News for 10,000 ms today, and News for 600,000 ms three days
        // ago.
        long[][] uses = {{now - 70_000, now - 40_000}, {now - 30_000, now - 20_000}, {before, before + 600_000}};
        for (int i = 0; i < uses.length; i++) {
            HostData.use(i == 0 ? "org.example.chat" : "org.example.news", uses[i][0], uses[i][1]);
        }
        // Each unlock comes shortly before its session starts.
        long[] unlocks = {now - 71_000, now - 35_000, before - 1_000};
        for (long t : unlocks) HostData.unlock(t);
        long[] notes = {now - 50_000, now - 25_000, before + 1_000};
        for (long t : notes) HostData.notification("org.example.chat", t);
        activity = (FragmentActivity) HostData.startApp();

        for (int field : new int[]{Calendar.HOUR_OF_DAY, Calendar.DAY_OF_YEAR}) {
            expected.clear();
            boolean week = field == Calendar.DAY_OF_YEAR;
            for (int i = 0; i < 3; i++) {
                // The hour pass expects only today's two events of each kind, while the week pass
                // also expects the older one.
                if (week || i < 2) {
                    expect(0, field, uses[i][0], uses[i][1] - uses[i][0]);
                    expect(1, field, unlocks[i], 1);
                    expect(2, field, notes[i], 1);
                }
            }
            long[] range = week ? DurationFormatter.getLastWeekRange() : DurationFormatter.getTodayRange();
            // Today's total is 30,000 + 10,000 = 40,000 ms; the week adds 600,000 for 640,000 ms.
            String total = DurationFormatter.formatDuration(week ? 640_000 : 40_000, activity, false);
            RecyclerView list = openSheet(range, total);
            // The header counts are two for today and three for the week.
            int n = week ? 3 : 2;
            assertEquals(total.toUpperCase(Locale.getDefault()) + " TOTAL USAGE", title(list, 0));
            assertEquals(n + " UNLOCKS", title(list, 1));
            assertEquals(n + " NOTIFICATIONS", title(list, 2));
            for (int row = 0; row < 3; row++) {
                assertEquals(expected.get(row), bars(list, row));
            }
            ((UsageDetailSheet) activity.getSupportFragmentManager().findFragmentByTag("totalusage")).dismiss();
            HostData.idle();
            ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
            // After this the main screen shows the week range that the second pass expects.
            HostData.idle();
        }
    }
}
