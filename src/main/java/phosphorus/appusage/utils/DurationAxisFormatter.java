package phosphorus.appusage.utils;

import android.content.Context;

import c.c.a.a.e.e_2;

final class DurationAxisFormatter extends e_2 {

    final Context context;

    DurationAxisFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String a(float value) {
        // Zero and negative values get no label, which hides the 0 on the duration axis.
        if (value > 0.0f) {
            try {
                return ChartUtils.formatDuration((long) value, this.context);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
