/*
 * Shows one file category as a list inside a container frame and runs its check mode and its
 * move-to-folder flow. onCreate builds the list view from the "type" extra and gives it to the
 * edit bar as its action listener. The edit button and back key enter and leave check mode, and
 * onCheckModeExited restores the bar and the button. handleItems sends the chosen paths to
 * FolderPickerActivity. onActivityResult renames each file into the returned folder and updates
 * its media store row, then reports the category's counts as changed.
 */
package com.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.download.folder.FolderPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.browser.ApkListView;
import pub.browser.AudioListView;
import pub.browser.BaseFileInfo;
import pub.browser.DocumentListView;
import pub.browser.EditBar;
import pub.browser.FileCounts;
import pub.browser.FileListView;
import pub.browser.ImageListView;
import pub.browser.MediaQueryHandler;
import pub.browser.OtherListView;
import pub.browser.VideoListView;
import pub.browser.WebPageListView;
import pub.browser.ZipListView;
import pub.browser.MenuClickListener;

/**
 * One file category's list (extra "type": video, audio, image, doc, zip_file, apk, web_page,
 * other), with its edit button and the edit bar of check mode. "file_path" with type "image" opens
 * that file's folder once the folders are read.
 */
public class FileListLauncher extends Activity implements View.OnClickListener {
    /**
     * Request code that ties the folder picker's result back to handleItems.
     */
    private static final int REQUEST_MOVE = 100;

    private FileListView<?> listView;
    private EditBar editBar;
    private TextView editButton;
    private View emptyView;

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag is added only in that case.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, FileListLauncher.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_list);
        editBar = (EditBar) findViewById(R.id.edit_bar);
        editButton = (TextView) findViewById(R.id.edit);
        emptyView = findViewById(R.id.empty);
        editButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        // A missing "type" extra falls back to "other". createList also maps any unknown type to
        // the other-files list.
        String type = getIntent().getStringExtra("type");
        listView = createList(type == null ? "other" : type);
        // The path may be null when the extra is absent. Only the image list takes it.
        if (listView instanceof ImageListView) {
            ((ImageListView) listView).setFilePath(getIntent().getStringExtra("file_path"));
        }
        ((FrameLayout) findViewById(R.id.list_container)).addView(listView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The list receives the edit bar's select, share, delete and more actions.
        editBar.setActionListener(listView);
        if (listView instanceof ZipListView) {
            // The archives list leads to the folders they were extracted to, whose browser comes back here.
            View folders = findViewById(R.id.folders);
            folders.setVisibility(View.VISIBLE);
            folders.setOnClickListener(new MenuClickListener(2));
        }
        // Looks up the string resource named "title_" plus the list's file type, for example
        // "title_video" for a type of "video".
        int title = getResources().getIdentifier("title_" + listView.getFileType(), "string", getPackageName());
        ((TextView) findViewById(R.id.file_list_title)).setText(title);
    }

    private FileListView<?> createList(String type) {
        switch (type) {
            case "video":
                return new VideoListView(this);
            case "audio":
                return new AudioListView(this);
            case "image":
                return new ImageListView(this);
            case "doc":
                return new DocumentListView(this);
            case "zip_file":
                return new ZipListView(this);
            case "apk":
                return new ApkListView(this);
            case "web_page":
                return new WebPageListView(this);
            default:
                return new OtherListView(this);
        }
    }

    public FileListView<?> getListView() {
        return listView;
    }

    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed, so a first press only leaves check mode.
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.edit) {
            if (listView.isCheckMode()) {
                finishEdit();
            } else if (listView.getDataCount() > 0) {
                listView.enterCheckMode();
                editBar.setVisibility(View.VISIBLE);
                editButton.setText(R.string.cz);
                updateCheckedCount();
            }
        }
    }

    /** A row's check changed. */
    public void updateCheckedCount() {
        editBar.updateCheckedCount();
    }

    public void onItemCheckedChanged() {
        updateCheckedCount();
    }

    /** Leaves check mode. */
    public void finishEdit() {
        // The guard keeps exitCheckMode from running when the list is not in check mode.
        // onCheckModeExited undoes what onClick set up.
        if (listView.isCheckMode()) {
            listView.exitCheckMode();
        }
    }

    public void exitEditMode() {
        finishEdit();
    }

    public void onCheckModeExited() {
        editBar.setVisibility(View.GONE);
        editButton.setText(R.string.edit);
    }

    public void showEmptyView(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** The edit bar's "more" button, above which the more popup opens. */
    public View getAnchorView() {
        return editBar.getMoreButton();
    }

    /** Moves the items to a folder that the folder picker returns. */
    public void handleItems(List<? extends BaseFileInfo> items) {
        // Only the paths travel to the picker, which hands them back in "old_paths". Check mode is
        // left before the picker opens.
        ArrayList<String> paths = new ArrayList<>();
        for (BaseFileInfo item : items) {
            paths.add(item.getPath());
        }
        finishEdit();
        Intent intent = new Intent(this, FolderPickerActivity.class);
        intent.putStringArrayListExtra("old_paths", paths);
        startActivityForResult(intent, REQUEST_MOVE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 with data counts as a chosen folder. Anything else, such as a
        // cancel, leaves the files untouched.
        if (requestCode != REQUEST_MOVE || resultCode != 200 || data == null) {
            return;
        }
        String destPath = data.getStringExtra("dest_path");
        ArrayList<String> oldPaths = data.getStringArrayListExtra("old_paths");
        if (destPath == null || oldPaths == null) {
            return;
        }
        // Each file keeps its name in the new folder, so /sdcard/a/x.mp4 moved to /sdcard/b
        // becomes /sdcard/b/x.mp4. A file whose target already exists, or whose rename fails, is
        // skipped, and its media store row is not touched.
        for (String oldPath : oldPaths) {
            File oldFile = new File(oldPath);
            File newFile = new File(destPath, oldFile.getName());
            if (newFile.exists() || !oldFile.renameTo(newFile)) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, newFile.getPath());
            // Rewrites the DATA column of the row that still holds the old path, through the
            // list's query handler with token 1.
            listView.startUpdate(1, null, MediaQueryHandler.filesUri(), values,
                    MediaStore.Files.FileColumns.DATA + " = ?", new String[]{oldPath});
        }
        // The counts are reported as changed even when no file moved. Only the web page list is
        // refreshed here.
        FileCounts.notifyChanged(listView.getFileType());
        if (listView instanceof WebPageListView) {
            listView.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // listView is checked for null because a back press may arrive before onCreate has built
        // the list.
        if (listView != null && listView.isCheckMode()) {
            finishEdit();
            return;
        }
        super.onBackPressed();
    }
}
