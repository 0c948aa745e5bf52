/*
 * Wraps one tab's WebViewWrapper. init must run before anything else: it builds the wrapper, sets
 * its settings and clients, registers the two script bridges and stores the wrapper in the
 * WebViewHolder that the later methods read. Page scroll events go to the tab. Progress, title and
 * file-chooser requests go to the ErrorListener. Full-screen video goes to the CleanupHandler when
 * one is given, and downloads go to the EventCallback. The load methods mark the controller as
 * loaded before passing the address on; the remaining methods forward navigation, lifecycle and
 * settings calls, or draw the view into a bitmap.
 */
package pub.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

/**
 * Drives one tab's web view: it builds the WebViewWrapper with the tab's clients, loads and
 * navigates, and reports the page's events to the tab and to the page-event handler.
 */
public class WebController {

    private final BrowserTab tab;
    /**
     * Handed to the DelegatingWebViewClient built in init, which shares this one state object for
     * the controller's whole life.
     */
    private final TabState tabState = new TabState(0);
    private WebViewHolder holder;
    /**
     * Set by loadUrl and postForm and never cleared in this class, so it stays true after the
     * first load.
     */
    private boolean loaded;
    private int progress;
    private boolean overrideEnabled;
    private String overrideUrl;

    public WebController(BrowserTab tab) {
        this.tab = tab;
    }

