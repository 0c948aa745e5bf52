/*
 * Handle to a running background task, offering a single cancel operation.
 */
package pub.browser;

/**
 * A started background task that can be stopped.
 */
public interface TaskHandle {
    void cancel();
}
