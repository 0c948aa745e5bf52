/*
 * Static readers of device and install facts, each giving a plain value rather than null. Missing
 * package data gives 0 or an empty name, a missing operator or Android ID gives an empty string,
 * and a missing installer gives "default".
 */
package pub.browser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * What the device and this app's install say about themselves.
 */
public class DeviceUtils {

    /**
     * Null stands for a failed package lookup, which the callers turn into their defaults.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The mobile country code of the network, or "" without one. */
    public static String getMcc(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        // The network operator string starts with the three-digit country code, so its first three
        // characters are taken; a shorter or missing value gives "".
        return operator == null || operator.length() < 3 ? "" : operator.substring(0, 3);
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID may be null, which becomes an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The country of the device's locale. */
    public static String getArea() {
        return Locale.getDefault().getCountry();
    }

    /** The store or installer the app came through, or "default" when it was installed by hand. */
    public static String getChannel(Context context) {
        // The installer is null or empty when none is recorded, for example for an install made by
        // hand.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return TextUtils.isEmpty(installer) ? "default" : installer;
    }
}
