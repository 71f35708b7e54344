/*
 * Formats x-axis values of a usage chart as times or weekday names. It works in the unit chosen by
 * ChartUtils.chooseTimeUnit. The value is written into a reused Calendar and printed with
 * ChartUtils' shared date formats. Any failure yields an empty label.
 */
package phosphorus.appusage.utils;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Calendar;

import phosphorus.app.usage.screen.time.R;

final class DateAxisFormatter extends ValueFormatter {


    final int unit;
    final Context context;
    /**
     * Reused for every label, and each call overwrites its fields.
     */
    Calendar calendar = Calendar.getInstance();

    DateAxisFormatter(int timeUnit, Context context) {
        this.unit = timeUnit;
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value) {
        try {
            if (this.unit == Calendar.HOUR_OF_DAY) {
                // Only the hour and minute are replaced. The date stays as it was, because only
                // the time is printed. A value of 13 prints 13:00.
                this.calendar.set(Calendar.HOUR_OF_DAY, (int) value);
                this.calendar.set(Calendar.MINUTE, 0);
                return ChartUtils.timeFormat.format(this.calendar.getTime());
            } else {
                // Each day starts again from now, as a day before 1 January moves the calendar
                // into the previous year.
                this.calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar.getInstance is lenient by default, so 0 or negative values produced by
                // ChartUtils.getChartX roll back into the previous year instead of failing.
                this.calendar.set(Calendar.DAY_OF_YEAR, (int) value);
                // Compares against today's day of the year, so a label for the same day number in
                // another year would also read as today.
                if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == ((int) value)) {
                    return this.context.getString(R.string.today);
                }
                return ChartUtils.dayFormat.format(this.calendar.getTime());
            }
        } catch (Exception e) {
            // A label that cannot be built is left blank, and the chart still draws.
            return "";
        }
    }
}
