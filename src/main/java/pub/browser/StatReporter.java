/*
 * Passes download requests from a page straight to DownloadManager.startDownload with all
 * arguments unchanged, including the referring page URL, cookie and content length.
 */
package pub.browser;

public class StatReporter implements EventCallback {
    @Override
    public void onDownloadRequested(String pageUrl, String url, String cookie, String userAgent,
                                    String contentDisposition, String mimeType, long contentLength) {
        DownloadManager.startDownload(pageUrl, url, cookie, userAgent, contentDisposition, mimeType, contentLength);
    }
}
