package pub.browser;

import android.content.Context;

/**
 * 添加书签的接口回调
 */
public interface BookmarkCallback {
    void onSaveBookmark(String title, String url);

    String getTitle();

    String getUrl();

    void onCancel();

    void onOpen();

    /**
     * Two overloads: one passes title and URL explicitly, the other only the context.
     */
    void onAddBookmark(Context context, String title, String url);

    void onAddBookmark(Context context);
}
