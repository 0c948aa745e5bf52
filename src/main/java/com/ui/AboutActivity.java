/*
 * Runs the main browser screen. onCreate builds the search bar, bottom toolbar, find bar, floating
 * menu and menu panel, puts the page listeners into the CallbackRegistry singleton, sets up
 * TabManager, and opens whatever address the starting intent carries. Menu items arrive as
 * EventBus events carrying number codes, and setting changes arrive through settingsListener. Page
 * touches store their coordinates, which later place the long-press menus. onDestroy undoes the
 * EventBus, settings, ad-block and registry hookups that onCreate made.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.webkit.WebView;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.SearchEngineList;
import com.bl.browser.vc.bean.events.BottomMenuNotifyBrowserEvent;
import com.cy.SearchBarListener;
import com.dortevia.QrCodeScanActivity;
import com.fenvitro.TabOverviewView;
import com.ixvimex.CropActivity;
import com.page.PageShownNotifier;
import com.tq.FileHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.browser.AdBlockServiceConnector;
import pub.browser.BaseActivity2;
import pub.browser.AdManager;
import pub.browser.BitmapUtils;
import pub.browser.BitmapUtils2;
import pub.browser.BookmarkActions;
import pub.browser.BottomMenuView;
import pub.browser.BottomMenuView2;
import pub.browser.BottomToolbarController;
import pub.browser.DismissCallback;
import pub.browser.ExitHandler;
import pub.browser.FindInPageBar;
import pub.browser.FloatingMenuController;
import pub.browser.MainMenuActions;
import pub.browser.ContextMenuPopup;
import pub.browser.ImageLongPressMenu;
import pub.browser.ImageModeTip;
import pub.browser.LinkLongPressMenu;
import pub.browser.PageFinder;
import pub.browser.ScriptInjector;
import pub.browser.ThreadUtil;
import pub.browser.ScrollListener;
import pub.browser.SearchCallback;
import pub.browser.ShareHandler;
import pub.browser.SliderDialog;
import pub.browser.BrowserControl;
import pub.browser.BrowserTab;
import pub.browser.CallbackRegistry;
import pub.browser.ErrorListener;
import pub.browser.FullscreenVideoManager;
import pub.browser.HomeView;
import pub.browser.ListDialog;
import pub.browser.PageSwipeHandler;
import pub.browser.PanelHost;
import pub.browser.RequestListener;
import pub.browser.SearchBar;
import pub.browser.SearchEngineConfig;
import pub.browser.SearchInputHelper;
import pub.browser.SettingsStore;
import pub.browser.StatReporter;
import pub.browser.StringCallback;
import pub.browser.TabLoader;
import pub.browser.TabManager;
import pub.browser.VideoViewProvider;
import pub.vk.PermissionHelper;

/**
 * The main screen: the browser, with its search bar, tabs and bottom toolbar.
 */
public class AboutActivity extends BaseActivity2 implements BrowserControl, PanelHost, SearchBarListener {

    public static final String ACTION_LOAD_SAVED_PAGE = "com.aidou.sber.bror.BrowserActivity.load.savedpage";
    public static final String EXTRA_SAVED_PAGE = "com.aidou.sber.bror.BrowserActivity.type.load.savedpage.data";

