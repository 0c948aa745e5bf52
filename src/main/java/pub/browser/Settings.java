/*
 * A lazily created singleton with no state of its own. mustWaitForWifi reads DownloadManager2's
 * flag and StringList's approved addresses on each call.
 */
package pub.browser;

/**
 * The rules a download task runs under: whether it may use mobile data.
 */
public class Settings {
    private static Settings instance;

    /**
     * synchronized, so threads that race on the first call still share one instance.
     */
    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    /** Wi-Fi only, and the address was not approved for mobile data. */
    public boolean mustWaitForWifi(String url) {
        // For example, Wi-Fi only switched on and an address not in the list gives true, and the
        // task waits.
        return DownloadManager2.getInstance().onlyWifiDownload && !StringList.getInstance().contains(url);
    }
}
