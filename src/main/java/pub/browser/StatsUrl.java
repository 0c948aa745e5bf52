/*
 * Builds statistics URLs by joining URL-encoded query pairs: channel and language, hardware
 * values, and version, OS, model and device id. Each value passes through encode. appendParam then
 * adds the first pair with no separator, and appendQuery adds each later pair with a leading '&'.
 * The class also keeps a per-day timestamp and a browser-running flag in SettingsStore.
 */
package pub.browser;

import com.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StatsUrl {

    /**
     * 更新时间撮
     */
    private static void refreshTimestamp() {
        // The stored timestamp changes only when the current time falls on a different day from
        // it, so it keeps the first call of each day; for example, two calls on one day leave the
        // first call's time.
        long currentTime = System.currentTimeMillis();
        if (!OrientationUtils.isSameDay(currentTime,
                SettingsStore.getInstance()
                .getLastTimestamp())) {

            // 初始化时间
            SettingsStore.getInstance()
                    .setLastTimestamp(currentTime);
        }
    }

    public static String buildUrl() {
        // appendParam adds no separator, so the configured query URL must end where a parameter
        // can follow directly.
        String url = AppConfig.statsQueryUrl;

        String mp = "a";

        String ch = DeviceUtils.getChannel(AppContext.getContext());
        String lan = DeviceUtils.getLanguage();

        url = appendParam(url, "mp", encode(mp));
        url = appendQuery(url, "c", encode(ch));
        url = appendQuery(url, "lan", encode(lan));

        return url;
    }

    public static String encode(String value) {
        try {
            // If UTF-8 is reported as unsupported, the raw value is returned unencoded.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String appendParam(String url, String name, String value) {
        return url += name + "=" + value;
    }

    public static String buildBaseUrl() {
        // Adding '?' here lets the first pair follow directly; with statsUrl S, channel X and
        // language Y, the result is S?mp=a&c=X&lan=Y.
        String url = AppConfig.statsUrl + "?";

        String mp = "a";

        String ch = DeviceUtils.getChannel(AppContext.getContext());
        String lan = DeviceUtils.getLanguage();


        url = appendParam(url, "mp", encode(mp));
        url = appendQuery(url, "c", encode(ch));
        url = appendQuery(url, "lan", encode(lan));

        return url;
    }

    /**
     * Expects a URL that already has a query part, because every pair here is added with a leading
     * '&'.
     */
    public static String buildStatUrl(String url) {
        String cpu = String.valueOf(OrientationUtils.getCpuParam());
        String mem = OrientationUtils.getMemParam(AppContext.getContext());
        String sd = OrientationUtils.getSdParam();
        String sr = String.valueOf(OrientationUtils.getSrParam());
        String bro = String.valueOf(OrientationUtils.getBroParam(AppContext.getContext()));
        String mk = String.valueOf(OrientationUtils.getMkParam(AppContext.getContext()));
        String safe = String.valueOf(OrientationUtils.getSafeParam(AppContext.getContext()));
        String dbr = String.valueOf(OrientationUtils.getDbrParam(AppContext.getContext()));

        url = appendQuery(url, "cpu", encode(cpu));
        url = appendQuery(url, "mem", encode(mem));
        url = appendQuery(url, "sd", encode(sd));
        url = appendQuery(url, "sr", encode(sr));
        url = appendQuery(url, "bro", encode(bro));
        url = appendQuery(url, "mk", encode(mk));
        url = appendQuery(url, "safe", encode(safe));
        url = appendQuery(url, "dbr", encode(dbr));

        return url;
    }

    public static String appendFragment(String url, String name, String value) {
        return url += "#" + name + "=" + value;
    }

    public static void reportEvent(
            int type, String sourceUrl, String error, String url,
            String event, long time, String reserve, String values) {
    }

    public static void recordValue(String page, String item,String value) {
    }

    public static String withCommonParams(String url) {
        return appendCommonParams(url, false);
    }

    public static String appendQuery(String url, String name, String value) {
        return url + "&" + name + "=" + value;
    }

    public static String appendCommonParams(String url, boolean useToken) {
        String ver = DeviceUtils.getVersionName(AppContext.getContext());
        String os = DeviceUtils.getOsVersion();
        String model = DeviceUtils.getModel();
        String mid = DeviceUtils.getDeviceId(AppContext.getContext());

        url = appendQuery(url, "ver", encode(ver));
        url = appendQuery(url, "os", encode(os));
        url = appendQuery(url, "mmod", encode(model));
        url = appendQuery(url, "mid", encode(mid));

        return url;
    }

    /**
     * 记录浏览器异常退出
     */
    public static void onBrowserExit() {
        // A running flag that is still set when this runs marks the previous session as
        // force-killed; the flag is then set again for the current session.
        if (SettingsStore.getInstance().isBrowserRunning())
            logEvent("浏览器退出", "强杀进程");

        SettingsStore.getInstance().setBrowserRunning(true);
    }

    public static void logEvent(String page, String event) {
    }

    public static void init() {
        refreshTimestamp();

        clearState();
    }

    private static void clearState() {
    }
}
