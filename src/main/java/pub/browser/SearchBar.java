/*
 * Runs the browser's top URL and search panel. initViews binds every view from the activity and
 * must run before the other methods. After that, showPanel and hidePanel slide the panel in and
 * out while the content container's top margin is set so the page starts just under the panel.
 * updateTitle fills the text field from the history database or a placeholder, and onClick routes
 * buttons to the current tab from TabManager or to the SearchBarListener. autoHide records whether
 * the panel is meant to be expanded, so collapse and expand animate only on a change, and
 * animating blocks margin updates while a slide runs.
 */
package pub.browser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.aq.youtubedownload.YtbDownloadActivity;
import com.bl.browser.vc.bean.SearchEngineList;
import com.bl.browser.vc.bean.db.HistoryRecord;

import java.sql.SQLException;

public class SearchBar implements View.OnClickListener, SearchPanel {

    private final static String TAG = SearchBar.class.getSimpleName();
    private Activity activity;
    private PanelHost host;
    /**
     * True while the panel is meant to be expanded; collapsePanel plays its slide-out only when
     * this flips from true to false.
     */
    private boolean autoHide = true;
    private ProgressCallback progressController;
    public TextView urlText;
    private ImageView engineIcon;
    private View panelView;
    /**
     * Set by the slide animations' listeners from start to end; showOrRefreshPanel skips margin
     * updates while it is true.
     */
    private boolean animating = false;
    private View goButton;
    private View reloadButton;
    private View videoButton;
    private com.ProgressBar2
            progressBar
            , secondaryProgressBar;
    private View scanButton;
    private View downloadButton;
    private ProgressListener progressListener;
    /**
     * Content container whose top margin follows the panel height unless AppFlags.skipMarginAdjust
     * is set.
     */
    private ViewGroup container;

    private com.cy.SearchBarListener listener;
    private SearchEngineList engineList;

    public SearchBar(PanelHost host, Activity activity, ViewGroup container, com.cy.SearchBarListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.host = host;
    }

    private void reloadCurrentTab() {
        TabManager.getInstance().getCurrentTabView().reload();
    }

    /**
     * Leaves any positive top margin alone and sets it only when it is zero or less. The margin is
     * panel height minus 4 dp minus 1 px, so content slightly overlaps the panel: a 168 px panel
     * at 3x density gives 168 - 12 - 1 = 155.
     */
    private void adjustContainerMargin(){
        if (!AppFlags.skipMarginAdjust){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            if (params.topMargin <=0){
                params.setMargins(0,panelView.getHeight() - DimenUtil.dpToPx(activity,4)-1,0,0);
                container.setLayoutParams(params);
            }
        }

    }

