/*
 * Shows every open tab as a stacked list of previews over a screenshot background and leaves with
 * exit animations. bind stores the tab manager, background and overlay view, then populateTabs
 * rebuilds the list and scrolls to the current tab. Preview callbacks (addListener,
 * removeListener), button clicks and taps on empty space all lead to hideAnimated or showOverlay.
 * The animating flag is shared by the list animation listener and both inner listeners, and it
 * blocks a second hide or add while one runs. bind must run before any hide, since showOverlay
 * uses the overlay view that bind sets.
 */
package com.fenvitro;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aidou.sber.bror.R;

import java.util.List;

import pub.browser.AnimationAdapter;
import pub.browser.AppFlags;
import pub.browser.AppTagManager;
import pub.browser.BrowserTab;
import pub.browser.ClickThrottle;
import pub.browser.SettingsStore;
import pub.browser.StatsUrl;
import pub.browser.TabManager;
import pub.browser.TabManager.TabEntry;
import pub.browser.ThreadUtil;
import pub.browser.ToastHelper;
import pub.browser.TabPreviewView;
import pub.browser.ViewStateListener;

public class TabOverviewView extends RelativeLayout implements View.OnClickListener, ViewStateListener {

    /**
     * Snapshot taken in populateTabs; previews are inserted at position 0, so list index i sits at
     * child size-1-i in tabContainer.
     */
    private List<TabEntry> tabViews;
    /**
     * Screenshot drawn behind the list; releaseBackground recycles it.
     */
    private Bitmap background;
    private ImageView addButton;
    private ImageView moreButton;
    private TabManager tabManager;
    private View overlayView;
    private TextView privacyText;
    /**
     * The transition's default change-disappearing animator, saved so it can be restored after the
     * entry animation ends.
     */
    private Animator disappearAnimator;

    private View divider;
    private LinearLayout tabContainer;
    private ScrollView tabScroll;
    private LayoutTransition layoutTransition;
    private LayoutAnimationController listAnimation;
    /**
     * True while the entry, hide or add animation runs; checked before starting a hide or add.
     */
    private boolean animating = false;
    /**
     * Set by showOverlay so the delayed overlay hide in showWithAnimation is skipped once an exit
     * has begun.
     */
    private boolean overlayShown = false;
    /**
     * Cleared when a preview is picked so showOverlay does not reveal the overlay view; bind sets
     * it back to true.
     */
    private boolean autoScrollEnabled = true;

    public TabOverviewView(Context context) {
        this(context, null);
    }

    public TabOverviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Position of the last ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
     */
    private float downX, downY;

