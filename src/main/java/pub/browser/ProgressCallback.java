package pub.browser;

/**
 * onProgressStart supplies the maximum and mode; later updates report progress and may be forced.
 */
public interface ProgressCallback {
    void onProgressEnd();

    void onProgressStart(int max, boolean indeterminate);

    void onProgressUpdate(int progress, boolean force);

    void onProgressUpdate(int progress, boolean force, int size);
}
