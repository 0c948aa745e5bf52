/*
 * Lets the user browse directories beneath a starting folder and confirm one of them. The starting
 * folder comes from the launching intent, or from the external storage root when the intent has
 * none, and it also acts as the upper limit for going back. Each navigation lists the visible
 * subdirectories of the current path, sorts them by name, hands them to the adapter and refreshes
 * the path label. Tapping a row runs the same navigation again. Confirming returns the folder to
 * the caller when the intent carries paths to move; otherwise it stores the folder as the download
 * folder and broadcasts the change.
 */
package com.download.folder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.AppContext;
import com.aidou.sber.bror.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.browser.AppConfig2;
import pub.browser.BaseActivity;
import pub.browser.FolderAdapter;
import pub.browser.FolderItem;
import pub.browser.FolderSelectListener;
import pub.browser.SettingsStore;

/**
 * 文件夹选择器
 */
public class FolderPickerActivity extends BaseActivity implements View.OnClickListener {

    private ListView folderList;
    private TextView pathLabel;
    private TextView confirmButton;
    /**
     * Normally ends with a separator because navigateTo appends one; goToParentFolder stores it
     * briefly without one before navigating.
     */
    private String currentPath;      //当前路径
    /**
     * Set once in initData and always ending with a separator, so goToParentFolder can compare it
     * directly with currentPath.
     */
    private String rootPath;         //根路径
    /**
     * Values 0 and 1 each pick a string that replaces the root in the path text; any other value
     * shows the raw path.
     */
    private int rootLabelMode;    //显示模式
    private FolderAdapter folderAdapter;
    private List<FolderItem> folders;

    private FolderSelectListener selectListener = new FolderSelectListener() {
        @Override
        public void onFolderSelected(String path, boolean hasChildren) {
            // The hasChildren flag is ignored, so any tapped row is entered, even one whose
            // subfolder count is zero.
            navigateTo(path);
        }
    };

