/*
 * onCreate wires the views and registers the screen as a DownloadManager2 listener and an EventBus
 * subscriber, and onDestroy undoes both. Most manager callbacks call reload, which rebuilds the
 * adapter's data with the current editMode stamped on each item, while progress ticks go straight
 * to the visible row. A long press remembers the item in menuItem for the menu's open, delete and
 * move actions. A move goes through FolderPickerActivity and finishes in onActivityResult. Edit
 * mode shows the bar and clears the selection, and the select-all button's selected state tracks
 * whether every row is selected.
 */
package com.downloads.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.download.DownloadService;
import com.download.folder.FolderPickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

import pub.browser.AppConfig2;
import pub.browser.BaseActivity;
import pub.browser.ConfirmDialog;
import pub.browser.DownloadCallback;
import pub.browser.DownloadInfo2;
import pub.browser.DownloadItemMenu;
import pub.browser.DownloadItemView;
import pub.browser.DownloadManager2;
import pub.browser.FileCategoryView;
import pub.browser.FileCounts;
import pub.browser.FileTypeUtils;
import pub.browser.ItemListAdapter;
import pub.browser.ThreadUtil;

/**
 * The download manager: the task list (ItemListAdapter of DownloadItemView rows), each row's menu
 * (DownloadItemMenu) and edit mode with select all and delete.
 */
public class DownloadActivity extends BaseActivity implements DownloadCallback, View.OnClickListener {

    /** Posted when a row's selection changes in edit mode. */
    public static class SelectionEvent {
    }

    /**
     * The request code that onActivityResult matches to a folder-picker result.
     */
    private static final int REQUEST_MOVE = 100;

