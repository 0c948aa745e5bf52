/*
 * Fixed strings of the app: page addresses, the three ad slot ids, and the preference keys under
 * which the ad display time and count are kept.
 */
package pub.browser;

public class AppConfig {
    /** The about page, with the privacy policy. */
    public static final String X = "file:///android_asset/about.html";
    /** The stats server, and its page of more sites (a query string follows). */
    public static final String statsUrl = "https://stats.example/v1/stats";
    public static final String statsQueryUrl = "https://stats.example/v1/sites?";
    public static final String firstAdSlotId = "first";
    public static final String secondAdSlotId = "second";
    public static final String thirdAdSlotId = "third";
    public static final String adShownTimeKey = "ad_shown_time";
    public static final String adShowCountKey = "ad_show_count";
}
