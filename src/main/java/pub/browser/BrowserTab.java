/*
 * One browser tab that switches between a home view and web content, both shown through the
 * TabManager, while the WebController it creates does loading, navigation and scripts. The
 * constructor pulls listeners from the CallbackRegistry, builds the controller and sets which view
 * the host shows; from then on homeActive decides whether title, URL, navigation and thumbnails
 * come from the home view or the controller. Thumbnails are kept in screenshot and written as PNG
 * files under the app's files directory in "sub_image" on a ThreadUtil task. A pending title and
 * URL stand in for the controller's values until loadPendingUrl loads them. destroy releases the
 * controller, recycles the bitmap and nulls the activity and host references, so methods that use
 * those must not run after it.
 */
package pub.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.SearchEngineList;

import java.io.File;
import java.util.Map;
import java.util.Random;

/**
 * 浏览器标签页
 */
public class BrowserTab {

    /**
     * Stays empty until saveScreenshot builds a name or setScreenshotName sets one; while empty,
     * deleteScreenshotFile does nothing.
     */
    private String screenshotName = new String();
    /**
     * True while the tab shows the home view; set by setHomeState, showWebView and showHome, and
     * read by almost every getter to choose its source.
     */
    private boolean homeActive;
    private boolean keepCache = true;
    private boolean alive = true;
    private boolean scrolledToTop = true;

    private EventCallback downloadCallback;
    private ErrorListener errorListener;
    private CleanupHandler customViewHandler;
    private TabManager tabHost;
    private RequestListener touchListener;
    private Activity activity;
    private int tabId;
    private WebController webController;
    private HomeView homeView;
    private ToggleState settings;
    private View.OnLongClickListener longClickListener;
    private SwipeCallback tabListener;
    private SettingsListener dialogHandler;
    private WebViewHolder viewHolder;
    private CacheStore cacheStore;

    /**
     * Last captured thumbnail; it is also the lock that the save task and destroy share before
     * touching the bitmap.
     */
    private Bitmap screenshot;
    private String pendingTitle;
    private String pendingUrl;

    /**
     * Receives the bitmap that WebController.requestScreenshot delivers later; it is dropped once
     * destroy has nulled activity.
     */
    private OnBitmapListener screenshotCallback = new OnBitmapListener() {
        @Override
        public void onBitmap(Bitmap bitmap) {
            if (activity == null) {
                return;
            }
            screenshot = bitmap;
            saveScreenshot();
        }
    };

    /**
     * Every field is assigned before setHomeState, because that call reads tabHost and passes the
     * listeners, settings, holder and cache store to the new controller's init.
     */
    public BrowserTab(TabManager tabHost, CallbackRegistry callbacks, Activity activity, ToggleState settings, boolean isHomeTab, int tabId, ThumbnailStore thumbStore, SwipeCallback tabListener, WebViewHolder viewHolder, SettingsListener dialogHandler, CacheStore cacheStore) {
        this.tabHost = tabHost;
        downloadCallback = callbacks.getDownloadCallback();
        errorListener = callbacks.getErrorListener();
        customViewHandler = callbacks.getCleanupHandler();
        this.activity = activity;
        this.tabId = tabId;
        this.settings = settings;
        longClickListener = callbacks.getLongClickListener();
        touchListener = callbacks.getRequestListener();
        this.viewHolder = viewHolder;
        this.tabListener = tabListener;
        this.dialogHandler = dialogHandler;
        this.cacheStore = cacheStore;
        setHomeState(isHomeTab);
    }

