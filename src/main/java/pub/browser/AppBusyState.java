/*
 * Holds one process-wide busy flag; it is volatile, so a write on one thread is seen by every
 * other thread.
 */
package pub.browser;

/**
 * Whether the app is busy with background data work ("thread_data" tasks mark it while they run).
 */
public class AppBusyState {
    private static volatile boolean busy;

    public static void setBusy(boolean value) {
        busy = value;
    }
}
