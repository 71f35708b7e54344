/*
 * Declares the injection entry points, one inject method per view model, activity or service that
 * needs dependencies. DaggerAppComponent implements it with once-created instances built from an
 * AppModule.
 */
package app.inject;

import app.detail.AppDetailViewModel;
import app.ui.usage.UsageViewModel;

import phosphorus.appusage.groupdetail.CategoryDetailViewModel;
import phosphorus.appusage.groupdetail.EditCategoryActivity;
import phosphorus.appusage.limits.LimitReminderActivity;
import phosphorus.appusage.limits.LimitsViewModel;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.utils.MyAccessibilityService;

public interface AppComponent {

    void inject(AppDetailViewModel target);

    void inject(UsageViewModel target);

    void inject(CategoryDetailViewModel target);

    void inject(EditCategoryActivity target);

    void inject(MainActivity target);

    void inject(LimitReminderActivity target);

    void inject(LimitsViewModel target);

    void inject(MyAccessibilityService target);
}
