/*
 * Lets the user browse folders under the configured storage path and pick a file to import into
 * HistoryDb. loadInitialPath fixes rootPath as that path with a trailing separator and shows it.
 * navigateTo lists a folder without dot-entries, sorts it by name and refreshes the list and path
 * label. Tapping a folder descends into it, and tapping a file asks for confirmation before the
 * import. Back or the jx view climbs toward rootPath and leaves the activity only from there.
 */
package com.nordenor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.widget.BackImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.browser.AppConfig2;
import pub.browser.BaseActivity;
import pub.browser.ConfirmDialog;
import pub.browser.FileUtils2;
import pub.browser.FolderAdapter;
import pub.browser.FolderItem;
import pub.browser.FolderSelectListener;
import pub.browser.HistoryDb;
import pub.browser.ToastHelper;

public class FileBrowserActivity extends BaseActivity implements View.OnClickListener{

    private BackImageView titleBar;

    private ListView listView;
    private FolderAdapter adapter;
    /**
     * Storage path with a trailing separator, set once in loadInitialPath; goUp compares
     * currentPath to it as a string, so both need the same trailing form.
     */
    private String rootPath;
    private List<FolderItem> files;
    /**
     * navigateTo always stores it with a trailing separator, matching rootPath's form.
     */
    private String currentPath;
    private TextView pathLabel;
    private FolderSelectListener itemListener = new FolderSelectListener(){

        @Override
        public void onFolderSelected(final String path, boolean isFolder) {
            if (isFolder) {
                // isFolder comes from the adapter item; folders are shown in place.
                navigateTo(path);
            } else {
                // The h9 text is formatted with the full path so the dialog names the chosen file.
                final ConfirmDialog dialog = new ConfirmDialog(FileBrowserActivity.this,
                        getString(R.string.h6),
                        getString(R.string.h9, path));
                dialog.setNegativeButton(getString(R.string.c7), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(getString(R.string.jj), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog is dismissed first; importFile then runs on this same thread.
                        importBookmarks(path);
                    }
                });
                dialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ax);
        // Order matters: initViews finds listView and pathLabel, and loadInitialPath creates the
        // adapter before its first navigateTo uses all three.
        initViews();
        bindListeners();
        loadInitialPath();
    }

    private void initViews() {
        listView = (ListView) this.findViewById(R.id.hv);
        pathLabel = (TextView) this.findViewById(R.id.ho);
        titleBar = (BackImageView) this.findViewById(R.id.fj);
        this.findViewById(R.id.nl).setVisibility(View.GONE);
        titleBar.setTitle(getString(R.string.h6));
    }

    private void navigateTo(String path){
        // Keeps the trailing separator so the currentPath and rootPath comparison in goUp matches.
        if(!path.endsWith(File.separator)){
            path = path + File.separator;
        }
        currentPath = path;
        files = listFiles(path);
        sortByName(files);
        adapter.setData(files);
        // The adapter is reattached on every navigation and the list jumps back to the top.
        listView.setAdapter(adapter);
        listView.setSelection(0);
        updatePathLabel();
    }

    // Moves one level up unless already at the root folder.
    private boolean goUp(){
        // For "/a/b/" File drops the trailing separator, so the parent is "/a"; navigateTo adds it
        // back, giving "/a/". A false result tells onBackPressed to leave.
        File parentFile = new File(currentPath).getParentFile();
        if(parentFile != null && !TextUtils.equals(rootPath, currentPath)){
            currentPath = parentFile.getAbsolutePath();
            navigateTo(currentPath);
            return true;
        }
        return false;
    }

    private List<FolderItem> listFiles(String path) {
        List<FolderItem> itemList = new ArrayList<>();
        // listFiles returns null for an unreadable or non-folder path, which yields an empty list.
        File[] fs = new File(path).listFiles();
        if (fs != null) {
            for (File f : fs) {
                FolderItem item = new FolderItem();
                // Set for every directory regardless of whether it holds anything.
                item.hasChildren = f.isDirectory();
                item.title = f.getName();
                // hidden entries are skipped
                if (!item.title.startsWith(".")) {
                    item.path = f.getPath();
                    // Filled for files and folders alike through FileUtils2.countFiles.
                    item.count = FileUtils2.countFiles(f);
                    itemList.add(item);
                }
            }
        }
        return itemList;
    }

    private void importBookmarks(String path){
        File file = new File(path);
        boolean success = HistoryDb.getInstance().importFile(file);
        if(success){
            // bookmarksImported is only set when importFile succeeds.
            HistoryDb.getInstance().bookmarksImported = true;
            ToastHelper.getInstance().show(getString(R.string.h8));
        }else{
            ToastHelper.getInstance().show(getString(R.string.h7));
        }
    }

    private void sortByName(List<FolderItem> items){
        Collections.sort(items, new Comparator<FolderItem>() {
            @Override
            public int compare(FolderItem f1, FolderItem f2) {
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
                return f1.title.compareTo(f2.title);
            }
        });
    }

    private void bindListeners(){
        this.findViewById(R.id.jx).setOnClickListener(this);
    }

    // Shows the current path with the root folder replaced by a display label.
    private void updatePathLabel(){
        // Example: with rootPath "/sdcard/Books/" and currentPath "/sdcard/Books/x/", the text
        // "/sdcard/Books" is replaced by the ea label, leaving that label followed by "/x/".
        String path = currentPath.replace(rootPath.endsWith(File.separator)
                ? rootPath.substring(0, rootPath.length() - 1) : rootPath, getString(R.string .ea));
        pathLabel.setText(path);
    }

    private void loadInitialPath(){
        adapter = new FolderAdapter(this, itemListener);
        currentPath = AppConfig2.getInstance().getStoragePath();
        if(!currentPath.endsWith(File.separator)){
            currentPath = currentPath + File.separator;
        }
        // The only place rootPath is set, so the root never moves after start.
        rootPath = currentPath;
        if(!TextUtils.isEmpty(currentPath)){
            navigateTo(currentPath);
        }
    }

    @Override
    public void onBackPressed() {
        // true means the press was used to climb one level.
        boolean intercept = goUp();
        if(!intercept){
            super.onBackPressed();
            // The exit animation is applied only when the activity really goes back.
            overridePendingTransition(R.anim.ai, R.anim.an);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // jx is the only view registered in bindListeners.
            case R.id.jx:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }
}
