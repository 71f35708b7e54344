/*
 * Provides the PackageManager that AppModule.providePackageManager asks its stored context for,
 * passing through a chain of static helpers. A null result fails with a NullPointerException and
 * message; DaggerAppComponent keeps the first result, so every injected object gets the same
 * manager.
 */
package app.inject;

import android.content.pm.PackageManager;

public final class PackageManagerFactory implements dagger.internal.Factory<PackageManager> {
    private final AppModule module;

    public PackageManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PackageManager get() {
        return proxyProvidePackageManager(module);
    }

    public static PackageManagerFactory create(AppModule module) {
        return new PackageManagerFactory(module);
    }

    public static PackageManager proxyProvidePackageManager(AppModule instance) {
        return providePackageManager(instance);
    }

    public static PackageManager providePackageManager(AppModule instance) {
        PackageManager manager = instance.providePackageManager();
        dagger.internal.Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }
}
