package pub.browser;

/**
 * Page load progress of a tab: the start (onTabProgressFailed with the logo hidden), each step,
 * the end (onTabLoadProgress) and a reset.
 */
public interface ProgressCallback {
    void onTabLoadProgress(int tabId, boolean isLoadingDone);

    void resetProgress();

    void onTabProgressFailed(int tabId, boolean isLogoVisible);

    void onProgressChanged(int progress, boolean loadDone, int tabId);
}
