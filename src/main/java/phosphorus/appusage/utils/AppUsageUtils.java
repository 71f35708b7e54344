/*
 * Turns raw UsageStatsManager event streams into per-app usage sessions and totals for launchable
 * apps. buildUsageReport and buildLimitItems both call getLaunchableApps and then
 * groupEventsByPackage. That method buckets events per package, records notification and
 * keyguard-hidden timestamps, and hands each package's events to buildSessionsFor, which pairs
 * each ACTIVITY_RESUMED with the next ACTIVITY_PAUSED to form AppUsageEntry sessions. sumDuration
 * adds those session lengths. Category lookups prefer a stored AppUsageEntity mapping and fall
 * back to ApplicationInfo.category, while PackageNameHolder rows form an exclusion set for totals.
 * All methods are static and share no state.
 */
package phosphorus.appusage.utils;

import android.annotation.SuppressLint;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.LongSparseArray;

import app.log.Logger;

import app.detail.AppCategory;
import app.detail.AppLimit;
import app.detail.AppUsageEntry;
import app.detail.SessionSummary;
import app.ui.usage.AppGroup;
import app.ui.usage.UsageStats;
import app.ui.usage.UsageStatsWrapper;
import app.ui.usage.UsageSummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.limits.AppUsageItem;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.storage.PackageNameHolder;
import phosphorus.appusage.storage.UsageBundle;

public class AppUsageUtils {

