/*
 * Forwards a WebView's load progress, passed on as newProgress.
 */
package pub.browser;

import android.webkit.WebView;

public interface WebProgressListener {
    void onProgressChanged(WebView view, int newProgress);
}
