/*
 * DownloadManager2 implements these to mirror engine events into its list. onFinished and onStatus
 * change nothing there; the other five update the list before notifying.
 */
package pub.browser;

import java.util.ArrayList;

/**
 * What the engine (DownloadManager3) reports about its tasks.
 */
public interface DownloadCallback2 {
    void onTasksLoaded(ArrayList<DownloadInfo2> records);

    void onStatusCode(long id, int result, int reason);

    void onFinished();

    void onStatus(long id, int statusCode);

    void onProgress(long id, long current, long total, long speed);

    void onTaskChanged(boolean state, long id, DownloadInfo2 task);

    void onTasksRemoved(boolean queued, long[] ids);
}
