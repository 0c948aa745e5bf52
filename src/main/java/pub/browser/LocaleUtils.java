/*
 * String mappings from device facts: a network-type code to a short label, a mobile country code
 * to a language, and a country code to a "language_country" locale string.
 */
package pub.browser;

import android.content.Context;

public class LocaleUtils {
    public static String getNetworkType(Context context) {
        // Only codes 1 to 4 have labels. Any other value from NetworkUtil yields the fixed failure
        // text.
        int statusCode = NetworkUtil.getNetworkType(context);
        String returnStr;
        switch (statusCode) {
            case 1:
                returnStr = "WIFI";
                break;
            case 2:
                returnStr = "2G";
                break;
            case 3:
                returnStr = "3G";
                break;
            case 4:
                returnStr = "4G";
                break;
            default:
                returnStr = "获取类型失败";
                break;
        }

        return returnStr;
    }

    // MCC (E.212)
    public static String getLanguageByMcc(String mcc) {
        String lang;

        // Switching on a String throws NullPointerException when mcc is null. Every unlisted code
        // falls to the default "en". Example: "724" gives "pt".
        switch (mcc) {
            // in
            case "510": {
                lang = "in";
                break;
            }

            // en
            case "310":
            case "311":
            case "312":
            case "313":
            case "314":
            case "315":
            case "316":
            case "330":
            case "332":
            case "534":
            case "535":
            case "544": {
                lang = "en";
                break;
            }

            // hi
            case "404":
            case "405":
            case "406":
            case "460":
            case "461": {
                lang = "hi";
                break;
            }

            // pt
            case "724": {
                lang = "pt";
                break;
            }

            // es
            case "730": {
                lang = "es";
                break;
            }

            // ar
            case "424":
            case "430":
            case "431": {
                lang = "ar";
                break;
            }

            // ru
            case "250": {
                lang = "ru";
                break;
            }

            // en
            default: {
                lang = "en";
                break;
            }
        }

        return lang;
    }

    private static String joinLocale(String language, String country) {
        // A null part becomes "default". Example: language "en" with country null gives
        // "en_default".
        return (language == null ? "default" : language) + '_' + (country == null ? "default" : country);
    }

    /**
     * Examples: "724" gives "pt_BR", "460" gives "en_IN", and "250" gives "en_default". A null mcc
     * throws NullPointerException in the first switch.
     */
    public static String getLocale(String mcc, String mnc, String lang) {
        String country = "default";

        switch (mcc) {
            // IN
            case "404":
            case "405":
            case "406": {
                country = "IN";

                break;
            }

            // CN
            case "460":
            case "461": {
                country = "CN";

                break;
            }

            // BR
            case "724": {
                country = "BR";

                break;
            }

            // CL
            case "730": {
                country = "CL";

                break;
            }
        }

        // Every branch of this switch assigns lang, so the returned language depends only on the
        // country and never on the lang argument.
        switch (country) {
            // CN
            case "CN": {
                // Chinese country codes are reported as India with English.
                country = "IN";
                lang = "en";

                break;
            }

            // BR
            case "BR": {
                lang = "pt";

                break;
            }

            // CL
            case "CL": {
                lang = "es";

                break;
            }

            // IN
            case "IN": {
                lang = "en";

                break;
            }

            default: {
                // Only codes listed in the first switch survive. Any other country falls back to
                // "default" with English.
                country = "default";
                lang = "en";
            }
        }

        return joinLocale(lang, country);
    }

}
