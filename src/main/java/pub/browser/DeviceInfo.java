/*
 * Static accessors for device and app facts, most of them forwarded to DeviceUtils and returned as
 * strings. ParamsInterceptor reads them to build the query parameters sent with each request. The
 * platform and app name are constants, the time zone comes from the JVM default, and getRandomCode
 * and getIpAddress compute their values on each call.
 */
package pub.browser;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * 获取设备信息
 */

public class DeviceInfo {
    /**
     * 获取版本号
     */
    public static String getVersionCode(Context context) {
        // The numeric version code is turned into a string so it fits a query parameter.
        return String.valueOf(DeviceUtils.getVersionCode(context));
    }

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    /**
     * 获取手机型号
     */
    public static String getMobileModel() {
        return DeviceUtils.getModel();
    }

    /**
     * 获取语言
     */
    public static String getLanguage() {
        return DeviceUtils.getLanguage();
    }

    /**
     * 获取手机系统版本号
     */
    public static String getOs() {
        return DeviceUtils.getOsVersion();
    }

    /**
     * 获取移动国家码
     */
    public static String getMcc(Context context) {
        return DeviceUtils.getMcc(context);
    }

    /**
     * 获取平台类型
     */
    public static String getPlatform() {
        return "android";
    }

    public static String getAppName() {
        return "polar";
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Returns a new value from 0 to 49999 on every call, so two calls rarely agree.
     */
    public static String getRandomCode() {
        Random random = new Random();
        return String.valueOf(random.nextInt(50000));
    }

    /**
     * Scans interfaces and their addresses in enumeration order and returns the first non-loopback
     * address of the requested family. If there is none, or the scan throws, it returns "".
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String address = addr.getHostAddress();
                        // An IPv4 address is recognised only by having no colon in its text form.
                        // Every IPv6 form contains at least one colon.
                        boolean isIPv4 = address.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return address;
                        } else {
                            if (!isIPv4) {
                                // strip the IPv6 zone suffix
                                int index = address.indexOf('%');
                                // Example: "fe80::1%wlan0" has '%' at index 7, so it becomes
                                // "fe80::1", which is then uppercased to "FE80::1".
                                return index < 0 ? address.toUpperCase() : address.substring(0, index).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        } // eat exceptions
        return "";
    }

    /**
     * 获取位置
     */
    public static String getArea() {
        return DeviceUtils.getArea();
    }
}
