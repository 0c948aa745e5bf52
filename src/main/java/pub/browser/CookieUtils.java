/*
 * Clears every cookie in the WebView cookie store: it creates the CookieSyncManager instance
 * first, then calls removeAllCookie on CookieManager.
 */
package pub.browser;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 *
 *         cookie措施
 */
public class CookieUtils {

    /**
     * 清理所有的cookies
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
