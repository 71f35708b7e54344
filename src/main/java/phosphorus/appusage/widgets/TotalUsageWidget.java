/*
 * Home-screen widget that shows today's screen time for apps not on the whitelist, along with
 * counts of unlocks and notifications. onUpdate() calls updateWidget() for each widget id.
 * updateWidget() first pushes a partial update that swaps the refresh button for a progress
 * indicator. It then gathers today's usage events and the whitelist on the disk executor and hands
 * the computed numbers to applyViews() on the main executor, which replaces the widget's whole
 * view tree. The refresh button sends the update broadcast again through
 * createUpdatePendingIntent(), so the same path runs whenever the user taps it.
 */
package phosphorus.appusage.widgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import app.inject.AppExecutors;
import app.log.Logger;
import app.ui.usage.UsageStats;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.PackageNameHolder;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.DurationFormatter;

public class TotalUsageWidget extends AppWidgetProvider {

    /**
     * Builds a broadcast to this provider with the standard update action and the ids of every
     * current instance, so a tap refreshes all widgets, not just the one that was tapped.
     */
    public static PendingIntent createUpdatePendingIntent(Context context) {
        Intent intent = new Intent(context, TotalUsageWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        ComponentName thisWidget = new ComponentName(context, TotalUsageWidget.class);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent, whose id list is
        // replaced with the latest one each time it is built.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("WrongConstant")
    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int widget, AppExecutors executors) {

        // Construct the RemoteViews object.  It takes the package name (in our case, it's our
        // package, but it needs this because on the other side it's the widget host inflating
        // the layout from our package).
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.total_usage_widget);

        // Show the progress indicator instead of the refresh button while loading
        views.setViewVisibility(R.id.refresh, View.GONE);
        // Pushed as a partial update, so the host shows the progress state until applyViews
        // replaces the views.
        views.setViewVisibility(R.id.progress, View.VISIBLE);
        appWidgetManager.partiallyUpdateAppWidget(widget, views);

        // Event queries, grouping and the database read run on the disk executor; only the final
        // view update goes back to the main executor.
        executors.getDiskExecutor().execute(() -> {
            // Window runs from the start of today to now, as given by DurationFormatter, so all
            // three numbers cover today only.
            long[] range = DurationFormatter.getTodayRange();

            UsageStatsManager statsManager = AppUsageUtils.getUsageStatsManager(context);
            // With no UsageStatsManager the task stops here, and no full update is pushed for this
            // widget.
            if (statsManager == null) return;

            UsageEvents events = statsManager.queryEvents(range[0], range[1]);
            // let's group all the event by packagenames
            UsageStats usageStats = AppUsageUtils
                    .groupEventsByPackage(
                            AppUsageUtils.getLaunchableApps(context.getPackageManager()),
                            events,
                            range);

            List<PackageNameHolder> holders = AppDatabase.getInstance(context)
                    .getAppUsageDao().getWhitelist();

            // convert list to set for fast look up.
            Set<String> whitelist = new HashSet<>();
            // A null whitelist result is treated the same as an empty whitelist, so every app then
            // counts toward the totals.
            if (holders != null) {
                for (PackageNameHolder holder : holders) {
                    whitelist.add(holder.getPackageName());
                }
            }

            long unListedDuration = AppUsageUtils.sumUnlistedDuration(usageStats, whitelist);
            // The unlock count is the number of ids collected while grouping, not a count of
            // packages.
            int unlockCount = usageStats.getIds().size();
            int notificationCount = AppUsageUtils.countUnlistedEvents(usageStats, whitelist);

            // The computed values are captured by the lambda, so applyViews gets plain numbers and
            // does no further disk work on the main thread.
            executors.getMainExecutor().execute(() -> {
                views.setViewVisibility(R.id.progress, View.GONE);
                views.setViewVisibility(R.id.refresh, View.VISIBLE);
                applyViews(
                        usageStats,
                        context,
                        unListedDuration,
                        notificationCount,
                        unlockCount,
                        widget,
                        appWidgetManager);
            });
        });
    }

    /**
     * Formats the three values and picks a layout: if the grouped stats are empty, the today-only
     * layout shows just the duration text; otherwise the full layout also fills in the unlock and
     * notification counts.
     */
    static void applyViews(UsageStats usageStats,
                           Context context,
                           long unListedDuration,
                           int notificationCount,
                           int unlockCount,
                           int widget,
                           AppWidgetManager appWidgetManager) {

        String formattedTime = DurationFormatter.formatDuration(unListedDuration, context, true);
        String formattedUnlockCount = DurationFormatter.formatNumber(unlockCount);
        String formattedNotificationCount = DurationFormatter.formatNumber(notificationCount);

        RemoteViews views;
        if (usageStats.isEmpty()) {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.total_usage_widget_today_only);
            views.setTextViewText(R.id.usage, formattedTime);
        } else {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.total_usage_widget);
            views.setTextViewText(R.id.usage, formattedTime);
            views.setTextViewText(R.id.unlock, formattedUnlockCount);
            views.setTextViewText(R.id.notification, formattedNotificationCount);
        }

        views.setOnClickPendingIntent(R.id.refresh, createUpdatePendingIntent(context));
        // A tap anywhere on the root view opens MainActivity, while the refresh view keeps its own
        // broadcast intent set just above.
        views.setOnClickPendingIntent(
                R.id.root,
                PendingIntent.getActivity(
                        context,
                        0,
                        new Intent(context, MainActivity.class),
                        0));

        // A full update, unlike the earlier partial one, replaces every view the host holds, so
        // the layout picked here takes the place of the progress state.
        appWidgetManager.updateAppWidget(widget, views);
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // One AppExecutors is shared by every widget id in this broadcast, so all their loads
        // queue on the same executors.
        final AppExecutors executors = new AppExecutors();

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, executors);
        }

        Logger.info("on update called");
    }
}
