/*
 * Robolectric unit tests for the parts behind the detail screen, one part per test. They cover how
 * AppDetailViewModel.buildChartData groups usage into hourly or daily bars and how ChartUtils
 * places and labels those bars across a year change. They also check the byte sums
 * NetworkUsageReader returns through the shared network shadows, and the choice
 * AppUsageUtils.getAppCategoryId makes between a stored mapping and the platform category. Small
 * helpers build usage entries, fixed times and bar lookups by x.
 */
package app.detail;

import android.Manifest;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.format.DateUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.ChartUtils;
import phosphorus.appusage.utils.NetworkUsageReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * These reuse AppDetailTest's shadows and its static buckets array, so the network test writes
 * buckets before reading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppDetailTest.StatsManager.class, AppDetailTest.Stats.class})
public class AppDetailViewModelTest {

    private static AppUsageEntry entry(long time, long total) {
        // Only time and total are set; the other fields keep their defaults.
        AppUsageEntry e = new AppUsageEntry();
        e.time = time;
        e.total = total;
        return e;
    }

    /** The bar drawn last at x (it paints over earlier ones there); -1 when none. */
    private static float barAt(BarData data, float x) {
        BarDataSet set = data.getDataSetByIndex(0);
        float y = -1;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            // Exact float equality works here because the x values compared are whole numbers:
            // hours or days of the year.
            if (e.getX() == x) y = e.getY();
        }
        return y;
    }

    // The minute is fixed at 10 so each time sits inside its hour; seconds and milliseconds keep
    // the current clock's values.
    private static long at(int daysBack, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 10);
        return c.getTimeInMillis();
    }

    @Test
    public void buildChartDataSumsPerHourOrDayAndSkipsEmptySessions() {
        AppDetailViewModel viewModel = new AppDetailViewModel(HostData.app());
        // A range inside one day makes buildChartData bucket by hour of day.
        long[] oneDay = {at(1, 0), at(1, 23)};
        // Hour 14 gets 10,000 + 5,000 = 15,000. Hour 15 has only a zero total and hour 17 only -3,
        // so neither gets a bar. Hour 16 gets 7,000.
        List<AppUsageEntry> day = Arrays.asList(entry(at(1, 14), 10_000), entry(at(1, 14), 5_000),
                entry(at(1, 15), 0), entry(at(1, 16), 7_000), entry(at(1, 17), -3));
        BarData hourly = viewModel.buildChartData(day, oneDay);
        assertEquals(15_000f, barAt(hourly, 14), 0f);
        assertEquals(7_000f, barAt(hourly, 16), 0f);
        assertEquals(-1f, barAt(hourly, 15), 0f);
        assertEquals(-1f, barAt(hourly, 17), 0f);

        // A seven-day range buckets by day of year instead.
        long[] week = {at(6, 0), at(0, 0)};
        // Three days back gets 1,000 + 2,000 = 3,000 from its 9 and 20 o'clock entries; two days
        // back gets 4,000.
        List<AppUsageEntry> days = Arrays.asList(entry(at(3, 9), 1_000), entry(at(3, 20), 2_000),
                entry(at(2, 9), 4_000));
        BarData daily = viewModel.buildChartData(days, week);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at(3, 9));
        assertEquals(3_000f, barAt(daily, c.get(Calendar.DAY_OF_YEAR)), 0f);
        c.setTimeInMillis(at(2, 9));
        assertEquals(4_000f, barAt(daily, c.get(Calendar.DAY_OF_YEAR)), 0f);
    }

    @Test
    public void weekAcrossNewYearKeepsItsBarsOnTheAxisUnderTheirDays() {
        AppDetailViewModel viewModel = new AppDetailViewModel(HostData.app());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar c = Calendar.getInstance();
        // The range runs from 27 December of last year to 3 January of this year, so the days of
        // the year wrap from the year's end back to 1.
        c.set(year - 1, Calendar.DECEMBER, 27, 0, 0, 0);
        long start = c.getTimeInMillis();
        c.set(year - 1, Calendar.DECEMBER, 30, 9, 0);
        long december = c.getTimeInMillis();
        c.set(year, Calendar.JANUARY, 2, 9, 0);
        long january = c.getTimeInMillis();
        c.set(year, Calendar.JANUARY, 3, 15, 0);
        long[] week = {start, c.getTimeInMillis()};
        // Entries are given in time order, December first, and the loop below reads them back by
        // index in that order.
        BarData data = viewModel.buildChartData(Arrays.asList(entry(december, 1_000), entry(january, 2_000)), week);
        BarChart chart = new BarChart(HostData.app(), null);
        ChartUtils.setupChart(chart);
        ChartUtils.applyData(chart, data, week, HostData.app(), false);
        XAxis axis = chart.getXAxis();
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        long[] times = {december, january};
        for (int i = 0; i < 2; i++) {
            float x = data.getDataSetByIndex(0).getEntryForIndex(i).getX();
            // Strict bounds require each bar to fall inside the axis range rather than at or past
            // its edge.
            assertTrue(axis.getAxisMinimum() < x && x < axis.getAxisMaximum());
            // The expected label is the today string when the time falls today, otherwise the
            // short weekday name in the default locale.
            String day = DateUtils.isToday(times[i]) ? HostData.app().getString(R.string.today) : weekday.format(times[i]);
            assertEquals(day, axis.getValueFormatter().getAxisLabel(x, axis));
        }
    }

    @Test
    public void networkUsageReaderSumsBucketsAndGivesMinusOneWithoutAccess() {
        // The mobile reads take a Context, and the phone-state permission is granted before them.
        shadowOf(HostData.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppDetailTest.publishNetStats();
        Context context = HostData.app();
        NetworkStatsManager manager = context.getSystemService(NetworkStatsManager.class);
        // Mobile received is 100 + 200 + 300 = 600 and sent is 1 + 2 + 3 = 6. Wi-Fi received is 7
        // + 8 = 15 and sent is 70 + 80 = 150.
        AppDetailTest.buckets[0] = new long[][]{{100, 1}, {200, 2}, {300, 3}};
        AppDetailTest.buckets[1] = new long[][]{{7, 70}, {8, 80}};
        // The uid and the range 0 to 1,000 ms are ignored by the shadow, which serves the same
        // buckets regardless.
        NetworkUsageReader reader = new NetworkUsageReader(manager, 10_001, new long[]{0, 1_000});
        assertEquals(600, reader.getMobileRxBytes(context));
        assertEquals(6, reader.getMobileTxBytes(context));
        assertEquals(15, reader.getWifiRxBytes());
        assertEquals(150, reader.getWifiTxBytes());

        // A null entry makes the shadow throw SecurityException, which the reader reports as -1
        // for both Wi-Fi directions.
        AppDetailTest.buckets[1] = null;
        assertEquals(-1, reader.getWifiRxBytes());
        assertEquals(-1, reader.getWifiTxBytes());
    }

    @Test
    public void categoryIdPrefersStoredMappingElsePlatformCategory() {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "org.example.chat";
        info.category = ApplicationInfo.CATEGORY_SOCIAL;
        // With no stored mappings, the platform's CATEGORY_SOCIAL decides.
        assertEquals(AppCategory.SOCIAL.getId(), AppUsageUtils.getAppCategoryId(info, Collections.emptyList()));
        List<AppUsageEntity> stored = Arrays.asList(new AppUsageEntity("org.example.other", AppCategory.NEWS.getId()),
                new AppUsageEntity("org.example.chat", AppCategory.GAMES.getId()));
        // A stored mapping for the same package overrides the platform category; the mapping for
        // another package is skipped.
        assertEquals(AppCategory.GAMES.getId(), AppUsageUtils.getAppCategoryId(info, stored));
        // Only the other package's mapping is left, so the result falls back to the platform's
        // SOCIAL.
        assertEquals(AppCategory.SOCIAL.getId(), AppUsageUtils.getAppCategoryId(info, stored.subList(0, 1)));
        info.category = ApplicationInfo.CATEGORY_UNDEFINED;
        // CATEGORY_UNDEFINED with nothing stored gives NONE.
        assertEquals(AppCategory.NONE.getId(), AppUsageUtils.getAppCategoryId(info, Collections.emptyList()));
    }
}
