/*
 * Binds FileListView to installer packages. Rows are ApkItemViews, the key "apk" picks the package
 * query, the open intent and the share stats label, and shares use the inherited package-archive
 * MIME type.
 */
package pub.browser;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ApkListView extends FileListView<ApkInfo> {

    public ApkListView(Context context) {
        this(context, null);
    }

    public ApkListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected View createItemView(Context context, ApkInfo item, ViewGroup parent, int position) {
        return new ApkItemView(context);
    }

    @Override
    public String getFileType() {
        return "apk";
    }

    @Override
    protected List<ApkInfo> parseCursor(Cursor cursor) {
        return MediaCursors.queryVideoDetails(cursor, getContext());
    }

    /**
     * The current scrolling flag is passed through so the row can hand it to its icon loader.
     */
    @Override
    protected void bindItem(View view, int position, ApkInfo item, boolean scrolling) {
        ((ApkItemView) view).bind(item, scrolling);
    }
}
