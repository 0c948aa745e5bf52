/*
 * Called by HistoryPanel once it has reloaded its rows after a data change.
 */
package pub.browser;

public interface UpdateListener {
    void onUpdated();
}
