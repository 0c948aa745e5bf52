/*
 * Folder picker that lists the non-hidden subdirectories of the current folder, sorted by name. It
 * starts at the configured start path, which is also the root that back navigation will not climb
 * above. A tap on a folder reaches navigateTo through navigateListener, which reloads the entries,
 * resets the list and rewrites the path label, while back and the close view go up one level at a
 * time. The save button copies the history database file into the current folder as a timestamped
 * JSON file, reports the result and closes.
 */
package com.galtavel.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.widget.BackImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.browser.AppConfig2;
import pub.browser.BaseActivity;
import pub.browser.FolderAdapter;
import pub.browser.FolderItem;
import pub.browser.FolderSelectListener;
import pub.browser.FileUtils2;
import pub.browser.HistoryDb;
import pub.browser.ToastHelper;

public class FileBrowserActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView saveButton;
    private TextView pathLabel;
    private FolderAdapter adapter;
    private List<FolderItem> entries;
    private String currentPath;
    private String rootPath;
    private BackImageView toolbar;

    /**
     * The isUp flag is ignored, so every selection just loads the given path.
     */
    private FolderSelectListener navigateListener = new FolderSelectListener() {
        @Override
        public void onFolderSelected(String path, boolean isUp) {
            navigateTo(path);
            return;
        }
    };

    private void bindViews() {
        listView = (ListView) findViewById(R.id.hv);
        saveButton = (TextView) findViewById(R.id.hu);
        pathLabel = (TextView) findViewById(R.id.ho);
        toolbar = (BackImageView) findViewById(R.id.fj);
        toolbar.setTitle(getString(R.string.fi));
        return;
    }

    // Goes to the parent folder unless already at the root; returns whether it moved.
    private boolean navigateUp() {
        File curDir = new File(this.currentPath);
        File parent = curDir.getParentFile();
        // Both paths end in a separator, so the string match holds at the root: with root and
        // current both /sdcard/ this returns false and back leaves the activity.
        if (parent != null && !TextUtils.equals(this.rootPath, this.currentPath)) {
            // The parent path has no trailing separator; navigateTo adds it back.
            this.currentPath = parent.getAbsolutePath();
            navigateTo(this.currentPath);
        }
        else
            return false;

        return true;
    }

    /**
     * Only directories whose names do not start with a dot become entries; files are dropped, and
     * an unreadable path gives an empty list.
     */
    private List<FolderItem> loadEntries(String path) {
        File[] files = new File(path).listFiles();
        List<FolderItem> folders = new ArrayList<FolderItem>();
        if (files != null) {
            for (File f : files) {
                FolderItem folder = new FolderItem();
                folder.hasChildren = f.isDirectory();
                folder.title = f.getName();
                if (folder.hasChildren && !folder.title.startsWith(".")) {
                    folder.path = f.getPath();
                    // Each kept folder costs one more directory listing to get its child count.
                    folder.count = countSubdirs(f);
                    folders.add(folder);
                }
            }
        }
        return folders;
    }

    // Shows the current path with the root prefix replaced by a display label.
    private void updatePathLabel() {
        String startPath = rootPath;
        // Trimming the separator keeps the following slash in the label: root /sdcard/ becomes
        // /sdcard, so /sdcard/Download/ shows as the label text followed by /Download/.
        if (startPath.endsWith(File.separator))
            startPath = startPath.substring(0, startPath.length()-1);

        String curPath = currentPath.replace(startPath, getString(R.string.ea));

        pathLabel.setText(curPath);
        return;
    }

    /**
     * Counts direct child directories, hidden ones included; an unreadable directory counts as 0.
     */
    private int countSubdirs(File dir) {
        File[] files = dir.listFiles();
        int count = 0;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    ++count;
                }
            }
        }
        return count;
    }

    private void navigateTo(String path) {
        // A trailing separator is required so the root comparison in navigateUp and the prefix
        // replacement in updatePathLabel line up.
        if (!path.endsWith(File.separator))
            path = path + File.separator;

        this.currentPath = path;
        this.entries = loadEntries(path);
        sortEntries(this.entries);
        this.adapter.setData(this.entries);
        this.listView.setAdapter(this.adapter);
        this.listView.setSelection(0);
        updatePathLabel();
        return;
    }

    private void sortEntries(List<FolderItem> items) {
        Collections.sort(items, new Comparator<FolderItem>() {
            @Override
            public int compare(FolderItem a, FolderItem b) {
                return compareByName(a, b);
            }

            public int compareByName(FolderItem a, FolderItem b) {
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
                return a.title.compareTo(b.title);
            }
        });
        return;
    }

    private void setClickListeners() {
        this.saveButton.setOnClickListener(this);
        findViewById(R.id.jx).setOnClickListener(this);
        return;
    }

    private void saveBookmark() {
        boolean success = true;

        if (!currentPath.endsWith(File.separator))
            currentPath = currentPath + File.separator;

        String historyPath = HistoryDb.getInstance().getPath();
        // The copy is named VC_bookmark_ plus the current time in milliseconds, so repeated saves
        // in one folder get distinct names unless made in the same millisecond.
        String fileHistory = currentPath + "VC_bookmark_" + System.currentTimeMillis() + ".json";
        try {
            InputStream in = new FileInputStream(historyPath);
            FileUtils2.copy(in, new File(fileHistory));
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            success = false;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }

        // On failure only an error toast is shown; the caller still closes the activity.
        if (success) {
            ToastHelper.getInstance().show(getString(R.string.fk) + "\n" + getString(R.string.gg) + fileHistory, 4000);
            try {
                Uri contentUri = Uri.fromFile(new File(fileHistory));
                // The media scanner broadcast makes the new file visible to other apps; any
                // exception here is only logged.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            ToastHelper.getInstance().show(getString(R.string.fj));
        }

        return;
    }

    private void initState() {
        this.adapter = new FolderAdapter(this, this.navigateListener);
        this.currentPath = AppConfig2.getInstance().getStartPath();

        if (!this.currentPath.endsWith(File.separator))
            this.currentPath = this.currentPath + File.separator;
        // The start path, with its separator, becomes the fixed root that navigateUp stops at.
        this.rootPath = this.currentPath;

        if (!TextUtils.isEmpty(this.currentPath)) {
            navigateTo(this.currentPath);
        }

        return;
    }

    @Override
    public void onBackPressed() {
        // Back climbs one folder per press and leaves the screen, with a custom transition, only
        // once at the root.
        if (!navigateUp()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.ai, R.anim.an);
        }
        return;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hu:
                saveBookmark();
                // Saving always closes the picker, whether or not the copy succeeded.
                finish();
                overridePendingTransition(R.anim.ai, R.anim.an);
            break;
            case R.id.jx:
                onBackPressed();
            break;
        }
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ax);

        // Order matters: views and listeners must exist before initState loads the start folder,
        // since navigateTo writes to the list and the label.
        bindViews();
        setClickListeners();
        initState();
        return;
    }
}
