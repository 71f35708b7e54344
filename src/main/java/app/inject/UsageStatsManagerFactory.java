/*
 * Provides the UsageStatsManager that AppModule obtains through AppUsageUtils, passing through the
 * same static helper chain as the other factories. A null manager fails with a
 * NullPointerException and message instead of being injected; DaggerAppComponent keeps the first
 * result for every target.
 */
package app.inject;

import android.app.usage.UsageStatsManager;

public final class UsageStatsManagerFactory implements dagger.internal.Factory<UsageStatsManager> {
    private final AppModule module;

    public UsageStatsManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public UsageStatsManager get() {
        return proxyProvideUsageStatsManager(module);
    }

    public static UsageStatsManagerFactory create(AppModule module) {
        return new UsageStatsManagerFactory(module);
    }

    public static UsageStatsManager proxyProvideUsageStatsManager(AppModule instance) {
        return provideUsageStatsManager(instance);
    }

    public static UsageStatsManager provideUsageStatsManager(AppModule instance) {
        UsageStatsManager manager = instance.provideUsageStatsManager();
        dagger.internal.Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }
}
