/*
 * Looks up the NetworkInfo of one fixed network type each, through
 * ConnectivityManager.getNetworkInfo. The result is null when the service is missing or the device
 * has no such network, and isConnected treats null as down. getNetworkType turns a type and
 * subtype into a short label.
 */
package pub.browser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The three networks NetworkMonitor watches, in its order: wifi (primary), ethernet (secondary)
 * and mobile (tertiary), and the name of a network's type.
 */
public class NetworkUtils {

    private static NetworkInfo networkInfo(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for a network type the device does not have, so callers must
        // allow for null.
        return cm == null ? null : cm.getNetworkInfo(type);
    }

    public static NetworkInfo getPrimaryNetworkInfo(Context context) {
        return networkInfo(context, ConnectivityManager.TYPE_WIFI);
    }

    public static NetworkInfo getSecondaryNetworkInfo(Context context) {
        return networkInfo(context, ConnectivityManager.TYPE_ETHERNET);
    }

    public static NetworkInfo getTertiaryNetworkInfo(Context context) {
        return networkInfo(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    /** "WIFI", "ETHERNET", or the mobile class "2G", "3G" or "4G". */
    public static String getNetworkType(int type, int subtype) {
        // Wi-Fi and Ethernet are named by type alone, and their subtype is never looked at.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (type == ConnectivityManager.TYPE_ETHERNET) {
            return "ETHERNET";
        }
        // Every other type, not only mobile, is classed by its subtype. Any subtype not listed,
        // including LTE and NETWORK_TYPE_UNKNOWN, falls to "4G"; for example, type MOBILE with
        // subtype UNKNOWN returns "4G".
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            default:
                return "4G";
        }
    }
}
