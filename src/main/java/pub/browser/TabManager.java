/*
 * Holds, as one process-wide instance, the ordered list of open browser tabs and which one is
 * current, and places the current tab's web view in the main screen's single-view container. init
 * must run first: it takes the activity's views, destroys tabs left from an earlier init and opens
 * a home tab. Adding, switching and closing tabs then keep one tab current, pausing the tab left
 * and resuming the tab shown. Page loads go through CallbackRegistry's page listener; user agent,
 * cache and font size apply across tabs.
 */
package pub.browser;

import com.AppContext;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solretec.SingleViewContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the browser's tabs: which one is on show, the home page and the web content they share,
 * and the commands that act on the current tab.
 */
public class TabManager {

    /** The address a tab's web view holds while the tab shows its home page. */
    public static final String HOME_URL = "about:blank";

    /**
     * Created lazily by the synchronized getInstance and kept for the process, so a recreated
     * activity must call init again.
     */
    private static TabManager instance;

    /**
     * Kept in opening order; removeTabViewById relies on this order to pick the tab shown after
     * the current one closes.
     */
    private final List<TabEntry> tabs = new ArrayList<>();
    /**
     * Set only by init and null before it; addTabView hands the activity to each new BrowserTab.
     */
    private Activity activity;
    private HomeView homeView;
    /**
     * Holds the shown tab's web view wrapper; attachWebView replaces its single child on every
     * switch.
     */
    private SingleViewContainer contentContainer;
    private SwipeCallback swipeCallback;
    private ScrollInterface scrollInterface;
    /**
     * Null before init and briefly while a tab closes; after any add or switch it is set again.
     */
    private BrowserTab currentTab;
    /**
     * Post-incremented per new tab and never reset, even by init, so the first tab gets 0 and ids
     * stay unique for the process.
     */
    private int nextTabId;
    private String ua;
    /**
     * Base text size in percent, before the slider level is added.
     */
    private int fontSize = 100;

    public static synchronized TabManager getInstance() {
        if (instance == null) {
            instance = new TabManager();
        }
        return instance;
    }

    /**
     * Hands the manager the main screen's views and opens the first tab on the home page. The
     * tabs' web views go into contentContainer.
     */
    public void init(Activity activity, HomeView homeView, ViewGroup contentContainer,
                     SwipeCallback swipeCallback, ScrollInterface scrollInterface) {
        // Tabs from an earlier init are destroyed and dropped first, so no web view of an old
        // activity stays in the list.
        for (TabEntry entry : tabs) {
            entry.tab.destroy();
        }
        tabs.clear();
        currentTab = null;
        this.activity = activity;
        this.homeView = homeView;
        // The container passed in must be a SingleViewContainer; any other ViewGroup makes this
        // cast throw.
        this.contentContainer = (SingleViewContainer) contentContainer;
        this.swipeCallback = swipeCallback;
        this.scrollInterface = scrollInterface;
        addTabView(true, true, false);
    }

    /** Opens a new tab, on the home page or not, and shows it when select is true. */
    public BrowserTab addTabView(boolean isHome, boolean select, boolean fromUser) {
        // The id is taken before the increment, so with nextTabId at 3 this tab is 3 and the next
        // one 4.
        BrowserTab tab = new BrowserTab(this, CallbackRegistry.getInstance(), activity, new ToggleState(),
                isHome, nextTabId++, null, swipeCallback, new WebViewHolder(), null, null);
        // Added to the list before switching, because switchTabByKey finds the tab by searching
        // the list.
        tabs.add(new TabEntry(tab));
        // A tab is switched to even without select when none is current, so the manager never ends
        // an add with no current tab.
        if (select || currentTab == null) {
            switchTabByKey(tab.getTabId());
        } else {
            // An unselected tab leaves the current tab on show.
            currentTab.showContent(true);
        }
        return tab;
    }

    /** Opens the address in a new tab, shown or left behind the current one. */
    public BrowserTab addTabView(String url, boolean isHome, boolean select, boolean fromUser) {
        // The tab is created and placed first; the load then goes to that tab, not to the current
        // one.
        BrowserTab tab = addTabView(isHome, select, fromUser);
        CallbackRegistry.getInstance().getPageListener().loadTab(tab, url);
        return tab;
    }

    public void switchTabByKey(int tabId) {
        BrowserTab tab = getTabViewByKey(tabId);
        // An id that is not in the list is ignored and the current tab stays.
        if (tab == null) {
            return;
        }
        // Switching to the tab already current skips the pause but still re-attaches and resumes
        // it.
        if (currentTab != null && currentTab != tab) {
            currentTab.pauseWebView();
        }
        currentTab = tab;
        attachWebView(tab);
        tab.resumeWebView();
        tab.showContent(true);
        // showContent reports only a page's web view: a home tab resets the bars here.
        if (tab.isHome()) {
            CallbackRegistry.getInstance().getErrorListener().switchCurrentWebView(
                    tab.getWebController().getActiveTab().getWebView());
        }
    }

