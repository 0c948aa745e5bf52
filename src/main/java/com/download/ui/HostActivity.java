/*
 * Shows the images of one media-store bucket in a grid and handles the actions on them. onCreate
 * reads the folder id, builds the adapter and starts an asynchronous query.
 * GalleryQueryHandler.onQueryComplete turns the cursor into ImageItemInfo objects on a ThreadUtil
 * worker and posts the list to the adapter. Rename and delete first change files on disk, then
 * issue a media-store update or delete, and the completion callback queries the folder again. The
 * grid is thus rebuilt from the store rather than edited in place.
 */
package com.download.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.browser.ArrayAdapterBase;
import pub.browser.ConfirmDialog;
import pub.browser.FileCounts;
import pub.browser.FileTypeUtils;
import pub.browser.ImageItemInfo;
import pub.browser.ImageLoader2;
import pub.browser.ItemMenuPopup;
import pub.browser.MediaCursors;
import pub.browser.MediaQueryHandler;
import pub.browser.ThreadUtil;

/**
 * The gallery of one image folder (extras "folder_id", the bucket id, and "folder_name"): a grid of
 * its images. A tap opens the image; a long press opens ItemMenuPopup (rename, share, delete,
 * details).
 */
public class HostActivity extends AppCompatActivity
{
    private GalleryAdapter adapter;
    private GalleryQueryHandler queryHandler;
    /**
     * Only set while a popup is open; onMenuDismissed clears it again.
     */
    private ItemMenuPopup menuPopup;
    /**
     * Bucket id from the intent, 0 when the extra is missing; reused for every requery after an
     * update or delete.
     */
    private long folderId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.b8);
        // The gallery layout goes into the first child of the content frame, the root of b8, so
        // that root must be a ViewGroup.
        LayoutInflater.from(this).inflate(R.layout.gallery,
                (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), true);
        folderId = getIntent().getLongExtra("folder_id", 0);
        ((TextView) findViewById(R.id.gallery_title)).setText(getIntent().getStringExtra("folder_name"));
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        adapter = new GalleryAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped image is opened by its file path, not through its media-store id.
                FileTypeUtils.openFile(new File(adapter.getItem(position).getPath()), HostActivity.this);
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A new popup is built on each long press, anchored to the pressed cell and given
                // a one-item list.
                menuPopup = new ItemMenuPopup(HostActivity.this, view);
                menuPopup.setItems(Collections.singletonList(adapter.getItem(position)));
                menuPopup.applyCompactMode(false);
                menuPopup.toggle();
                // Returning true consumes the long press so the item click listener does not fire
                // as well.
                return true;
            }
        });
        queryHandler = new GalleryQueryHandler();
        // Results arrive later in GalleryQueryHandler.onQueryComplete; until then the adapter
        // holds no data from this folder.
        queryHandler.queryFolderImages(folderId);
    }

    public List<ImageItemInfo> getImages() {
        // Reflects the media store only as of the last completed query.
        return adapter.getItems();
    }

    /** Renames the image; an empty name or one taken is refused. */
    public void onFirstOptionSelected(final ImageItemInfo item) {
        final File file = new File(item.getPath());
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.ek);
        dialog.setCustomView(R.layout.dp);
        final EditText editText = (EditText) dialog.findViewById(R.id.g_);
        editText.setText(file.getName());
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace around the typed name is trimmed before any check.
                String newName = editText.getText().toString().trim();
                File newFile = new File(file.getParentFile(), newName);
                // A name whose last dot is at index 0, such as ".jpg", has no base name and is
                // refused like an empty one; "a.b.jpg" passes because the last dot is at index 3.
                if (newName.isEmpty() || newName.lastIndexOf(".") == 0) {
                    pub.browser.ToastHelper.getInstance().show(R.string.fe, 3000);
                } else if (newFile.exists()) {
                    pub.browser.ToastHelper.getInstance().show(R.string.e4, 3000);
                } else if (file.renameTo(newFile)) {
                    // The media-store row is changed only after the file moved; onUpdateComplete
                    // then reloads the folder.
                    queryHandler.updatePath(newName, file.getPath(), newFile.getPath());
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void shareItem(ImageItemInfo item) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(item.getPath())));
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, getString(R.string.mn)));
    }

    /** Deletes the images' files and their media-store rows, then reads the folder again. */
    public void deleteItems(List<ImageItemInfo> items) {
        // Builds one placeholder per item: for three images the selection is "_id in (?,?,?)" and
        // args holds their three ids as strings.
        StringBuilder selection = new StringBuilder(MediaStore.Images.Media._ID + " in (");
        String[] args = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // The result of delete is not checked; the row delete below is issued whatever it
            // returns.
            new File(items.get(i).getPath()).delete();
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(items.get(i).getId());
        }
        // Token 2 is the value onDeleteComplete checks before reloading the folder.
        queryHandler.startDelete(2, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                selection.append(")").toString(), args);
    }

    public void onMenuDismissed() {
        menuPopup = null;
    }

    private class GalleryQueryHandler extends MediaQueryHandler {
        GalleryQueryHandler() {
            super(HostActivity.this);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, final Cursor cursor) {
            // Cursor conversion runs through ThreadUtil.execute and the finished list reaches the
            // adapter through ThreadUtil.post.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final List<ImageItemInfo> images = MediaCursors.queryImages(cursor, GalleryQueryHandler.this);
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(images);
                        }
                    });
                }
            });
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            // Any update completion, whatever its token or row count, reloads the folder so the
            // renamed path appears.
            queryFolderImages(folderId);
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            // Counts are notified for every delete, but only token 2 reloads this grid.
            FileCounts.notifyChanged("image");
            if (token == 2) {
                queryFolderImages(folderId);
            }
        }
    }

    private class GalleryAdapter extends ArrayAdapterBase<ImageItemInfo> {
        GalleryAdapter() {
            super(HostActivity.this);
        }

        @Override
        public View newView(android.content.Context context, ImageItemInfo item, ViewGroup parent, int position) {
            ImageView view = new ImageView(context);
            // Each cell is a square of one third of the screen width, for example 360 px on a 1080
            // px wide screen.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return view;
        }

        @Override
        public void bindView(View view, int position, ImageItemInfo item) {
            // The view is the ImageView made in newView; the image is loaded from its file path.
            ImageLoader2.with(HostActivity.this).load(new File(item.getPath())).defaultOptions().into((ImageView) view);
        }
    }
}
