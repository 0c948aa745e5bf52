package pub.browser;

public interface PageListener {
    /**
     * Loads the URL into the given tab.
     */
    void loadTab(BrowserTab browserTab, String url);
}