    private void saveScreenshot() {
        if (screenshot != null) {
            if (screenshotName.isEmpty()) {
                // The name is built once and then reused, e.g. toFileName(url) "page" plus a
                // random 0..99999998 such as 1234 gives "page1234.png", so later captures
                // overwrite the same file.
                screenshotName = UrlUtils.toFileName(webController.getUrl()) + String.valueOf(new Random().nextInt(99999999)) + ".png";
            }
            // The directory is resolved on the calling thread, while activity is still set.
            String cacheDir = getCacheDir();
            // The runnable writes the bitmap held when this call was made, unless it was recycled
            // before the runnable got to it.
            final Bitmap bitmap = screenshot;
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // destroy recycles under this same lock, so the bitmap can't be recycled in
                    // the middle of a write.
                    synchronized (bitmap) {
                        if (!bitmap.isRecycled()) {
                            FileUtils2.saveBitmap(bitmap, cacheDir, screenshotName);
                        }
                    }
                }
            });
        }
    }

    private String getCacheDir() {
        // The files directory plus "/sub_image" and a separator, e.g. ".../files" becomes
        // ".../files/sub_image/"; every tab of the same app uses this one folder.
        return String.format("%s/%s", activity.getFilesDir().toString(), "sub_image") + File.separator;
    }

    private void setHomeState(boolean isHomeTab) {
        // The home view must be fetched before the controller is created and visibility is set.
        homeView = tabHost.getHomeView();
        createWebController(settings);
        if (isHomeTab) {
            tabHost.setHomeVisible(View.VISIBLE);
            tabHost.setContentVisible(View.GONE);
        } else {
            tabHost.setHomeVisible(View.GONE);
            tabHost.setContentVisible(View.VISIBLE);
        }
        homeActive = isHomeTab;
    }

    private void createWebController(ToggleState settings) {
        webController = new WebController(this);
        webController.init(errorListener, downloadCallback, activity, settings, longClickListener, touchListener, tabListener, viewHolder, dialogHandler, cacheStore, customViewHandler);
    }

    /**
     * Removes only this tab's PNG, not the directory.
     */
    private void deleteScreenshotFile() {
        if (screenshotName.isEmpty()) {
            return;
        }
        String screenshot = getScreenshotPath();
        FileUtils2.deleteFile(new File(screenshot));
    }

    private void loadScreenshot() {
        // The home case fills screenshot right away; the web case sets it only when
        // screenshotCallback fires, so screenshot may still be null when this returns.
        if (homeActive) {
            screenshot = homeView.getBitmap();
            saveScreenshot();
        } else {
            webController.requestScreenshot(screenshotCallback);
        }
    }

    private String getScreenshotPath() {
        String cacheDir = getCacheDir();
        return cacheDir + screenshotName;
    }

    public void captureLater() {
        // Captures half a second later, and skips the capture if the tab was destroyed in the
        // meantime.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    captureScreenshot();
                }
            }
        }, 500L);
    }

    /**
     * 请求标签页绘制为位图
     * 对于主页，取首页视图的缩略图
     * 对于实际的Web视图，由WebController生成截图
     */
    private Bitmap captureScreenshot() {
        // Each call replaces the cached bitmap and saves it again, unlike getThumbnail which
        // reuses the cached one.
        if (homeActive) {
            screenshot = homeView.getThumbnail();
        } else {
            screenshot = webController.captureBitmap();
        }
        saveScreenshot();
        return screenshot;
    }

    public void setKeepCache(boolean keepCache) {
        this.keepCache = keepCache;
    }

    /**
     * 销毁标签页，释放资源
     */
    public void destroy() {
        // The controller is released first; the bitmap is recycled under its own lock so a pending
        // save task skips it instead of writing a recycled bitmap.
        webController.release();
        final Bitmap bitmap = screenshot;
        if (bitmap != null) {
            synchronized (bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        boolean isClearOnExit = SettingsStore.getInstance().isClearOnExit();
        boolean keepHistory = SettingsStore.getInstance().isKeepHistory();
        // The PNG is kept when either clear-on-exit or keep-history is set, and deleted only when
        // both are off.
        if (!isClearOnExit && !keepHistory) {
            deleteScreenshotFile();
        }
        // Nulling these makes notify* calls no-ops and makes pending screenshot callbacks and
        // delayed captures skip their work.
        activity = null;
        downloadCallback = null;
        errorListener = null;
        customViewHandler = null;
        tabHost = null;
        homeView = null;
    }

    public void notifyPageScrolled() {
        // After destroy tabHost is null, so the notice is skipped; it also goes only to the
        // current tab's scroll interface.
        if (tabHost != null) {
            if (tabHost.getScrollInterface() == null) {
                return;
            }
            // Fires only for the current tab, and only when content height times scale exceeds 1.2
            // × AppFlags.screenHeight (screenHeight 1000 needs more than 1200).
            if (tabHost.getCurrentTabId() == tabId
                    && webController.getActiveTab().getHeight() * webController.getActiveTab().getScale() > AppFlags.screenHeight * 1.2) {
                tabHost.getScrollInterface().onPageScrolled();
            }
        }
    }

    public void notifyPageTop() {
        if (tabHost != null) {
            if (tabHost.getScrollInterface() == null) {
                return;
            }
            if (tabHost.getCurrentTabId() == tabId) {
                tabHost.getScrollInterface().onPageTop();
            }
        }
    }

    public WebController getWebController() {
        return webController;
    }

    /** The holder of the tab's web view. */
    public WebViewHolder getContentHolder() {
        // Comes from the controller's active tab, so it changes when replaceSettings builds a new
        // controller.
        return webController.getActiveTab();
    }

    /**
     * 获取页面标题
     */
    public String getPageTitle() {
        // Gives "" without a controller, while getWebTitle gives null in that case.
        return webController != null ? webController.getTitle() : "";
    }

    public void reload() {
        webController.reload();
    }

    public Bitmap getScreenshot() {
        // Always captures fresh and saves it, rather than returning the cached bitmap.
        return captureScreenshot();
    }

    /**
     * 获取页面Url
     */
    public String getPageUrl() {
        return webController != null ? webController.getOriginalUrl() : null;
    }

    /**
     * 获取标签页的缩略图
     * 如果缩略图存在，直接返回
     * 如果是主页，从首页加载
     * 否则，请求Web视图生成截图
     */
    public Bitmap getThumbnail() {
        // A cached bitmap is returned as is; only a null one triggers a capture, and for a web
        // page that capture may arrive only after this returns.
        if (homeActive) {
            if (screenshot == null) {
                screenshot = homeView.getThumbnail();
                saveScreenshot();
            }
        } else {
            if (screenshot == null) {
                loadScreenshot();
            }
        }
        return screenshot;
    }

    public String getTitle() {
        if (homeActive) {
            // Home shows a fixed string resource; a pending URL makes its pending title win over
            // the controller's title.
            return activity.getString(R.string.h1);
        } else {
            if (hasPendingUrl()) {
                return pendingTitle;
            }
            return webController.getTitle();
        }
    }

    public boolean isReady() {
        return webController.isLoaded();
    }

    public void stopLoading() {
        webController.stopLoading();
    }

    /**
     * 显示网页内容
     * <p/>
     * 如果当前是首页：
     * - 切换到网页视图
     * - 如果URL是首页URL，执行前进
     * <p/>
     * 如果不是首页：
     * - 直接前进
     */
    public void navigateForward() {
        // From home this reveals the page behind it, and also moves forward only when the
        // controller sits on TabManager.HOME_URL; otherwise forward is passed straight to the
        // controller.
        if (homeActive) {
            showWebView();
            String url = webController.getUrl();
            if (!TextUtils.isEmpty(url) && url.equals(TabManager.HOME_URL)) {
                webController.goForward();
            }
        } else {
            webController.goForward();
        }
    }

    public String getWebTitle() {
        return webController != null ? webController.getTitle() : null;
    }

    public void setZoom(int percent) {
        webController.setZoom(percent);
    }

    /**
     * 加载一个URL
     * 通过WebController来加载，相当于显示一个web页面
     */
    public void loadUrl(String url) {
        // Loads with flags 0 and then leaves home, so a home tab switches to its web view.
        webController.loadUrl(url, 0);
        showWebView();
    }

    public void showContent(boolean isVisible) {
        // False hides both views; true shows exactly one and, for web content, tells the error
        // listener which WebView is now current.
        if (isVisible) {
            if (homeActive) {
                tabHost.setHomeVisible(View.VISIBLE);
                tabHost.setContentVisible(View.GONE);
            } else {
                tabHost.setContentVisible(View.VISIBLE);
                tabHost.setHomeVisible(View.GONE);
                if (errorListener != null) {
                    errorListener.switchCurrentWebView(webController.getActiveTab().getWebView());
                }
            }
        } else {
            tabHost.setHomeVisible(View.GONE);
            tabHost.setContentVisible(View.GONE);
        }
    }

    public boolean hasPendingUrl() {
        // Null and "" both count as no pending URL.
        return !TextUtils.isEmpty(pendingUrl);
    }

    public void pauseWebView() {
        webController.pause();
    }

    public boolean isHome() {
        return homeActive;
    }

    public void stopPage() {
        webController.stopLoading();
    }

    public void loadPendingUrl() {
        // The URL is cleared after loading so it loads only once; pendingTitle is left, but
        // getTitle ignores it once hasPendingUrl is false.
        if (!TextUtils.isEmpty(pendingUrl)) {
            webController.loadUrl(pendingUrl, 0);
            pendingUrl = null;
        }
    }

    public void loadPage(String url) {
        if (webController != null) {
            webController.loadUrl(url, 0);
        }
    }

    public void setSuspended(boolean b) {
        if (webController != null) {
            webController.setSuspended(b);
        }
    }

    public int getTabId() {
        return tabId;
    }

    public void setLayer(int layer) {
        webController.setLayer(layer);
    }

    public void setScreenshotName(String fileName) {
        // The name is set at once, but the bitmap is read from the file on a ThreadUtil task and
        // assigned to screenshot from that thread.
        screenshotName = fileName;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                screenshot = FileUtils2.loadBitmap(getScreenshotPath());
            }
        });
    }

    public void loadUrlWithFlags(String url, int flags) {
        webController.loadUrl(url, flags);
    }

    public void loadUrlWithHeaders(String url, int flags, Map<String, String> headers) {
        webController.loadUrl(url, flags, headers);
    }

    public void setCacheEnabled(boolean enable) {
        webController.setCacheEnabled(enable);
    }

    public void setOverrideUrl(boolean enable, String url) {
        webController.setOverrideUrl(enable, url);
    }

    public void replaceSettings(ToggleState settings) {
        // The old controller is released before the new one is built with the given settings; the
        // host then resets this tab by id so it uses the new controller's view.
        webController.release();
        this.settings = settings;
        createWebController(this.settings);
        tabHost.resetCurrentTab(tabId);
    }

    public void setPendingPage(String title, String url) {
        pendingTitle = title;
        pendingUrl = url;
    }

    public void postForm(String url, String postData, String mimeType, String contentType, String cookie) {
        if (webController != null) {
            webController.postForm(url, postData, mimeType, contentType, cookie);
        }
    }

    public void evaluateScript(String script, ValueCallback<String> resultCallback) {
        if (webController != null) {
            // The flag is always false here and is passed on to evaluateScript as is.
            boolean inline = false;
            webController.evaluateScript(script, inline, resultCallback);
        }
    }

    public int getIndex() {
        return webController.getIndex();
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * 获取当前URL
     * 如果当前是首页，返回空字符串
     * 如果有待加载的URL，返回待加载URL
     * 否则，返回当前URL
     */
    public String getCurrentUrl() {
        if (homeActive) {
            // Home reports "", then a pending URL wins over the controller's URL.
            return "";
        } else {
            if (hasPendingUrl()) {
                return pendingUrl;
            }
            return webController.getUrl();
        }
    }

    public void showWebView() {
        // Only switches visibility to the web view; nothing is loaded.
        homeActive = false;
        tabHost.setContentVisible(View.VISIBLE);
        tabHost.setHomeVisible(View.GONE);
    }

    public void showHome() {
        // Marks the tab as home without changing the host's visibility and resumes the controller.
        homeActive = true;
        webController.resume();
    }

    public void goBack() {
        // From home the web view is revealed, the controller goes back only when it sits on
        // HOME_URL, and it is then paused; otherwise back is passed straight to the controller.
        if (homeActive) {
            showWebView();
            String url = webController.getUrl();
            if (!TextUtils.isEmpty(url) && url.equals(TabManager.HOME_URL)) {
                webController.goBack();
            }
            webController.pause();
        } else {
            webController.goBack();
        }
    }

    public boolean isKeepCache() {
        return keepCache;
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // Scrolls the active web view to the origin (0, 0).
        webController.getActiveTab().getWebView().scrollTo(0, 0);
    }

    /**
     * 恢复WebView
     */
    public void resumeWebView() {
        webController.resume();
    }

    public String getScreenshotName() {
        return screenshotName;
    }

    public void notifyPageBottom() {
        if (tabHost != null) {
            if (tabHost.getScrollInterface() == null) {
                return;
            }
            if (tabHost.getCurrentTabId() == tabId) {
                tabHost.getScrollInterface().onPageBottom();
            }
        }
    }

    /**
     * 清理当前屏幕截图目录
     */
    public void clearScreenshotDir() {
        // Deletes the whole shared "sub_image" folder, so every tab's thumbnail file goes with it,
        // not only this tab's.
        String cacheDir = getCacheDir();
        FileUtils2.deleteFile(new File(cacheDir));
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public boolean isWebShown() {
        boolean hasContent;
        // On home, a non-null URL other than HOME_URL counts as shown; HOME_URL falls back to
        // hasContent(); a null URL is false. Outside home it is just hasContent().
        if (homeActive) {
            String url = webController.getUrl();
            if (url != null) {
                if (!url.equals(TabManager.HOME_URL)) {
                    hasContent = true;
                } else {
                    hasContent = webController.hasContent();
                }
            } else {
                hasContent = false;
            }
        } else {
            hasContent = webController.hasContent();
        }
        return hasContent;
    }

    public String getWebUrl() {
        return webController != null ? webController.getUrl() : null;
    }

    /**
     * An address loads as it is, with "http://" before it when it has no scheme; other words are
     * searched with the engine. Blank text does nothing.
     */
    public void search(String text, SearchEngineList.Engine engine) {
        // Null, "" and whitespace-only text return without loading anything.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        String query = text.trim();
        String url;
        if (UrlUtils.isValidUrl(query)) {
            url = query.contains("://") || query.startsWith("about:") ? query : "http://" + query;
        } else {
            // Other text is URI-encoded and appended to the engine URL, e.g. "cats dogs" becomes
            // the engine URL plus "cats%20dogs".
            url = engine.getEngineUrl() + Uri.encode(query);
        }
        // The load goes through the registry's page listener with this tab, not through loadUrl.
        CallbackRegistry.getInstance().getPageListener().loadTab(this, url);
    }

    /** The settings that hold the chosen search engine. */
    public SettingsStore getSearchConfig() {
        return SettingsStore.getInstance();
    }

    /** A forward swipe goes where the forward button goes: from home, to the page behind it. */
    public boolean canSwipeForward() {
        // From home, forward is possible whenever isWebShown is true; otherwise it is possible
        // only when the controller can go forward.
        return homeActive ? isWebShown() : webController.canGoForward();
    }

    public void setScrolledToTop(boolean scrolledToTop) {
        this.scrolledToTop = scrolledToTop;
    }
}
