/*
 * Drives the browser's bottom toolbar inside a host activity. It pulls the toolbar's views out of
 * the activity by id, enables or disables them from navigation state, and forwards taps to
 * BrowserControl. The constructor runs initViews and then bindListeners, so the activity's content
 * view must already contain these ids. As a SearchPanel it hides and shows toolbarView and records
 * the result in toolbarShown for isPanelShown. A PageShownNotifier listener swaps the progress
 * view and the content view, and the first back or forward tap may show a one-time banner that
 * leads to EmphasizeActivity.
 */
package pub.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aidou.sber.bror.R;
import com.guide.slide.EmphasizeActivity;
import com.page.PageShownNotifier;
import com.bralerel.popup.LongPressPopupView;
import com.idr.LoadAnimationView.LoadAnimationListener;

public class BottomToolbarController implements View.OnClickListener, SearchPanel {

    private BrowserControl browserControl;
    private Activity activity;
    private PageShownNotifier pageShownNotifier;

    private View bookmarkButton;
    private View newTabButton;
    private View toolbarView;
    private View backButton;
    private View forwardButton;
    private View menuBadge;
    private View menuButton;
    private View progressView;
    private ImageView menuIcon;
    private View homeButton;
    private View contentView;
    private LongPressPopupView tabSwitchButton;
    private ImageView loadingIcon;
    private RelativeLayout emphasisContainer;
    private View reloadButton;
    private View stopButton;
    private View spareView;
    private boolean initialized = false;