    //初始化View
    private void initViews() {
        folderList = (ListView) findViewById(R.id.hv);
        confirmButton = (TextView) findViewById(R.id.hu);
        pathLabel = (TextView) findViewById(R.id.ho);
    }
    //加载文件数据
    private List<FolderItem> loadFolders(String filePath) {
        // listFiles returns null when the path is not a readable directory, which gives an empty
        // list instead of an error.
        File[] files = new File(filePath).listFiles();       //加载文件夹
        List<FolderItem> list = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                FolderItem folderItem = new FolderItem();
                folderItem.hasChildren = file.isDirectory();
                folderItem.title = file.getName();
                // Plain files and folders whose names start with a dot are dropped, but
                // countSubFolders still counts hidden subfolders.
                if (folderItem.hasChildren && !folderItem.title.startsWith(".")) {
                    folderItem.path = file.getPath();
                    folderItem.count = countSubFolders(file);
                    list.add(folderItem);
                }
            }
        }
        return list;
    }

    //切换到父目录
    private boolean goToParentFolder() {
        File currentFolder = new File(currentPath);
        File parentFolder = currentFolder.getParentFile();
        // Example: with root "/sdcard/Download/" and current "/sdcard/Download/a/", the parent is
        // "/sdcard/Download", and navigateTo turns it into "/sdcard/Download/". That equals the
        // root, so the next back press returns false and the activity closes.
        if (parentFolder != null && !TextUtils.equals(rootPath, currentPath)) {  //父文件不为空，且当前路径不等于默认路径
            currentPath = parentFolder.getAbsolutePath();
            navigateTo(currentPath);
            return true;
        }
        return false;
    }
    //获取子文件夹数量
    private int countSubFolders(File file) {
        int count = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) count++;
            }
        }
        return count;
    }
    //跳转到指定目录
    private void navigateTo(String filePath) {
        if (!filePath.endsWith(File.separator)) {       //确保路径以分隔符结尾
            filePath = filePath + File.separator;
        }
        currentPath = filePath;
        folders = loadFolders(currentPath);
        sortFolders(folders);
        folderAdapter.setData(folders);
        // Setting the adapter again and selecting position 0 scrolls the list back to the top for
        // the new folder.
        folderList.setAdapter(folderAdapter);
        folderList.setSelection(0);
        updatePathLabel();
    }

    private void sortFolders(List<FolderItem> folders) {
        Collections.sort(folders, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                FolderItem item1 = (FolderItem) o1;
                FolderItem item2 = (FolderItem) o2;
                return compareByName(item1, item2);
            }

            public int compareByName(FolderItem item1, FolderItem item2) {
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
                return item1.title.compareTo(item2.title);
            }
        });
    }
    //注册点击事件
    private void bindClicks() {
        confirmButton.setOnClickListener(this);
        findViewById(R.id.jx).setOnClickListener(FolderPickerActivity.this);
    }
    //更新当前路径View
    private void updatePathLabel() {
        String rootP = rootPath;
        if(rootP.endsWith(File.separator)){
            rootP = rootP.substring(0, rootP.length() - 1);     //去掉字符串最后一个"/"
        }

        String path = currentPath;
        if(rootLabelMode == 0){
            // Example: root "/sdcard/Download/" is trimmed to "/sdcard/Download", so current
            // "/sdcard/Download/a/" becomes the label string followed by "/a/". String.replace
            // swaps every occurrence of the trimmed root.
            path = currentPath.replace(rootP, getString(R.string.ea));
        }else if(rootLabelMode == 1){
            path = currentPath.replace(rootP, getString(R.string.eb));
        }
        pathLabel.setText(path);
    }

    private void initData(){
        // Must exist before navigateTo runs, because navigateTo calls setData on it.
        folderAdapter = new FolderAdapter(this, selectListener);  //创建适配器，并将界面点击事件注册到适配器中
        currentPath = getIntent().getStringExtra("key_down_root");
        // The "move to" picker (old_paths) starts at the storage root.
        if (currentPath == null) {
            currentPath = AppConfig2.getInstance().getExternalRoot();
        }
        rootLabelMode = getIntent().getIntExtra("key_down_type", 0);
        if (!currentPath.endsWith(File.separator)) {
            currentPath = currentPath + File.separator;
        }
        rootPath = currentPath;
        if (!TextUtils.isEmpty(currentPath)) {
            navigateTo(currentPath);
        }
    }
    @Override
    public void onBackPressed() {
        if (!goToParentFolder()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.ai, R.anim.an);
        }
    }

    //响应点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hu:           //确认选择
                if (!currentPath.endsWith(File.separator)) {
                    currentPath = currentPath + File.separator;
                }
                // As the "move to" picker it returns the folder chosen with the paths to move.
                if (getIntent().hasExtra("old_paths")) {
                    Intent result = new Intent();
                    result.putExtra("dest_path", currentPath);
                    result.putExtra("old_paths", getIntent().getSerializableExtra("old_paths"));
                    // Result code 200 carries the chosen folder, ending with a separator, and
                    // echoes the received old_paths extra back unchanged.
                    setResult(200, result);
                    finish();
                    // Leaving the switch here skips saving the download folder and sending the
                    // broadcast.
                    break;
                }
                //保存文件夹路径
                SettingsStore.getInstance().setDownloadFolder(currentPath);
                //发送数据更新广播
                Intent intent = new Intent("com.aidou.sber.bror.ACTION_DOWNLOAD_FOLDER_CHANGED");
                // Receivers get the new folder with its trailing separator.
                intent.putExtra("key_down_root", currentPath);
                AppContext.getContext().sendBroadcast(intent);
                finish();
                overridePendingTransition(R.anim.ai, R.anim.an);
                break;
            case R.id.jx:           //返回上一级目录
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ax);
        // Views and listeners must be set up before initData, because initData navigates at once
        // and uses the list and the path label.
        initViews();        //初始化View
        bindClicks();       //注册点击事件
        initData();
    }
}
