package pub.browser;

/**
 * Adds and removes TabPreviewView listeners.
 */
public interface ViewStateListener {

    void addListener(TabPreviewView previewView);

    void removeListener(TabPreviewView previewView);

}
