/*
 * Watches accessibility events to learn the foreground package and checks usage limits against
 * today's usage statistics. Each event with a package name updates currentPackage. When
 * shouldCheckUsage allows it, the service checks total and category limits (checkAllLimits) or the
 * app's own limit (checkCurrentPackage) on the disk executor, and launches LimitReminderActivity
 * from the main executor. Limits arrive through LiveData observed from onServiceConnected, so they
 * are replaced on the main thread and read on background threads. At most once per two days,
 * between 16:00 and 21:00, showDailyReport posts a notification holding a chart of the last week.
 */
package phosphorus.appusage.utils;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import app.ui.binding.NotificationTotalUsageReportItemBinding;
import app.inject.AppExecutors;
import app.log.Logger;
import app.detail.AppCategory;
import app.detail.AppLimit;
import app.detail.SessionSummary;
import app.ui.usage.UsageSummary;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.groupdetail.UsageAdapter;
import phosphorus.appusage.limits.AppUsageItem;
import phosphorus.appusage.limits.LimitReminderActivity;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.storage.PackageNameHolder;

/**
 * An Accessibility service which starts a reminder when the user passes the set usage limit
 * for an app or a category of apps, and posts a usage report notification from time to time.
 */
public class MyAccessibilityService extends AccessibilityService implements LifecycleOwner {
    /**
     * Null until the first LiveData value after onServiceConnected; every check treats null as no
     * limits.
     */
    private List<AppLimit> limits;
    /**
     * Throttles checks to one every 2 seconds; it is set when a check is queued, not when it
     * finishes.
     */
    private long lastCheckTime = 0L;
    /**
     * The last non-empty package seen in an event. Background checks read it when they run, so it
     * may differ from the package that triggered them.
     */
    private String currentPackage = "";
    /**
     * Events from the system UI, such as the notification shade, are not counted as the foreground
     * app.
     */
    private final String systemUiPackage = "com.android.systemui";
    /**
     * Injected in onCreate, so it is available by the time onServiceConnected and the checks run.
     */
    @Inject
    AppDatabase database;
    private UsageStatsManager usageStatsManager;
    private PowerManager powerManager;
    private AppExecutors executors = new AppExecutors();

