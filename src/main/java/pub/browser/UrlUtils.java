package pub.browser;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {
    private static final String URL_REGEX = "[\\w-]+\\.(com.cn|net.cn|gov.cn|org.cn|com|net|org|gov|cc|biz|info|cn|co)\\b()*";

    /**
     * Returns "" when url is null or nothing matches: a failed find() makes group() throw, and the
     * catch keeps the empty default.
     */
    public static String extractDomain(String url) {
        String domain = "";
        try {
            Pattern pattern = Pattern.compile(URL_REGEX);
            Matcher matcher = pattern.matcher(url);
            matcher.find();
            domain = matcher.group();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return domain;
    }

    /**
     * Returns null when there is no "?" or nothing follows it.
     */
    private static String extractQuery(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The whole URL is lower-cased, so parsed keys and values come back lower-case. Only
            // the text between the first and second "?" is kept.
            String[] queryStr = url.trim().toLowerCase().split("[?]");
            if (queryStr.length > 1 && queryStr[1] != null) {
                return queryStr[1];
            }
        }
        return null;
    }

    /**
     * Returns null for an empty URL or empty query. Otherwise it returns a map, which may be
     * empty.
     */
    public static Map<String, String> parseQuery(String url) {
        if (!TextUtils.isEmpty(url)) {
            String str = extractQuery(url);
            if (!TextUtils.isEmpty(str)) {
                Map<String, String> map = new HashMap<String, String>();
                String[] queryStr = str.split("[&]");
                for (String item : queryStr) {
                    // In a pair holding "#", only the text after the first "#" is parsed:
                    // "b=1#c=2" stores c=2 and drops b.
                    if (item.contains("#")) {
                        String[] sharpsplit = item.split("#");
                        if (sharpsplit.length > 1 && (sharpsplit[1].split("=")).length > 1) {
                            map.put(sharpsplit[1].split("=")[0], sharpsplit[1].split("=")[1]);
                        }
                    } else {
                        // split drops trailing empty strings, so "k=" gives one piece and is not
                        // stored, and "k=v=w" stores k to v. A repeated key keeps its last value.
                        String[] subquery = item.split("[=]");
                        if (subquery.length > 1) {
                            if (!TextUtils.isEmpty(subquery[1])) {
                                map.put(subquery[0], subquery[1]);
                            } else {
                                map.put(subquery[0], "");
                            }
                        }
                    }
                }
                return map;
            }
        }
        return null;
    }

    public static boolean isSameDomain(String url1, String url2) {
        String domain1 = extractDomain(url1);
        String domain2 = extractDomain(url2);

        // Two URLs with no recognised domain are never the same.
        return !TextUtils.isEmpty(domain1) && !TextUtils.isEmpty(domain2) && domain1.equals(domain2);
    }

    /**
     * A file name made from the URL: every character other than a letter, digit, dot or dash
     * becomes "_". A null URL gives "".
     */
    public static String toFileName(String url) {
        return url == null ? "" : url.replaceAll("[^A-Za-z0-9.-]", "_");
    }

    /** The host of an address, or null when it has none. */
    public static String getHost(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    /** The address trimmed and lower-cased, with "http://" before it when it has no scheme; null for none. */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String normalized = url.trim().toLowerCase();
        return normalized.contains("://") ? normalized : "http://" + normalized;
    }

    /** An address with a scheme, or a host name with a dot and no spaces, such as "example.com/a". */
    public static boolean isValidUrl(String text) {
        if (TextUtils.isEmpty(text) || text.trim().contains(" ")) {
            return false;
        }
        String url = text.trim();
        return url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.+") || url.startsWith("about:")
                || url.matches("^[^/.:]+(\\.[^/.:]+)+(:\\d+)?(/.*)?$");
    }

    /** Whether url is a video that the YouTube download plugin found (on youtube.com or its video hosts). */
    public static boolean isVideoPluginUrl(String url) {
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        return host != null && (host.endsWith("youtube.com") || host.endsWith("googlevideo.com"));
    }

    /** Two addresses of the same host, a leading "www." aside. An empty address is no site. */
    public static boolean isSameSite(String url1, String url2) {
        String host1 = getHost(normalizeUrl(url1));
        String host2 = getHost(normalizeUrl(url2));
        return !TextUtils.isEmpty(host1) && !TextUtils.isEmpty(host2)
                && host1.replaceFirst("^www\\.", "").equalsIgnoreCase(host2.replaceFirst("^www\\.", ""));
    }

    /**
     * The lower-case hex MD5 of the file at path, or "" when it cannot be read.
     */
    public static String computeMd5(String path) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            java.io.InputStream in = new java.io.FileInputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
