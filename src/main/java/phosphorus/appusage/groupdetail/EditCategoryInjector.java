/*
 * Static setters for EditCategoryActivity's executors and database fields, which loadApps and
 * onItemSelected need set before they run.
 */
package phosphorus.appusage.groupdetail;

import app.inject.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class EditCategoryInjector {
  public static void injectExecutors(EditCategoryActivity instance, AppExecutors executors) {
    instance.executors = executors;
  }

  public static void injectDatabase(EditCategoryActivity instance, AppDatabase database) {
    instance.database = database;
  }
}
