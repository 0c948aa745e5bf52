/*
 * Carries out main-menu choices for a host activity. Each method either flips a SettingsStore flag
 * and shows a toast, or starts another activity, mostly with a shared slide transition, and
 * several log a StatsUrl event. The toggles read their current mode from SettingsStore and write
 * the new one back, so each press depends on the stored value. Dismissal is forwarded to the
 * callback given at construction.
 */
package pub.browser;

import android.content.Intent;

import com.aidou.sber.bror.R;
import com.bralerel.settings.AdblockSettingsActivity;
import com.dorsarel.ui.DorsaRelActivity;
import com.downloads.ui.DownloadActivity;
import com.guide.slide.EmphasizeActivity;
import com.lorbelix.HistoryBookmarksActivity;

// 主菜单动作回调
public class MainMenuActions implements MainMenuListener {

    private BaseActivity2 host;
    private DismissCallback callback;

    public MainMenuActions(BaseActivity2 activity, DismissCallback callback) {
        this.host = activity;
        this.callback = callback;
    }

    @Override
    public void onDismissed() {
        // Forwards to the constructor's callback; a null callback would throw here.
        callback.onDismiss();
    }

    @Override
    public void toggleNoImageMode() {
        // Flips image mode, and the toast text and icon follow the new value. The stats event is
        // logged only when image mode goes from on to off.
        boolean imageMode = SettingsStore.getInstance().isImageMode();
        if (!imageMode) {
            ToastHelper.getInstance().showWithIcon(R.string.h4, R.drawable.vs);
            SettingsStore.getInstance().setImageMode(!imageMode);
        } else {
            ToastHelper.getInstance().showWithIcon(R.string.h5, R.drawable.x7);
            SettingsStore.getInstance().setImageMode(!imageMode);
            StatsUrl.logEvent("功能开关", "无图模式");
        }
    }

    @Override
    public void openSettings() {
        // 设置入口
        host.startActivity(new Intent(host, EmphasizeActivity.class));
        // The same enter and exit animation pair is used by every screen opened here except the
        // one in openHelp.
        host.overridePendingTransition(R.anim.aj, R.anim.am);
    }

    @Override
    public void openHelp() {
        host.startActivity(new Intent(host, AdblockSettingsActivity.class));
    }

    @Override
    public void openDownloads() {
        // The download screen gets the Wi-Fi-only flag and the changed file list as extras, both
        // read from SettingsStore at click time.
        boolean onlyWifi = SettingsStore.getInstance().isOnlyWifiDownload();
        Intent intent = new Intent(host, DownloadActivity.class);
        intent.putExtra("key_only_wifi_download", onlyWifi);
        intent.putStringArrayListExtra("changed_file_list", SettingsStore.getInstance().getChangedFileList());
        host.startActivity(intent);
        host.overridePendingTransition(R.anim.aj, R.anim.am);
    }

    @Override
    public void openHistory() {
        // 历史和收藏
        Intent intent = new Intent();
        intent.setClass(host, HistoryBookmarksActivity.class);
        intent.putExtra("item", 0);
        host.startActivity(intent);
        host.overridePendingTransition(R.anim.aj, R.anim.am);
        StatsUrl.logEvent("主菜单", "历史和收藏");
    }

    @Override
    public void toggleNightMode() {
        // 切换夜间模式
        boolean toNight = !SettingsStore.getInstance().isNightMode();
        // The stats event is logged only when switching into night mode.
        SettingsStore.getInstance().setNightMode(toNight);
        if(toNight) {
            StatsUrl.logEvent("主菜单", "夜间模式");
        }
    }

    @Override
    public void openPushMessages() {
        host.startActivity(new Intent(host, DorsaRelActivity.class));
        host.overridePendingTransition(R.anim.aj, R.anim.am);
        StatsUrl.logEvent("系统消息推送", "系统消息入口点击");
    }

    @Override
    public void toggleDesktopMode() {
        // UA mode 1 pairs with the fixed desktop user-agent set below. From 1, the default UA is
        // restored and 0 is stored; from any other value, the desktop UA is set and 1 is stored.
        // Example: mode 0 gives the desktop UA and mode 1, and pressing again gives the default UA
        // and mode 0.
        if (SettingsStore.getInstance().getUaMode() == 1) {
            TabManager.getInstance().setUa(
                    SettingsStore.getInstance().getDefaultUa());
            SettingsStore.getInstance().setUaMode(0);
            ToastHelper.getInstance().showWithIcon(R.string.p5,
                    R.drawable.a0l);
        } else {
            TabManager
                    .getInstance()
                    .setUa(
                            "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.124 Safari/537.36");
            SettingsStore.getInstance().setUaMode(1);
            ToastHelper.getInstance().showWithIcon(R.string.p6,
                    R.drawable.a0m);
            StatsUrl.logEvent("主菜单", "菜单-PC模式");
        }
    }

    @Override
    public void openBookmarks() {
        // 退出
        SettingsStore settings = SettingsStore.getInstance();
        // Browsing data is cleared only when clear-on-exit is set, and that happens before exitApp
        // closes the host.
        ExitHandler exit = new ExitHandler();
        if (settings.isClearOnExit()) {
            exit.clearBrowsingData();
        }
        exit.exitApp(host);
    }

}
