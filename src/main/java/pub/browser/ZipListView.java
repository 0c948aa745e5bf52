/*
 * Fills the archive list from a media cursor through MediaCursors. On a tap it logs a stats event
 * and hands an existing file to FileTypeUtils to open, or shows a toast when the file is missing.
 */
package pub.browser;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.aidou.sber.bror.R;

import java.io.File;
import java.util.List;

/**
 * Archive list: type key "zip_file", rows of DocumentItemView.
 */
public class ZipListView extends FileListView<ZipInfo> {

    public ZipListView(Context context) {
        this(context, null);
    }

    public ZipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView(Context context, ZipInfo item, ViewGroup parent, int position) {
        // Every row gets a fresh DocumentItemView whatever the item is, and bindItem fills it in
        // afterwards.
        return new DocumentItemView(context);
    }

    @Override
    public String getFileType() {
        return "zip_file";
    }

    @Override
    protected List<ZipInfo> parseCursor(Cursor cursor) {
        // Cursor parsing is shared with the plain-file lists and uses the inherited query handler.
        return MediaCursors.queryPlainFiles(cursor, queryHandler);
    }

    @Override
    protected void bindItem(View view, int position, ZipInfo item, boolean scrolling) {
        ((DocumentItemView) view).bindItem(item);
    }

    @Override
    protected void openItem(AdapterView<?> parent, View view, int position, long id) {
        StatsUrl.logEvent("下载管理", "压缩文件条目");
        ZipInfo item = adapter.getItem(position);
        // The file is opened only when the path is set and names a regular file. A deleted file or
        // a directory falls through to the toast.
        if (item.getPath() != null && new File(item.getPath()).isFile()) {
            FileTypeUtils.openFile(new File(item.getPath()), getContext());
            return;
        }
        ToastHelper.getInstance().show(R.string.jn);
    }

    @Override
    protected String getMimeType() {
        // The same fixed type is given for every row, whatever format the archive actually has.
        return "application/zip";
    }
}
