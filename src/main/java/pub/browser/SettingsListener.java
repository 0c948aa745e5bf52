/*
 * No-argument notice sent to a listener after settings change.
 */
package pub.browser;

/**
 * 设置更新的回调接口
 */
public interface SettingsListener {

    void onSettingsChanged();

}
