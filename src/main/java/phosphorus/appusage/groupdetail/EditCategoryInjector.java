/*
 * Static setters for EditCategoryActivity's executors and database fields, which loadApps and
 * onItemSelected need set before they run.
 */
package phosphorus.appusage.groupdetail;

import dagger.MembersInjector;

import app.inject.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class EditCategoryInjector implements MembersInjector<EditCategoryActivity> {
  public static void injectExecutors(EditCategoryActivity instance, AppExecutors executors) {
    instance.executors = executors;
  }

  public static void injectDatabase(EditCategoryActivity instance, AppDatabase database) {
    instance.database = database;
  }

  private final javax.inject.Provider<AppExecutors> executorsProvider;
  private final javax.inject.Provider<AppDatabase> databaseProvider;

  public EditCategoryInjector(
          javax.inject.Provider<AppExecutors> executorsProvider,
          javax.inject.Provider<AppDatabase> databaseProvider) {
    this.executorsProvider = executorsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public void injectMembers(EditCategoryActivity instance) {
    injectExecutors(instance, executorsProvider.get());
    injectDatabase(instance, databaseProvider.get());
  }
}
