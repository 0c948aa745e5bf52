/*
 * Callback taking a task id and its internal status number each time it changes.
 */
package pub.browser;

/**
 * A task reports each new internal status (189, 192, 193-196, 200, 4xx...).
 */
public interface StatusObserver {
    void onStatusQuery(long id, int status);
}
