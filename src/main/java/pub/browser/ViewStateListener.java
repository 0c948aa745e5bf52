package pub.browser;

/**
 * Lifecycle notifications for a view: hide, show, refresh and reset.
 */
public interface ViewStateListener {
    void onHide();

    void onRefresh();

    void onReset();

    void onShow();
}
