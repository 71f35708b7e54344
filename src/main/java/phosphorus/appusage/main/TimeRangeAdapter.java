/*
 * Spinner adapter whose labels come from the time_ranges string array, paired with a static
 * mapping from spinner position to a DurationFormatter time range. The closed view and the
 * drop-down rows use the same layout, with the label in R.id.text.
 */
package phosphorus.appusage.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.DurationFormatter;

public class TimeRangeAdapter extends ArrayAdapter<String> {
    private final LayoutInflater inflater;
    private final int layoutResId;
    private String[] timeRanges;

    public TimeRangeAdapter(Context context, int layoutResId) {
        // The list kept by the superclass stays empty; getCount and getItemView read timeRanges
        // instead.
        super(context, layoutResId, 0);
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        timeRanges = context.getResources().getStringArray(R.array.time_ranges);
    }

    private View getItemView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call, and the passed-in view is not reused.
        View adapterRow = inflater.inflate(layoutResId, parent, false);
        TextView textView = adapterRow.findViewById(R.id.text);
        textView.setText(timeRanges[position]);
        return adapterRow;
    }

    /**
     * Position 1 maps to yesterday and 2 to the last week; 0 and any other value, including -1
     * when nothing is selected, map to today, so the label order in time_ranges must follow this.
     */
    public static long[] getTimeRange(int spinnerItemPosition) {
        switch (spinnerItemPosition) {
            case 0:
            default:
                return DurationFormatter.getTodayRange();
            case 1:
                return DurationFormatter.getYesterdayRange();
            case 2:
                return DurationFormatter.getLastWeekRange();
        }
    }

    @Override
    public int getCount() {
        return timeRanges.length;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return getItemView(position, view, parent);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getItemView(position, view, parent);
    }
}
