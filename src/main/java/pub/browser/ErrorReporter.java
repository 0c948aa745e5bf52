/*
 * Sends any throwable to the error log under the app's tag.
 */
package pub.browser;

import android.util.Log;

/**
 * Reports an unexpected error: written to the log.
 */
public class ErrorReporter {
    public static void report(Throwable t) {
        Log.e(AppConstants.TAG, "error", t);
    }
}
