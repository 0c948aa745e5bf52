/*
 * Host callbacks to bookmark the current page or a given title and URL, record history and create
 * shortcuts.
 */
package pub.browser;

import android.content.Context;

/**
 * 添加书签的接口回调
 */
public interface BookmarkCallback {
    void addBookmark();

    String getTitle();

    String getUrl();

    void recordHistory();

    void createShortcut(Context context, String title, String url);

    void createShortcut(Context context);

    void addBookmarkFor(String title, String url);
}
