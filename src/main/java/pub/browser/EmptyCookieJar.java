/*
 * Cookie jar that never supplies cookies and discards every cookie it receives, so each request is
 * sent without cookies drawn from the jar.
 */
package pub.browser;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class EmptyCookieJar implements CookieJar {

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        //返回空的集合对象.
        return Collections.EMPTY_LIST;
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        //不保存Cookie
    }
}
