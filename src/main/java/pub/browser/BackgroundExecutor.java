/*
 * Runs submitted tasks off the caller's thread on one shared cached thread pool, created once in
 * the static initializer after a handler thread is started.
 */
package pub.browser;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private static HandlerThread backgroundThread = new HandlerThread("BackgroundHandler", 1);

    private static ExecutorService executor;
    static {
        backgroundThread.start();
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Each call may reuse an idle pool thread or start a new one, so tasks run concurrently with
     * no ordering between them.
     */
    public static void execute(Runnable r) {
        executor.execute(r);
    }
}
