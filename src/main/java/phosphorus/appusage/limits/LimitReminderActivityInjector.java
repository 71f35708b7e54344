/*
 * Static setters that fill LimitReminderActivity's executors and database fields; both must be set
 * before the activity calls loadLimit.
 */
package phosphorus.appusage.limits;

import dagger.MembersInjector;

import app.inject.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class LimitReminderActivityInjector implements MembersInjector<LimitReminderActivity> {

    public static void injectExecutors(LimitReminderActivity limitReminderActivity,
                                       AppExecutors executors) {
        limitReminderActivity.executors = executors;
    }

    public static void injectDatabase(LimitReminderActivity limitReminderActivity,
                                      AppDatabase appDatabase) {
        limitReminderActivity.database = appDatabase;
    }

    private final javax.inject.Provider<AppExecutors> executorsProvider;
    private final javax.inject.Provider<AppDatabase> databaseProvider;

    public LimitReminderActivityInjector(
            javax.inject.Provider<AppExecutors> executorsProvider,
            javax.inject.Provider<AppDatabase> databaseProvider) {
        this.executorsProvider = executorsProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public void injectMembers(LimitReminderActivity instance) {
        injectExecutors(instance, executorsProvider.get());
        injectDatabase(instance, databaseProvider.get());
    }
}
