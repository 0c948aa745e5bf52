package pub.browser;

/**
 * 统计事件的回调函数
 */
public interface EventCallback {

    /**
     * Every field is passed for each event; number carries a numeric value beside the strings.
     */
    void onDownloadRequested(String category, String action, String label,
                     String key, String value, String var, long number);

}
