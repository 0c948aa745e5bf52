package pub.browser;

/**
 * A tab's load reaching its end (onLoadFinished) or starting (onLoadStarted with the logo hidden).
 */
public interface ProgressListener {
    void onLoadFinished(int tabId, boolean isLoadingCompleted);

    void onLoadStarted(int tabId, boolean isLogoVisible);
}
