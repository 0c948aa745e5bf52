/*
 * Lists the remaining file types as DocumentInfo rows drawn by OtherItemView. Rows are parsed from
 * the cursor by MediaCursors.queryPlainFilesGeneric. Tapping a row logs an event and opens the
 * file through FileTypeUtils.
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
 * 其它文档
 *
 */
public class OtherListView extends FileListView<DocumentInfo> {

    public OtherListView(Context context) {
        this(context, null);
    }

    public OtherListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView(Context context, DocumentInfo t, ViewGroup parent, int poistion) {
        return new OtherItemView(context);
    }

    @Override
    public String getFileType() {
        return "other";
    }

    @Override
    protected List<DocumentInfo> parseCursor(Cursor cursor) {
        return MediaCursors.queryPlainFilesGeneric(cursor, queryHandler);
    }

    @Override
    protected void bindItem(View itemView, int position, DocumentInfo t,
            boolean scrolling) {
        // The cast relies on createItemView returning an OtherItemView for every row.
        OtherItemView imageItemView = (OtherItemView) itemView;
        imageItemView.bindItem(t);
    }

    @Override
    protected void openItem(AdapterView<?> parent, View view, int position, long id) {
        StatsUrl.logEvent("下载管理", "其他条目");
		// A null path, or any exception while opening, ends at the toast below. Only a successful
		// open returns early.
		try {
			DocumentInfo item = adapter.getItem(position);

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
        // A wildcard type, because this list holds files of any format.
        return "*/*";
    }
}
