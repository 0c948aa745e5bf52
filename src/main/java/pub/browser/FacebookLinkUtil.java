/*
 * Returns true only when the URL, after UrlUtils normalization, is non-null and contains the
 * mobile Facebook host; empty input gives false.
 */
package pub.browser;

import android.text.TextUtils;

public class FacebookLinkUtil {
    public static boolean isFacebookLink(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        String normalizeUrl = UrlUtils.normalizeUrl(url);
        if(normalizeUrl!=null && normalizeUrl.contains("m.facebook.com")){
            return true;
        }
        return false;
    }
}
