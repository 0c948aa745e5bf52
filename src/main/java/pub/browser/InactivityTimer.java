/*
 * Posts one delayed finish on the main looper and posts it again on every resetTimer call.
 * shutdown removes the pending finish, so it should be called when the screen ends.
 */
package pub.browser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen when nothing has been decoded for five minutes, so that the camera
 * does not stay on.
 */
public final class InactivityTimer {

    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        resetTimer();
    }

    public void resetTimer() {
        // Removing first keeps a single pending finish, so each reset restarts the full delay.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
