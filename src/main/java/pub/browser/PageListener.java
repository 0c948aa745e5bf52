package pub.browser;

public interface PageListener {
    /**
     * Reports the tab whose page changed together with its new URL.
     */
    void onPageChanged(BrowserTab browserTab, String url);
}
