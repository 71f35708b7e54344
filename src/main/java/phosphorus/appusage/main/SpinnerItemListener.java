/*
 * Forwards each spinner selection to the activity's TimeRangeListeners, turning the position into
 * a time range with TimeRangeAdapter.getTimeRange; clearing the selection notifies no one.
 */
package phosphorus.appusage.main;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    SpinnerItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        for (TimeRangeListener listener : activity.listeners) {
            listener.onTimeRangeChanged(TimeRangeAdapter.getTimeRange(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
