/*
 * Abstraction over a web view for its callers: loading (plain, with headers, as a posted form, or
 * as data with a base URL), navigation and its checks, script evaluation and JavaScript
 * interfaces, clients and download listener, settings, text zoom and layer type, cache clearing,
 * web archives, pause and resume, and tearing the view down.
 */
package pub.browser;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import java.util.Map;

public interface ScriptCallback {
    void loadUrl(String url);

    String getTitle();

    void addJavascriptInterface(Object object, String name);

    int getProgress();

    String getCurrentUrl();

    void goForward();

    boolean canGoForward();

    void reload();

    boolean canGoBack();

    void stopLoading();

    float getScale();

    void setLayerType(int type);

    boolean isSecure();

    String getUserAgent();

    void setEnabled(boolean en);

    void clearCache();

    void goBack();

    void onPause();

    void onResume();

    WebSettings getSettings();

    void setDownloadListener(DownloadListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    View getView();

    /**
     * The script's result arrives as a String through callback rather than as a return value.
     */
    void evaluateScript(String script, boolean flag, ValueCallback<String> callback);

    void loadUrlWithHeaders(String url, Map<String, String> headers);

    void postForm(String url, String data, String type, String encoding, String extra);

    String getUrl();

    String getOriginalUrl();

    int getContentHeight();

    boolean isAlive();

    void setTextZoom(int textZoom);

    void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void saveWebArchive(String filename, boolean autoname, ValueCallback<String> callback);

    void clearCache(boolean includeDiskFiles);

    void destroyView();
}
