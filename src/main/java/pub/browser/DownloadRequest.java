/*
 * Only the caller's fields vary. toValues fixes the rest, so every new row starts queued (189)
 * with zero bytes, no failures and lastmod set to its creation time.
 */
package pub.browser;

import android.content.ContentValues;

/**
 * A new download task: the row DownloadManager3.createAsync inserts.
 */
public class DownloadRequest {
    public String uri;
    public String file;
    public String mimetype;
    public String userAgent;
    public String cookie;
    public String referer;
    /**
     * -1 marks an unknown size; DownloadStarter passes -1 for any length that is not positive.
     */
    public long totalBytes = -1;

    public ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("uri", uri);
        v.put("file", file);
        v.put("mimetype", mimetype);
        v.put("useragent", userAgent);
        v.put("cookiedata", cookie);
        v.put("referer", referer);
        v.put("total_bytes", totalBytes);
        v.put("current_bytes", 0L);
        v.put("status", 189);
        v.put("control", 0);
        v.put("numfailed", 0);
        v.put("lastmod", System.currentTimeMillis());
        return v;
    }
}
