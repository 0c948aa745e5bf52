/*
 * Callback with no arguments that asks the receiver to refresh.
 */
package pub.browser;

public interface RefreshListener {
    void onRefresh();
}
