/*
 * Receives the web views' callbacks and turns them into history writes, script injection, ad-block
 * interception, file choosing and video hand-off, plus updates to the search bar and toolbar.
 * Every UI update first checks isCurrent, so a background tab's load never moves the visible bars,
 * while history and injection run for every tab. Two pieces of state persist between calls.
 * Interception does nothing until setAdBlock is called, and getFileChooser returns the chooser
 * made by the latest onShowFileChooser.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bl.browser.vc.bean.db.HistoryRecord;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;

/**
 * Handles the pages' events: it records each visit in the history, and keeps the search bar's
 * progress and title and the bottom toolbar's buttons in step with the current tab.
 */
public class ErrorListener {

    private final Context context;
    private final SearchBar searchBar;
    private final BottomToolbarController toolbar;
    private AdBlockServiceConnector adBlock;
    private ActivityCallbacks fileChooser;

    public ErrorListener(Context context, SearchBar searchBar, BottomToolbarController toolbar) {
        this.context = context;
        this.searchBar = searchBar;
        this.toolbar = toolbar;
    }

    /**
     * Compares by identity with the active web view of the tab on show, and is false when no tab
     * is shown.
     */
    private boolean isCurrent(WebView view) {
        BrowserTab tab = TabManager.getInstance().getCurrentTabView();
        return tab != null && tab.getWebController().getActiveTab().getWebView() == view;
    }

    /**
     * On a page, back is always on: it steps back, or home from the first page, where reload
     * stands in its place. On home, back and forward lead to the page behind it, if any.
     */
    public void updateButtonStates() {
        BrowserTab tab = TabManager.getInstance().getCurrentTabView();
        if (tab == null) {
            return;
        }
        WebController controller = tab.getWebController();
        boolean home = tab.isHome();
        // The arguments run home, forward, back, no-title, so forward comes before back here.
        toolbar.updateButtonStates(home, home ? tab.isWebShown() : controller.canGoForward(),
                home ? tab.isWebShown() : controller.canGoBack(), TextUtils.isEmpty(tab.getTitle()));
    }

    /** Counts a visit to the address, and keeps the title it was given, if any; private mode keeps nothing. */
    private void saveHistory(String url, String title, int visits) {
        // An empty address, the home address and privacy mode all return before the database is
        // touched.
        if (TextUtils.isEmpty(url) || url.equals(TabManager.HOME_URL) || SettingsStore.getInstance().isPrivacyMode()) {
            return;
        }
        try {
            HistoryDao dao = HistoryDao.getInstance(DatabaseFactory.getHelper(context));
            // A new record starts from its default count. A null or empty title keeps the stored
            // one.
            HistoryRecord record = dao.findByUrl(url);
            if (record == null) {
                record = new HistoryRecord();
                record.setHistoryAddr(url);
            }
            if (!TextUtils.isEmpty(title)) {
                record.setHistoryTitle(title);
            }
            // Example: a record at 3 visits becomes 4 through doUpdateVisitedHistory, and stays at
            // 3 through onReceivedTitle, which adds 0 but still refreshes the time.
            record.setCount(record.getCount() + visits);
            record.setTime(System.currentTimeMillis());
            dao.update(record);
        } catch (SQLException e) {
            // A database failure is printed and dropped, and the page goes on.
            e.printStackTrace();
        }
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload, int loadState, int type) {
        // Reloads add no visit, so refreshing does not raise the count.
        if (!isReload) {
            saveHistory(url, view.getTitle(), 1);
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        saveHistory(view.getUrl(), title, 0);
        if (isCurrent(view)) {
            // The bar is given the view's address, not the received title.
            searchBar.updateTitle(view.getUrl());
        }
    }

    public void onPageStarted(WebView view, String url, int type) {
        // Injection runs for every tab before the current-tab check.
        ScriptInjector.injectRulesType1(view, url);
        if (isCurrent(view)) {
            searchBar.setSearchText(url);
            searchBar.getProgressListener().onLoadStarted(TabManager.getInstance().getCurrentTabId(), false);
            updateButtonStates();
        }
    }

    public void onProgressChanged(WebView view, int progress) {
        if (isCurrent(view)) {
            searchBar.getProgressController().onProgressChanged(progress, false,
                    TabManager.getInstance().getCurrentTabId());
        }
    }

    public void onPageFinished(WebView view, String url, int type, int loadState) {
        // Page scripts and type-4 rules are injected when the page finishes, in background tabs
        // too.
        ScriptInjector.injectPageScripts(view, url);
        ScriptInjector.injectRulesType4(view, url);
        if (isCurrent(view)) {
            searchBar.getProgressListener().onLoadFinished(TabManager.getInstance().getCurrentTabId(), false);
            searchBar.updateTitle(url);
            updateButtonStates();
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (isCurrent(view)) {
            searchBar.getProgressController().resetProgress();
        }
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Every HTTP authentication request is refused without asking the user.
        handler.cancel();
    }

    /** A file input of the page opens the chooser; its result comes back through getFileChooser. */
    public boolean onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // The context must be an Activity or the cast throws. The new chooser replaces any earlier
        // one, and returning true tells the web view that the callback will be answered.
        FileChooser chooser = new FileChooser((Activity) context, callback, params);
        fileChooser = chooser;
        chooser.openFileChooser(callback, params);
        return true;
    }

    /** The chooser that the main screen hands its activity results to, or null. */
    public ActivityCallbacks getFileChooser() {
        return fileChooser;
    }

    /** The ad-block service that shouldInterceptRequest asks. */
    public void setAdBlock(AdBlockServiceConnector adBlock) {
        this.adBlock = adBlock;
    }

    /** With ad blocking on, a request that the ad-block service blocks gets an empty answer. */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Both a connected service and the ad-block setting are needed; otherwise null lets the
        // web view load the request itself.
        AdBlockService service = adBlock == null ? null : adBlock.getService();
        if (service != null && SettingsStore.getInstance().isAdblockEnabled()) {
            try {
                String page = TabManager.getInstance().getCurrentUrl();
                // The domain is taken from the tab on show, even for a background tab's request.
                // No page or no host gives "".
                String domain = page == null ? null : Uri.parse(page).getHost();
                if (service.shouldBlock(domain == null ? "" : domain, url)) {
                    // An empty text/plain body answers the request without going to the network.
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                }
            } catch (RemoteException e) {
                // A dead service counts as not blocking.
                e.printStackTrace();
            }
        }
        return null;
    }

    /** A link to a video file plays in the main screen's player, unless it is the one playing. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !FileTypeUtils.getMimeType(name).startsWith("video/")) {
            return false;
        }
        // The address serves as the ad id, so a link already playing is not loaded again but is
        // still kept from the web view.
        if (!AdManager.getInstance().isCurrentAd(url)) {
            AdInfo info = new AdInfo();
            info.adId = url;
            info.title = name;
            AdManager.getInstance().loadAd(info, context);
        }
        return true;
    }

    /** The tab on show changed: the bars follow its page. */
    public void switchCurrentWebView(WebView webView) {
        searchBar.updateTitle(webView.getUrl());
        updateButtonStates();
    }
}