    /**
     * Read by isPanelShown. The show and hide methods set it, and collapsePanel sets it only once
     * its slide-down animation ends.
     */
    private boolean toolbarShown = true;
    /**
     * 返回重新加载按钮的布局显示
     */
    private void setReloadShown(boolean shown) {
        // Reload and back share one slot, so exactly one of them is visible after each call.
        if (shown) {
            reloadButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            reloadButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 底部Toolbar是否可见
     */
    @Override
    public boolean isPanelShown() {
        return toolbarShown;
    }

    @Override
    public void onPanelHide() {
        // Hides the toolbar at once, without the animation collapsePanel uses.
        toolbarView.setVisibility(View.GONE);
        toolbarShown = false;
    }

    @Override
    public void collapsePanel() {
        // toolbarShown stays true while the slide-down runs and turns false only in
        // onAnimationEnd, when the view is finally set GONE. Until then isPanelShown still reports
        // true.
        Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.as);
        toolbarView.startAnimation(slideDown);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toolbarView.setVisibility(View.GONE);
                toolbarShown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onPanelShow() {
        toolbarView.setVisibility(View.VISIBLE);
        toolbarShown = true;
    }

    @Override
    public void expandPanel() {
        // The view is made visible and the flag is set right away, so the slide-up can be seen and
        // isPanelShown returns true before the animation ends.
        Animation slideUp = AnimationUtils.loadAnimation(activity, R.anim.at);
        toolbarView.startAnimation(slideUp);
        toolbarView.setVisibility(View.VISIBLE);
        toolbarShown = true;
    }

    /**
     * 设置加载图标
     */
    public void setLoadingIcon(boolean on) {
        // Picks one of two backgrounds for the loading icon inside the tab switch button.
        // initViews first sets it from SettingsStore.isLoadingIconOn().
        if (on) {
            loadingIcon.setBackgroundResource(R.drawable.ih);
        } else {
            loadingIcon.setBackgroundResource(R.drawable.ij);
        }
    }

    /**
     * 初始化底部菜单栏
     */
    public BottomToolbarController(Activity activity, BrowserControl browserControl,
                                   PageShownNotifier pageShownNotifier) {
        // initViews must run before bindListeners, which attaches listeners to the views initViews
        // finds.
        this.activity = activity;
        this.browserControl = browserControl;
        this.pageShownNotifier = pageShownNotifier;
        initViews();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // activity.findViewById returns null for ids not yet in the activity's layout, and the
        // setEnabled calls below would then throw. Construct this controller only after the layout
        // is set.
        toolbarView = activity.findViewById(R.id.h6);
        stopButton = activity.findViewById(R.id.a84);
        backButton = activity.findViewById(R.id.a83);
        bookmarkButton = activity.findViewById(R.id.a86);
        forwardButton = activity.findViewById(R.id.a85);
        homeButton = activity.findViewById(R.id.a8_);
        menuButton = activity.findViewById(R.id.a87);
        menuIcon = (ImageView) activity.findViewById(R.id.a88);
        tabSwitchButton = (LongPressPopupView) activity.findViewById(R.id.a8a);
        // loadingIcon is searched for inside tabSwitchButton, not in the whole activity.
        loadingIcon = (ImageView) tabSwitchButton.findViewById(R.id.a8b);
        progressView = activity.findViewById(R.id.a7x);
        contentView = activity.findViewById(R.id.a80);
        newTabButton = activity.findViewById(R.id.a7y);
        menuBadge = activity.findViewById(R.id.a89);
        emphasisContainer = (RelativeLayout) activity.findViewById(R.id.h8);
        reloadButton = activity.findViewById(R.id.a81);
        spareView = activity.findViewById(R.id.a82);
        // The navigation buttons start disabled until updateButtonStates reports what the page
        // allows.
        stopButton.setEnabled(false);
        backButton.setEnabled(false);
        bookmarkButton.setEnabled(false);
        forwardButton.setEnabled(false);
        setLoadingIcon(SettingsStore.getInstance().isLoadingIconOn());
        // While a page is shown the progress view is hidden and the content view is visible; while
        // it is hidden the reverse holds.
        pageShownNotifier.setShownListener(new PageVisibilityListener() {
            @Override
            public void onPageShown() {
                progressView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageHidden() {
                progressView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 更新底部状态栏的按钮状态
     */
    public void updateButtonStates(boolean home, boolean canGoForward, boolean canGoBack,
                                  boolean noPageTitle) {
        // In both branches stopButton follows backButton's enabled state and bookmarkButton
        // follows forwardButton's. Example: home false, canGoBack false, canGoForward true and
        // noPageTitle false enable back, stop, forward and bookmark, and show reload in place of
        // back.
        if (home) {
            // On the home page the back button is shown, but enabled only when there is a page to
            // go back to.
            setReloadShown(false);
            if (canGoBack) {
                stopButton.setEnabled(true);
                backButton.setEnabled(true);
            } else {
                stopButton.setEnabled(false);
                backButton.setEnabled(false);
            }
            if (canGoForward) {
                bookmarkButton.setEnabled(true);
                forwardButton.setEnabled(true);
            } else {
                bookmarkButton.setEnabled(false);
                forwardButton.setEnabled(false);
            }
        } else {
            // On a page, back is always enabled. Reload replaces it only when the page has a
            // title and there is no page to go back to.
            stopButton.setEnabled(true);
            backButton.setEnabled(true);
            if (canGoForward) {
                bookmarkButton.setEnabled(true);
                forwardButton.setEnabled(true);
            } else {
                bookmarkButton.setEnabled(false);
                forwardButton.setEnabled(false);
            }
            if (!noPageTitle) {
                if (canGoBack) {
                    setReloadShown(false);
                } else {
                    setReloadShown(true);
                }
            } else {
                setReloadShown(false);
            }
        }
    }


    public void onPageChanged() {

    }

    public void onPageReset() {

    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        tabSwitchButton.setOnClickListener(this);
        newTabButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        // When the tab switch button's load animation ends, a new tab view is added through
        // TabManager.
        tabSwitchButton.setOnLoadAnimationListener(new LoadAnimationListener() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {
                TabManager.getInstance().addTabView(true, true, true);
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Back and forward log the tap and may show the one-time banner, and only then navigate.
        switch (view.getId()) {
            case R.id.a83:
                StatsUrl.logEvent("主操作栏按钮的点击", "后退");
                showEmphasisBanner();
                browserControl.goBack();
                break;
            case R.id.a85:
                StatsUrl.logEvent("主操作栏按钮的点击", "前进");
                showEmphasisBanner();
                browserControl.goForward();
                break;
            case R.id.a87:
                // Opening the menu also hides the badge dot and swaps the menu icon.
                // refreshMenuBadge or setMenuBadgeVisible can bring the dot back later.
                AppTagManager.showFirstAd();
                menuBadge.setVisibility(View.GONE);
                StatsUrl.logEvent("主操作栏按钮的点击", "菜单");
                menuIcon.setBackgroundResource(R.drawable.ig);
                browserControl.showMenu();
                break;
            case R.id.a8_:
                StatsUrl.logEvent("主操作栏按钮的点击", "主页");
                browserControl.goHome();
                break;
            case R.id.a8a:
                StatsUrl.logEvent("主操作栏按钮的点击", "切换标签");
                browserControl.showTabs();
                break;
            // This view also opens the menu, but it does not log, hide the badge or change the
            // icon.
            case R.id.a7y:
                browserControl.showMenu();
                break;
            // Reload can be tapped only while setReloadShown(true) has made it visible.
            case R.id.a81:
                browserControl.reload();
                break;
        }
    }

    /**
     * Takes the badge state from the caller, whereas refreshMenuBadge reads it from SettingsStore.
     */
    public void setMenuBadgeVisible(boolean visible) {
        if (visible) {
            menuBadge.setVisibility(View.VISIBLE);
        } else {
            menuBadge.setVisibility(View.GONE);
        }
    }

    //是否应该显示附加功能按钮的小圆点标志
    public void refreshMenuBadge() {
        if (SettingsStore.getInstance().hasMenuBadge()) {
            menuBadge.setVisibility(View.VISIBLE);
        } else {
            menuBadge.setVisibility(View.GONE);
        }
    }

    private void showEmphasisBanner() {
        // AppFlags.emphasizeTipShown is a static flag that is set once the banner has been shown.
        // While it stays true, later back or forward taps skip the banner and
        // SettingsStore.onFirstNavigation.
        if (!AppFlags.emphasizeTipShown) {
            SettingsStore.getInstance().onFirstNavigation();
            String title = activity.getResources().getString(R.string.mk);
            String content = activity.getResources().getString(R.string.l9);
            PopupBanner.showBanner(activity, emphasisContainer,new PopupBanner.BannerListener() {
                @Override
                public void onCancel(View view) {
                }
                @Override
                public void onConfirm(View view) {
                    // Confirming opens EmphasizeActivity with a custom action.
                    // overridePendingTransition must follow startActivity to apply its enter and
                    // exit animations to that start.
                    Intent intent = new Intent(activity, EmphasizeActivity.class);
                    intent.setAction("com.aidou.sber.bror.ACTION_EMPHASIZE_SLIDING");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.aj, R.anim.am);
                }
            }, title, content);
            AppFlags.emphasizeTipShown = true;
        }
    }

}
