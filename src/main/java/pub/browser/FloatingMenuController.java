/*
 * Switches the browser between full-screen mode, where the top and bottom panels are collapsed and
 * a draggable floating button stands in for them, and normal mode. A tap on the button runs
 * setFloatingMode, which expands both panels (or the find-in-page bar instead of the top bar) and
 * hides the button; showFloatingButton does the reverse. The hidden flag records whether the
 * button is gone, and fullScreen mirrors the ENABLE_FULL_SCREEN setting. init must run before any
 * other method, since it binds the button and stores the three panels.
 */
package pub.browser;

import android.app.Activity;
import android.view.View;

import com.bralerel.cur.DraggableImageButton;
import com.aidou.sber.bror.R;

/**
 * Floating button used in full-screen mode; tapping it brings the toolbars back.
 */
public class FloatingMenuController implements View.OnClickListener,ScrollListener,SettingsListener{

    /**
     * True while the floating button is gone and the panels are up; onSettingsChanged uses it to
     * decide whether to collapse them again.
     */
    private boolean hidden;
    private boolean fullScreen;
    private DraggableImageButton floatingButton;

    private View secondaryProgressBar;

    private FindInPageBar findBar;
    private Activity activity;
    private SearchPanel bottomBar,topBar;


    public FloatingMenuController(Activity activity){
        this.activity = activity;
    }


    /**
     * Places the button 110 px plus 10 dp from the bottom-right corner after 100 ms; setPosition
     * takes x first. Example: a 1920 px screen at 3x density gives y = 1920 - 110 - 30 = 1780.
     */
    public void repositionButton() {
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                int consumableY = AppFlags.screenHeight - 110 - DimenUtil.dpToPx(activity,10);
                int consumableX = AppFlags.screenWidth - 110 - DimenUtil.dpToPx(activity,10);
                floatingButton.setPosition(consumableX,consumableY);
            }
        },100);
    }

    /**
     * With animate the bottom bar collapses with animation; otherwise it is hidden at once.
     */
    public void showFloatingButton(boolean animate) {
        // Only panels currently shown are collapsed; the top bar always animates, whatever animate
        // says.
        if (bottomBar.isPanelShown()) {
            if (animate)
                bottomBar.collapsePanel();
            else
                bottomBar.onPanelHide();
        }
        if (topBar.isPanelShown()) {
            topBar.collapsePanel();
        }
        floatingButton.setVisibility(View.VISIBLE);
        hidden = false;
    }

    public void registerListener(){
        SettingsStore.getInstance().addListener(this);
    }

    @Override
    public void onSettingsChanged() {
        // Acts only when full screen is on and the toolbars were brought back by a tap on the
        // button.
        if (fullScreen && hidden) {
            showFloatingButton(true);
        }
    }

    @Override
    public void onValueChanged(String key, int value) {

    }

    @Override
    public void onValueChanged(String key, String value) {

    }

    @Override
    public void onValueChanged(String key, boolean value) {
        if (key.equals("ENABLE_FULL_SCREEN")) {
            fullScreen = value;
        }
    }


    public void init(SearchPanel bottomToolbar, SearchPanel searchBar, FindInPageBar findInPageBar) {
        bottomBar = bottomToolbar;
        topBar = searchBar;
        findBar = findInPageBar;
        floatingButton = (DraggableImageButton) activity.findViewById(R.id.h9);
        floatingButton.setOnClickListener(this);
        secondaryProgressBar = activity.findViewById(R.id.hj);

        // Seeds fullScreen from the store before any settings callback arrives.
        fullScreen =SettingsStore.getInstance().isFullScreen();
        // Same placement as repositionButton; the deferred task reads fullScreen when it runs, so
        // the button appears only if full screen is still on 100 ms later.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                int consumableY = AppFlags.screenHeight- 110 - DimenUtil.dpToPx(activity,10);
                int consumableX = AppFlags.screenWidth- 110 - DimenUtil.dpToPx(activity,10);
                floatingButton.setPosition(consumableX,consumableY);
                if (fullScreen) {
                    floatingButton.setVisibility(View.VISIBLE);
                }
            }
        },100);
        // hidden is set at once, before the deferred task makes the button visible.
        if (fullScreen) {
            hidden = false;
        }else {
            floatingButton.setVisibility(View.GONE);
            hidden = true;
        }

        SettingsStore.getInstance().removeListener(this);
    }



    /**
     * With animate the bottom bar expands with animation; otherwise it is just shown. An active
     * find-in-page bar is revealed in place of the top bar.
     */
    public void setFloatingMode(boolean animate){
        if (animate) {
            bottomBar.expandPanel();
        }else {
            bottomBar.onPanelShow();
        }
        if (findBar.isActive()){
            findBar.onPanelShow();
        }else {
            topBar.expandPanel();
        }
        floatingButton.setVisibility(View.GONE);
        hidden = true;
    }

    @Override
    public void onClick(View v) {

        setFloatingMode(true);
        // R.id.hj is the same view that SearchBar binds as its secondary progress bar.
        secondaryProgressBar.setVisibility(View.INVISIBLE);
    }
}
