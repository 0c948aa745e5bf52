package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.SearchEngineList;
import com.cy.SearchBarListener;
import com.dortevia.QrCodeScanActivity;
import com.fenvitro.TabOverviewView;
import com.page.PageShownNotifier;

import java.util.List;

import pub.browser.BaseActivity2;
import pub.browser.AdManager;
import pub.browser.BottomToolbarController;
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
    /** Where the page was last touched, for the menus that a long press opens there. */
    private float touchX, touchY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        searchBar = new SearchBar(this, this, (ViewGroup) findViewById(R.id.h8), this);
        searchBar.initViews();
        bottomToolbar = new BottomToolbarController(this, this, new PageShownNotifier());
        errorListener = new ErrorListener(this, searchBar, bottomToolbar);
        CallbackRegistry callbacks = CallbackRegistry.getInstance();
        callbacks.setErrorListener(errorListener);
        callbacks.setPageListener(new TabLoader());
        callbacks.setLoadListener(new StatReporter());
        callbacks.setCleanupHandler(new VideoViewProvider(this));
        // The download engine starts with the program and resumes the tasks that wait for it.
        pub.browser.DownloadManager2.getInstance();
        callbacks.setRequestListener(new RequestListener() {
            @Override
            public void onTouch(float x, float y) {
                touchX = x;
                touchY = y;
            }
        });
        TabManager.getInstance().init(this, (HomeView) findViewById(R.id.home),
                (ViewGroup) findViewById(R.id.web), new PageSwipeHandler(this), null);
        tabOverview = findViewById(R.id.tab_overview);
        searchBar.updateEngineIcon(SettingsStore.getInstance().getSearchEngine());
        searchBar.updateTitle(null);
        errorListener.updateButtonStates();
        searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String text = searchInput.getText().toString();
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
        openIntent(getIntent());
        PermissionHelper.requestStartupPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** The search bar's scan button on the home page: opens the scanner once the camera may be used. */
    private void openQrScanner() {
        if (!PermissionHelper.requestCameraPermission(this)) {
            startActivity(new Intent(this, QrCodeScanActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openIntent(intent);
    }

    /** Opens in the current tab the address that an intent brings: a page, a saved page or a link. */
    private void openIntent(Intent intent) {
        String url = null;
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
            int[] config = SearchEngineConfig.searchEngines.get(engines.get(i).getEngineName());
            names[i] = config == null ? engines.get(i).getEngineName() : getString(config[1]);
        }
        ListDialog dialog = new ListDialog(this);
        dialog.setItemsWithSelection(names, SettingsStore.getInstance().getSearchEngine());
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
        errorListener.updateButtonStates();
    }

    /** Steps back in the page's history; from its first page, goes home. */
    @Override
    public void goBack() {
        BrowserTab tab = TabManager.getInstance().getCurrentTabView();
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
        TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView().clearHistory();
    }

    @Override
    public void clearCache() {
        TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView().clearCache(true);
    }

    /** The menu's views are not in the build yet: see the README. */
    @Override
    public void showMenu() {
    }

    @Override
    public void showTabs() {
        tabOverview.bind(TabManager.getInstance(), null, SettingsStore.getInstance().isCompactMode(),
                findViewById(R.id.h8));
        tabOverview.showWithAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().savePosition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().resumeAd(this);
        PermissionHelper.showStorageRationale(this);
    }

    /** The page listeners and the full-screen video host hold this screen: they are dropped with it. */
    @Override
    protected void onDestroy() {
        CallbackRegistry.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        BrowserTab tab = TabManager.getInstance().getCurrentTabView();
        if (FullscreenVideoManager.getInstance().isFullscreen()) {
            FullscreenVideoManager.getInstance().onBackPressed();
        } else if (AdManager.getInstance().isAdVisible()) {
            AdManager.getInstance().onBackPressed();
        } else if (tabOverview.getVisibility() == View.VISIBLE) {
            tabOverview.hideAnimated();
        } else if (searchInput.getVisibility() == View.VISIBLE) {
            onPanelDismiss();
        } else if (((HomeView) findViewById(R.id.home)).closePanels()) {
            return;
        } else if (!tab.isHome()) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }
}
