/*
 * Callbacks HistoryPanel uses to open a bookmark's url, and onClearAll for taps in edit mode.
 */
package pub.browser;

public interface ItemActionListener {
    void onOpenUrl(String url);

    void onClearAll();
}