    /**
     * Builds the web view. Without the default user agent in the settings, it takes the one that
     * TabManager was last given.
     */
    public void init(final ErrorListener errorListener, EventCallback eventCallback, Activity activity,
                     ToggleState settings, View.OnLongClickListener longClickListener,
                     RequestListener requestListener, SwipeCallback swipeCallback, WebViewHolder viewHolder,
                     SettingsListener settingsListener, CacheStore cacheStore, final CleanupHandler cleanupHandler) {
        // The holder is kept first; the new wrapper only goes into it on init's last line, after
        // all its clients and bridges are set.
        holder = viewHolder;
        // Of the four scroll events, only reaching the top and scrolling down are passed to the
        // tab; the other two are ignored.
        WebViewWrapper wrapper = new WebViewWrapper(activity, new ScrollStateListener() {
            @Override
            public void onScrollStopped() {
            }

            @Override
            public void onScrolledToTop() {
                tab.notifyPageTop();
            }

            @Override
            public void onScrollDown() {
                tab.notifyPageScrolled();
            }

            @Override
            public void onScrollUp() {
            }
        }, longClickListener, requestListener, swipeCallback, new PageController() {
            @Override
            public void onPageTouched() {
            }
        });
        WebSettings webSettings = wrapper.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Network images are blocked exactly when image mode is off: isImageMode() false gives
        // setBlockNetworkImage(true).
        webSettings.setBlockNetworkImage(!SettingsStore.getInstance().isImageMode());
        // When TabManager holds no agent (null), the view keeps WebView's own agent even with the
        // setting off.
        if (!settings.getEnabled() && TabManager.getInstance().getUa() != null) {
            webSettings.setUserAgentString(TabManager.getInstance().getUa());
        }
        wrapper.setWebViewClient(new DelegatingWebViewClient(errorListener, tabState));
        wrapper.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                errorListener.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                errorListener.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // With no CleanupHandler, a full-screen request does nothing, and the video
                // progress view and poster below come back null.
                if (cleanupHandler != null) {
                    cleanupHandler.onShowCustomView(view, callback);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // The boolean tells WebView whether the chooser was taken on; returning true
                // leaves the listener to answer the callback later.
                return errorListener.onShowFileChooser(callback, params);
            }

            @Override
            public void onHideCustomView() {
                if (cleanupHandler != null) {
                    cleanupHandler.onHideCustomView();
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                return cleanupHandler != null ? cleanupHandler.getView() : null;
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                return cleanupHandler != null ? cleanupHandler.getBitmap() : null;
            }
        });
        wrapper.setDownloadListener(new DownloadHandler2(eventCallback));
        // Both objects are reachable from page scripts under these names. AlbumBridge gets this
        // wrapper so that it can check the page's current address before feeding the grid.
        wrapper.addJavascriptInterface(new FeedbackBridge(activity), "FeedbackBridge");
        wrapper.addJavascriptInterface(new AlbumBridge(activity, wrapper), "AlbumBridge");
        // From here on, the getters and navigation calls below reach this wrapper through
        // holder.wrapper.
        holder.wrapper = wrapper;
    }

    public String getUrl() {
        return holder.wrapper.getUrl();
    }

    public String getOriginalUrl() {
        return holder.wrapper.getOriginalUrl();
    }

    public String getTitle() {
        return holder.wrapper.getTitle();
    }

    /** True once an address has been given to this controller. */
    public boolean isLoaded() {
        return loaded;
    }

    /** True while the view holds a page other than the home address. */
    public boolean hasContent() {
        String url = getUrl();
        // A null or empty address gives false, and so does TabManager.HOME_URL; any other address
        // gives true.
        return !TextUtils.isEmpty(url) && !url.equals(TabManager.HOME_URL);
    }

    public int getIndex() {
        WebView webView = holder.getWebView();
        // Gives -1 when the holder has no web view; otherwise it gives the current entry's
        // position in a copy of the back-forward list.
        return webView == null ? -1 : webView.copyBackForwardList().getCurrentIndex();
    }

    /**
     * The flags are not used; both overloads set loaded before the wrapper starts the load.
     */
    public void loadUrl(String url, int flags) {
        loaded = true;
        holder.wrapper.loadUrl(url);
    }

    public void loadUrl(String url, int flags, Map<String, String> headers) {
        loaded = true;
        holder.wrapper.loadUrlWithHeaders(url, headers);
    }

    public void postForm(String url, String postData, String mimeType, String contentType, String cookie) {
        loaded = true;
        holder.wrapper.postForm(url, postData, mimeType, contentType, cookie);
    }

    public void evaluateScript(String script, boolean inline, ValueCallback<String> resultCallback) {
        holder.wrapper.evaluateScript(script, inline, resultCallback);
    }

    public void reload() {
        holder.wrapper.reload();
    }

    public void stopLoading() {
        holder.wrapper.stopLoading();
    }

    public void goBack() {
        holder.wrapper.goBack();
    }

    public void goForward() {
        holder.wrapper.goForward();
    }

    public boolean canGoBack() {
        return holder.wrapper.canGoBack();
    }

    public boolean canGoForward() {
        return holder.wrapper.canGoForward();
    }

    public void pause() {
        holder.wrapper.onPause();
    }

    public void resume() {
        holder.wrapper.onResume();
    }

    /** Takes the view out of its container and destroys it. */
    public void release() {
        // The view is taken out of its parent before destroyView, so its container does not keep a
        // destroyed view; a view with no parent is only destroyed.
        View view = holder.wrapper.getView();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.wrapper.destroyView();
    }

    public void setCacheEnabled(boolean enable) {
        // true keeps WebView's normal cache use (LOAD_DEFAULT); false loads everything from the
        // network (LOAD_NO_CACHE).
        holder.wrapper.getSettings().setCacheMode(enable ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    public void setOverrideUrl(boolean enable, String url) {
        overrideEnabled = enable;
        overrideUrl = url;
    }

    public void setSuspended(boolean suspended) {
        if (suspended) {
            pause();
        } else {
            resume();
        }
    }

    /** Keeps the load progress that the search bar last showed for this tab. */
    public void setZoom(int progress) {
        this.progress = progress;
    }

    /** Sets the page's text size, in percent. */
    public void setLayer(int fontSize) {
        holder.wrapper.setTextZoom(fontSize);
    }

    public void requestScreenshot(final OnBitmapListener listener) {
        // The capture runs later, as a posted task, and the listener may receive null (see
        // captureBitmap).
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                listener.onBitmap(captureBitmap());
            }
        });
    }

    public Bitmap captureBitmap() {
        View view = holder.wrapper.getView();
        // A view that has not been laid out has width or height 0, and then no bitmap is made.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // Four bytes per pixel: a 1080 by 1920 view takes 1080 * 1920 * 4 = 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public WebViewHolder getActiveTab() {
        return holder;
    }

    /** The script callback of the tab's web view: scripts handed to it run in the page. */
    public ScriptCallback getWebView() {
        // The wrapper itself is returned, typed as a ScriptCallback.
        return holder.wrapper;
    }
}
