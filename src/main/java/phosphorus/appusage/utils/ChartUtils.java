package phosphorus.appusage.utils;

import android.content.Context;
import android.graphics.Typeface;

import b.h.a.a.h_2;
import b.h.a.a_2;

import c.c.a.a.c.i_2;
import c.c.a.a.e.e_2;

import com.github.mikephil.charting.charts.BarChart;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;

public class ChartUtils {

    static SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Ranges shorter than 2 days are charted by hour, longer ones by day. Example: a 7-day range
     * uses DAY_OF_YEAR.
     */
    public static int chooseTimeUnit(long[] range) {
        long duration = range[1] - range[0];
        return (duration < TimeUnit.DAYS.toMillis(2)) ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_YEAR;
    }

    private static e_2 createDurationFormatter(Context context) {
        return new DurationAxisFormatter(context);
    }

    private static e_2 createAxisFormatter(long[] range, Context context) {
        int timeUnit = chooseTimeUnit(range);
        return new DateAxisFormatter(timeUnit, context);
    }

    public static void setupChart(BarChart mLineChart) {
        Context context = mLineChart.getContext();
        Typeface typeface = h_2.a(context, R.font.open_sans);
        mLineChart.setNoDataText(".....");
        mLineChart.getXAxis().a(i_2.a_2.BOTTOM);
        mLineChart.getXAxis().c(false);
        mLineChart.getXAxis().a(typeface);

        mLineChart.getAxisRight().a(false);
        mLineChart.getAxisLeft().c(true);
        mLineChart.getAxisLeft().a(typeface);
        mLineChart.getAxisLeft().b(0f);
        mLineChart.getAxisLeft().b(false);

        mLineChart.setTouchEnabled(false);
        mLineChart.getLegend().a(false);
        mLineChart.getDescription().a(false);
        mLineChart.a(0f, 0f, 0f, 10f);

        mLineChart.getAxisLeft().a(a_2.a(context, R.color.colorTextLight));
        mLineChart.getXAxis().a(a_2.a(context, R.color.colorTextLight));
    }

    public static void applyData(BarChart mLineChart, c.c.a.a.d.a_2 barData, long[] chartDate, Context context, boolean isSingleApp) {
        // The x-axis bounds are shifted by half the bar width so the bars sit centered on their
        // labels.
        mLineChart.getXAxis().b(getAxisMin(chartDate) - (barData.k() / 2f));
        mLineChart.getXAxis().a(getAxisMax(chartDate) - (barData.k() / 2f));
        mLineChart.getXAxis().a(createAxisFormatter(chartDate, context));

        if (isSingleApp) {
            c.c.a.a.c.a_2 axisLeft = mLineChart.getAxisLeft();
            axisLeft.d(true);
            axisLeft.c(0.1f);
        } else {
            mLineChart.getAxisLeft().a(createDurationFormatter(context));
        }

        mLineChart.getAxisLeft().f(0f);
        mLineChart.setData(barData);
        mLineChart.invalidate();

    }

    /**
     * The hourly axis always spans 0 to 24. The daily axis uses the day of year of the range end
     * plus 1, and this must match how bar x values are built.
     */
    private static int getAxisMax(long[] dates) {
        int timeUnit = chooseTimeUnit(dates);
        if (timeUnit == Calendar.HOUR_OF_DAY) {
            return 24;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dates[1]);
            return (calendar.get(timeUnit) + 1);
        }
    }

    private static int getAxisMin(long[] dates) {
        int timeUnit = chooseTimeUnit(dates);
        if (timeUnit == Calendar.HOUR_OF_DAY) {
            return 0;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dates[0]);
            return (calendar.get(timeUnit) + 1);
        }
    }

    /**
     * Uses the largest fitting unit and only the first letter of its label. Example: 5,400,000 ms
     * gives "1.5 h", 90,000 ms gives "1 m", 500 ms gives "0 s".
     */
    static String formatDuration(long millis, Context context) {
        String hourLetter = DurationFormatter.getUnitLabel(DurationFormatter.TimeUnitType.HOURS, context);
        String minuteLetter = DurationFormatter.getUnitLabel(DurationFormatter.TimeUnitType.MINUTES, context);
        String secondLetter = DurationFormatter.getUnitLabel(DurationFormatter.TimeUnitType.SECONDS, context);
        if (millis >= DurationFormatter.hourMillis) {
            return String.format(Locale.getDefault(), "%.1f %s", (millis) / (float) DurationFormatter.hourMillis, hourLetter.charAt(0));
        } else if (millis >= DurationFormatter.minuteMillis) {
            long minute = millis / DurationFormatter.minuteMillis;
            return String.format(Locale.getDefault(), "%d %s", minute, minuteLetter.charAt(0));
        } else {
            int second = (int) (millis / DurationFormatter.secondMillis);
            return String.format(Locale.getDefault(), "%d %s", second, secondLetter.charAt(0));
        }
    }
}
