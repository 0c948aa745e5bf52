/*
 * Builds the browser's main menu panel from an inflated layout and turns each item tap into a
 * BottomMenuNotifyBrowserEvent on the default EventBus, followed by a StatsUrl log entry. init
 * fills the view fields first and then attaches this view as the click listener to each item, so
 * the fields must be set before bindClicks runs. The public update methods are called from outside
 * to restyle items from TabManager and SettingsStore state. updateItemStyle greys out the two
 * items whose taps onClick ignores while the current tab is home.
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

/**
 * Main menu panel. Each item posts a BottomMenuNotifyBrowserEvent with a code from 1 to 8 (the
 * messages item, which carries the unread badge: 15) and logs the click.
 */
public class BottomMenuView extends LinearLayout implements View.OnClickListener {

    private TextView favoriteText;
    private TextView historyText;
    private View downloadView;
    private TextView savePageText;
    private TextView nightModeText;
    private TextView noImageModeText;
    private TextView settingsText;
    private TextView exitText;
    /**
     * Shown or hidden only by updateMenuBadge, from SettingsStore.hasMenuBadge().
     */
    private View menuBadge;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly, so findViews can
     * search this view. findViews must run before bindClicks, which dereferences the fields
     * findViews sets.
     */
    private void init(Context context) {
        inflate(context, R.layout.gs, this);
        setOrientation(VERTICAL);
        findViews();
        bindClicks();
    }

    private void bindClicks() {
        favoriteText.setOnClickListener(this);
        historyText.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        savePageText.setOnClickListener(this);
        nightModeText.setOnClickListener(this);
        noImageModeText.setOnClickListener(this);
        settingsText.setOnClickListener(this);
        exitText.setOnClickListener(this);
        // The messages item is not kept in a field, so it is looked up by id here only to attach
        // the listener.
        findViewById(R.id.menu_messages).setOnClickListener(this);
    }

    private void findViews() {
        favoriteText = (TextView) findViewById(R.id.a8e);
        historyText = (TextView) findViewById(R.id.a8f);
        downloadView = findViewById(R.id.a8g);
        savePageText = (TextView) findViewById(R.id.a8j);
        nightModeText = (TextView) findViewById(R.id.a8k);
        noImageModeText = (TextView) findViewById(R.id.a8l);
        settingsText = (TextView) findViewById(R.id.a8m);
        exitText = (TextView) findViewById(R.id.a8n);
        menuBadge = findViewById(R.id.a8i);
    }

    @Override
    public void onClick(View view) {
        // Items that never assign a label (messages, night mode, no-image mode) still reach
        // trackMenuClick and log an empty action. So do favorite and save page when they are
        // tapped on the home tab.
        String action = "";
        switch (view.getId()) {
            case R.id.a8e:
                // On the home tab nothing is posted, which matches the greyed style
                // updateFavoriteState gives this item there.
                if (!TabManager.getInstance().isCurrentHome()) {
                    EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(1));
                    action = "添加收藏";
                }
                break;
            case R.id.a8f:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(2));
                action = "历史和收藏";
                break;
            case R.id.a8g:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(3));
                action = "下载管理";
                break;
            case R.id.menu_messages:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(15));
                break;
            case R.id.a8j:
                if (!TabManager.getInstance().isCurrentHome()) {
                    EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(4));
                    action = "保存网页";
                }
                break;
            case R.id.a8k:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(5));
                break;
            case R.id.a8l:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(6));
                break;
            case R.id.a8m:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(7));
                action = "设置";
                break;
            case R.id.a8n:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(8));
                // The view's context is cast to BaseActivity2, so the exit item works only when
                // the panel is hosted by such an activity; any other context makes the cast throw
                // ClassCastException.
                HistoryDb.getInstance().onExit((BaseActivity2)getContext(), false);
                SiteTimeSync.getInstance().setSyncFlag(3);
                OperationLog.getInstance().recordOperation(3);
                action = "退出";
                break;
        }
        trackMenuClick(action);
    }

    /**
     * Every click path ends here, so each tap logs one event under the same category, whatever the
     * label.
     */
    private void trackMenuClick(String action) {
        StatsUrl.logEvent("主菜单", action);
    }

    public void updateFavoriteState() {
        updateItemStyle(favoriteText, R.drawable.ru, R.drawable.rv);
    }

    public void updateSaveState() {
        updateItemStyle(savePageText, R.drawable.xi, R.drawable.xj);
    }

    /**
     * The look depends on whether the current tab is home. On home the item gets disableIcon, a
     * plain color background and gray text; elsewhere it gets enableIcon, a drawable background
     * and the normal text color. The icon goes in the top slot, and the zeros clear the other
     * three slots. Example: updateSaveState on the home tab shows R.drawable.xj.
     */
    private void updateItemStyle(TextView textView, int enableIcon, int disableIcon) {
        boolean isDisable = TabManager.getInstance().isCurrentHome();
        textView.setCompoundDrawablesWithIntrinsicBounds(0, isDisable ? disableIcon : enableIcon, 0, 0);
        textView.setBackgroundResource(isDisable ? R.color.jf : R.drawable.g8);
        int textColor = isDisable ? Color.GRAY : getResources().getColor(R.color.af);
        textView.setTextColor(textColor);
    }

    public void updateNightModeState() {
        // Night mode 1 only swaps the icon and leaves the text color as it was. Any other value
        // also resets the text color.
        if (SettingsStore.getInstance().getNightMode() == 1) {
            nightModeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a0m, 0, 0);
        }else {
            nightModeText.setTextColor(getResources().getColor(R.color.af));
            nightModeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a0k, 0, 0);
        }
    }

    /**
     * Makes the same icon choice as updateNightModeState, but from a caller-supplied mode, without
     * touching the text color or reading SettingsStore.
     */
    public void updateNightModeIcon(int mode) {
        if (mode == 1) {
            nightModeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a0m, 0, 0);
        }else {
            nightModeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a0k, 0, 0);
        }
    }

    public void updateNoImageMode(boolean noImageMode) {
        // Each call with true logs a menu event, so repeated calls log repeatedly. Disabling only
        // swaps the icon.
        if (noImageMode) {
            noImageModeText.setTextColor(getResources().getColor(R.color.af));
            noImageModeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.x6, 0, 0);
            StatsUrl.logEvent("主菜单","无图模式");
        } else {
            noImageModeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.x7, 0, 0);
        }
    }

    public void updateMenuBadge() {
        if (SettingsStore.getInstance().hasMenuBadge()) {
            menuBadge.setVisibility(VISIBLE);
        } else {
            menuBadge.setVisibility(GONE);
        }
    }
}
