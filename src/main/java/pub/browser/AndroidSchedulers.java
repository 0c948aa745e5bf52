/*
 * Wraps ThreadUtil.post in an Executor and makes it a scheduler. The one shared instance is built
 * once when the class loads.
 */
package pub.browser;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * The RxJava scheduler that runs its work on the main thread, through ThreadUtil's main handler.
 */
public final class AndroidSchedulers {
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            // Each task is posted separately, running later rather than inline even when already
            // on the main thread.
            ThreadUtil.post(command);
        }
    });

    public static Scheduler mainThread() {
        return MAIN;
    }
}
