package pub.browser;

import java.util.Collections;
import java.util.List;

public class EmptyCookieJar implements CookieStorage {

    /**
     * A shared immutable empty list; callers must not add to it.
     */
    @Override
    public List<WebCookie> loadCookies(RequestUrl httpUrl) {
        //返回空的集合对象.
        return Collections.EMPTY_LIST;
    }

    /**
     * Response cookies are discarded.
     */
    @Override
    public void saveCookies(RequestUrl httpUrl, List<WebCookie> list) {
        //不保存Cookie
    }
}
