/*
 * Static helpers over three runners: a main-looper handler made at class load, a cached thread
 * pool made on the first execute, and a handler on one HandlerThread made on the first
 * getWorkHandler call.
 */
package pub.browser;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (post, postDelayed) or off it (execute, the work handler).
 */
public class ThreadUtil {

    private static final Handler mainHandler = UiHandler.getInstance(Looper.getMainLooper());
    private static ExecutorService executor;
    private static Handler workHandler;

    public static synchronized void execute(Runnable runnable) {
        // A shut-down pool is replaced, so execute after shutdown still runs work on a fresh pool.
        if (executor == null || executor.isShutdown()) {
            // A cached pool starts threads as work arrives and reuses idle ones.
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(runnable);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            // One background thread runs the work handler's messages one at a time, in order; it
            // is started before its looper is read.
            HandlerThread thread = new HandlerThread("work");
            thread.start();
            workHandler = WorkerHandler.getInstance(thread.getLooper());
        }
        return workHandler;
    }

    /** Stops the background pool; work already queued still runs. */
    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
