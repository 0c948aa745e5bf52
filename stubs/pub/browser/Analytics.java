package pub.browser;

import android.util.Log;

/**
 * Stand-in for the analytics service: events are written to the log and sent nowhere.
 */
public class Analytics {

    public static void logEvent(String event) {
        Log.d("Analytics", event);
    }

    public static void logEvent(String event, String value) {
        Log.d("Analytics", event + ": " + value);
    }
}
