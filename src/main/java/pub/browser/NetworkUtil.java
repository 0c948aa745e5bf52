/*
 * Reads the active network from ConnectivityManager each time it is asked, with no caching. A
 * missing service or missing active network both count as not connected, and so give type -1.
 */
package pub.browser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network: connected or not, whether over Wi-Fi, and its kind as the player reads it
 * (1 Wi-Fi, 0 mobile data or another connected network, -1 none).
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getNetworkType(Context context) {
        if (!isConnected(context)) {
            return -1;
        }
        // The active network is read again here, so connected but not Wi-Fi, for example mobile
        // data, gives 0.
        return isWifi(context) ? 1 : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Equivalent to isConnected: any connected network, including mobile data, counts as
        // available.
        return getNetworkType(context) != -1;
    }
}