    /**
     * Runs on the disk executor. Today's sessions are summed for currentPackage rather than for
     * packageName, and the comparison below only fires if the two still match the limit.
     */
    private void remindIfOverLimit(String packageName) {
        AppLimit limit = findLimit(packageName);
        // Leaves without a reminder if the package has no limit or if usage stats are unavailable.
        if (currentPackage == null || limit == null || usageStatsManager == null) {
            return;
        }

        long[] range = DurationFormatter.getTodayRange();
        UsageEvents usageEvents = usageStatsManager.queryEvents(range[0], range[1]);
        // A null summary is treated as zero usage.
        SessionSummary summary = AppUsageUtils.buildSessions(usageEvents, currentPackage, range);
        long totalTimeToday = summary == null ? 0L : AppUsageUtils.sumDuration(summary.getUsageEntries());

        // The comparison is strict: with a 30-minute limit (1,800,000 ms), usage of exactly
        // 1,800,000 ms gives no reminder, while 1,800,001 ms does if the reminder is due.
        if (currentPackage.equals(limit.getPackageName()) && totalTimeToday > limit.getLimitInMillisecond() && isDueForReminder(limit)) {
            Logger.debug("Starting Reminder Activity for %s", limit.getPackageName());
            // Activities are started on the main executor, with a new-task flag because a service
            // has no task of its own.
            executors.getMainExecutor().execute(() -> {
                Intent intent = new Intent(getApplicationContext(), LimitReminderActivity.class);
                intent.putExtra(LimitReminderActivity.EXTRA_LIMIT, limit.getLimitInMillisecond());
                intent.putExtra(LimitReminderActivity.EXTRA_TODAY_USAGE, totalTimeToday);
                intent.putExtra(LimitReminderActivity.EXTRA_PACKAGE, limit.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
        }
    }

    /**
     * Check if {@link MyAccessibilityService} is enabled in Settings.
     *
     * @return true if enabled, false otherwise.
     */
    public static boolean isServiceEnabled(Context context) {
        return isServiceEnabledFor(context, MyAccessibilityService.class);

    }

    /**
     * Matches both the package and the class name against the enabled services. It returns false
     * when the AccessibilityManager is unavailable or no entry matches.
     */
    public static boolean isServiceEnabledFor(Context context, Class<? extends AccessibilityService> accessibilityService) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            for (AccessibilityServiceInfo enabledService : enabledServices) {
                ServiceInfo enabledServiceInfo = enabledService.getResolveInfo().serviceInfo;
                if (enabledServiceInfo.packageName.equals(context.getPackageName()) && enabledServiceInfo.name.equals(accessibilityService.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Both conditions must hold. The ignore timestamp must fall on another day, and the snooze
     * time plus 15 minutes must be past. A snooze at 10:00 blocks reminders until after 10:15, and
     * a snooze value of 0 never blocks.
     */
    private boolean isDueForReminder(AppLimit limit) {
        return !DateUtils.isToday(limit.getIgnoreToday()) && (limit.getRemindMeIn15Mins() + TimeUnit.MINUTES.toMillis(15L)) < System.currentTimeMillis();
    }

    /**
     * Looks up the current app's category from its ApplicationInfo and the stored mappings, then
     * compares it with the limit's category id. Any exception, such as an uninstalled package or
     * an unknown category name, returns false, so that category reminder is skipped.
     */
    private boolean isLimitForCurrentApp(AppLimit appLimit, List<AppUsageEntity> usageList) {
        try {
            int currentAppCategory = AppUsageUtils.getAppCategoryId(getPackageManager().getApplicationInfo(currentPackage, PackageManager.GET_META_DATA), usageList);
            AppCategory limitCategory = AppCategory.valueOf(appLimit.getPackageName());
            return limitCategory.getId() == currentAppCategory;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Linear search that returns the first limit whose package name matches exactly.
     */
    private AppLimit findLimit(String packageName) {
        if (limits != null) {
            for (AppLimit appLimit : limits) {
                if (appLimit.getPackageName().equals(packageName)) {
                    return appLimit;
                }
            }
        }
        return null;
    }

    private boolean hasLimit(String packageName) {
        if (limits != null) {
            for (AppLimit appLimit : limits) {
                if (appLimit.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs only for a package that has its own limit. It can be called on the main thread from
     * onAccessibilityEvent, or on the disk thread from checkAllLimits.
     */
    private void checkCurrentPackage() {

        if (hasLimit(currentPackage)) {
            executors.getDiskExecutor().execute(() -> {
                remindIfOverLimit(currentPackage);
            });
            // Stamped right after queueing, so the 2-second throttle starts now even though the
            // check has not run yet.
            lastCheckTime = System.currentTimeMillis();
        } else {
            Logger.debug("Cannot check %s due to current package name", currentPackage);
        }
    }

    /**
     * Runs on the disk executor and reads the DAO directly, so it must stay off the main thread.
     */
    private void checkAllLimits() {
        boolean isReminderShown = false;
        if (usageStatsManager != null) {
            long[] range = DurationFormatter.getTodayRange();
            List<PackageNameHolder> whitelist = database.getAppUsageDao().getWhitelist();
            UsageEvents usageEvents = usageStatsManager.queryEvents(range[0], range[1]);
            List<AppUsageEntity> categoryMappings = database.getAppUsageDao().getPackageCategories();
            // Builds one item per limit with today's usage, taking the whitelist and category
            // mappings into account.
            List<AppUsageItem> items = AppUsageUtils.buildLimitItems(getApplicationContext(), limits, usageEvents, range, whitelist, categoryMappings);

            for (AppUsageItem item : items) {
                AppLimit limit = item.getLimit();
                // Only total and category limits are handled here; per-app limits are left to
                // checkCurrentPackage. Once a reminder is shown, later category limits are
                // skipped, but total limits are still checked.
                if (limit.getPackageName().equals("total") || (limit.isCategory() && !isReminderShown)) {
                    Logger.debug("Checking %s", limit.getPackageName());
                    if (item.getUsageTime() > limit.getLimitInMillisecond() && isDueForReminder(limit)) {
                        Logger.debug("Starting Reminder Activity for %s", limit.getPackageName());
                        // A category reminder fires only while the foreground app belongs to that
                        // category.
                        if (limit.isCategory() && !isLimitForCurrentApp(limit, categoryMappings)) {
                            continue;
                        }
                        executors.getMainExecutor().execute(() -> {
                            Intent intent = new Intent(getApplicationContext(), LimitReminderActivity.class);
                            intent.putExtra(LimitReminderActivity.EXTRA_LIMIT, limit.getLimitInMillisecond());
                            intent.putExtra(LimitReminderActivity.EXTRA_TODAY_USAGE, item.getUsageTime());
                            intent.putExtra(LimitReminderActivity.EXTRA_PACKAGE, limit.getPackageName());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        });
                        // Even one reminder here stops the per-app fallback below from running as
                        // well.
                        isReminderShown = true;
                    }
                }
            }
        }
        // The per-app check also runs when usage stats are unavailable.
        if (!isReminderShown) {
            checkCurrentPackage();
        }
    }

    /**
     * All gates must pass. Limits must be loaded and non-empty, the screen must be interactive,
     * and the package must be neither the system UI nor the app's own package. More than 2 seconds
     * must have passed since the last check, and the reminder setting must be on.
     */
    private boolean shouldCheckUsage() {
        if (limits != null && limits.size() > 0 && powerManager != null && powerManager.isInteractive()
                && currentPackage != null
                && !currentPackage.equals(systemUiPackage)
                && !currentPackage.equals("phosphorus.app.usage.screen.time")
                && (System.currentTimeMillis() - lastCheckTime > TimeUnit.SECONDS.toMillis(2L))
                && PreferenceUtils.isLimitReminderEnabled(getApplicationContext())) {
            return true;
        }
        return false;
    }

    /**
     * True from 16:00 through 20:59; 21:00 is already outside the window.
     */
    private boolean isReportHour() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return (hour >= 16 && hour < 21);
    }

    /**
     * Decides whether the full check is needed; per-app limits alone go through
     * checkCurrentPackage.
     */
    private boolean hasAnyLimit() {
        if (limits != null) {
            for (AppLimit limit : limits) {
                if (limit.getPackageName().equals("total") || limit.isCategory()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes the service a LifecycleOwner for LiveData. It is RESUMED in onServiceConnected so the
     * limits observer becomes active, and DESTROYED in onDestroy so the observer is removed.
     */
    private LifecycleRegistry lifecycleRegistry;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Builds the report on the calling thread, here the network executor, and then does all view
     * and notification work on the main executor.
     */
    public void showDailyReport() {

        if (usageStatsManager == null) {
            return;
        }

        // The report covers the last week and includes the database's whitelist.
        UsageSummary dailyReport = AppUsageUtils.buildUsageReport(getPackageManager(), database, usageStatsManager, DurationFormatter.getLastWeekRange());

        // Views are inflated and drawn on the main thread even though they are never attached to a
        // window.
        executors.getMainExecutor().execute(() -> {
            NotificationTotalUsageReportItemBinding binding = NotificationTotalUsageReportItemBinding.inflate(LayoutInflater.from(getApplicationContext()));

            String totalTimeFormatted = DurationFormatter.formatDuration(dailyReport.getTotalTime(), getApplicationContext(), false);
            String totalTime = totalTimeFormatted.toUpperCase(Locale.getDefault());
            String totalAppUsage = getApplication().getString(R.string.total_usage).toUpperCase(Locale.getDefault());
            SpannableStringBuilder builder = UsageAdapter.buildSpannedLabel(totalTime, totalAppUsage);
            binding.totalUsageText.setText(builder, TextView.BufferType.SPANNABLE);

            ChartUtils.setupChart(binding.chart);

            long[] ids = dailyReport.getIds();
            int barColor = ContextCompat.getColor(binding.getRoot().getContext(), R.color.bar_color_total);
            BarDataSet totalSet = UsageAdapter.UsageViewHolder.buildChartFromMap(dailyReport.getStats().getAppInfos(), ids, dailyReport.getWhitelist());
            binding.totalUsageText.setBackgroundResource(R.drawable.bg_maps);
            totalSet.setColor(barColor);
            ChartUtils.applyData(binding.chart, new BarData(totalSet), ids, binding.getRoot().getContext(), false);
            binding.chart.invalidate();

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel chan = new NotificationChannel("Digitox Report", totalAppUsage, NotificationManager.IMPORTANCE_DEFAULT);
                chan.enableLights(true);
                chan.setLightColor(Color.RED);
                chan.enableVibration(true);
                chan.setImportance(NotificationManager.IMPORTANCE_HIGH);
                chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(chan);
                }
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Digitox Report");
            View view = binding.getRoot();
            // The fixed 360 × 225 dp size gives a 720 × 450 pixel bitmap at a density of 2.0.
            float heightInDp = 225;
            float widthInDp = 360;
            int widthInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInDp, getResources()
                    .getDisplayMetrics());
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources()
                    .getDisplayMetrics());
            view.setLayoutParams(new LinearLayout.LayoutParams(widthInPixels, heightInPixels));
            // The view must be measured and laid out here; otherwise its measured size would be 0
            // and createBitmap would throw.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // Drawing the laid-out view onto this bitmap turns the chart into a picture that the
            // notification can carry.
            Bitmap chartImage = Bitmap.createBitmap(binding.getRoot().getMeasuredWidth(), binding.getRoot().getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(chartImage);
            binding.getRoot().layout(0, 0, binding.getRoot().getMeasuredWidth(), binding.getRoot().getMeasuredHeight());
            binding.getRoot().draw(canvas);

            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setColor(Color.WHITE);
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(chartImage);
            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setContentTitle(getString(R.string.last7days));
            notificationBuilder.setContentIntent(contentIntent);
            if (notificationManager != null) {
                // Uses the current time, truncated to an int, as the id, so a new report normally
                // does not replace an earlier one.
                notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
            }
        });


    }

    /**
     * May arrive very often; the 2-second throttle in shouldCheckUsage keeps checks rare.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        String eventPackageName = (String) event.getPackageName();
        // Events without a package name leave currentPackage unchanged.
        if (eventPackageName != null && !eventPackageName.isEmpty()) {
            currentPackage = eventPackageName;
            if (shouldCheckUsage()) {
                Logger.debug("Eligible to check %s", currentPackage);
                Logger.debug("Needs Check %s", currentPackage);

                // With a total or category limit present, the whole check moves to the disk
                // executor. Otherwise checkCurrentPackage queues its own task.
                if (hasAnyLimit()) {
                    executors.getDiskExecutor().execute(this::checkAllLimits);
                    lastCheckTime = System.currentTimeMillis();
                } else {
                    checkCurrentPackage();
                }

                // More than 2 days must have passed since the last report, and the clock must be
                // inside the report hours.
                if (System.currentTimeMillis() - PreferenceUtils.getLastReportTime(getApplicationContext()) > TimeUnit.DAYS.toMillis(2) && isReportHour()) {
                    executors.getNetworkExecutor().execute(this::showDailyReport);
                    // The time is recorded when the report is queued, so a report that fails to
                    // build still waits another 2 days.
                    PreferenceUtils.updateLastReportTime(getApplicationContext());
                    Logger.debug("Showing Report");
                }
            } else {
                Logger.debug("Not Eligible to check %s", currentPackage);
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        // Injection happens in onCreate because database is read in onServiceConnected and in
        // every check.
        super.onCreate();
        ((MainApp) getApplication()).getAppComponent().inject(this);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        usageStatsManager = AppUsageUtils.getUsageStatsManager(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onInterrupt() {
        Logger.debug("onInterrupt");
    }


    /**
     * Observing with this service as owner delivers each new limits list on the main thread, which
     * replaces the list reference that background checks read.
     */
    @Override
    public void onServiceConnected() {
        Logger.debug("onServiceConnected appdatabase %s", database.toString());
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);

        database.getAppUsageDao().observeAppLimits().observe(this, updatedLimits -> {
            Logger.debug("Limits are updated");
            this.limits = updatedLimits;
        });

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("onUnbind");
        return super.onUnbind(intent);
    }
}
