/*
 * DownloadManager2 fans the engine's events out to these listeners, and each method is called only
 * after the shared list has been updated.
 */
package pub.browser;

import java.util.ArrayList;

/**
 * What DownloadManager2 tells the parts that follow the downloads.
 */
public interface DownloadCallback {
    void onStateChanged(long id, int state, int code);

    void onListLoaded(ArrayList<DownloadInfo2> infoList);

    void onProgress(long id, long current, long total, long speed);

    void onDownloadStarted(boolean isBatch, long id, DownloadInfo2 info);

    void onDownloadsChanged(boolean isBatch, long[] ids);
}
