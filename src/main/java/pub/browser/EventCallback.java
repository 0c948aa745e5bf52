package pub.browser;

/**
 * 统计事件的回调函数
 */
public interface EventCallback {

    /**
     * Every field is passed for each download; contentLength carries a numeric value beside the strings.
     */
    void onDownloadRequested(String pageUrl, String url, String cookie,
                     String userAgent, String contentDisposition, String mimeType, long contentLength);

}
