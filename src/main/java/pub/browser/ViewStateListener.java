package pub.browser;

/**
 * Lifecycle notifications for a view: hide, show, refresh and reset; adds and removes
 * TabPreviewView listeners.
 */
public interface ViewStateListener {
    void onHide();

    void onRefresh();

    void onReset();

    void onShow();

    void addListener(TabPreviewView previewView);

    void removeListener(TabPreviewView previewView);
}
