/*
 * Callback that receives a DurationFormatter time range as a long array whenever the spinner
 * selection changes or MainActivity starts.
 */
package phosphorus.appusage.main;

public interface TimeRangeListener {
    void onTimeRangeChanged(long[] timeRange);
}
