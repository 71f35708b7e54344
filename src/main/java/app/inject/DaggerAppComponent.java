/*
 * Implements AppComponent with Dagger: the Builder requires an AppModule, initialize wraps four
 * factories in DoubleCheck providers, and each inject method hands its target the instances those
 * providers return. DoubleCheck keeps the first instance, so every view model, activity and
 * service injected by one component shares the same executors, usage stats manager, package
 * manager and database. As a result, disk work from all of them goes through one single-thread
 * executor and runs in submission order.
 */
package app.inject;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import app.detail.AppDetailViewModel;
import app.detail.AppDetailViewModelInjector;
import app.ui.usage.UsageViewModel;
import app.ui.usage.UsageViewModelInjector;

import phosphorus.appusage.groupdetail.CategoryDetailViewModel;
import phosphorus.appusage.groupdetail.CategoryViewModelInjector;
import phosphorus.appusage.groupdetail.EditCategoryActivity;
import phosphorus.appusage.groupdetail.EditCategoryInjector;
import phosphorus.appusage.limits.LimitReminderActivity;
import phosphorus.appusage.limits.LimitReminderActivityInjector;
import phosphorus.appusage.limits.LimitsViewModel;
import phosphorus.appusage.limits.LimitsViewModelInjector;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.utils.MyAccessibilityService;
import phosphorus.appusage.utils.ServiceDatabaseInjector;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Each provider is set once in initialize and then returns the same instance on every get.
     */
    private javax.inject.Provider<AppExecutors> executorsProvider;

    private javax.inject.Provider<UsageStatsManager> usageStatsManagerProvider;

    private javax.inject.Provider<PackageManager> packageManagerProvider;

    private javax.inject.Provider<AppDatabase> appDatabaseProvider;

    /**
     * Private, so instances come only from Builder.build, which checks the module first.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck.provider memoises the factory with double-checked locking, so
        // AppModule.provideExecutors runs at most once even under concurrent gets.
        this.executorsProvider = dagger.internal.DoubleCheck.provider(ExecutorsFactory.create(builder.appModule));
        this.usageStatsManagerProvider =
                dagger.internal.DoubleCheck.provider(UsageStatsManagerFactory.create(builder.appModule));
        this.packageManagerProvider = dagger.internal.DoubleCheck.provider(PackageManagerFactory.create(builder.appModule));
        this.appDatabaseProvider = dagger.internal.DoubleCheck.provider(AppDatabaseFactory.create(builder.appModule));
    }

    /**
     * Fills the four dependencies; AppDetailViewModel reaches this from its constructor through
     * inject.
     */
    private AppDetailViewModel injectAppDetailViewModel(
            AppDetailViewModel appDetailViewModel) {
        AppDetailViewModelInjector.injectExecutors(appDetailViewModel, executorsProvider.get());
        AppDetailViewModelInjector.injectUsageStats(
                appDetailViewModel, usageStatsManagerProvider.get());
        AppDetailViewModelInjector.injectPackageManager(appDetailViewModel, packageManagerProvider.get());
        AppDetailViewModelInjector.injectDatabase(appDetailViewModel, appDatabaseProvider.get());
        return appDetailViewModel;
    }

    /**
     * UsageViewModel gets the same four dependencies in the same order.
     */
    private UsageViewModel injectUsageViewModel(UsageViewModel usageViewModel) {
        UsageViewModelInjector.injectExecutors(usageViewModel, executorsProvider.get());
        UsageViewModelInjector.injectUsageStatsManager(
                usageViewModel, usageStatsManagerProvider.get());
        UsageViewModelInjector.injectPackageManager(usageViewModel, packageManagerProvider.get());
        UsageViewModelInjector.injectDatabase(usageViewModel, appDatabaseProvider.get());
        return usageViewModel;
    }

    /**
     * The category detail view model gets the same four dependencies as the other view models.
     */
    private CategoryDetailViewModel injectGroupDetail(
            CategoryDetailViewModel categoryDetailViewModel) {
        CategoryViewModelInjector.injectExecutors(categoryDetailViewModel, executorsProvider.get());
        CategoryViewModelInjector.injectUsageStats(
                categoryDetailViewModel, usageStatsManagerProvider.get());
        CategoryViewModelInjector.injectPackageManager(
                categoryDetailViewModel, packageManagerProvider.get());
        CategoryViewModelInjector.injectDatabase(categoryDetailViewModel, appDatabaseProvider.get());
        return categoryDetailViewModel;
    }

    /**
     * This activity gets only the database and the executors.
     */
    private EditCategoryActivity injectEditCategoryActivity(
            EditCategoryActivity editCategoryActivity) {
        EditCategoryInjector.injectDatabase(editCategoryActivity, appDatabaseProvider.get());
        EditCategoryInjector.injectExecutors(editCategoryActivity, executorsProvider.get());
        return editCategoryActivity;
    }

    /**
     * The reminder activity gets the executors and the database.
     */
    private LimitReminderActivity injectLimitReminderActivity(
            LimitReminderActivity limitReminderActivity) {
        LimitReminderActivityInjector.injectExecutors(
                limitReminderActivity, executorsProvider.get());
        LimitReminderActivityInjector.injectDatabase(
                limitReminderActivity, appDatabaseProvider.get());
        return limitReminderActivity;
    }

    /**
     * LimitsViewModel gets the same four dependencies as AppDetailViewModel.
     */
    private LimitsViewModel injectLimitsViewModel(
            LimitsViewModel limitsViewModel) {
        LimitsViewModelInjector.injectExecutors(limitsViewModel, executorsProvider.get());
        LimitsViewModelInjector.injectUsageStatsManager(
                limitsViewModel, usageStatsManagerProvider.get());
        LimitsViewModelInjector.injectPackageManager(limitsViewModel, packageManagerProvider.get());
        LimitsViewModelInjector.injectDatabase(limitsViewModel, appDatabaseProvider.get());
        return limitsViewModel;
    }

    /**
     * The accessibility service receives only the database.
     */
    private MyAccessibilityService injectAccessibilityService(
            MyAccessibilityService myAccessibilityService) {
        ServiceDatabaseInjector.injectDatabase(myAccessibilityService, appDatabaseProvider.get());
        return myAccessibilityService;
    }

    /**
     * Each public inject forwards to its private helper and discards the returned target.
     */
    @Override
    public void inject(AppDetailViewModel appDetailViewModel) {
        injectAppDetailViewModel(appDetailViewModel);
    }

    @Override
    public void inject(UsageViewModel usageViewModel) {
        injectUsageViewModel(usageViewModel);
    }

    @Override
    public void inject(CategoryDetailViewModel groupDetailViewModel) {
        injectGroupDetail(groupDetailViewModel);
    }

    @Override
    public void inject(EditCategoryActivity editGroupActivity) {
        injectEditCategoryActivity(editGroupActivity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        // This activity has no members to inject
    }

    @Override
    public void inject(LimitReminderActivity limitReminderActivity) {
        injectLimitReminderActivity(limitReminderActivity);
    }

    @Override
    public void inject(LimitsViewModel limitsViewModel) {
        injectLimitsViewModel(limitsViewModel);
    }

    @Override
    public void inject(MyAccessibilityService myAccessibilityService) {
        injectAccessibilityService(myAccessibilityService);
    }

    /**
     * Collects the AppModule; setModule must be called before build.
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder setModule(AppModule appModule) {
            // A null module throws a NullPointerException here rather than at build.
            dagger.internal.Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        public AppComponent build() {
            // Building without a module fails with an IllegalStateException naming AppModule.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }
}
