/*
 * Lists image folders rather than single images; tapping a row opens HostActivity with the
 * folder's id and name. When editing starts and a file path has been remembered, it instead jumps
 * to the folder containing that file and finishes the host. Outside check mode, a long press
 * offers a one-entry menu that asks to delete that folder. Deletion removes folder directories on
 * disk, except the external storage root. It then deletes the matching MediaStore image rows by
 * bucket through the shared query handler.
 */
package pub.browser;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.aidou.sber.bror.R;
import com.download.ui.HostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片文件列表
 *
 */
public class ImageListView extends FileListView<ImageFolderInfo> {

    /**
     * Path set by setFilePath; onEditStart uses its parent directory to find the folder to open. A
     * null or empty value disables that jump.
     */
    private String filePath;

    public ImageListView(Context context) {
        this(context, null);
    }

    public ImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnItemLongClickListener(longClickListener);
    }

    @Override
    protected void onEditStart() {
        // All three conditions must hold: an adapter, a non-empty adapter, and a non-empty path.
        // Otherwise the method does nothing.
        if (adapter != null && !adapter.isEmpty() && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            String folderPath = null;
            if (file != null && file.exists()) {
                // The parent of an existing file is used: for /x/y/a.jpg this is /x/y, which is
                // then compared with each folder's getFolderPath().
                folderPath = file.getParentFile().getAbsolutePath();
            }

            if (!TextUtils.isEmpty(folderPath)) {
                // 打开包含该文件的图片目录
                Iterator<ImageFolderInfo> iterator = adapter.getItems().iterator();
                ImageFolderInfo imageFolderInfo = null;
                while (iterator.hasNext()) {
                    imageFolderInfo = iterator.next();
                    // The first folder whose path equals the parent directory wins. HostActivity
                    // is started with a fade transition and the current host is finished. If no
                    // folder matches, nothing happens.
                    if (TextUtils.equals(folderPath, imageFolderInfo.getFolderPath())) {
                        Intent intent = new Intent(getContext(), HostActivity.class);
                        intent.putExtra("folder_id", imageFolderInfo.getId());
                        intent.putExtra("folder_name", imageFolderInfo.getName());
                        host.startActivity(intent);
                        host.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        host.finish();
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected ArrayList<Uri> toUris(List<ImageFolderInfo> checkedEntries) {
        ArrayList<Uri> list = new ArrayList<Uri>();
        for (ImageFolderInfo entry : checkedEntries) {
            // Each checked folder becomes a file Uri of its directory, not of the images inside
            // it.
            list.add(Uri.fromFile(new File(entry.getFolderPath())));
        }
        return list;
    }

    @Override
    protected void deleteFiles(List<ImageFolderInfo> entries) {

        // Nothing happens when the adapter is null or the list is empty, and the view stays in
        // edit mode.
        if (adapter != null && !entries.isEmpty()) {
            List<ImageFolderInfo> deleted = new ArrayList<ImageFolderInfo>();
            for (int i = 0; i < entries.size(); i++) {
                ImageFolderInfo info = entries.get(i);

                if (info != null) {
                	
                    // The external storage root is never deleted from disk, and deleteByIds only
                    // drops the entries that were deleted.
                    if (!FileDeleter.isSamePath(Environment.getExternalStorageDirectory().toString(), info.getFolderPath())) {
                        FileDeleter.deleteDirectory(entries.get(i).getFolderPath());
                        deleted.add(info);
                    }
                }
            }
            // Skipped when every entry was null or the storage root, so no delete with an empty IN
            // () is issued.
            if (!deleted.isEmpty()) {
                deleteByIds(deleted);
            }
            // Edit mode is left once deletion has run, whether or not any folder qualified.
            host.exitEditMode();
        }
    }

    /**
     * A folder's id is its bucket id, so its images' rows are deleted by bucket.
     */
    @Override
    protected void deleteByIds(List<ImageFolderInfo> entries) {
        // One placeholder is added per entry. For example, two folders give "bucket_id in (?,?)"
        // with their ids as the arguments.
        StringBuilder selection = new StringBuilder(MediaStore.Images.Media.BUCKET_ID + " in (");
        String[] args = new String[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(entries.get(i).getId());
        }
        // 2 is the token passed with this delete, and the cookie is null.
        queryHandler.startDelete(2, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                selection.append(")").toString(), args);
    }

    @Override
    protected View createItemView(Context context, ImageFolderInfo t, ViewGroup parent, int poistion) {
        return new ImageItemView(context);
    }

    @Override
    public String getFileType() {
        return "image";
    }

    @Override
    protected List<ImageFolderInfo> parseCursor(Cursor cursor) {
        return MediaCursors.queryFolders(cursor, queryHandler);
    }

    @Override
    protected void bindItem(View itemView, int position, ImageFolderInfo t,
            boolean scrolling) {
        ImageItemView imageItemView = (ImageItemView) itemView;
        imageItemView.bindItem(t);
    }

    @Override
    protected void openItem(AdapterView<?> parent, View view, int position, long id) {
        StatsUrl.logEvent("下载管理", "图片文件条目");
        // Unlike onEditStart, this keeps the current screen and starts HostActivity from the
        // view's context.
        ImageFolderInfo info = adapter.getItem(position);

        Intent intent = new Intent(getContext(), HostActivity.class);
        intent.putExtra("folder_id", info.getId());
        intent.putExtra("folder_name", info.getName());
        getContext().startActivity(intent);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The long press is consumed (returns true) in every case, even in check mode where no menu
     * appears.
     */
    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(
                AdapterView<?> parent,
                View view, int position, long id) {
            if (!isCheckMode()) {
                // The pressed position is saved because the menu callback receives the menu index,
                // not the list position.
                longClickPosition = position;
                String[] menus = {
                        getResources().getString(R.string.db),
                };
                showMenu(menus, itemClickListener2);
            }
            return true;
        }
    };

    /**
     * Here position is the index in the menu, so 0 is the delete entry. The folder is read from
     * longClickPosition and wrapped in a one-element list for confirmDelete.
     */
    protected AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ImageFolderInfo intermediateImageInfo = adapter.getItem(longClickPosition);
            List<ImageFolderInfo> checkedEntries = new ArrayList<ImageFolderInfo>();
            checkedEntries.add(intermediateImageInfo);
            switch (position) {
                case 0:
                    confirmDelete(checkedEntries);
                    break;
            }
        }
    };

	@Override
	protected String getMimeType() {
		return "image/*";
	}
}
