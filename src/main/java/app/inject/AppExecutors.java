/*
 * Bundles three executors: one thread for disk work, a pool of three threads for network work, and
 * one that posts to the main looper. The single disk thread runs submitted tasks one at a time in
 * submission order.
 */
package app.inject;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor diskExecutor;
    private final Executor networkExecutor;
    private final Executor mainExecutor;

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    /**
     * Package-private so code in this package can supply other executors.
     */
    AppExecutors(Executor diskExecutor,
                 Executor networkExecutor,
                 Executor mainExecutor) {
        this.diskExecutor = diskExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
    }

    public Executor getDiskExecutor() {
        return diskExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post queues the task even when called on the main thread, so it never runs inline.
            handler.post(command);
        }
    }
}