    /** Puts the tab's web view, alone, into the content container. */
    private void attachWebView(BrowserTab tab) {
        WebViewHolder holder = tab.getWebController().getActiveTab();
        WebView webView = holder.getWebView();
        // Clearing first keeps only one tab's view in the container.
        contentContainer.clearView();
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // The web view is set to fill its parent in both directions.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.setView(holder.wrapper);
    }

    /** Closes the tab; closing the last one opens a new home tab. */
    public void removeTabViewById(int tabId) {
        // Closing an unknown id does nothing.
        BrowserTab tab = getTabViewByKey(tabId);
        if (tab == null) {
            return;
        }
        int index = indexOf(tab);
        tabs.remove(index);
        // Taken before destroy, since the choice of the next tab depends on it.
        boolean wasCurrent = tab == currentTab;
        tab.destroy();
        // Clearing currentTab before the new add or switch keeps switchTabByKey from pausing the
        // destroyed tab.
        if (tabs.isEmpty()) {
            currentTab = null;
            addTabView(true, true, false);
        } else if (wasCurrent) {
            currentTab = null;
            // The neighbour before the closed tab is shown, or the new first tab: closing index 1
            // of [A, B, C] shows A, and closing index 0 shows B.
            switchTabByKey(tabs.get(Math.max(index - 1, 0)).tab.getTabId());
        }
    }

    /**
     * Compares by reference and gives -1 when the tab is not listed.
     */
    private int indexOf(BrowserTab tab) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tab == tab) {
                return i;
            }
        }
        return -1;
    }

    /** After the tab got a new WebController, its new web view takes the old one's place. */
    public void resetCurrentTab(int tabId) {
        BrowserTab tab = getTabViewByKey(tabId);
        // A background tab is left alone; its new web view is attached when it is next switched
        // to.
        if (tab != null && tab == currentTab) {
            attachWebView(tab);
        }
    }

    /** Loads the address in the current tab. */
    public void loadUrl(String url, int type) {
        CallbackRegistry.getInstance().getPageListener().loadTab(currentTab, url);
    }

    /**
     * Needs init first; with no current tab this call throws.
     */
    public void goBack() {
        currentTab.goBack();
    }

    public void goForward() {
        currentTab.navigateForward();
    }

    public BrowserTab getCurrentTabView() {
        return currentTab;
    }

    public int getCurrentTabId() {
        // Gives -1 when there is no tab, which no real tab id can be.
        return currentTab == null ? -1 : currentTab.getTabId();
    }

    /** "" on the home page; null without a tab. */
    public String getCurrentUrl() {
        return currentTab == null ? null : currentTab.getCurrentUrl();
    }

    public String getCurrentTitle() {
        return currentTab == null ? null : currentTab.getTitle();
    }

    /**
     * Also true before init, when there is no tab.
     */
    public boolean isCurrentHome() {
        return currentTab == null || currentTab.isHome();
    }

    /**
     * Linear search through the list; null when no tab has the id.
     */
    public BrowserTab getTabViewByKey(int tabId) {
        for (TabEntry entry : tabs) {
            if (entry.tab.getTabId() == tabId) {
                return entry.tab;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by a caller change the manager's tabs.
     */
    public List<TabEntry> getTabViewList() {
        return tabs;
    }

    /** Gives every tab the user agent; null brings back the web view's own. */
    public void setUa(String ua) {
        // Applied to the active web view of each tab open at this moment; getUa returns the stored
        // value.
        this.ua = ua;
        for (TabEntry entry : tabs) {
            entry.tab.getWebController().getActiveTab().getWebView().getSettings().setUserAgentString(ua);
        }
    }

    public String getUa() {
        return ua;
    }

    /** The pages' text size, in percent: 100 at SliderDialog's Normal step, 25 more for each step up. */
    public int getFontSize() {
        // Each slider step adds 25 to the base of 100, so level 2 gives 150 and level 0 gives 100.
        return fontSize + 25 * SettingsStore.getInstance().getSliderLevel();
    }

    /** Empties every tab's web cache. */
    public void clearCache() {
        for (TabEntry entry : tabs) {
            // Passing true also removes the cache's files on disk.
            entry.tab.getWebController().getActiveTab().getWebView().clearCache(true);
        }
    }

    /** Deletes the tabs' pictures that the overview shows (files/sub_image). */
    public void clearAllSubImage() {
        // listFiles returns null when the folder is missing, so that case deletes nothing; only
        // entries directly in the folder are removed.
        File[] files = new File(AppContext.getContext().getFilesDir(), "sub_image").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public HomeView getHomeView() {
        return homeView;
    }

    public void setHomeVisible(int visibility) {
        homeView.setVisibility(visibility);
    }

    public void setContentVisible(int visibility) {
        contentContainer.setVisibility(visibility);
    }

    public ScrollInterface getScrollInterface() {
        return scrollInterface;
    }

    /**
     * Wraps one open tab in the list; the tab reference is final.
     */
    public static class TabEntry {
        public final BrowserTab tab;

        TabEntry(BrowserTab tab) {
            this.tab = tab;
        }
    }

    /**
     * Told when the current page scrolls down, and when it reaches its top or its bottom.
     */
    public interface ScrollInterface {
        void onPageScrolled();

        void onPageTop();

        void onPageBottom();
    }
}
