/*
 * Formats millisecond durations as localized hour, minute and second text, builds today, yesterday
 * and last-week time ranges, and logs a Firebase Analytics select-content event. formatDuration
 * gets its unit words from getUnitLabel, which reads the platform's own string resources by name
 * and caches them in the static unitLabels map for the life of the process. Each range is a
 * two-element array of epoch milliseconds, start then end, the shape AppUsageUtils reads as
 * timeRange[0] and timeRange[1]. All members are static and the class holds no other state.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DurationFormatter {
    public enum TimeUnitType {
        SECOND, SECONDS, MINUTE, MINUTES, HOUR, HOURS
    }

    /**
     * Filled lazily by getUnitLabel, it keeps the first label fetched for each unit, whichever
     * Context asks later.
     */
    public static Map<TimeUnitType, String> unitLabels = new EnumMap<>(TimeUnitType.class);

    public static final long secondMillis = TimeUnit.SECONDS.toMillis(1);
    public static final long minuteMillis = TimeUnit.MINUTES.toMillis(1);
    public static final long hourMillis = TimeUnit.HOURS.toMillis(1);


    /**
     * Uses the default locale, so the digits follow the device's numbering conventions.
     */
    public static String formatNumber(int number) {
        return String.format(Locale.getDefault(), "%d", number);
    }

    /**
     * Uses the largest unit the duration reaches and drops the remainder below the next unit.
     * Example: 5,430,000 ms is 1 hour, and (5,430,000 - 3,600,000) / 60,000 = 30 minutes, so the
     * text is 1 with the singular hour label followed by 30 with the plural minutes label.
     */
    public static String formatDuration(long duration, Context context, boolean shortLabels) {
        String hourLabel = getUnitLabel(TimeUnitType.HOUR, context);
        String minuteLabel = getUnitLabel(TimeUnitType.MINUTE, context);
        String hoursLabel = getUnitLabel(TimeUnitType.HOURS, context);
        String minutesLabel = getUnitLabel(TimeUnitType.MINUTES, context);
        String secondsLabel = getUnitLabel(TimeUnitType.SECONDS, context);

        if (shortLabels) {
            // Short mode keeps only the first character of each label.
            hourLabel = hourLabel.substring(0, 1);
            minuteLabel = minuteLabel.substring(0, 1);
            hoursLabel = hoursLabel.substring(0, 1);
            minutesLabel = minutesLabel.substring(0, 1);
            secondsLabel = secondsLabel.substring(0, 1);
        }

        String str;
        long hours;
        long minutes;
        if (duration >= hourMillis) {
            hours=duration / hourMillis;
            minutes = (duration - hours * hourMillis) / minuteMillis;
            // When the leftover is under a minute, only the hours are shown, so 3,659,000 ms
            // prints as 1 hour.
            if (minutes > 0) {
                str = String.format(Locale.getDefault(),
                        "%d %s %d %s",
                        hours,
                        hours > 1 ? hoursLabel : hourLabel,
                        minutes,
                        minutes > 1 ? minutesLabel : minuteLabel);
            } else {
                str = String.format(Locale.getDefault(),
                        "%d %s",
                        hours,
                        hours > 1 ? hoursLabel : hourLabel);
            }
        } else if (duration >= minuteMillis) {
            minutes = duration/minuteMillis;
            // Only counts above 1 take the plural label, so exactly 1 minute uses the singular
            // one.
            str = String.format(Locale.getDefault(), "%d %s", minutes, minutes > 1 ? minutesLabel : minuteLabel);
        } else {
            // Below a minute the SECONDS label is used for every count, and anything under 1000 ms
            // prints as 0.
            int seconds = (int) (duration / secondMillis);
            str = String.format(Locale.getDefault(), "%d %s", seconds, secondsLabel);
        }
        return str;
    }

    /**
     * Resolves a framework string in the android package by name through getIdentifier, then
     * caches it, so the lookup runs once per unit per process. If no such resource exists,
     * getIdentifier returns 0 and getString throws Resources.NotFoundException.
     */
    public static String getUnitLabel(TimeUnitType unitType, Context c) {
        String label = unitLabels.get(unitType);
        if (label == null) {//unit type not cached
            switch (unitType) {
                case SECONDS:
                    label = c.getString(c.getResources().getIdentifier("seconds", "string", "android"));
                    break;
                case SECOND:
                    label = c.getString(c.getResources().getIdentifier("second", "string", "android"));
                    break;
                case MINUTE:
                    label = c.getString(c.getResources().getIdentifier("minute", "string", "android"));
                    break;
                case MINUTES:
                    label = c.getString(c.getResources().getIdentifier("minutes", "string", "android"));
                    break;
                case HOUR:
                    label = c.getString(c.getResources().getIdentifier("hour", "string", "android"));
                    break;
                case HOURS:
                    label = c.getString(c.getResources().getIdentifier("hours", "string", "android"));
                    break;
                default:
                    label="";
            }
            unitLabels.put(unitType, label);
        }
        return label;
    }


    /**
     * Sends a SELECT_CONTENT event with the item name and the fixed content type "text", using the
     * shared FirebaseAnalytics instance for the Context.
     */
    public static void logSelectContent(final String item, Context c) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, item);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        // instantiate the firebase analytics object
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(c);
        //track user selection
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }


    /**
     * End is the current moment, and start is midnight seven days before today, so the range
     * covers seven full days plus today so far. Example: at 15:20 on a Wednesday, start is the
     * previous Wednesday at 00:00:00. Only hour, minute and second are zeroed, so start keeps the
     * current millisecond field.
     */
    public static long[]getLastWeekRange(){
        Calendar endDate=Calendar.getInstance();
        long end_date = endDate.getTimeInMillis();
        // The end value has already been captured, so the resets below only move the start.
        endDate.set(Calendar.HOUR_OF_DAY, 0);//set hour to midnight
        endDate.set(Calendar.MINUTE, 0);//set minute in hour
        endDate.set(Calendar.SECOND, 0);//set second in minute
        endDate.add(Calendar.DAY_OF_YEAR, -7);

        long start_date = endDate.getTimeInMillis();
        return new long[]{start_date,end_date};
    }

    public static long[]getTodayRange(){
        Calendar endDate=Calendar.getInstance();
        // End is one millisecond past now, and start is today's midnight.
        endDate.add(Calendar.MILLISECOND,1);
        long end_date = endDate.getTimeInMillis();
        endDate.set(Calendar.HOUR_OF_DAY, 0);//set hour to midnight
        endDate.set(Calendar.MINUTE, 0);//set minute in hour
        endDate.set(Calendar.SECOND, 0);//set second in minute
        long start_date = endDate.getTimeInMillis();
        return new long[]{start_date,end_date};
    }

    /**
     * End is one second before today's midnight, that is 23:59:59 yesterday. Adding that second
     * back and one day less gives yesterday's midnight as start. Because this uses add rather than
     * roll, January 1 correctly yields December 31 of the previous year.
     */
    public static long[]getYesterdayRange(){
        Calendar endDate=Calendar.getInstance();
       endDate.set(Calendar.HOUR_OF_DAY, 0);//set hour to midnight
        endDate.set(Calendar.MINUTE, 0);//set minute in hour
        endDate.set(Calendar.SECOND, 0);//set second in minute
        endDate.add(Calendar.SECOND, -1);
        long end_date = endDate.getTimeInMillis();

        endDate.add(Calendar.SECOND, 1);
        endDate.add(Calendar.DAY_OF_YEAR, -1);

        long start_date = endDate.getTimeInMillis();
        return new long[]{start_date,end_date};
    }
}
