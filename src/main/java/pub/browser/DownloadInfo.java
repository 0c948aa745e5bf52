/*
 * A plain Serializable carrier. DownloadManager.startDownload or download fills it, and it is
 * handed on to FileDownloader; it holds request data only, with no behaviour.
 */
package pub.browser;

import java.io.Serializable;

/**
 * A download as a page hands it over, before it becomes a task: what DownloadService receives as
 * its "DownloadInfo" extra.
 */
public class DownloadInfo implements Serializable {
    public String url;
    public String userAgent;
    public String pageUrl;
    public String mimetype;
    public String cookies;
    public String contentDisposition;
    public long contentLength;
    /** The Wi-Fi-only rule was in force when the download was asked for. */
    public boolean wifiOnly;
}