    /**
     * Returns the package's application uid, or -1 when the package manager throws
     * NameNotFoundException, so callers must treat -1 as not found.
     */
    public static int getPackageUid(Context c, String packageName) {
        PackageManager pm = c.getPackageManager();
        int uid;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            uid =packageInfo.applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            uid = -1;
        }
        return uid;
    }


    /**
     * The platform category from getAppCategory is the default, and a stored AppUsageEntity with
     * the same package name overrides it. Any exception, such as a null list or an entity with a
     * null package name, yields the id of AppCategory.NONE.
     */
    public static int getAppCategoryId(ApplicationInfo packageInfo, List<AppUsageEntity> all) {
        try {
            int categoryId = getCategoryId(packageInfo);
            return findMappedCategory(packageInfo.packageName, all, categoryId);
        } catch (Exception e) {
            return AppCategory.NONE.getId();
        }
    }

    /**
     * Counts entries of the UsageStats name array whose package is not in excluded. Null stats or
     * null names give 0, and excluded must be non-null.
     */
    public static int countUnlistedEvents(UsageStats us, Set<String> excluded) {
        int sum = 0;
        if (us != null && us.getNames() != null) {
            LongSparseArray<String> names = us.getNames();
            int size = names.size();
            for (int i = 0; i < size; i++) {

                if (!excluded.contains(names.valueAt(i))) {

                    sum++;

                }

            }
        }
        return sum;
    }

    /**
     * Linear scan where the first matching entity wins, so later duplicates are ignored; no match
     * returns currentCategory unchanged.
     */
    private static int findMappedCategory(final String packageName, List<AppUsageEntity> all, int currentCategory) {
        for (AppUsageEntity entity : all) {
            if (entity.getPackageName().equals(packageName)) {
                return entity.getCategoryId();
            }
        }
        return currentCategory;
    }

    /**
     * Adds the total field of every session, and a null list sums to 0. Example: sessions of 3000
     * and 4500 ms give 7500.
     */
    public static long sumDuration(List<AppUsageEntry> list) {
        long sum = 0;
        if (list != null) {
            for (AppUsageEntry item : list) {
                sum += item.total;
            }
        }
        return sum;
    }

    @SuppressLint("WrongConstant")
    public static UsageStatsManager getUsageStatsManager(Context c) {
        UsageStatsManager usageStatsManager;
        // From API 21 the constant is used; below it the service is looked up by a literal name,
        // which the WrongConstant suppression covers.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager=(UsageStatsManager)c.getSystemService(Context.USAGE_STATS_SERVICE);
        }else{
            usageStatsManager=(UsageStatsManager)c.getSystemService("usagestats");
        }
        return usageStatsManager;
    }


    /**
     * ApplicationInfo.category is only read on API 26 and above. The eight listed platform
     * categories map onto AppCategory values, and any other category, older API levels or an
     * exception give NONE.
     */
    private static AppCategory getAppCategory(ApplicationInfo packageInfo) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                switch (packageInfo.category) {
                    case ApplicationInfo.CATEGORY_GAME:
                        return AppCategory.GAMES;
                    case ApplicationInfo.CATEGORY_AUDIO:
                        return AppCategory.AUDIO;
                    case ApplicationInfo.CATEGORY_VIDEO:
                        return AppCategory.VIDEO;
                    case ApplicationInfo.CATEGORY_IMAGE:
                        return AppCategory.IMAGE;
                    case ApplicationInfo.CATEGORY_SOCIAL:
                        return AppCategory.SOCIAL;
                    case ApplicationInfo.CATEGORY_NEWS:
                        return AppCategory.NEWS;
                    case ApplicationInfo.CATEGORY_MAPS:
                        return AppCategory.MAPS;
                    case ApplicationInfo.CATEGORY_PRODUCTIVITY:
                        return AppCategory.PRODUCTIVITY;
                }

            }
            return AppCategory.NONE;

        } catch (Exception e) {
            return AppCategory.NONE;
        }
    }

    /**
     * A non-null entry in categories, keyed by package name, wins over the platform category, and
     * only a missing entry falls back to getAppCategory.
     */
    public static AppCategory resolveAppCategory(final ApplicationInfo pInfo, final Map<String, AppCategory> categories) {
        AppCategory category = categories.get(pInfo.packageName);
        if (category == null) category = getAppCategory(pInfo);
        return category;
    }


    private static int getCategoryId(ApplicationInfo packageInfo) {
        return getAppCategory(packageInfo).getId();
    }

    /**
     * Walks a live UsageEvents stream once for a single package, counting every ACTIVITY_RESUMED
     * as an open and pairing it with the next ACTIVITY_PAUSED into a session. Returns null only
     * when the stream is null.
     */
    public static SessionSummary buildSessions(UsageEvents usageEvents, String app, long[] timeRange) {
        List<AppUsageEntry> appUsageEntries = new ArrayList<>();
        int openedCount = 0;
        int notifications = 0;
        // One Event holder is refilled by every getNextEvent call, so its values are read into
        // locals before the next read.
        UsageEvents.Event event = new UsageEvents.Event();
        // A start of 0 means no session is open, so a PAUSED event that arrives first, for example
        // one from a session begun before the range, is ignored.
        long start = 0;
        if (usageEvents == null) return null;
        AppUsageEntry usageEntry = new AppUsageEntry();
        usageEntry.name = app;
        Calendar c = Calendar.getInstance();
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            String eventPackage = event.getPackageName();
            int eventType = event.getEventType();
            long eventTime = event.getTimeStamp();
            c.setTimeInMillis(eventTime);
            if (eventPackage.equals(app)) {
                usageEntry.count = eventType;
                // 12: notification interruption
                if (eventType == 12) {
                    notifications++;
                }
                // A second RESUMED before any PAUSED restarts the session at the later time and
                // still counts as another open.
                if (eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                    usageEntry.time = eventTime;
                    usageEntry.total = 0;
                    start = eventTime;
                    openedCount++;
                } else if (start != 0 && eventType == UsageEvents.Event.ACTIVITY_PAUSED) {
                    // Example: RESUMED at 10000 and PAUSED at 25000 give a 15000 ms session.
                    // Sessions of zero or negative length are not added.
                    usageEntry.total = (eventTime - start);
                    if (usageEntry.total > 0) {
                        appUsageEntries.add(usageEntry.copy());
                    }
                    // Resetting start makes a repeated PAUSED without a new RESUMED add nothing.
                    start = 0;
                }
            }
        }

        return new SessionSummary(openedCount, notifications, appUsageEntries);

    }


    /**
     * Queries events from timeRange[0] to timeRange[1], groups them per launchable app, and keeps
     * apps whose summed session time is at least 1000 ms, each wrapped with its label and category
     * id. Wrappers end up ordered by their own compareTo and are then grouped by
     * AppGroup.groupUsages. Excluded package names are collected and passed along but are not
     * applied to the wrappers here.
     */
    public static UsageSummary buildUsageReport(PackageManager packageManager, AppDatabase db, UsageStatsManager usageStatsManager, long[] timeRange) {
        UsageEvents usageEvents = usageStatsManager.queryEvents(timeRange[0], timeRange[1]);
        List<ApplicationInfo> launchableApps = getLaunchableApps(packageManager);
        List<UsageStatsWrapper> wrappers = new ArrayList<>();
        UsageStats usageStats = groupEventsByPackage(launchableApps, usageEvents, timeRange);
        Map<ApplicationInfo, UsageBundle> statsMap = usageStats.getAppInfos();
        // The stored category mappings are loaded once and reused for every app in the loop.
        List<AppUsageEntity> allMappedCategories = db.getAppUsageDao().getPackageCategories();
        for (ApplicationInfo packageInfo : statsMap.keySet()) {
            long total = sumDuration(statsMap.get(packageInfo).getAppResources());
            // Example: sessions of 400 and 500 ms total 900, so the app is left out; 600 and 500
            // ms total 1100, so it is kept.
            if (total < 1000)
                continue;
            String label = packageManager.getApplicationLabel(packageInfo).toString();
            int category = getAppCategoryId(packageInfo, allMappedCategories);
            UsageStatsWrapper wrapper = new UsageStatsWrapper(total, packageInfo, label, category);
             wrappers.add(wrapper);
            Logger.info( "totalduration  "+total+wrapper.toString());
             Collections.sort(wrappers);
        }
        // A null DAO result leaves the exclusion set empty instead of failing.
        List<PackageNameHolder> excludedNames=db.getAppUsageDao().getWhitelist();
        Set<String> excludedPackages=new HashSet<>();
        if(excludedNames!=null){
            for (PackageNameHolder holder:excludedNames) {
                excludedPackages.add(holder.getPackageName());
            }
        }
        List<AppGroup> appGroups = AppGroup.groupUsages(wrappers);
        return new UsageSummary(wrappers, appGroups, excludedPackages,usageStats,timeRange);
    }



    /**
     * Buckets events by package in a single pass, keeping only packages present in usages. The map
     * is seeded with an empty list per app, so containsKey acts as the filter. Every
     * KEYGUARD_HIDDEN timestamp is recorded whatever its package, and the stream is left exhausted
     * afterwards.
     */
    public static UsageStats groupEventsByPackage(List<ApplicationInfo> usages, UsageEvents usageEvents, long[] timeRange) {
        Map<String, List<RawUsageEvent>> appUsageEvents = new HashMap<>();
        LongSparseArray<String> notificationStats = new LongSparseArray<>();
        List<Long> locks = new ArrayList<>();
        for (ApplicationInfo info : usages) {
            appUsageEvents.put(info.packageName, new ArrayList<RawUsageEvent>());
        }
        UsageEvents.Event event = new UsageEvents.Event();
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            if (appUsageEvents.containsKey(event.getPackageName())) {
                List<RawUsageEvent> eventBack = appUsageEvents.get(event.getPackageName());
                // The fields are copied into a new RawUsageEvent because event is a single holder
                // that the next read overwrites.
                eventBack.add(new RawUsageEvent(event.getEventType(), event.getTimeStamp(), event.getPackageName()));
                appUsageEvents.put(event.getPackageName(), eventBack);
                // 12: notification interruption
                if(event.getEventType()== 12){
                    // Keyed by timestamp, so two such events in the same millisecond keep only the
                    // later package name.
                    notificationStats.put(event.getTimeStamp(),event.getPackageName());
                }
            }

            // This check sits outside the package filter, so these timestamps are kept for any
            // package, not only launchable ones.
            if (event.getEventType() == UsageEvents.Event.KEYGUARD_HIDDEN) {
                locks.add(event.getTimeStamp());
            }
        }

        Map<ApplicationInfo, UsageBundle> map = new HashMap<>();
        // findApplication rescans usages for every package. Apps with no events, or with no
        // session of positive length, stay out of the result, so its keys are only apps with
        // recorded time.
        for (String packageName : appUsageEvents.keySet()) {
            ApplicationInfo app = findApplication(usages, packageName);
            List<RawUsageEvent> userEvents = appUsageEvents.get(packageName);
            if (app != null && userEvents != null && userEvents.size() > 0) {
                UsageBundle bundle = buildSessionsFor(appUsageEvents.get(packageName), packageName);
                if (bundle.getAppResources().size() > 0) {
                    map.put(app, bundle);
                }
            }
        }

        return new UsageStats(locks, notificationStats, map);
    }

    /**
     * Sums the session time of every app whose package is not in the given set. A null set or null
     * stats give 0.
     */
    public static long sumUnlistedDuration(final UsageStats usageStats, Set<String> listedPackages) {
        long sum = 0;
        if (usageStats != null && usageStats.getAppInfos() != null) {
            for (Map.Entry<ApplicationInfo, UsageBundle> entry : usageStats.getAppInfos().entrySet()) {
                if (listedPackages != null && !listedPackages.contains(entry.getKey().packageName)) {
                    List<AppUsageEntry> usages = entry.getValue().getAppResources();
                    sum += sumDuration(usages);
                }
            }
        }
        return sum;
    }


    /**
     * Returns null when no app has the name; buildLimitItems passes that null straight into a map
     * lookup.
     */
    private static ApplicationInfo findApplication(List<ApplicationInfo> apps, String packageName) {
        for (ApplicationInfo item : apps) {
            if (packageName.equals(item.packageName)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The reserved name "total" maps to the localized daily-total string, and any other name goes
     * to getAppLabel and may come back null. packageName must be non-null.
     */
    public static String getDisplayName(final String packageName, final Context context) {
        if (packageName.equals("total")) {
            return context.getString(R.string.total_daily_usage);
        }
        final PackageManager pm = context.getPackageManager();
        return AppUsageUtils.getAppLabel(packageName, pm);
    }

    /**
     * When the package is not installed, the exception is logged at debug level and null is
     * returned.
     */
    public static String getAppLabel(final String packageName, final PackageManager packageManager) {
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException exception) {

            Logger.debug("StatisticsListViewModel %s", exception.toString());
            return null;
        }
    }

    /**
     * Groups the event stream once and then measures every AppLimit against that one grouping. A
     * "total" limit sums every app not listed in pkgs, a package limit sums that single app, and a
     * category limit sums every app whose resolved category id matches. Each result becomes an
     * AppUsageItem carrying the limit's display name, and the list is sorted by the item ordering.
     */
    public static List<AppUsageItem> buildLimitItems(Context context, List<AppLimit> limits, UsageEvents usageEvents, long[] timeRange,List<PackageNameHolder> pkgs,List<AppUsageEntity> mappedCategories) {
        List<ApplicationInfo> launchableApps = getLaunchableApps(context.getPackageManager());

        Map<ApplicationInfo, UsageBundle> map = groupEventsByPackage(launchableApps, usageEvents, timeRange).getAppInfos();
        List<AppUsageItem> items = new ArrayList<>();
        Set<String> excluded=new HashSet<>();
        if(pkgs!=null){
            for (PackageNameHolder pkg:pkgs){
                excluded.add(pkg.getPackageName());
            }
        }
        for (AppLimit limit : limits) {
            long duration = 0;
            String name = getDisplayName(limit.getPackageName(), context);
            ApplicationInfo target = null;

            if (limit.getPackageName().equals("total")) {
                for (ApplicationInfo app : map.keySet()) {
                    // Exclusions apply only to the total, so per-app and category limits still
                    // count excluded packages.
                    if(excluded.contains(app.packageName)) continue;
                    duration += sumDuration(map.get(app).getAppResources());
                }
            } else if (!limit.isCategory()) {
                // For a package that is not launchable, target is null, the lookup returns no
                // bundle, duration stays 0 and the item receives a null target.
                target = findApplication(launchableApps, limit.getPackageName());

                UsageBundle bundle = map.get(target);
                if (bundle != null) {
                    duration += (sumDuration(bundle.getAppResources()));
                }
            } else {
                // A category limit stores an AppCategory constant name in its package-name field,
                // and a name that matches no constant makes valueOf throw
                // IllegalArgumentException.
                AppCategory category = AppCategory.valueOf(limit.getPackageName());
                for (ApplicationInfo app : map.keySet()) {
                    int appCategory = AppUsageUtils.getAppCategoryId(app, mappedCategories);
                    if (appCategory == category.getId()) {
                        duration += (sumDuration(map.get(app).getAppResources()));
                    }
                }
            }
            AppUsageItem item = new AppUsageItem(limit, name, duration, target);
            items.add(item);

        }
        Collections.sort(items);
        return items;
    }


    /**
     * Drops installed applications that have no launch intent, as well as the package named by the
     * literal, which matches the package of the imported R class.
     */
    public static List<ApplicationInfo> getLaunchableApps(PackageManager packageManager) {
        List<ApplicationInfo> launchableApps = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (info.packageName.equals("phosphorus.app.usage.screen.time") || packageManager.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            launchableApps.add(info);
        }
        return launchableApps;
    }

    /**
     * Uses the same RESUMED-to-PAUSED pairing as buildSessions, but over an already bucketed list
     * and without counting opens. Notification-interruption timestamps go into the second list
     * given to UsageBundle.
     */
    private static UsageBundle buildSessionsFor(List<RawUsageEvent> usageEvents, String app) {
        List<Long> notificationTimes = new ArrayList<>();
        List<AppUsageEntry> sessions = new ArrayList<>();
        UsageBundle bundle = new UsageBundle(sessions, notificationTimes, app);

        // A null list returns the bundle with both lists still empty.
        if (usageEvents == null) return bundle;
        AppUsageEntry appUsageEntry = new AppUsageEntry();
        appUsageEntry.name = app;
        Calendar c = Calendar.getInstance();
        long start = 0;
        for (RawUsageEvent event : usageEvents) {
            String eventPackage = event.getPackageName();
            int eventType = event.getEventType();
            long eventTime = event.getTimeStamp();
            c.setTimeInMillis(eventTime);
            // groupEventsByPackage only hands over events whose package equals app, so for its
            // calls this check always passes.
            if (eventPackage.equals(app)) {
                appUsageEntry.count = eventType;
                if (eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                    appUsageEntry.time = eventTime;
                    appUsageEntry.total = 0;
                    start = eventTime;
                } else if (start != 0 && eventType == UsageEvents.Event.ACTIVITY_PAUSED) {
                    appUsageEntry.total = (eventTime - start);
                    if (appUsageEntry.total > 0) {
                        sessions.add(appUsageEntry.copy());
                    }
                    start = 0;
                }

                // 12: notification interruption
                if(eventType== 12){
                    notificationTimes.add(eventTime);
                }

            }
        }

        return bundle;
    }

}
