/*
 * Receives a bookmark data change, flagged as an insert and/or a delete.
 */
package pub.browser;

public interface DataChangeListener {
    void onDataChanged(boolean insert, boolean delete);
}