    private void hideSecondaryProgressBar() {
        secondaryProgressBar.setVisibility(View.INVISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void dismissPanel() {
        host.onPanelDismiss();
    }


    /**
     * Starts the slide-in from R.anim.k and shows the panel at once; with adjust, the margin is
     * set when the slide ends and, unlike adjustContainerMargin, overwrites any existing margin.
     */
    private void showPanel(boolean adjust) {
        Animation slideUp = AnimationUtils.loadAnimation(activity,R.anim.k);
        panelView.startAnimation(slideUp);
        panelView.setVisibility(View.VISIBLE);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (adjust && !AppFlags.skipMarginAdjust){
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    params.setMargins(0,panelView.getHeight() - DimenUtil.dpToPx(activity,4)-1,0,0);
                    container.setLayoutParams(params);
                }
                panelView.setVisibility(View.VISIBLE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Parses the engine list from the JSON stored in settings; it runs again before every icon
     * update, so a settings change is picked up.
     */
    private void loadSearchEngines() {
        String jsonEngines = SettingsStore.getInstance().getSearchEngines();
        engineList = new JsonMapper().fromJson(jsonEngines, SearchEngineList.class);
    }




    /**
     * Three cases. With no current URL, the typed text from getSearchText is searched. On the home
     * URL, the raw urlText content is searched, placeholder included. On any other page the button
     * stops loading instead of searching. Each search uses the current tab's configured engine.
     */
    private void submitSearch() {
        String currentUrl = TabManager.getInstance().getCurrentUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            TabManager.getInstance().getCurrentTabView().search(getSearchText(), TabManager.getInstance().getCurrentTabView().getSearchConfig().getEngine());
        } else {

            if (currentUrl.equals(TabManager.HOME_URL)) {

                TabManager.getInstance().getCurrentTabView().search(urlText.getText().toString(), TabManager.getInstance().getCurrentTabView().getSearchConfig().getEngine());
            } else {
                TabManager.getInstance().getCurrentTabView().stopLoading();
            }
        }
    }

    /**
     * The margin drops to zero before the slide-out starts, so content moves up while the panel is
     * still sliding away. The panel ends GONE when margins are skipped and INVISIBLE otherwise.
     */
    private void hidePanel() {
        Animation slideDown = AnimationUtils.loadAnimation(activity,R.anim.l);
        panelView.startAnimation(slideDown);
        if (!AppFlags.skipMarginAdjust){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.setMargins(0,0,0,0);
            container.setLayoutParams(params);
        }
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (AppFlags.skipMarginAdjust){
                    panelView.setVisibility(View.GONE);
                }else {
                    panelView.setVisibility(View.INVISIBLE);
                }

                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean isPanelShown() {
        // Uses View.isShown, so this is also false when an ancestor is hidden or the view is
        // detached.
        return panelView.isShown();
    }

    public void initViews() {
        loadSearchEngines();
        panelView = activity.findViewById(R.id.gx);
        goButton = activity.findViewById(R.id.a94);
        videoButton = activity.findViewById(R.id.a92);
        reloadButton = activity.findViewById(R.id.a93);
        scanButton = activity.findViewById(R.id.a95);
        engineIcon = activity.findViewById(R.id.a8x);
        downloadButton = activity.findViewById(R.id.a4s);
        setDownloadVisible(SettingsStore.getInstance().isDownloadVisible());
        urlText = activity.findViewById(R.id.a96);
        progressBar = activity.findViewById(R.id.a2t);
        secondaryProgressBar = activity.findViewById(R.id.hj);

        // The progress views and the go and reload buttons go to ProgressController;
        // ProgressDelegate wraps it as the listener returned by getProgressListener.
        progressController = new ProgressController(panelView,progressBar,secondaryProgressBar,goButton,reloadButton);
        progressListener = new ProgressDelegate(progressController);
        videoButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        engineIcon.setOnClickListener(this);
        activity.findViewById(R.id.a90).setOnClickListener(this);
    }

    public void enableAutoHide() {
        autoHide = true;
    }

    /**
     * With no current URL it returns the typed text unless that text is the placeholder; every
     * other case returns the current URL, which may itself be null or empty. So on a loaded page
     * the URL is returned even when urlText shows a history title.
     */
    public String getSearchText() {
        String currentUrl = TabManager.getInstance().getCurrentUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            String text = urlText.getText().toString();
            // the placeholder hint is not a search text
            if (!text.equals(activity.getResources().getString(R.string.l0))) {
                return text;
            }
        }
        return currentUrl;
    }

    public void showPanelView() {
        panelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelShow() {
        panelView.setVisibility(View.VISIBLE);
    }

    public void setToolbarVisibility(int visibility) {
        downloadButton.setVisibility(visibility);
    }

    /**
     * On the home page the panel is removed at once, with the placeholder and scan button shown.
     * Elsewhere the host is asked to show the panel, and the text becomes the history title only
     * when a record for url exists with a non-empty title. about:blank skips the lookup, a null
     * url restores the placeholder only when the field is empty, and an SQLException is printed
     * with the text left as it was.
     */
    public void updateTitle(String url) {
        if (TabManager.getInstance().isCurrentHome()) {
            scanButton.setVisibility(View.VISIBLE);
            urlText.setText(activity.getString(R.string.l0));
            hideProgressBar();
            hideSecondaryProgressBar();
            hidePanelNow();
        } else {
            scanButton.setVisibility(View.GONE);
            host.onPanelShow();
            if (url != null) {

                if (!url.equals("about:blank")) {

                    try {
                        HistoryRecord record = HistoryDao.getInstance(DatabaseFactory.getHelper(activity)).findByUrl(url);
                        if (record != null) {
                            String title = record.getHistoryTitle();
                            if (!TextUtils.isEmpty(title)) {
                                urlText.setText(title);
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (urlText.getText() == null || urlText.getText().length() == 0) {
                    urlText.setText(activity.getString(R.string.l0));
                }
            }
        }
    }

    /**
     * Forces autoHide to true; a hidden panel slides in, and a visible one only has its margin
     * refreshed, and only when no slide is running.
     */
    public void showOrRefreshPanel(boolean autoAdust) {
        autoHide = true;
        if (!panelView.isShown()) {
            showPanel(autoAdust);
        }else {
            if (autoAdust && panelView.isShown() && !animating){
                adjustContainerMargin();
            }
        }
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void showSearchBar(){
        scanButton.setVisibility(View.VISIBLE);
        hideProgressBar();
        hideSecondaryProgressBar();
        hidePanelNow();
    }

    @Override
    public void collapsePanel() {
        // Repeated calls do nothing after the first, because only the change from true to false
        // starts hidePanel.
        boolean prevAutoHide = autoHide;
        autoHide = false;
        if (prevAutoHide != autoHide) {

            hidePanel();
        }
    }

    @Override
    public void expandPanel() {
        expandPanelNow();

    }

    /**
     * An index past the end is clamped to the last engine: with 5 engines, index 7 picks entry 4.
     * A NullPointerException while reading the entry or loading its picture is printed.
     */
    public void updateEngineIcon(int index) {
        loadSearchEngines();
        if (engineList != null && !CollectionUtils.isEmpty(engineList.getDataList())) {
            if (index >= engineList.getDataList().size()) {
                index = engineList.getDataList().size() - 1;
            }
            try {
                int color = EngineColors.getColorFor(engineList.getDataList().get(index).getEngineName());
                ImageLoader.loadImageWithAlpha(activity,engineList.getDataList().get(index).getEnginePic(), engineIcon, R.drawable.f8,color);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }


    /**
     * Ignored for a null url and on the home page, where updateTitle keeps the placeholder.
     */
    public void setSearchText(String url) {
        if (url != null) {
            if (!TabManager.getInstance().isCurrentHome()) {
                urlText.setText(url);
            }
        }
    }

    /**
     * Drives videoButton (R.id.a92), which opens YtbDownloadActivity; setToolbarVisibility drives
     * downloadButton instead.
     */
    public void setDownloadVisible(boolean visible) {
        videoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the go button in place of reload; showReloadButton does the reverse.
     */
    public void showGoButton() {
        goButton.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
    }

    /**
     * Logs a stats event and passes the listener code 3 with view R.id.h5 on the home page, or
     * code 4 with view R.id.gu elsewhere, plus the text from getSearchText.
     */
    public void onSearchClicked(){
        String keywords = getSearchText();
        if (TabManager.getInstance().isCurrentHome()) {
            StatsUrl.logEvent("搜索栏","首页点击搜索栏");
            if (listener != null) {

                listener.onSearchBarClicked(3, keywords, activity.findViewById(R.id.h5));
            }
        } else {
            StatsUrl.logEvent("搜索栏","打开页面点击搜索栏");
            if (listener != null) {
                listener.onSearchBarClicked(4, keywords, activity.findViewById(R.id.gu));
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.a90:
                onSearchClicked();
                break;
            case R.id.a92:
                // The downloader opens only when both URL and title are known, with the URL as the
                // youtube_url extra; the stats event is logged either way.
                if (TabManager.getInstance().getCurrentUrl()!=null && TabManager.getInstance().getCurrentTitle() != null){
                    Intent intent = new Intent(activity, YtbDownloadActivity.class);
                    intent.putExtra("youtube_url", TabManager.getInstance().getCurrentUrl());
                    activity.startActivity(intent);
                }
                StatsUrl.logEvent("视频下载插件", "搜索框下载按钮");
                break;
            case R.id.a93:
                reloadCurrentTab();
                break;
            case R.id.a94:
                submitSearch();
                break;
            case R.id.a8x:
                if (listener != null) {
                    listener.onEngineIconClicked(true);
                }
                break;
            case R.id.a8z:
                dismissPanel();
                showPanelView();
                break;
            default:
                break;
        }
    }



    public void hidePanelNow() {
        panelView.setVisibility(View.GONE);
    }

    public ProgressCallback getProgressController() {
        return progressController;
    }

    public void showReloadButton(){
        goButton.setVisibility(View.GONE);
        reloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelHide() {
        panelView.setVisibility(View.GONE);
    }

    /**
     * A hidden panel slides in with margin adjustment. A visible panel is only made visible if
     * autoHide was false; if the panel was already expanded, only its margin is refreshed.
     */
    public void expandPanelNow() {
        boolean prevAutoHide = autoHide;
        autoHide = true;
        if (!panelView.isShown()) {
            showPanel(true);
        }else {
            if (prevAutoHide != autoHide) {
                showPanelView();
            }else {
                adjustContainerMargin();
            }
        }
    }
}
