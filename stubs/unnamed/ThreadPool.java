// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs Core's kits. Its threads are daemons and end after a second without work, so none is left
 * behind.
 */
public class ThreadPool extends ThreadPoolExecutor {
    private ThreadPool(int size) {
        super(size, size, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Core-pool");
                thread.setDaemon(true);
                return thread;
            }
        });
        allowCoreThreadTimeOut(true);
    }

    public static ThreadPool create() {
        return new ThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }
}
