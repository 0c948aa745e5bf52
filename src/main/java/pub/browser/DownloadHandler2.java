/*
 * Handles a WebView download request by gathering context for it and passing everything to an
 * EventCallback. It reads the current tab's URL and derives the scheme and host from it. It then
 * looks up cookies for the download URL and, if none are found, for the current page URL. Each
 * step catches its own exception and leaves its value null, so a failed lookup does not stop the
 * callback.
 */
package pub.browser;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import java.net.URL;

public class DownloadHandler2 implements DownloadListener {

    private EventCallback callback;

    public DownloadHandler2(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String currentUrl = null;
        String origin = null;
        String cookie = null;
        try {//全称
            currentUrl = TabManager.getInstance().getCurrentUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(currentUrl)) {
            try {//做防空
                URL uri = new URL(currentUrl);
                // Only the protocol and host are kept; any port or path in the page URL is
                // dropped.
                StringBuilder originBuilder = new StringBuilder();
                originBuilder.append(uri.getProtocol());
                originBuilder.append("://");
                originBuilder.append(uri.getHost());
                origin = originBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(url)) {
            try {//原始链接
                cookie = CookieManager.getInstance().getCookie(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Falls back to the page's cookies when the download URL has none of its own.
        if (TextUtils.isEmpty(cookie)) {
            if (!TextUtils.isEmpty(currentUrl)) {
                try {//全称
                    cookie = CookieManager.getInstance().getCookie(currentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(origin)) {
                try {//origin
                    cookie = CookieManager.getInstance().getCookie(origin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With a null callback the request goes nowhere. currentUrl and cookie may reach the
        // callback as null.
        if (callback != null) {
            callback.onDownloadRequested(currentUrl, url, cookie, userAgent, contentDisposition, mimetype, contentLength);
        }

    }

}
