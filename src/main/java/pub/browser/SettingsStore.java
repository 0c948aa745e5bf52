/*
 * Every setting lives in one private preferences file, opened from the application context on the
 * first getInstance. Getters read with a default, and setters write through apply. Setters that go
 * through putAndNotify or setSliderLevel then tell each registered ScrollListener the key and the
 * new value; setWifiOnly also tells them. The plain put and the int setters tell no one. The
 * download folder lives in PrefsUtils instead, and the list of changed files is kept only in
 * memory.
 */
package pub.browser;

import android.content.Context;
import android.content.SharedPreferences;

import com.AppContext;
import com.bl.browser.vc.bean.SearchEngineList;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's settings, kept in one preferences file and shared by every part.
 */
public class SettingsStore {

    /**
     * The search engines offered, as the JSON that SearchEngineList reads: each has a name, an
     * icon and the address that a query is appended to.
     */
    private static final String DEFAULT_ENGINES = "{\"dataList\":["
            + "{\"engineName\":\"google\",\"enginePic\":\"android.resource://com.aidou.sber.bror/drawable/u3\",\"engineUrl\":\"https://www.google.com/search?q=\"},"
            + "{\"engineName\":\"bing\",\"enginePic\":\"android.resource://com.aidou.sber.bror/drawable/s9\",\"engineUrl\":\"https://www.bing.com/search?q=\"},"
            + "{\"engineName\":\"yahoo\",\"enginePic\":\"android.resource://com.aidou.sber.bror/drawable/a0t\",\"engineUrl\":\"https://search.yahoo.com/search?p=\"},"
            + "{\"engineName\":\"yandex\",\"enginePic\":\"android.resource://com.aidou.sber.bror/drawable/a0u\",\"engineUrl\":\"https://yandex.com/search/?text=\"},"
            + "{\"engineName\":\"duckduckgo\",\"enginePic\":\"android.resource://com.aidou.sber.bror/drawable/t7\",\"engineUrl\":\"https://duckduckgo.com/?q=\"}"
            + "]}";

