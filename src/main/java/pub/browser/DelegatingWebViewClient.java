/*
 * Forwards WebViewClient callbacks to an ErrorListener and adds the tab's type and load state from
 * TabState where the listener takes them. The page-finished path also resets TabState's load
 * state, so a non-zero state is reported for one finished page and then cleared. SSL errors are
 * routed by a setting rather than sent to the listener.
 */
package pub.browser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DelegatingWebViewClient extends WebViewClient {
    private ErrorListener delegate;
    private TabState tabState;

    public DelegatingWebViewClient(ErrorListener listener, TabState tabState) {
        this.delegate = listener;
        this.tabState = tabState;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(view, url, isReload, tabState.getLoadState(), tabState.getTabInfo().getType());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The listener sees the load state before the reset below; reversing the two steps would
        // hand it the value after the reset.
        delegate.onPageFinished(view, url, tabState.getTabInfo().getType(), tabState.getLoadState());
        if (tabState.getLoadState() != 0) {
            tabState.resetLoadState();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url, tabState.getTabInfo().getType());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // With the warning setting on, the handler and error go to SslErrorManager.
        if (SettingsStore.getInstance().isSslWarningEnabled()) {
            SslErrorManager.getInstance().handleSslError(handler, error);
        } else {
            handler.proceed();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null response from the listener lets WebView load the resource itself.
        return delegate.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True from the listener stops WebView from loading the URL itself.
        return delegate.shouldOverrideUrlLoading(view, url);
    }
}
