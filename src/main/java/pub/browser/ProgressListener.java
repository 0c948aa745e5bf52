package pub.browser;

/**
 * A tab's load reaching its end (onLoadingProgress) or starting (onLoadingDone without error).
 */
public interface ProgressListener {
    void onLoadingProgress(int tabId, boolean isLoadingCompleted);

    void onLoadingDone(int tabId, boolean doneWithError);
}
