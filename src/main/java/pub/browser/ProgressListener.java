package pub.browser;

/**
 * Start gives the maximum or indeterminate mode; each update may be forced.
 */
public interface ProgressListener {
    void onProgressStart(int max, boolean indeterminate);

    void onProgressUpdate(int progress, boolean force);
}
