/*
 * Marker interface with no methods, given to PendingTask.
 */
package pub.browser;

public interface EmptyCallback {
}
