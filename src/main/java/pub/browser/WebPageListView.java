/*
 * Lists offline saved web pages without a cursor. startQuery reads the saved pages from
 * FileHelper, puts them straight into the adapter and toggles the host's empty view; parseCursor
 * returns null. Deleting removes each file and then re-reads the list. Opening a row hands the
 * page's absolute path to AboutActivity with a load-saved-page action.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tq.FileHelper;
import com.ui.AboutActivity;

import java.util.List;

/**
 * 离线网页文件列表
 *
 */
public class WebPageListView extends FileListView<LocalFileInfo> {

    public WebPageListView(Context context) {
        this(context, null);
    }

    public WebPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void startQuery() {
        List<LocalFileInfo> localWebFiles = FileHelper.getSavedPages(host);
        adapter.setData(localWebFiles);
        // The empty view is shown for a null or an empty list.
        host.showEmptyView(null == localWebFiles || CollectionUtils.isEmpty(localWebFiles));
    }

    @Override
    protected void deleteFiles(List<LocalFileInfo> entries) {
        // Edit mode ends before anything else, even when the list is empty and nothing is deleted.
        host.exitEditMode();

        if (!entries.isEmpty()) {
            for (int i = 0; i < entries.size(); i++) {
                FileDeleter.deleteFile(entries.get(i).getPath());
            }
            // Re-reading the saved pages resets the adapter's data, so deleted files drop out of
            // the list without any cursor reload.
            startQuery();
        }
    }

    @Override
    protected void deleteByIds(List<LocalFileInfo> entries) {
        // Routes the entries to confirmDelete instead of deleting them here.
        confirmDelete(entries);
    }

    @Override
    protected View createItemView(Context context, LocalFileInfo t,
            ViewGroup parent, int poistion) {
        return new WebPageItemView(context);
    }

    @Override
    public String getFileType() {
        return "web_page";
    }

    @Override
    protected List<LocalFileInfo> parseCursor(Cursor cursor) {
        return null;
    }

    @Override
    protected void bindItem(View itemview, int position, LocalFileInfo t,
            boolean scrolling) {
        WebPageItemView imageItemView = (WebPageItemView) itemview;
        imageItemView.bindItem(t);
    }

    @Override
    protected void openItem(AdapterView<?> parent, View view, int position,
                            long id) {
        StatsUrl.logEvent("下载管理", "离线网页条目");
        // The page is passed as the absolute path of item.file, under the saved-page extra key and
        // action.
        LocalFileInfo item = adapter.getItem(position);
        Intent intent = new Intent(getContext(), AboutActivity.class);
        intent.setAction("com.aidou.sber.bror.BrowserActivity.load.savedpage");
        intent.putExtra("com.aidou.sber.bror.BrowserActivity.type.load.savedpage.data",
                item.file.getAbsolutePath());
        // After starting the activity, the context is cast to Activity and the transition is set
        // to no animation.
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

	@Override
	protected String getMimeType() {
		return "message/rfc822";
	}
}
