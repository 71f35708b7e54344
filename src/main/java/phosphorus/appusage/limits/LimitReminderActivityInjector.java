/*
 * Static setters that fill LimitReminderActivity's executors and database fields; both must be set
 * before the activity calls loadLimit.
 */
package phosphorus.appusage.limits;

import app.inject.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class LimitReminderActivityInjector {

    public static void injectExecutors(LimitReminderActivity limitReminderActivity,
                                       AppExecutors executors) {
        limitReminderActivity.executors = executors;
    }

    public static void injectDatabase(LimitReminderActivity limitReminderActivity,
                                      AppDatabase appDatabase) {
        limitReminderActivity.database = appDatabase;
    }
}
