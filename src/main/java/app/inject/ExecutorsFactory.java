/*
 * Provides AppExecutors through AppModule.provideExecutors, which builds a new instance per call;
 * a null result fails with a NullPointerException. DaggerAppComponent wraps this factory so only
 * one instance is made.
 */
package app.inject;

public final class ExecutorsFactory implements dagger.internal.Factory<AppExecutors> {
    private final AppModule module;

    public ExecutorsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppExecutors get() {
        return proxyProvideExecutors(module);
    }

    public static ExecutorsFactory create(AppModule module) {
        return new ExecutorsFactory(module);
    }

    public static AppExecutors proxyProvideExecutors(AppModule instance) {
        return provideExecutors(instance);
    }

    public static AppExecutors provideExecutors(AppModule instance) {
        AppExecutors executors = instance.provideExecutors();
        dagger.internal.Preconditions.checkNotNull(executors, "Cannot return null from a non-@Nullable @Provides method");
        return executors;
    }
}
