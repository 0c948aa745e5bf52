/*
 * Lists document files as MediaInfo rows drawn by DocumentItemView. Entries are built from the
 * query cursor through MediaCursors.queryFiles. Tapping a row logs an event and opens the file
 * through FileTypeUtils.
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
 * 文档文件列表
 *
 */
public class DocumentListView extends FileListView<MediaInfo> {

    public DocumentListView(Context context) {
        this(context, null);
    }

    public DocumentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView(Context context, MediaInfo t, ViewGroup parent, int poistion) {
        return new DocumentItemView(context);
    }

    @Override
    public String getFileType() {
        return "doc";
    }

    @Override
    protected List<MediaInfo> parseCursor(Cursor cursor) {
        return MediaCursors.queryFiles(cursor, queryHandler);
    }

    @Override
    protected void bindItem(View itemView, int position, MediaInfo t,
            boolean scrolling) {
        // The cast relies on createItemView returning a DocumentItemView for every row.
        DocumentItemView imageItemView = (DocumentItemView) itemView;
        imageItemView.bindItem(t);
    }

    @Override
    protected void openItem(AdapterView<?> parent, View view, int position, long id) {
        StatsUrl.logEvent("下载管理", "文档文件条目");
		// Every path that does not reach the early return ends at the toast below. That covers a
		// null path and any exception while looking up or opening the item, which is printed
		// first.
		try {
			MediaInfo item = adapter.getItem(position);

			if (null != item.getPath()) {
				File mFile = new File(item.getPath());
				FileTypeUtils.openFile(mFile, getContext());
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		ToastHelper.getInstance().show(R.string.jn);
    }

    @Override
    protected String getMimeType() {
        // A wildcard type, because this list can hold documents of any format.
        return "*/*";
    }
}