    private static SettingsStore instance;
    private final SharedPreferences prefs;
    /**
     * Listeners are told in the order they were added; addListener ignores one already present.
     */
    private final List<ScrollListener> listeners = new ArrayList<>();

    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Uses the application context, so the store holds no activity.
     */
    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore(AppContext.getContext());
        }
        return instance;
    }

    private void put(String key, boolean value) {
        // apply updates the in-memory copy at once, so a read right after sees the new value; the
        // write to disk happens later.
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isClearOnExit() {
        return prefs.getBoolean("clear_on_exit", false);
    }

    public boolean isKeepHistory() {
        return prefs.getBoolean("keep_history", true);
    }

    /** 0 for the browser's own user agent, 1 for the desktop one. */
    public int getUaMode() {
        // Nothing checks the value that setUaMode stores.
        return prefs.getInt("ua_mode", 0);
    }

    public boolean isAnimationEnabled() {
        return prefs.getBoolean("animation", true);
    }

    public String getSearchEngines() {
        // Nothing in this class writes search_engines, so the default list is returned unless
        // something else has stored one.
        return prefs.getString("search_engines", DEFAULT_ENGINES);
    }

    /** The index, in getSearchEngines, of the engine that searches typed words. */
    public int getSearchEngine() {
        // The index is not checked here; getEngine clamps it.
        return prefs.getInt("search_engine", 0);
    }

    public void setSearchEngine(int index) {
        prefs.edit().putInt("search_engine", index).apply();
    }

    public boolean isDownloadVisible() {
        return prefs.getBoolean("download_visible", false);
    }

    public boolean hasMenuBadge() {
        return prefs.getBoolean("menu_badge", false);
    }

    public boolean isLoadingIconOn() {
        return prefs.getBoolean("loading_icon", false);
    }

    /** Records that the user has navigated back or forward once. */
    public void onFirstNavigation() {
        // Written through put, so no listener is told.
        put("first_navigation", true);
    }

    /** 0 no swipe, 1 swipe from the screen's edge, 2 swipe anywhere. */
    public int getSwipeMode() {
        // Swipe from the screen's edge is the default.
        return prefs.getInt("swipe_mode", 1);
    }

    public void setSwipeMode(int mode) {
        prefs.edit().putInt("swipe_mode", mode).apply();
    }

    /** Records that a swipe has taken the tab to another page. */
    public void notifyPageChanged() {
        put("page_changed", true);
    }

    public void setOverlayShown(boolean shown) {
        put("overlay_shown", shown);
    }

    /** Records that the swipe hint has been shown. */
    public void markSwipeHintShown() {
        put("swipe_hint_shown", true);
    }

    /** Records that the user has touched a page. */
    public void onUserTouch() {
        put("user_touched", true);
    }

    public boolean isSslWarningEnabled() {
        return prefs.getBoolean("ssl_warning", true);
    }

    /**
     * Sets whether SSL errors are warned about: the warning's "don't warn again" box passes false.
     */
    public void setSslWarningEnabled(boolean enabled) {
        // Written through put, so no listener is told.
        put("ssl_warning", enabled);
    }

    /** Whether BitmapFetcher skips fetching ahead. */
    public boolean isPrefetchEnabled() {
        return prefs.getBoolean("prefetch", false);
    }

    public boolean isWebScrollPending() {
        return prefs.getBoolean("web_scroll_pending", false);
    }

    public void setWebScrollPending(boolean pending) {
        put("web_scroll_pending", pending);
    }


    public boolean isPortraitLocked() {
        return prefs.getBoolean("portrait_locked", false);
    }

    public boolean isCompactMode() {
        return prefs.getBoolean("compact_mode", false);
    }

    public boolean isPrivacyMode() {
        return prefs.getBoolean("privacy_mode", false);
    }

    public void setPrivacyMode(boolean privacyMode) {
        // Listeners are told, and record then keeps no searches while this is true.
        putAndNotify("privacy_mode", privacyMode);
    }

    /** The first time the stats were refreshed on the current day. */
    public long getLastTimestamp() {
        return prefs.getLong("last_timestamp", 0);
    }

    public void setLastTimestamp(long time) {
        prefs.edit().putLong("last_timestamp", time).apply();
    }

    public boolean isBrowserRunning() {
        return prefs.getBoolean("browser_running", false);
    }

    public void setBrowserRunning(boolean running) {
        put("browser_running", running);
    }

    /** How many push popups have turned into notifications. */
    public int getPopupCount() {
        return prefs.getInt("popup_count", 0);
    }

    public void setPopupCount(int count) {
        prefs.edit().putInt("popup_count", count).apply();
    }

    /** The chosen engine of getSearchEngines; past the end, the last one. */
    public SearchEngineList.Engine getEngine() {
        List<SearchEngineList.Engine> engines = getEngineList();
        // An index past the end takes the last engine: index 7 with five engines gives index 4.
        return engines.get(Math.min(getSearchEngine(), engines.size() - 1));
    }

    /** The engines of getSearchEngines, in order. */
    public List<SearchEngineList.Engine> getEngineList() {
        // The JSON is parsed again on each call, giving a new list each time.
        return new JsonMapper().fromJson(getSearchEngines(), SearchEngineList.class).getDataList();
    }

    /** The bookmark panel's hint has been seen. */
    public void markHintSeen() {
        put("bookmark_hint_seen", true);
    }

    /**
     * Whether a pushed message waits unread; the menu's badge and the toolbar's dot show it
     * (menu_badge), and the message list clears it.
     */
    public void setHasUnreadNews(boolean hasUnread) {
        // has_unread_news is written quietly, while menu_badge, which hasMenuBadge reads, tells
        // the listeners.
        put("has_unread_news", hasUnread);
        putAndNotify("menu_badge", hasUnread);
    }

    /**
     * Kept only in memory, so it is empty again after the process restarts. The two synchronized
     * methods are its only access.
     */
    private final java.util.ArrayList<String> changedFiles = new java.util.ArrayList<>();

    /** Told of every setting that a screen changes through this store. */
    public void addListener(ScrollListener listener) {
        // Presence is decided by equals, so a listener that equals one already added is not added
        // again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScrollListener listener) {
        listeners.remove(listener);
    }

    /** Downloads use Wi-Fi only, unless an address is approved for mobile data. */
    public boolean isOnlyWifiDownload() {
        return prefs.getBoolean("ENABLE_ONLY_WIFI_DOWNLOAD", false);
    }

    public void setWifiOnly(boolean wifiOnly) {
        put("ENABLE_ONLY_WIFI_DOWNLOAD", wifiOnly);
        // Walks the live list instead of a copy, so a listener must not add or remove listeners
        // during this call.
        for (ScrollListener l : listeners) {
            l.onValueChanged("ENABLE_ONLY_WIFI_DOWNLOAD", wifiOnly);
        }
    }

    /** The download folder, kept under "key_down_root" where the download screens read it. */
    public void setDownloadFolder(String folder) {
        // Written through PrefsUtils, not this store's file, and committed at once.
        PrefsUtils.putString("key_down_root", folder);
        PrefsUtils.commit();
    }

    /** The folder the folder browser starts in: the download folder, or "" when none was chosen. */
    public String getDownloadFolder() {
        return PrefsUtils.getString("key_down_root", "");
    }

    /** A file finished downloading: its name goes into the list of changed files. */
    public synchronized void recordDownload(String baseName) {
        // Duplicates are kept; a name downloaded twice appears twice.
        changedFiles.add(baseName);
    }

    public synchronized java.util.ArrayList<String> getChangedFileList() {
        // Returns a copy, so the caller can't change the stored list or see later additions.
        return new java.util.ArrayList<>(changedFiles);
    }

    /** Files of this category changed: its count is made again. */
    public void onCountChanged(String type) {
        // The cached count is dropped before the recount, so updateAll can't reuse the old value.
        FileCounts.invalidate(type);
        FileCounts.updateAll(AppContext.getContext());
    }

    /** Set when the home page's tiles were edited and not yet saved. */
    public boolean isHomeSitesChanged() {
        return prefs.getBoolean("home_sites_changed", false);
    }

    public void setHomeSitesChanged(boolean changed) {
        put("home_sites_changed", changed);
    }

    /** Marks that the home page's tiles were (re)filled from the default home-sites file. */
    public void markHomeSitesReset() {
        put("home_sites_reset", true);
    }

    /** The unread count that the facebook tile shows. */
    public int getBadgeCount() {
        return prefs.getInt("badge_count", 0);
    }

    public void setBadgeCount(int count) {
        prefs.edit().putInt("badge_count", count).apply();
    }

    /** Whether the home page shows its most visited section. */
    public boolean isMostVisitedEnabled() {
        return prefs.getBoolean("most_visited", true);
    }

    public void setMostVisitedEnabled(boolean enabled) {
        put("most_visited", enabled);
    }

    /** True until the "most visited reached 5 sites" event has been logged once. */
    public boolean isFrequentSitesEventPending() {
        // Inverted: the stored flag is true once the event is logged, and the default false means
        // it is still pending.
        return !prefs.getBoolean("frequent_sites_logged", false);
    }

    public void markFrequentSitesEventLogged() {
        put("frequent_sites_logged", true);
    }

    /** The address of the server that SiteQueryService asks for site lists; empty when none is set. */
    public String getSiteServer() {
        return prefs.getString("site_server", "");
    }

    public void setSiteServer(String address) {
        prefs.edit().putString("site_server", address).apply();
    }

    private void putAndNotify(String key, boolean value) {
        put(key, value);
        // Iterates over a copy, so a listener may remove itself during its callback.
        for (ScrollListener listener : new ArrayList<>(listeners)) {
            listener.onValueChanged(key, value);
        }
    }

    /** Tells the listeners that are also SettingsListeners that the page's state changed. */
    public void notifyStateChanged() {
        for (ScrollListener listener : new ArrayList<>(listeners)) {
            // Only listeners that are also SettingsListeners are told; the rest are skipped.
            if (listener instanceof SettingsListener) {
                ((SettingsListener) listener).onSettingsChanged();
            }
        }
    }

    public boolean isFullScreen() {
        return prefs.getBoolean("ENABLE_FULL_SCREEN", false);
    }

    public void setFullScreen(boolean fullScreen) {
        putAndNotify("ENABLE_FULL_SCREEN", fullScreen);
    }

    public boolean isNightMode() {
        return prefs.getBoolean("night_mode", false);
    }

    /** 1 in night mode, else 0. */
    public int getNightMode() {
        // Derived from night_mode, not stored on its own.
        return isNightMode() ? 1 : 0;
    }

    public void setNightMode(boolean nightMode) {
        putAndNotify("night_mode", nightMode);
    }

    /** True while pages show their pictures; no-image mode is false. */
    public boolean isImageMode() {
        return prefs.getBoolean("image_mode", true);
    }

    public void setImageMode(boolean imageMode) {
        putAndNotify("image_mode", imageMode);
    }

    /** Whether the picture-mode tip and icon may show. */
    public boolean isImageModeTipEnabled() {
        return prefs.getBoolean("image_mode_tip", true);
    }

    public void setImageModeTipEnabled(boolean enabled) {
        putAndNotify("image_mode_tip", enabled);
    }

    public void setUaMode(int mode) {
        prefs.edit().putInt("ua_mode", mode).apply();
    }

    /** The browser's own user agent: null lets the web view use its own. */
    public String getDefaultUa() {
        // Always null.
        return null;
    }

    public void setClearOnExit(boolean clear) {
        putAndNotify("clear_on_exit", clear);
    }

    /** Back pressed twice exits, with no confirmation. */
    public boolean isDoubleTapExit() {
        return prefs.getBoolean("double_tap_exit", false);
    }

    public void setDoubleTapExit(boolean doubleTap) {
        putAndNotify("double_tap_exit", doubleTap);
    }

    /** The exit confirmation's "don't ask again": back then exits as when pressed twice. */
    public void setNotAskAgain(boolean notAsk) {
        // Same key as setDoubleTapExit, but written quietly, so no listener hears of it.
        put("double_tap_exit", notAsk);
    }

    public void setExiting(boolean exiting) {
        put("exiting", exiting);
    }

    /** Whether the tabs' pictures and the last address are kept on exit. */
    public boolean isKeepImages() {
        return prefs.getBoolean("keep_images", false);
    }

    public void setLastUrl(String url) {
        prefs.edit().putString("last_url", url).apply();
    }

    /** The font size step of SliderDialog, its position less one: -1 Small to 2 Extra large. */
    public int getSliderLevel() {
        // Stored from -1 to 2; the default 0 is the second position.
        return prefs.getInt("slider_level", 0);
    }

    public void setSliderLevel(int level) {
        prefs.edit().putInt("slider_level", level).apply();
        // Notifies with an int value; putAndNotify only takes a boolean, so the loop is written
        // here again.
        for (ScrollListener listener : new ArrayList<>(listeners)) {
            listener.onValueChanged("slider_level", level);
        }
    }

    public boolean isAdblockEnabled() {
        return prefs.getBoolean("adblock", true);
    }

    public void setAdblockEnabled(boolean enabled) {
        putAndNotify("adblock", enabled);
    }

    /** Whether a toast tells that ads were blocked. */
    public boolean isPromptEnabled() {
        return prefs.getBoolean("adblock_prompt", true);
    }

    public void setPromptEnabled(boolean enabled) {
        putAndNotify("adblock_prompt", enabled);
    }

    public void setKeepHistory(boolean keep) {
        putAndNotify("keep_history", keep);
    }

    public void setKeepImages(boolean keep) {
        putAndNotify("keep_images", keep);
    }

    public void setAnimationEnabled(boolean enabled) {
        putAndNotify("animation", enabled);
    }

    public void setCompactMode(boolean compact) {
        putAndNotify("compact_mode", compact);
    }

    public void setDownloadVisible(boolean visible) {
        putAndNotify("download_visible", visible);
    }

    public void setLoadingIconOn(boolean on) {
        putAndNotify("loading_icon", on);
    }

    /** Whether the picture-mode tip may still show itself once. */
    public boolean shouldShowTip() {
        // Defaults to true, so the tip shows until something stores false.
        return prefs.getBoolean("show_image_tip", true);
    }

    public void setShouldShowTip(boolean show) {
        // Written through put, so no listener is told.
        put("show_image_tip", show);
    }
}
