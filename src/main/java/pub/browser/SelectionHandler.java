package pub.browser;

public interface SelectionHandler {
    /**
     * Notified with the new selection state whenever it changes.
     */
    void onSelectionChanged(boolean selected);
}