    /**
     * Saves the default change-disappearing animator, then clears all four animators so list
     * changes start unanimated until the list animation listener restores the saved one.
     */
    private void setupLayoutTransition() {
        layoutTransition = new LayoutTransition();
        disappearAnimator = layoutTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, null);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
        tabContainer.setLayoutTransition(layoutTransition);
    }

    private void setupListAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.aq);
        listAnimation = new LayoutAnimationController(anim);
        // Each child starts 0.07 of the animation's duration after the one before it, in child
        // order.
        listAnimation.setDelay(0.07f);
        listAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
        tabContainer.setLayoutAnimation(listAnimation);
        anim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restore the removal animation once every item has finished appearing
                if (listAnimation.isDone()) {
                    layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, disappearAnimator);
                    animating = false;
                }
            }
        });
    }

    private void setTopMargin(int marginTop) {
        // Only above API 18 and only after inflation; on older versions the margin is left as laid
        // out.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && tabScroll != null) {
            RelativeLayout.LayoutParams scrollLayoutParams = (LayoutParams) tabScroll.getLayoutParams();
            scrollLayoutParams.topMargin = marginTop;
            tabScroll.setLayoutParams(scrollLayoutParams);
        }
    }

    private BrowserTab getTabItem(int index){
        return tabViews.get(index).tab;
    }

    /**
     * Measures with a parent size of 0 for width and an unbounded height unless a fixed positive
     * height is set, so getMeasuredHeight returns the full content height used for scroll math.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    private void showOverlay(Animation.AnimationListener listener) {
        // Set before anything else so a pending runnable from showWithAnimation leaves the overlay
        // visible.
        overlayShown = true;
        if (autoScrollEnabled) {
            overlayView.setVisibility(VISIBLE);
        }

        for (int index = 0; index < tabContainer.getChildCount(); index++) {
            View view = tabContainer.getChildAt(index);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.ar);
            // Staggers previews by 30 ms per position: the child at position 3 starts at 90 ms.
            anim.setStartOffset(index * 30);
            view.startAnimation(anim);
        }
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));

        // This startAnimation replaces the fade_out started just above, since a view holds one
        // animation; the listener on it decides what happens at the end.
        Animation containerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.o);
        startAnimation(containerAnim);
        containerAnim.setAnimationListener(listener);
    }

    private void populateTabs(List<TabEntry> tabViews, boolean isCompactMode) {
        // Asks the current tab view for a screenshot before the previews are bound.
        if (tabManager.getCurrentTabView() != null) {
            tabManager.getCurrentTabView().getScreenshot();
        }
        // Compact mode shrinks thumbnails to 0.55, otherwise 0.8.
        float thumbnailScale = isCompactMode ? 0.55f : 0.8f;

        setupListAnimation();
        // Keeps removals unanimated during the entry run; the list animation listener restores the
        // animator when all items are done.
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);

        this.tabViews = tabViews;
        tabContainer.removeAllViews();

        final int currentTabId = TabManager.getInstance().getCurrentTabId();
        int tabScrollOffset = 0;
        int tabViewSize = this.tabViews.size();
        for (int index = 0; index < tabViewSize; index++) {
            BrowserTab tab = getTabItem(index);
            if (currentTabId == tab.getTabId()) {
                // With 4 tabs and the current tab at index 0 this gives 4, so 3 rows after the
                // subtraction below; if no tab matches it stays 0 and the scroll is negative,
                // which ScrollView clamps to the top.
                tabScrollOffset = tabViewSize - index;
            }
            TabPreviewView previewView = new TabPreviewView(getContext());
            // The compact flag passed here comes from SettingsStore, while the scale comes from
            // the isCompactMode argument.
            previewView.bind(tab, this, thumbnailScale, SettingsStore.getInstance().isCompactMode());
            // Inserting at position 0 puts the last tab of the list at the top.
            tabContainer.addView(previewView, 0);
        }

        if (background != null) {
            setBackgroundDrawable(new BitmapDrawable(getResources(), background));
        }
        tabContainer.startLayoutAnimation();
        measureView(tabContainer);
        // Items are added in reverse order, so the current tab sits (size - index - 1) rows from the top
        final int scrollY = (tabContainer.getMeasuredHeight() / tabViewSize) * (tabScrollOffset - 1);
        // Delayed 30 ms so the scroll runs after the new children are laid out.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabScroll.scrollTo(0, scrollY);
            }
        }, 30);
    }

    private void bindClickListeners() {
        moreButton.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.hq, this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tabContainer = (LinearLayout) findViewById(R.id.acz);
        privacyText = (TextView) findViewById(R.id.acv);
        addButton = (ImageView) findViewById(R.id.w9);
        moreButton = (ImageView) findViewById(R.id.acw);
        tabScroll = (ScrollView) findViewById(R.id.acy);
        divider = findViewById(R.id.acu);

        setupLayoutTransition();
        // Applies the stored privacy style without a toast.
        setPrivacyMode(SettingsStore.getInstance().isPrivacyMode());
    }

    public void hideAnimated() {
        if (!animating) {
            showOverlay(new HideListener());
            // Set straight away so a second call before the animation starts is ignored.
            animating = true;
        }
    }

    @Override
    public void onHide() {
        hideAnimated();
    }

    @Override
    public void onShow() {
        showWithAnimation();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void addListener(TabPreviewView view) {
        if (view != null && tabContainer != null) {
            // Keeps the overlay hidden during the exit that follows choosing a tab.
            autoScrollEnabled = false;
            TabManager.getInstance().switchTabByKey(view.getTabId());
            hideAnimated();
        }
    }

    public void showWithAnimation() {
        overlayShown = false;
        // Hides the overlay 200 ms later unless showOverlay ran in the meantime.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!overlayShown) {
                    overlayView.setVisibility(GONE);
                }
            }
        }, 200);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.m);
        anim.setStartOffset(250);
        startAnimation(anim);
        // This call replaces the offset animation started above, so the one that runs has no 250
        // ms delay.
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.m));
        setVisibility(VISIBLE);
    }

    public void releaseBackground() {
        // Guards against recycling twice or recycling a null bitmap.
        if (background != null && !background.isRecycled()) {
            background.recycle();
        }
    }

    public void bind(TabManager controller, Bitmap bg, boolean isCompactMode, View overlayView) {
        // Fields are set before populateTabs because it reads tabManager and background.
        tabManager = controller;
        background = bg;
        this.overlayView = overlayView;
        autoScrollEnabled = true;
        populateTabs(controller.getTabViewList(), isCompactMode);
        bindClickListeners();
    }

    @Override
    public void removeListener(TabPreviewView view) {
        if (view != null && tabContainer != null) {
            // Checked before removal, while the tab manager still reports this tab's id as
            // current.
            final boolean wasCurrentTab = view.getTabId() == TabManager.getInstance().getCurrentTabId();
            TabManager.getInstance().removeTabViewById(view.getTabId());
            // Posted to the next frame; when the last preview goes the overview hides, and if the
            // removed tab was current the rest refresh their theme.
            post(new Runnable() {
                @Override
                public void run() {
                    tabContainer.removeView(view);
                    if (tabContainer.getChildCount()==0){
                        hideAnimated();
                    }
                    if (wasCurrentTab) {
                        for (int i = 0; i < tabContainer.getChildCount(); i++) {
                            TabPreviewView tabView = (TabPreviewView) tabContainer.getChildAt(i);
                            tabView.refreshTheme();
                        }
                    }
                }
            });
        }
    }

    public void applyTopInset(boolean inUrlBar) {
        // In the URL bar the list sits at the top; otherwise it is pushed down by
        // AppFlags.topInset.
        setTopMargin(inUrlBar ? 0 : AppFlags.topInset);
    }

    public void scrollToCurrentTab(boolean compactMode, Bitmap bg) {
        // Runs only when the view is shown and populateTabs has filled the list.
        if (tabScroll != null && tabContainer != null && tabViews != null && isShown()) {
            int offset = 0;
            float thumbnailScale = compactMode ? 0.55f : 0.8f;
            int currentTabId = TabManager.getInstance().getCurrentTabId();
            int tabViewSize = tabViews.size();
            for (int index = 0; index < tabViewSize; index++) {
                if (currentTabId == getTabItem(index).getTabId()) {
                    // Here the offset already subtracts one, unlike populateTabs: with 5 tabs and
                    // the current tab at index 1 it is 3.
                    offset = tabViewSize - index - 1;
                }
                // Updates the thumbnail scale of each existing preview, walking children by list
                // index.
                TabPreviewView tabView = (TabPreviewView) tabContainer.getChildAt(index);
                if (tabView != null) {
                    tabView.setThumbnailScale(thumbnailScale);
                }
            }

            measureView(tabContainer);
            // For example, with 5 tabs and the current tab at index 1, the scroll is 3 row
            // heights.
            int scrollY = (tabContainer.getMeasuredHeight() / tabViewSize) * offset;
            tabScroll.scrollTo(0, scrollY);
        }
    }

    public void applyPrivacyStyle(boolean enable, boolean showHint) {
        // Enabling sets colors i3 and hk and, with showHint, shows a toast and logs a stats event;
        // disabling sets jr and hj and shows its toast only if the divider is on screen.
        if (enable) {
            privacyText.setTextColor(getResources().getColor(R.color.i3));
            divider.setBackgroundColor(getResources().getColor(R.color.hk));
            if (showHint) {
                ToastHelper.getInstance().show(R.string.o6);
                StatsUrl.logEvent("功能开关", "无痕模式");
            }
        } else {
            privacyText.setTextColor(getResources().getColor(R.color.jr));
            divider.setBackgroundColor(getResources().getColor(R.color.hj));
            if (showHint) {
                if (divider.isShown()) ToastHelper.getInstance().show(R.string.o5);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks inside the throttle window are dropped.
        if (ClickThrottle.isWithinThrottle()) {
            return;
        }
        switch (view.getId()) {
            case R.id.w9:
            case R.id.a8b:
                if (!animating) {
                    hideAnimated();
                }
                break;
            case R.id.acv:
                // Flips the stored privacy setting.
                boolean isVisible = SettingsStore.getInstance().isPrivacyMode();
                SettingsStore.getInstance().setPrivacyMode(!isVisible);
                break;
            case R.id.acw:
                if (!animating) {
                    // Plays the exit with AddTabListener, which opens a new tab as the animation
                    // starts.
                    showOverlay(new AddTabListener());
                }
                // Runs whether or not the animation was started.
                AppTagManager.showSecondAd();
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float dy = upY - downY;
                float dx = upX - downX;
                // A tap on the empty area dismisses the overview
                if (Math.abs(dy) < AppFlags.touchSlop && Math.abs(dx) < AppFlags.touchSlop && !animating && getVisibility() == VISIBLE) {
                    hideAnimated();
                }
                break;
        }
        // Consuming every event makes sure ACTION_UP is delivered after ACTION_DOWN.
        return true;
    }

    /**
     * Hides the whole view when the exit ends and clears the animating flag.
     */
    class HideListener extends AnimationAdapter {
        private HideListener() {}

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
            animating = false;
        }
    }

    /**
     * Adds a new tab as the exit begins, then hides the view and clears the flag when it ends.
     */
    class AddTabListener extends AnimationAdapter {
        private AddTabListener() {}

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
            tabManager.addTabView(true, true, true);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
            animating = false;
        }
    }

    /**
     * Restyles without a toast or stats event.
     */
    public void setPrivacyMode(boolean enable) {
        applyPrivacyStyle(enable, false);
    }
}