    private ItemListAdapter adapter;
    private ListView listView;
    private View editBar;
    private TextView selectAllButton;
    private DownloadItemMenu menu;
    /**
     * The item last long-pressed or moved; onOpenClick and onDeleteClick act on it, so they need
     * onItemLongClick to have run first.
     */
    private DownloadInfo2 menuItem;
    /**
     * Copied into every item on each reload, so rows rebuilt after a change stay in the current
     * mode.
     */
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloads);
        listView = (ListView) findViewById(R.id.list);
        // The ListView shows this view in place of the list while the adapter has no rows.
        listView.setEmptyView(findViewById(R.id.empty));
        editBar = findViewById(R.id.edit_bar);
        selectAllButton = (TextView) findViewById(R.id.select_all);
        adapter = new ItemListAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.jx).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);

        Intent intent = getIntent();
        // The service is started only when the caller passes this key, and it receives the
        // caller's value.
        if (intent.hasExtra("key_only_wifi_download")) {
            Intent service = new Intent(this, DownloadService.class);
            service.putExtra("key_only_wifi_download", intent.getBooleanExtra("key_only_wifi_download", false));
            startService(service);
        }
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.addListener(this);
        EventBus.getDefault().register(this);
        // If the manager has not loaded yet, the list stays empty until the onListLoaded callback
        // calls reload.
        if (manager.isLoaded()) {
            adapter.setData(manager.getDownloads());
        }
    }

    // The file categories grid counts again each time the screen shows.
    @Override
    protected void onResume() {
        super.onResume();
        final FileCategoryView categories = (FileCategoryView) findViewById(R.id.categories);
        // Counting is handed to ThreadUtil.execute, and the view refresh is handed back through
        // ThreadUtil.post, the same route reload uses to touch the adapter.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                FileCounts.updateAll(DownloadActivity.this);
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        categories.refreshCounts();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registrations in onCreate, so no callback or event reaches a destroyed
        // screen.
        DownloadManager2.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posted, so callbacks from any thread can call it. Each run fetches a fresh list, stamps
     * editMode on every item, then replaces the adapter's data.
     */
    private void reload() {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DownloadInfo2> list = DownloadManager2.getInstance().getDownloads();
                for (DownloadInfo2 info : list) {
                    info.editMode = editMode;
                }
                adapter.setData(list);
            }
        });
    }

    @Override
    public void onStateChanged(long id, int state, int code) {
        reload();
    }

    @Override
    public void onListLoaded(ArrayList<DownloadInfo2> infoList) {
        reload();
    }

    /**
     * Updates only the row found by id, with no reload, so a progress tick does not rebuild the
     * list; if the row is not on screen it is skipped.
     */
    @Override
    public void onProgress(long id, long current, long total, long speed) {
        DownloadItemView view = adapter.getViewById(id);
        if (view != null) {
            view.updateProgress(id, current, total, speed);
        }
    }

    @Override
    public void onDownloadStarted(boolean isBatch, long id, DownloadInfo2 info) {
        reload();
    }

    @Override
    public void onDownloadsChanged(boolean isBatch, long[] ids) {
        reload();
    }

    /**
     * Delivered on the main thread, so the button can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectionEvent(SelectionEvent event) {
        onSelectionChanged();
    }

    /** Select all turns into "none" while every row is selected. */
    public void onSelectionChanged() {
        // With 3 rows, 3 selected marks the button and 2 do not; an empty list is never marked,
        // even though 0 selected equals 0 rows.
        selectAllButton.setSelected(!adapter.getItems().isEmpty() && getSelectedIds().length == adapter.getCount());
    }

    /**
     * Collects the ids of selected items in list order into a primitive array, which is empty when
     * nothing is selected.
     */
    private long[] getSelectedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        for (DownloadInfo2 info : adapter.getItems()) {
            if (info.selected) {
                ids.add(info.id);
            }
        }
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /**
     * Entering and leaving both clear the selection, so nothing selected earlier carries over, and
     * onSelectionChanged resets the button.
     */
    private void setEditMode(boolean edit) {
        editMode = edit;
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        adapter.setAllSelected(false);
        adapter.setAllEditable(edit);
        onSelectionChanged();
    }

    public void onItemLongClick(DownloadInfo2 item) {
        menuItem = item;
        // The menu anchors at the item's row if it is on screen, otherwise at the list.
        View anchor = adapter.getViewById(item.id);
        menu = new DownloadItemMenu(this, item, anchor == null ? listView : anchor);
        // A task that is not finished can only be deleted.
        menu.updateLayout(item.status != 8);
        // Each long press builds a new menu for that item; onMenuClosed drops the reference.
        menu.toggle();
    }

    public void onOpenClick() {
        FileTypeUtils.openFile(new File(menuItem.path), this);
    }

    public void onDeleteClick() {
        confirmDelete(new long[]{menuItem.id});
    }

    /** Asks for the folder to move the file to (FolderPickerActivity returns 200 with dest_path). */
    public void onMoveClick(DownloadInfo2 item) {
        menuItem = item;
        Intent intent = new Intent(this, FolderPickerActivity.class);
        intent.putExtra("key_down_root", AppConfig2.getInstance().getExternalRoot());
        // The picker receives a one-element list holding the file's current path.
        intent.putStringArrayListExtra("old_paths", new ArrayList<>(java.util.Collections.singletonList(item.path)));
        startActivityForResult(intent, REQUEST_MOVE);
    }

    public void onMenuClosed() {
        menu = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks are needed: data is null when the picker returns no intent, and menuItem
        // is what gets moved.
        if (requestCode == REQUEST_MOVE && resultCode == 200 && data != null && menuItem != null) {
            File from = new File(menuItem.path);
            File to = new File(data.getStringExtra("dest_path"), from.getName());
            // renameTo returns false when the move fails, for example across file systems; the
            // record is updated only after the file has really moved.
            if (from.renameTo(to)) {
                DownloadManager2.getInstance().updateFile(menuItem.id, to.getAbsolutePath());
                reload();
            }
        }
    }

    private void confirmDelete(final long[] ids) {
        // With nothing selected, no dialog opens.
        if (ids.length == 0) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.delete);
        dialog.setCustomView(R.layout.delete_check);
        // Read when delete is confirmed, to decide whether the files go with the records.
        final CheckBox withFile = (CheckBox) dialog.findViewById(R.id.with_file);
        dialog.setNegativeButton(getString(R.string.c7), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DownloadManager2.getInstance().remove(ids, withFile.isChecked());
                // Leaving edit mode also clears the selection and hides the bar.
                setEditMode(false);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jx) {
            finish();
        } else if (id == R.id.edit) {
            setEditMode(true);
        } else if (id == R.id.select_all) {
            // The button's current state decides: when marked it deselects every row, otherwise it
            // selects every row.
            adapter.setAllSelected(!selectAllButton.isSelected());
            onSelectionChanged();
        } else if (id == R.id.delete) {
            confirmDelete(getSelectedIds());
        } else if (id == R.id.done) {
            setEditMode(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only a second press closes the screen.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
