/*
 * Configures bar charts of usage over a time range. The chart is styled once with setupChart.
 * After that, applyData fits the x axis to the range in either hour or day-of-year units and
 * installs the matching label formatters. chooseTimeUnit, getChartX and the axis bounds all read
 * the same two-element range of start and end millis, so bars and labels agree on one unit.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;

public class ChartUtils {

    /**
     * Shared by every DateAxisFormatter; the locale is read once, when this class loads.
     */
    static SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Expects range[0] as the start and range[1] as the end in millis. A one-day range, just under
     * 2 days, gives hours; a week-long range gives days of the year.
     */
    public static int chooseTimeUnit(long[] range) {
        long duration = range[1] - range[0];
        return (duration < TimeUnit.DAYS.toMillis(2)) ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_YEAR;
    }

    private static ValueFormatter createDurationFormatter(Context context) {
        return new DurationAxisFormatter(context);
    }

    private static ValueFormatter createAxisFormatter(long[] range, Context context) {
        return new DateAxisFormatter(chooseTimeUnit(range), context);
    }

    /**
     * Sets only style, so it can run once before any number of applyData calls.
     */
    public static void setupChart(BarChart chart) {
        Context context = chart.getContext();
        Typeface typeface = ResourcesCompat.getFont(context, R.font.open_sans);
        chart.setNoDataText(".....");
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTypeface(typeface);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisLeft().setTypeface(typeface);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setDrawAxisLine(false);

        // With touch off the chart only displays; it never zooms or highlights.
        chart.setTouchEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        // The extra 10 at the bottom leaves room below the x-axis labels.
        chart.setExtraOffsets(0f, 0f, 0f, 10f);

        chart.getAxisLeft().setTextColor(ContextCompat.getColor(context, R.color.colorTextLight));
        chart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.colorTextLight));
    }

    /**
     * setupChart must have run first, because this relies on the left axis minimum of 0 set there.
     */
    public static void applyData(BarChart chart, BarData barData, long[] range, Context context, boolean isSingleApp) {
        // Both bounds are shifted by half a bar width so that each bar sits inside the axis. For a
        // day range from day 100 to day 106 with bar width 0.8, the axis runs from 100.6 to 106.6.
        chart.getXAxis().setAxisMinimum(getAxisMin(range) - (barData.getBarWidth() / 2f));
        chart.getXAxis().setAxisMaximum(getAxisMax(range) - (barData.getBarWidth() / 2f));
        chart.getXAxis().setValueFormatter(createAxisFormatter(range, context));

        // A single-app chart keeps plain numeric labels in steps of at least 0.1. Other charts
        // label the y values as durations.
        if (isSingleApp) {
            AxisBase axisLeft = chart.getAxisLeft();
            axisLeft.setGranularityEnabled(true);
            axisLeft.setGranularity(0.1f);
        } else {
            chart.getAxisLeft().setValueFormatter(createDurationFormatter(context));
        }

        chart.getAxisLeft().setSpaceBottom(0f);
        chart.setData(barData);
        chart.invalidate();

    }

    /**
     * The x value of the calendar's moment on a chart of the range: its hour, or its day of the
     * year counted in the year the range ends in, so 31 December before a January end is day 0
     * and the days stay in order. Bars and both axis bounds are placed with it.
     */
    public static int getChartX(Calendar calendar, int timeUnit, long[] range) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(range[1]);
        // Subtracts the length of the calendar's own year, 365 or 366. In a leap year, 30 December
        // before a January end gives 365 - 366 = -1.
        if (timeUnit == Calendar.DAY_OF_YEAR && calendar.get(Calendar.YEAR) < end.get(Calendar.YEAR)) {
            return calendar.get(timeUnit) - calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return calendar.get(timeUnit);
    }

    /**
     * An hour chart always spans the whole day, 0 to 24, whatever the range.
     */
    private static int getAxisMax(long[] dates) {
        int timeUnit = chooseTimeUnit(dates);
        if (timeUnit == Calendar.HOUR_OF_DAY) {
            return 24;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dates[1]);
            // The end date's day plus 1; applyData then subtracts half a bar width.
            return (calendar.get(timeUnit) + 1);
        }
    }

    /**
     * Mirrors getAxisMax. Only this lower bound goes through getChartX, because only the start can
     * fall in an earlier year.
     */
    private static int getAxisMin(long[] dates) {
        int timeUnit = chooseTimeUnit(dates);
        if (timeUnit == Calendar.HOUR_OF_DAY) {
            return 0;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dates[0]);
            // Adds 1 to the start's day, so the axis begins one day after range[0]'s calendar day.
            return (getChartX(calendar, timeUnit, dates) + 1);
        }
    }

    /**
     * Chooses the largest unit that fits. Hours show one decimal, while minutes and seconds are
     * truncated whole numbers. A value of 1.5 × hourMillis prints 1.5, and 90 seconds prints 1
     * minute. Only the first character of each unit label is shown, so an empty label makes charAt
     * throw.
     */
    static String formatDuration(long millis, Context context) {
        String hourLetter = DurationFormatter.getUnitLabel(DurationFormatter.TimeUnitType.HOURS, context);
        String minuteLetter = DurationFormatter.getUnitLabel(DurationFormatter.TimeUnitType.MINUTES, context);
        String secondLetter = DurationFormatter.getUnitLabel(DurationFormatter.TimeUnitType.SECONDS, context);
        // All three labels are fetched before the branch, even though each branch uses only one of
        // them.
        if (millis >= DurationFormatter.hourMillis) {
            return String.format(Locale.getDefault(), "%.1f %s", (millis) / (float) DurationFormatter.hourMillis, hourLetter.charAt(0));
        } else if (millis >= DurationFormatter.minuteMillis) {
            // Integer division drops the remainder, so 119 seconds still reads as 1 minute.
            long minute = millis / DurationFormatter.minuteMillis;
            return String.format(Locale.getDefault(), "%d %s", minute, minuteLetter.charAt(0));
        } else {
            int second = (int) (millis / DurationFormatter.secondMillis);
            return String.format(Locale.getDefault(), "%d %s", second, secondLetter.charAt(0));
        }
    }
}
