/*
 * A white, vertical menu panel that inflates its layout into itself and routes taps on its eight
 * text buttons to one handler. Each tap becomes a BottomMenuNotifyBrowserEvent with an integer
 * code, posted on the default EventBus, plus a stats event. The update methods restyle single
 * buttons. Several of them choose an enabled or disabled look from TabManager's home-tab check at
 * the moment they run, so a button's look changes only when its method is called again.
 */
package pub.browser;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.events.BottomMenuNotifyBrowserEvent;

public class BottomMenuView2 extends LinearLayout implements View.OnClickListener {

    private TextView nightModeView;
    private TextView fullscreenView;
    private TextView screenshotView;
    private TextView findInPageView;
    private TextView shareView;
    private TextView adBlockView;
    private TextView fontSizeView;
    private TextView clearDataView;

    /**
     * Construction from code passes null attributes, so both constructors run the same setup.
     */
    public BottomMenuView2(Context context) {
        this(context, null);
    }

    public BottomMenuView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void bindClickListeners() {
        this.screenshotView.setOnClickListener(this);
        this.findInPageView.setOnClickListener(this);
        this.shareView.setOnClickListener(this);
        this.nightModeView.setOnClickListener(this);
        this.fullscreenView.setOnClickListener(this);
        this.clearDataView.setOnClickListener(this);
        this.adBlockView.setOnClickListener(this);
        this.fontSizeView.setOnClickListener(this);
    }

    /**
     * Order matters here. The layout must be inflated into this view before findViews can resolve
     * the ids, and the views must be found before the listeners are bound, or the binding
     * dereferences null fields.
     */
    private void setupView(Context context) {
        inflate(context, R.layout.gt, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        findViews();
        bindClickListeners();
    }

    /**
     * Greys out a button on the home tab: there it gets the disabled top icon, a plain color
     * background and gray text, and on any other tab it gets the enabled icon, the drawable
     * background and the af color. For example, updateShareIcon shows xc on the home tab and xb
     * elsewhere. Only the top drawable is set; the other three sides are cleared.
     */
    private void applyIconState(TextView view, int enabledDrawableId, int disabledDrawableId) {
        boolean isHome = TabManager.getInstance().isCurrentHome();
        view.setCompoundDrawablesWithIntrinsicBounds(0, isHome ? disabledDrawableId : enabledDrawableId, 0, 0);
        view.setBackgroundResource(isHome ? R.color.jf : R.drawable.g8);
        view.setTextColor(isHome ? Color.GRAY : this.getResources().getColor(R.color.af));
    }

    /**
     * Records a stats event with a fixed category string and the given label as its type.
     */
    private void logMenuAction(String type) {
        StatsUrl.logEvent("主菜单", type);
    }

    private void findViews() {
        this.screenshotView = (TextView) this.findViewById(R.id.a8o);
        this.findInPageView = (TextView) this.findViewById(R.id.a8p);
        this.shareView = (TextView) this.findViewById(R.id.ii);
        this.nightModeView = (TextView) this.findViewById(R.id.a8q);
        this.fullscreenView = (TextView) this.findViewById(R.id.a8r);
        this.clearDataView = (TextView) this.findViewById(R.id.a8u);
        this.adBlockView = (TextView) this.findViewById(R.id.a8t);
        this.fontSizeView = (TextView) this.findViewById(R.id.a8s);
    }

    public void updateFontSizeIcon() {
        applyIconState(this.fontSizeView, R.drawable.x0, R.drawable.wz);
    }

    /**
     * Turning night mode on only swaps the icon and leaves the text color as it was. Turning it
     * off also resets the text color to af.
     */
    public void updateNightModeIcon(boolean nightMode) {
        if (nightMode) {
            this.nightModeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.x5, 0, 0);
        } else {
            this.nightModeView.setTextColor(this.getResources().getColor(R.color.af));
            this.nightModeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.x4, 0, 0);
        }
    }

    public void updateFindInPageIcon() {
        applyIconState(this.findInPageView, R.drawable.wx, R.drawable.wy);
    }

    /**
     * Entering full screen swaps the icon and records a full-screen stats event. Leaving it resets
     * the text color and icon without logging.
     */
    public void updateFullscreenIcon(boolean fullScreen) {
        if (fullScreen) {
            this.fullscreenView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.x2, 0, 0);
            this.logMenuAction("全屏模式");
        } else {
            this.fullscreenView.setTextColor(this.getResources().getColor(R.color.af));
            this.fullscreenView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.x1, 0, 0);
        }
    }

    public void updateShareIcon() {
        applyIconState(this.shareView, R.drawable.xb, R.drawable.xc);
    }

    public void updateAdBlockIcon(boolean enabled) {
        this.adBlockView.setTextColor(this.getResources().getColor(R.color.af));
        this.adBlockView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wr, 0, 0);
    }

    @Override
    public void onClick(View view) {

        boolean isHome = TabManager.getInstance().isCurrentHome();
        String eventType = "";
        switch (view.getId()) {
            // Share is ignored on the home tab: the early return skips both the event and the
            // stats call.
            case R.id.ii:
                if (!isHome) {
                    EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(11));
                    eventType = "分享网页";
                } else {
                    return;
                }
                break;
            case R.id.a8o:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(9));
                eventType = "截屏涂鸦";
                break;
            case R.id.a8p:
                if (!isHome) {
                    EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(10));
                    eventType = "页内查找";
                } else {
                    return;
                }
                break;
            // Night mode and full screen post their codes without setting a label, so the stats
            // call below receives the initial value of eventType.
            case R.id.a8q:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(12));
                break;
            case R.id.a8r:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(13));
                break;
            case R.id.a8s:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(17));
                eventType = "字体大小";
                break;
            case R.id.a8t:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(16));
                eventType = "广告拦截";
                break;
            case R.id.a8u:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(14));
                eventType = "清除数据";
                break;
        }
        // Reached for every id that did not return early, including an id that matches no case.
        logMenuAction(eventType);
    }
}
