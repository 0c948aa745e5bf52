package pub.browser;

/**
 * Page load progress of a tab: the start (onTabLoadStarted with the logo hidden), each step,
 * the end (onTabLoadFinished) and a reset.
 */
public interface ProgressCallback {
    void onTabLoadFinished(int tabId, boolean isLoadingDone);

    void resetProgress();

    void onTabLoadStarted(int tabId, boolean isLogoVisible);

    void onProgressChanged(int progress, boolean loadDone, int tabId);
}