    private SearchBar searchBar;
    private BottomToolbarController bottomToolbar;
    private ErrorListener errorListener;
    private EditText searchInput;
    private SearchInputHelper searchHelpers;
    private TabOverviewView tabOverview;
    private FindInPageBar findBar;
    private FloatingMenuController floatingMenu;
    private MainMenuActions menuActions;
    private BottomMenuView bottomMenu;
    private BottomMenuView2 bottomMenu2;
    private LinearLayout menuPanel;
    private final ExitHandler exitHandler = new ExitHandler();
    /**
     * Bound in onCreate and unbound in onDestroy; errorListener is handed this connector as well.
     */
    private final AdBlockServiceConnector adBlock = new AdBlockServiceConnector();
    /** Where the page was last touched, for the menus that a long press opens there. */
    private float touchX, touchY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // The search bar and toolbar are built first because ErrorListener takes both.
        searchBar = new SearchBar(this, this, (ViewGroup) findViewById(R.id.h8), this);
        searchBar.initViews();
        bottomToolbar = new BottomToolbarController(this, this, new PageShownNotifier());
        errorListener = new ErrorListener(this, searchBar, bottomToolbar);
        // The registry holds these listeners for the pages; onDestroy resets it so it drops them
        // with this screen.
        CallbackRegistry callbacks = CallbackRegistry.getInstance();
        callbacks.setErrorListener(errorListener);
        callbacks.setPageListener(new TabLoader());
        callbacks.setDownloadCallback(new StatReporter());
        callbacks.setCleanupHandler(new VideoViewProvider(this));
        // The download engine starts with the program and resumes the tasks that wait for it.
        pub.browser.DownloadManager2.getInstance();
        // Each page touch overwrites touchX and touchY, so a long press uses the point of the
        // latest touch.
        callbacks.setRequestListener(new RequestListener() {
            @Override
            public void onTouch(float x, float y) {
                touchX = x;
                touchY = y;
            }
        });
        // Returning false from showLongPressMenu leaves the long press unconsumed, so the web
        // view's own handling goes on.
        callbacks.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return showLongPressMenu((WebView) v);
            }
        });
        PageSwipeHandler swipeHandler = new PageSwipeHandler(this);
        swipeHandler.setListener(new ImageModeTip(this, (ImageView) findViewById(R.id.gv), findViewById(R.id.adp)));
        // TabManager is set up before applyPageModes and openIntent, because both go through its
        // tabs.
        TabManager.getInstance().init(this, (HomeView) findViewById(R.id.home),
                (ViewGroup) findViewById(R.id.web), swipeHandler, new TabManager.ScrollInterface() {
                    @Override
                    public void onPageScrolled() {
                        // In full screen, scrolling the page hides the bars that the floating button brought back.
                        SettingsStore.getInstance().notifyStateChanged();
                    }

                    @Override
                    public void onPageTop() {
                    }

                    @Override
                    public void onPageBottom() {
                    }
                });
        // findCallback is a field initializer, so it already exists when onCreate runs.
        findBar = new FindInPageBar(this, findCallback, (ViewGroup) findViewById(R.id.h8));
        floatingMenu = new FloatingMenuController(this);
        floatingMenu.init(bottomToolbar, searchBar, findBar);
        floatingMenu.registerListener();
        // The menu is built before registering with EventBus, so onMenuEvent always finds
        // menuActions and both menu views.
        initMenu();
        EventBus.getDefault().register(this);
        applyPageModes();
        errorListener.setAdBlock(adBlock);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ScriptInjector.loadRules();
            }
        });
        // Removed again in onDestroy, so the settings store doesn't keep calling into a destroyed
        // screen.
        SettingsStore.getInstance().addListener(settingsListener);
        bottomToolbar.refreshMenuBadge();
        adBlock.bindAdBlockService(this);
        tabOverview = findViewById(R.id.tab_overview);
        searchBar.updateEngineIcon(SettingsStore.getInstance().getSearchEngine());
        searchBar.updateTitle(null);
        errorListener.updateButtonStates();
        searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so the null check guards only the key test: the IME Go
                // action, or an Enter key press that arrives with a KeyEvent, starts the search.
                if (actionId == EditorInfo.IME_ACTION_GO || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String text = searchInput.getText().toString().trim();
                    // The input and its helpers close before the search, and the trimmed text is
                    // recorded first.
                    onPanelDismiss();
                    SearchInputHelper.record(text);
                    BrowserTab tab = TabManager.getInstance().getCurrentTabView();
                    tab.search(text, tab.getSearchConfig().getEngine());
                    return true;
                }
                return false;
            }
        });
        searchHelpers = new SearchInputHelper(searchInput, (android.widget.ListView) findViewById(R.id.search_history),
                (com.DomainSuffixBar) findViewById(R.id.search_suffix), new StringCallback() {
            @Override
            public void onResult(String text) {
                // Picking a suggestion fills the input and sends IME_ACTION_GO, which reaches the
                // listener above with a null event and takes the same path as a typed search.
                searchInput.setText(text);
                searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
            }
        });
        findViewById(R.id.a95).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQrScanner();
            }
        });
        // The launch intent is handled here, and later ones in onNewIntent.
        openIntent(getIntent());
        PermissionHelper.requestStartupPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result also goes to PermissionHelper, which handles the requests it made.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** The search bar's scan button on the home page: opens the scanner once the camera may be used. */
    private void openQrScanner() {
        // The scanner starts only when requestCameraPermission returns false.
        if (!PermissionHelper.requestCameraPermission(this)) {
            startActivity(new Intent(this, QrCodeScanActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent from now on.
        setIntent(intent);
        openIntent(intent);
    }

    /** Opens in the current tab the address that an intent brings: a page, a saved page or a link. */
    private void openIntent(Intent intent) {
        String url = null;
        // The four actions are checked in turn; any other action, or an empty address, leaves the
        // tab as it is.
        if ("ACTION_OPEN_PRODUCT_ABOUT".equals(intent.getAction())) {
            url = intent.getStringExtra("system_content_url");
        } else if (ACTION_LOAD_SAVED_PAGE.equals(intent.getAction())) {
            String path = intent.getStringExtra(EXTRA_SAVED_PAGE);
            url = TextUtils.isEmpty(path) ? null : "file://" + path;
        } else if ("com.aidou.sber.bror.action_click_fb_notification".equals(intent.getAction())) {
            url = intent.getStringExtra("fb_link");
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            url = intent.getDataString();
        }
        if (!TextUtils.isEmpty(url)) {
            TabManager.getInstance().loadUrl(url, 0);
        }
    }

    @Override
    public void onSearchBarClicked(int from, String text, View anchor) {
        // The text is selected in full and focused, so typing replaces it, and the soft keyboard
        // is asked for.
        searchInput.setText(text);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.selectAll();
        searchInput.requestFocus();
        searchHelpers.show();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(searchInput, 0);
    }

    /** Offers the search engines; the one picked is kept and its icon shown. */
    @Override
    public void onEngineIconClicked(boolean show) {
        List<SearchEngineList.Engine> engines = SettingsStore.getInstance().getEngineList();
        String[] names = new String[engines.size()];
        for (int i = 0; i < names.length; i++) {
            // The map gives an int array whose second entry is a string resource for the name; an
            // engine missing from the map is shown under its raw engine name.
            int[] config = SearchEngineConfig.searchEngines.get(engines.get(i).getEngineName());
            names[i] = config == null ? engines.get(i).getEngineName() : getString(config[1]);
        }
        ListDialog dialog = new ListDialog(this);
        dialog.setItemsWithSelection(names, SettingsStore.getInstance().getSearchEngine());
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored engine is the clicked row's position, which matches the index into
                // the engine list used to build the rows.
                SettingsStore.getInstance().setSearchEngine(position);
                searchBar.updateEngineIcon(position);
            }
        });
        dialog.show();
    }

    @Override
    public void onPanelShow() {
        searchBar.onPanelShow();
    }

    /** Closes the search input. */
    @Override
    public void onPanelDismiss() {
        // GONE hides the input and takes its space; the keyboard is closed through the input's
        // window token.
        searchInput.setVisibility(View.GONE);
        searchHelpers.hide();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                searchInput.getWindowToken(), 0);
    }

    @Override
    public void reload() {
        TabManager.getInstance().getCurrentTabView().reload();
    }

    @Override
    public void goForward() {
        TabManager.getInstance().goForward();
        // The title is read after the move, so it shows the page that is now current.
        searchBar.updateTitle(TabManager.getInstance().getCurrentTabView().getWebUrl());
        errorListener.updateButtonStates();
    }

    /** Steps back in the page's history; from its first page, goes home. */
    @Override
    public void goBack() {
        BrowserTab tab = TabManager.getInstance().getCurrentTabView();
        // A tab on its first page (not home, nothing to go back to) goes to the home view instead
        // of going back.
        if (tab.isHome() || tab.getWebController().canGoBack()) {
            TabManager.getInstance().goBack();
            searchBar.updateTitle(tab.getWebUrl());
            errorListener.updateButtonStates();
        } else {
            goHome();
        }
    }

    @Override
    public void goHome() {
        // showHome runs before showContent(true); the title is then cleared and the back and
        // forward buttons updated.
        BrowserTab tab = TabManager.getInstance().getCurrentTabView();
        tab.showHome();
        tab.showContent(true);
        searchBar.updateTitle(null);
        errorListener.updateButtonStates();
    }

    @Override
    public void stop() {
        TabManager.getInstance().getCurrentTabView().stopLoading();
    }

    @Override
    public void clearState() {
        // Only the current tab's active web view is affected.
        currentWebView().clearHistory();
    }

    @Override
    public void clearCache() {
        // The true argument also deletes the WebView's cached files on disk.
        currentWebView().clearCache(true);
    }

    /** Opens the main menu, its two pages showing the current tab's state. */
    @Override
    public void showMenu() {
        // Every item on both menu pages is refreshed from the settings before the panel is shown,
        // so it never shows stale states.
        bottomMenu.updateFavoriteState();
        bottomMenu.updateSaveState();
        bottomMenu.updateNightModeState();
        bottomMenu.updateNoImageMode(!SettingsStore.getInstance().isImageMode());
        bottomMenu.updateMenuBadge();
        bottomMenu2.updateNightModeIcon(SettingsStore.getInstance().isNightMode());
        bottomMenu2.updateFullscreenIcon(SettingsStore.getInstance().isFullScreen());
        bottomMenu2.updateFindInPageIcon();
        bottomMenu2.updateShareIcon();
        bottomMenu2.updateFontSizeIcon();
        bottomMenu2.updateAdBlockIcon(SettingsStore.getInstance().isAdblockEnabled());
        menuPanel.setVisibility(View.VISIBLE);
    }

    private void initMenu() {
        // The dismiss callback only hides the panel; the menu views stay built and are reused.
        menuActions = new MainMenuActions(this, new DismissCallback() {
            @Override
            public void onDismiss() {
                menuPanel.setVisibility(View.GONE);
            }
        });
        bottomMenu = new BottomMenuView(this);
        bottomMenu2 = new BottomMenuView2(this);
        // The panel is made in code: the two menu pages stacked, hidden at first.
        menuPanel = new LinearLayout(this);
        menuPanel.setOrientation(LinearLayout.VERTICAL);
        menuPanel.setBackgroundResource(R.color.panel_bg);
        menuPanel.addView(bottomMenu);
        menuPanel.addView(bottomMenu2);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The rule puts the panel just above the R.id.h6 view, and it takes effect only if R.id.g7
        // is a RelativeLayout.
        params.addRule(RelativeLayout.ABOVE, R.id.h6);
        ((ViewGroup) findViewById(R.id.g7)).addView(menuPanel, params);
    }

    /** The menu's items, by the code that each posts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuEvent(BottomMenuNotifyBrowserEvent event) {
        SettingsStore settings = SettingsStore.getInstance();
        // Unknown codes match no case; menuActions.onDismissed still runs after the switch for
        // every code.
        switch (event.getCode()) {
            case 1:
                new BookmarkActions().recordHistory();
                break;
            case 2:
                menuActions.openHistory();
                break;
            case 3:
                menuActions.openDownloads();
                break;
            case 4:
                FileHelper.saveWebPage(this, currentWebView());
                break;
            case 5:
                // Codes 5 and 12 both toggle night mode; they differ only in which menu page's
                // item is refreshed.
                menuActions.toggleNightMode();
                bottomMenu.updateNightModeState();
                applyPageModes();
                break;
            case 6:
                menuActions.toggleNoImageMode();
                bottomMenu.updateNoImageMode(!settings.isImageMode());
                applyPageModes();
                break;
            case 7:
                menuActions.openSettings();
                break;
            case 8:
                menuActions.openBookmarks();
                break;
            case 9:
                // The previous bitmap is released before the R.id.h8 view is captured and stored
                // through BitmapUtils.setBitmap, ahead of starting the crop screen.
                BitmapUtils.release();
                BitmapUtils.setBitmap(BitmapUtils2.capture(findViewById(R.id.h8)));
                startActivity(new Intent(this, CropActivity.class));
                break;
            case 10:
                findBar.setActive(true);
                findBar.expandPanel();
                break;
            case 11:
                new ShareHandler(findViewById(R.id.web)).shareGeneric();
                break;
            case 12:
                menuActions.toggleNightMode();
                bottomMenu2.updateNightModeIcon(settings.isNightMode());
                applyPageModes();
                break;
            case 13:
                // Entering full screen shows the floating button; leaving it turns floating mode
                // off.
                boolean fullScreen = !settings.isFullScreen();
                settings.setFullScreen(fullScreen);
                bottomMenu2.updateFullscreenIcon(fullScreen);
                if (fullScreen) {
                    floatingMenu.showFloatingButton(true);
                } else {
                    floatingMenu.setFloatingMode(false);
                }
                break;
            case 14:
                exitHandler.clearBrowsingData();
                break;
            case 15:
                menuActions.openPushMessages();
                break;
            case 16:
                menuActions.openHelp();
                break;
            case 17:
                SliderDialog dialog = new SliderDialog(this);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // After the slider closes, TabManager's current font size is applied to
                        // every tab, including those in the background.
                        for (TabManager.TabEntry entry : TabManager.getInstance().getTabViewList()) {
                            entry.tab.setLayer(TabManager.getInstance().getFontSize());
                        }
                    }
                });
                dialog.show();
                break;
        }
        menuActions.onDismissed();
    }

    /** Night mode dims the screen; no-image mode stops the tabs loading pictures. */
    private void applyPageModes() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 0.1 dims the window; BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system
        // setting.
        attributes.screenBrightness = SettingsStore.getInstance().isNightMode() ? 0.1f
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(attributes);
        for (TabManager.TabEntry entry : TabManager.getInstance().getTabViewList()) {
            // Network images are blocked when image mode is off; only each tab's active web view
            // gets the setting.
            entry.tab.getWebController().getActiveTab().getWebView().getSettings()
                    .setBlockNetworkImage(!SettingsStore.getInstance().isImageMode());
        }
    }

    /**
     * The switcher's privacy item restyles it and tells the mode; the settings screen's download
     * switch shows or hides the search bar's video button; an unread message shows the menu
     * button's dot.
     */
    private final ScrollListener settingsListener = new ScrollListener() {
        @Override
        public void onValueChanged(String key, boolean value) {
            // Only these three boolean keys are handled; the int and String overloads ignore every
            // key.
            if ("privacy_mode".equals(key)) {
                tabOverview.applyPrivacyStyle(value, true);
            } else if ("download_visible".equals(key)) {
                searchBar.setDownloadVisible(value);
            } else if ("menu_badge".equals(key)) {
                bottomToolbar.refreshMenuBadge();
            }
        }

        @Override
        public void onValueChanged(String key, int value) {
        }

        @Override
        public void onValueChanged(String key, String value) {
        }
    };

    /**
     * A long press on a picture, a link or a picture link opens its menu where the page was
     * touched; the link's text and address come from the page.
     */
    private boolean showLongPressMenu(final WebView webView) {
        WebView.HitTestResult result = webView.getHitTestResult();
        // No hit result or an empty extra means there is nothing to act on, so the long press
        // stays unconsumed.
        final String extra = result == null ? null : result.getExtra();
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        final String title = TabManager.getInstance().getCurrentTitle();
        switch (result.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
                showAtTouch(webView, new ImageLongPressMenu(this, extra, title, null, null));
                return true;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                final LinkLongPressMenu linkMenu = new LinkLongPressMenu(this, extra, title, extra, null, null);
                // The menu opens at once with the link as its copy text; when the web view fills
                // the message's "title" entry, the menu's copy text becomes that title.
                webView.requestFocusNodeHref(new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        linkMenu.setCopyText(message.getData().getString("title"));
                        return true;
                    }
                }).obtainMessage());
                showAtTouch(webView, linkMenu);
                return true;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // Here the menu opens only after the "url" entry arrives; when it is empty, the
                // image address stands in as the link.
                webView.requestFocusNodeHref(new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        String link = message.getData().getString("url");
                        showAtTouch(webView, new ContextMenuPopup(AboutActivity.this, extra,
                                TextUtils.isEmpty(link) ? extra : link, link, title, null, null));
                        return true;
                    }
                }).obtainMessage());
                // true is returned before the Handler runs, so the long press counts as consumed
                // even though the menu opens later.
                return true;
            default:
                return false;
        }
    }

    private void showAtTouch(View anchor, PopupWindow menu) {
        // NO_GRAVITY places the popup at the stored touch point, with the coordinates cut to whole
        // pixels.
        menu.showAtLocation(anchor, Gravity.NO_GRAVITY, (int) touchX, (int) touchY);
    }

    /** Find in page runs on the current tab's web view, whose matches the bar counts. */
    private final SearchCallback findCallback = new SearchCallback() {
        @Override
        public void onSearchFocus() {
            // findNext(false) steps backward through the matches, and onSearchClear's
            // findNext(true) steps forward.
            currentWebView().findNext(false);
        }

        @Override
        public void onSearchText(String text) {
            WebView webView = currentWebView();
            // Each search sets a new PageFinder on the current web view, so the matches reported
            // go to the bar for this text.
            webView.setFindListener(new PageFinder(findBar));
            webView.findAllAsync(text);
        }

        @Override
        public void onSearchClear() {
            currentWebView().findNext(true);
        }

        @Override
        public void onSearchDone() {
            // Removes the match highlights from the page.
            currentWebView().clearMatches();
        }
    };

    private WebView currentWebView() {
        // The current tab's active web view; every page action here goes through this chain.
        return TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the file chooser only while one is pending; otherwise nothing beyond the
        // base handling happens.
        if (errorListener.getFileChooser() != null) {
            errorListener.getFileChooser().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Each call undoes a hookup made in onCreate, done before super.onDestroy.
        EventBus.getDefault().unregister(this);
        SettingsStore.getInstance().removeListener(settingsListener);
        adBlock.unbindAdBlockService(this);
        CallbackRegistry.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void showTabs() {
        // The overview is bound to TabManager and the compact setting before its animation starts.
        tabOverview.bind(TabManager.getInstance(), null, SettingsStore.getInstance().isCompactMode(),
                findViewById(R.id.h8));
        tabOverview.showWithAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad position is saved on pause, and onResume restores it.
        AdManager.getInstance().savePosition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().resumeAd(this);
        // Runs on every resume, not only the first.
        PermissionHelper.showStorageRationale(this);
    }

    /** The page listeners and the full-screen video host hold this screen: they are dropped with it. */
    @Override
    public void onBackPressed() {
        BrowserTab tab = TabManager.getInstance().getCurrentTabView();
        // Only the first open layer in this order closes: full-screen video, ad, tab overview,
        // find bar, image grid, menu, search input, then home panels; with none open, the page
        // goes back or the app exits.
        if (FullscreenVideoManager.getInstance().isFullscreen()) {
            FullscreenVideoManager.getInstance().onBackPressed();
        } else if (AdManager.getInstance().isAdVisible()) {
            AdManager.getInstance().onBackPressed();
        } else if (tabOverview.getVisibility() == View.VISIBLE) {
            tabOverview.hideAnimated();
        } else if (findBar.isPanelShown()) {
            findBar.close();
        } else if (findViewById(R.id.image_grid).getVisibility() == View.VISIBLE) {
            ((com.q.ImageGridView) findViewById(R.id.image_grid)).hideView();
        } else if (menuPanel.getVisibility() == View.VISIBLE) {
            menuActions.onDismissed();
        } else if (searchInput.getVisibility() == View.VISIBLE) {
            onPanelDismiss();
        } else if (((HomeView) findViewById(R.id.home)).closePanels()) {
            return;
        } else if (!tab.isHome()) {
            goBack();
        } else {
            exitHandler.handleExit(this);
        }
    }
}
