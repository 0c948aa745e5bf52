/*
 * Keeps one lazily started HandlerThread for each of four fixed names and posts tasks onto them by
 * index 0 to 3. A handler is created on first use and then reused. Index 0 keeps default thread
 * priority, while the others are started at minimum priority. Tasks posted to index 2 are wrapped
 * so AppBusyState is set busy while they run.
 */
package pub.browser;

import android.os.Handler;
import android.os.HandlerThread;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;

public class ThreadHelper {

    private final static String[] threadNames = new String[]{"thread_ui", "thread_db", "thread_data", "thread_download_ctrl"};
    /**
     * The list starts as four nulls, one slot per name. Shown code only ever fills a slot.
     */
    private final static ArrayList<Handler> handlers = new ArrayList<Handler>(Collections.nCopies(threadNames.length, (Handler) null));

    public static Handler getHandler(int threadId) {
        // Ids outside 0..3 throw InvalidParameterException.
        if (threadId < 0 || threadId >= threadNames.length)
            throw new InvalidParameterException();

        // The unsynchronized read skips locking once a handler exists. The second check inside the
        // lock stops two callers from starting two threads for the same slot.
        if (handlers.get(threadId) == null) {
            synchronized (handlers) {
                if (handlers.get(threadId) == null) {
                    HandlerThread ht = new HandlerThread(threadNames[threadId]);
                    if (0 != threadId)
                        ht.setPriority(Thread.MIN_PRIORITY);
                    ht.start();
                    // The handler is bound to the new thread's looper, so posted tasks run on that
                    // thread.
                    Handler handler = new Handler(ht.getLooper());
                    handlers.set(threadId, handler);
                }
            }
        }
        return handlers.get(threadId);
    }

    public static void post(int threadId, Runnable task) {
        postDelayed(threadId, task, 0);
    }

    public static void postDelayed(int threadId, Runnable task, long delayMillis) {
        if (threadId < 0 || threadId >= ThreadHelper.threadNames.length)
            throw new InvalidParameterException();
        Handler handler = getHandler(threadId);
        // tasks on the "thread_data" thread mark the app as busy while they run
        if(2 == threadId)
            handler.postDelayed(new BusyRunnable(task), delayMillis);
        else
            handler.postDelayed(task, delayMillis);
    }

    static class BusyRunnable implements Runnable {
        protected Runnable task = null;

        public BusyRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Exceptions from the task are caught and dropped, so busy is cleared afterwards and
            // the handler thread keeps running.
            AppBusyState.setBusy(true);
            try {
                task.run();
            } catch (Exception e) {
            }
            AppBusyState.setBusy(false);
        }
    }
}
