/*
 * Shares one lazily created executor for background tasks; getInstance is synchronized so
 * concurrent first calls still build a single pool.
 */
package app.feedback.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    public static ThreadPool instance;

    public ExecutorService executor = null;

    public ThreadPool() {
        // Since the queue has no bound, tasks beyond three busy core threads wait in the queue
        // instead of adding threads up to five.
        executor = new ThreadPoolExecutor(3, 5, 500, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
    }

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void execute(Runnable task) {
        if (task == null) {
            AliLog.logWarn("WVThreadPool", "execute task is null.");
            return;
        }
        executor.execute(task);
    }
}
