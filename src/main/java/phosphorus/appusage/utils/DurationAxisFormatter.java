/*
 * Labels the y axis of a usage chart with durations by handing each value to
 * ChartUtils.formatDuration.
 */
package phosphorus.appusage.utils;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;

final class DurationAxisFormatter extends ValueFormatter {

    final Context context;

    DurationAxisFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value) {
        // Zero and negative values get no label, so the bottom line of the axis stays blank.
        if (value > 0.0f) {
            try {
                // The cast to long drops any fraction of a millisecond.
                return ChartUtils.formatDuration((long) value, this.context);
            } catch (Exception e) {
                // Catches failures from formatDuration, such as an empty unit label, and leaves
                // the label blank.
                return "";
            }
        }
        return "";
    }
}
