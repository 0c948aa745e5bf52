/*
 * Shows a download folder tree as a sorted list and lets the user share, move, rename, inspect and
 * delete one item or a multi-item selection. Opening loads the root path, taken from settings or a
 * default, through loadDirectory. At the root, loadDirectory merges real subfolders with folder
 * paths kept in PathStore; elsewhere it scans the folder, then sorts the items and hands them to a
 * selectable adapter. Long-pressing a file opens an options list whose choice is applied to the
 * saved row, while edit mode swaps the normal bar for a bottom bar whose callbacks act on the
 * adapter's selected items. Deletes and renames change the disk first and then the media records
 * through a query handler whose delete and update callbacks reload the static current path.
 */
package com.manager.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.galleren.ImageViewerActivity;
import com.aidou.sber.bror.R;
import com.file.info.FileInfoActivity;
import com.download.folder.FolderPickerActivity;
import com.ui.FileListLauncher;
import com.widget.BackImageView;
import com.ui.bottom.BottomBar;
import com.widget.list.SelectableListAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pub.browser.AppConfig2;
import pub.browser.AsyncQueryHandler2;
import pub.browser.BaseActivity;
import pub.browser.ConfirmDialog;
import pub.browser.FileActionPopup;
import pub.browser.FileCounts;
import pub.browser.FileDeleter;
import pub.browser.FileTypeUtils;
import pub.browser.ImageInfo;
import pub.browser.ImageList;
import pub.browser.KeyboardUtils;
import pub.browser.ListDialog;
import pub.browser.PathStore;
import pub.browser.QueryHelper;
import pub.browser.SelectionListener;
import pub.browser.SettingsStore;
import pub.browser.StatsUrl;
import pub.browser.ThreadUtil;
import pub.browser.ToastHelper;
import pub.browser.UncompressInfo;

/**
 * Acts as its own list click listener, its bottom bar's listener through SelectionListener and the
 * query helper's ActionListener; several overridden callbacks, such as onSelectionChanged and
 * onReset, do nothing.
 */
public class DownloadActivity extends BaseActivity
    implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener, SelectionListener,
    QueryHelper.ActionListener {

  private static final String TAG = DownloadActivity.class.getSimpleName();

  /**
   * Set only in itemLongClickListener, and only for type 1 rows, just before the options dialog
   * opens.
   */
  protected int longPressPosition;
  AdapterView.OnItemLongClickListener itemLongClickListener;
  protected AdapterView.OnItemClickListener itemClickListener;
  private View normalBar;
  private String rootPath;
  /**
   * Paths of the items found by the last root load, including stored folders that may lie outside
   * the root; goBack sends any of these straight back to the root instead of to its parent folder.
   */
  private List<String> listedPaths;
  /**
   * True between enterEditMode and exitEditMode; while it is true, long presses open no options.
   */
  private boolean editMode;
  private View editButton;
  private BottomBar bottomBar;
  /**
   * Static so the static DownloadQueryHandler can read it and so it outlives one activity
   * instance; onResume reloads whatever folder it names.
   */
  private static String currentPath;

  /**
   * Runs the content provider calls off the main thread and refreshes the list when deletes and
   * updates finish. It holds the activity only through a WeakReference so a pending callback does
   * not keep a closed activity alive, and each callback first checks that the activity is still
   * there.
   */
  static class DownloadQueryHandler extends AsyncQueryHandler2 {
    private WeakReference<DownloadActivity> activityRef;

    public DownloadQueryHandler(Context context, WeakReference<DownloadActivity> reference) {
      super(context);
      activityRef = reference;
    }

    private boolean isActivityAlive(WeakReference<DownloadActivity> reference) {
      return reference != null && reference.get() != null;
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
      if (isActivityAlive(activityRef)) {
        DownloadActivity activity = activityRef.get();
        activity.bottomBar.hide();
        activity.loadDirectory(DownloadActivity.currentPath);
        FileCounts.invalidate("all");
      }
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
      if (!isActivityAlive(activityRef)) {}
    }

    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
      if (isActivityAlive(activityRef)) {
        activityRef.get().loadDirectory(DownloadActivity.currentPath);
      }
    }
  }

  public boolean isEditMode() {
    return editMode;
  }

  private SelectableListAdapter adapter;
  private ListView listView;
  private ImageView emptyView;
  private List<UncompressInfo> fileList;
  private DownloadQueryHandler queryHandler;
  private FileActionPopup morePopup;

  /**
   * Both option listeners are built here because they reach the adapter and activity methods
   * through the enclosing instance; the adapter itself is set only in onCreate, before any click
   * can arrive.
   */
  public DownloadActivity() {
    listedPaths = new ArrayList<String>();
    itemLongClickListener = new android.widget.AdapterView.OnItemLongClickListener() {

      @Override
      public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only files (type 1) outside edit mode get the menu; folders and edit mode fall through,
        // and returning true in every case consumes the long press so no normal click follows it.
        if (!isEditMode()) {
          UncompressInfo info = (UncompressInfo) adapter.getItem(position);
          if (info != null && info.getType() == 1) {
            longPressPosition = position;
            // The five entries must stay in the order the switch in itemClickListener expects:
            // share, move, rename, details, delete.
            String options[] = new String[5];
            options[0] = getResources().getString(R.string.mn);
            options[1] = getResources().getString(R.string.e0);
            options[2] = getResources().getString(R.string.ek);
            options[3] = getResources().getString(R.string.e6);
            options[4] = getResources().getString(R.string.db);
            showOptionsDialog(options, itemClickListener);
          }
        }
        return true;
      }
    };
    itemClickListener = new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is the chosen option. The item comes from the long-pressed row saved earlier.
        UncompressInfo info = (UncompressInfo) adapter.getItem(longPressPosition);
        switch (position) {
          case 0: {
            // Share and delete take a path-keyed map, so the single item goes through the same
            // shareFiles and confirmDelete code as a multi-item selection.
            HashMap<String, UncompressInfo> shareMap = new HashMap<String, UncompressInfo>();
            shareMap.put(info.getPath(), info);
            shareFiles(shareMap);
            break;
          }
          case 1:
            moveFile(info);
            break;
          case 2:
            renameFile(info);
            break;
          case 3:
            FileInfoActivity.start(DownloadActivity.this, info);
            break;
          case 4: {
            HashMap<String, UncompressInfo> deleteMap = new HashMap<String, UncompressInfo>();
            deleteMap.put(info.getPath(), info);
            confirmDelete(deleteMap);
            break;
          }
          default:
            break;
        }
      }

    };
  }

  /**
   * Counts every entry listFiles returns, hidden ones included; a plain file or an unreadable
   * folder makes listFiles return null and gives 0.
   */
  private static int countChildren(File file) {
    int i = 0;
    File children[] = file.listFiles();
    if (children != null) {
      File childArray[] = children;
      int j = childArray.length;
      for (int k = 0; k < j; k++) {
        File child = childArray[k];
        i++;
      }

    }
    return i;
  }

  // Builds a quoted, comma separated path list for an SQL "in" clause.
  private String buildIdList(List<UncompressInfo> list) {
    StringBuilder builder = new StringBuilder();
    builder.append("(");
    Iterator<UncompressInfo> iterator = list.iterator();
    do {
      if (!iterator.hasNext()) {
        break;
      }
      UncompressInfo info = iterator.next();
      if (info.getPath() != null) {
        Object formatArgs[] = new Object[1];
        // Single quotes are doubled for SQL, so the path /sd/it's.mp3 is written as
        // '/sd/it''s.mp3'; items with a null path are left out.
        formatArgs[0] = info.getPath().replace("'", "''");
        builder.append(String.format("'%s'", formatArgs)).append(",");
      }
    } while (true);
    // Drops the comma after the last entry, so the paths /a and /b give ('/a','/b').
    builder.deleteCharAt(builder.lastIndexOf(","));
    builder.append(")");
    return builder.toString();
  }

  // Lists the folders of the root path and keeps the stored folder paths in sync with them.
  public static List<UncompressInfo> collectFiles(String path) {
    List<UncompressInfo> result = new ArrayList<UncompressInfo>();
    try {
      // Stored folder paths; each one matched by a real folder in the loop below is removed from
      // this set, so only the unmatched ones reach the second loop.
      Set<String> storedPaths = PathStore.getAll().keySet();
      String downloadDir = AppConfig2.getInstance().getDownloadDir();
      File files[] = new File(path).listFiles();
      if (files != null) {
        for (File file : files) {
          UncompressInfo info = new UncompressInfo();
          // Only folders whose names do not start with a dot are considered; plain files in the
          // root are never listed here.
          if ((file.isDirectory() ? 2 : 1) == 2 && !file.getName().startsWith(".")) {
            if (FileDeleter.isSamePath(file.getPath(), downloadDir)) {
              // the download folder itself is not listed
              String folderPath = file.getPath();
              // A trailing slash is trimmed before the lookup, so the stored key for the download
              // folder matches either way, and that key is dropped from the store.
              if (file.getPath().endsWith("/")) {
                folderPath = folderPath.substring(0, folderPath.length() - 1);
              }
              if (storedPaths.contains(folderPath)) {
                storedPaths.remove(folderPath);
                PathStore.remove(folderPath);
                PathStore.save();
              }
            } else {
              // Type 3 marks a folder in the root; a folder new to the store is added with the
              // value false, and the store is saved after each change.
              info.setType(3);
              info.setName(file.getName());
              info.setPath(file.getPath());
              info.setDate(file.lastModified());
              info.setSize(file.length());
              info.setChildCount(countChildren(file));
              result.add(info);
              if (storedPaths.contains(info.getPath())) {
                storedPaths.remove(info.getPath());
              }
              if (!PathStore.contains(info.getPath())) {
                PathStore.put(info.getPath(), false);
                PathStore.save();
              }
            }
          }
        }
      }
      // stored paths that were not found above are listed if their folder still exists, else dropped
      for (String storedPath : storedPaths) {
        try {
          File file = new File(storedPath);
          if (!file.isDirectory()) {
            // A stored path that is not a folder falls back to its text before the last dot, so
            // /sd/dl/book.zip is tried as the folder /sd/dl/book.
            String folderPath = storedPath.contains(".") ? storedPath.substring(0, storedPath.lastIndexOf('.')) : storedPath;
            file = new File(folderPath);
          }
          // A path whose folder still exists is listed like the real folders above; any other path
          // is removed from the store, which is then saved.
          boolean exists = file.exists();
          boolean directory = file.isDirectory();
          if (exists && directory) {
            UncompressInfo info = new UncompressInfo();
            info.setType(3);
            info.setName(file.getName());
            info.setPath(file.getPath());
            info.setDate(file.lastModified());
            info.setSize(file.length());
            info.setChildCount(countChildren(file));
            result.add(info);
            continue;
          }
          PathStore.remove(storedPath);
          PathStore.save();
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return result;
  }

  /**
   * Only asks: the selected map goes unchanged to deleteSelected when the positive button is
   * pressed, and the negative button just logs and closes.
   */
  protected void confirmDelete(final Map<String, UncompressInfo> selected) {
    final ConfirmDialog dialog = new ConfirmDialog(this, "", getResources().getString(R.string.gd));
    dialog.setTitle(getResources().getString(R.string.db));
    dialog.setNegativeButton(getResources().getString(R.string.c7), new android.view.View.OnClickListener() {

      @Override
      public void onClick(View view) {
        StatsUrl.logEvent("下载管理", "编辑删除取消");
        dialog.dismiss();
      }
    });
    dialog.setPositiveButton(getResources().getString(R.string.db), new android.view.View.OnClickListener() {
      @Override
      public void onClick(View view) {
        StatsUrl.logEvent("下载管理", "编辑删除确认");
        dialog.dismiss();
        deleteSelected(selected);
      }
    });
    dialog.show();
  }

  /**
   * Removes the media records of deleted files in one provider call: the selection becomes _data
   * in ('/a','/b') against the external files table, with token 2 and no cookie. Null or empty
   * lists send nothing.
   */
  private void deleteFiles(List<UncompressInfo> list) {
    if (list == null || list.size() < 1) {
      return;
    } else {
      String paths = buildIdList(list);
      queryHandler.startDelete(2, null, MediaStore.Files.getContentUri("external"), "_data in " + paths, null);
      return;
    }
  }

  /**
   * Splits the selection by type: type 1 entries are files, any other type is treated as a folder,
   * and null values are skipped. Disk deletion happens first, then the files' media records go in
   * one batch and each folder's record goes through deleteRecord; an empty map does nothing.
   */
  public void deleteSelected(Map<String, UncompressInfo> map) {
    if (!map.isEmpty()) {
      ArrayList<UncompressInfo> files = new ArrayList<UncompressInfo>();
      ArrayList<UncompressInfo> folders = new ArrayList<UncompressInfo>();
      for (Map.Entry<String, UncompressInfo> entry : map.entrySet()) {
        if (entry.getValue() == null) {
          continue;
        }
        if (entry.getValue().getType() == 1)
          files.add(entry.getValue());
        else
          folders.add(entry.getValue());
      }

      UncompressInfo info;
      // The delete call sits in the loop's update clause, so it runs once for each file, right
      // after next() assigns it.
      for (Iterator<UncompressInfo> iterator = files.iterator(); iterator.hasNext(); FileDeleter
              .deleteFile(info.getPath()))
        info = iterator.next();

      Iterator<UncompressInfo> folderIterator = folders.iterator();
      do {
        if (!folderIterator.hasNext()) {
          break;
        }
        UncompressInfo folder = folderIterator.next();
        FileDeleter.deleteDirectory(folder.getPath());
      } while (true);
      deleteFiles(files);
      removeRecords(folders);
    }
  }

  private void initBottomBar() {
    bottomBar = (BottomBar) findViewById(R.id.iz);
    bottomBar.setListener(this);
  }

  private void initTitleBar() {
    BackImageView titleBar = (BackImageView) findViewById(R.id.fj);
    titleBar.setTitle(R.string.nn);
    View backButton = titleBar.findViewById(R.id.jx);
    backButton.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  private void initViews() {
    editButton = findViewById(R.id.n1);
    normalBar = findViewById(R.id.j0);
    editButton.setOnClickListener(this);
  }
  private void logAction(String action) {
    StatsUrl.logEvent("下载管理", action);
  }

  /**
   * Opens the folder picker for this one path; request code 0x64 is 100, the code onActivityResult
   * handles by moving the records once the picker answers.
   */
  private void moveFile(UncompressInfo info) {
    logAction("移动到");
    ArrayList<String> paths = new ArrayList<String>();
    paths.add(info.getPath());
    Intent intent = new Intent(this, FolderPickerActivity.class);
    intent.putExtra("key_current_down_folder",
        AppConfig2.getInstance().getCurrentDownloadFolder());
    intent.putExtra("key_down_type", 0);
    intent.putStringArrayListExtra("old_paths", paths);
    startActivityForResult(intent, 0x64);
    overridePendingTransition(R.anim.aj, R.anim.am);
  }

  /**
   * Deletes each folder's record by path, one call at a time; entries with a null path are
   * skipped, and a failure on one is printed while the rest still run.
   */
  private void removeRecords(List<UncompressInfo> list) {
    if (list != null && list.size() >= 1) {
      for (UncompressInfo info : list) {
        if (info.getPath() != null)
          try {
            queryHandler.deleteRecord(info.getPath());
          } catch (Exception exception) {
            exception.printStackTrace();
          }
      }

    }
  }

  /**
   * Returns early for an item with no path; otherwise it offers an edit field filled with the
   * current name and resolves the new name against the item's parent folder.
   */
  private void renameFile(final UncompressInfo info) {
    logAction("文件重命名");
    if (TextUtils.isEmpty(info.getPath())) {
      return;
    }
    final ConfirmDialog dialog = new ConfirmDialog(this);
    dialog.setTitle(R.string.ek);
    dialog.setCustomView(R.layout.dp);
    final EditText editText = (EditText) dialog.findViewById(R.id.g_);
    final String originalName = info.getName();
    // The parent keeps its trailing slash: /sd/dl/a.txt gives /sd/dl/, so parentPath + newName is
    // a full path.
    final String parentPath = info.getPath().substring(0, info.getPath().lastIndexOf("/") + 1);
    editText.setText(originalName);
    dialog.setPositiveButton(new android.view.View.OnClickListener() {
      @Override
      public void onClick(View view)
      {
        String newName = editText.getText().toString();
        // An unchanged name closes the dialog without touching the file.
        if (newName.equals(originalName)) {
          KeyboardUtils.hideKeyboard(getApplicationContext(), editText);
          dialog.dismiss();
          return;
        }
        // Empty or spaces-only names fail this check and fall through to the same toast that a
        // name starting with its only dot gets.
        if (!TextUtils.isEmpty(newName) && !TextUtils.isEmpty(newName.replace(" ", "")))
        {
          // lastIndexOf returns 0 only when the last dot is the first character: .txt is refused,
          // but .a.txt (last dot at 2) and a.txt pass.
          if (newName.lastIndexOf('.') == 0)
          {
            KeyboardUtils.hideKeyboard(getApplicationContext(), editText);
            ToastHelper.getInstance().show(R.string.fe, 3000);
            return;
          }
          // A name already taken in the folder is refused with its own toast, and the dialog stays
          // open.
          if (new File(parentPath + newName).exists()) {

            if(TextUtils.equals(newName, originalName) == false) {
              KeyboardUtils.hideKeyboard(getApplicationContext(), editText);
              ToastHelper.getInstance().show(R.string.e4, 3000);
              return;
            }

          }

          File parent = new File(parentPath);
          File oldFile = new File(parent, originalName);
          File newFile = new File(parent, newName);
          // The record is updated with the new name and both full paths, once the file has moved.
          if (oldFile.renameTo(newFile)) {
            queryHandler.renameRecord(newName, oldFile.getPath(), newFile.getPath());
          }
          // The dialog closes even when renameTo fails; in that case no record is updated.
          KeyboardUtils.hideKeyboard(getApplicationContext(), editText);
          dialog.dismiss();
          return;
        }
        KeyboardUtils.hideKeyboard(getApplicationContext(), editText);
        ToastHelper.getInstance().show(R.string.fe, 3000);
        return;
      }
    });
    dialog.setNegativeButton(new android.view.View.OnClickListener() {
      @Override
      public void onClick(View view) {
        KeyboardUtils.hideKeyboard(getApplicationContext(), editText);
        dialog.dismiss();
      }
    });
    dialog.show();
    // select the name without its extension once the dialog is shown
    ThreadUtil.postDelayed(new Runnable() {
      @Override
      public void run()
      {
        editText.setFocusable(true);
        // For a.b.txt the last dot is at 3, so a.b is selected; a name with no dot, or only a
        // leading one such as .profile, gets no selection.
        int i = originalName.lastIndexOf('.');
        if (i > 0) {
          editText.setSelection(0, i);
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
      }
    }, 200L);
    return;
  }

  // Type 1 is a file, 2 a folder, 3 a folder in the root path; files in the root path are skipped.
  private List<UncompressInfo> scanDirectory(String path) {
    File files[] = (new File(path)).listFiles();
    ArrayList<UncompressInfo> result = new ArrayList<UncompressInfo>();
    if (files != null) {
      // Whether the scanned path is the root decides the typing: root folders become type 3, and
      // root files are skipped before anything else is read.
      boolean isRoot = FileDeleter.isSamePath(rootPath, path);
      File fileArray[] = files;
      int i = fileArray.length;
      int j = 0;
      do {
        if (j >= i) {
          break;
        }
        File file = fileArray[j];
        UncompressInfo info = new UncompressInfo();
        int k;
        if (file.isDirectory()) {
          k = 2;
        } else {
          k = 1;
        }
        if (k == 2) {
          if (isRoot) {
            k = 3;
          }
        } else if (isRoot) {
          j++;
          continue;
        }
        info.setType(k);
        // Hidden entries, whose names start with a dot, are dropped after their type is set, so
        // they never reach the result.
        if (!file.getName().startsWith(".")) {
          info.setName(file.getName());
          info.setPath(file.getPath());
          info.setDate(file.lastModified());
          info.setSize(file.length());
          info.setChildCount(countChildren(file));
          result.add(info);
        }
        j++;
      } while (true);
    }
    return result;
  }

  /**
   * Sorts in place; null or empty lists are left alone.
   */
  private void sortFiles(List<UncompressInfo> list) {
    if (list == null || list.size() == 0)
      return;
    Collections.sort(list, new Comparator() {

      @Override
      public int compare(Object first, Object second) {
        return compareItems((UncompressInfo)first, (UncompressInfo)second);
      }

      public int compareItems(UncompressInfo first, UncompressInfo second) {
        int i = 0;
        try {
          // Higher type comes first, so root folders (3), then folders (2), then files (1): for a
          // folder and a file, 1 - 2 = -1 puts the folder ahead. Within one type the newest date
          // comes first, then the lowercase, trimmed name.
          if (first.getType() != second.getType())
            i = second.getType() - first.getType();
          else
          if (first.getDate() != second.getDate())
            i = Long.compare(second.getDate(), first.getDate());
          else
            i = first.getName().toLowerCase().trim().compareTo(second.getName().toLowerCase().trim());
        } catch (Exception exception) {
          // An exception, such as one from a null name, leaves i at 0, so the pair counts as
          // equal.
          exception.printStackTrace();
        }
        return i;
      }
    });
  }
  /**
   * Shows the strings with nothing preselected (-1); the listener gets the index of the tapped
   * string as its position.
   */
  private void showOptionsDialog(String options[], android.widget.AdapterView.OnItemClickListener listener) {
    ListDialog listDialog = new ListDialog(this);
    listDialog.setItemsWithSelection(options, -1);
    listDialog.setOnItemClickListener(listener);
    listDialog.show();
  }

  /**
   * Only drives the bottom bar: outside edit mode the bar gets setMode with an empty string, and
   * inside edit mode it is hidden. The editMode flag itself changes only in enterEditMode and
   * exitEditMode.
   */
  private void toggleEditMode() {
    if (!editMode) {
      logAction("文件编辑");
      bottomBar.setMode("");
      return;
    } else {
      logAction("编辑完成");
      bottomBar.hide();
      return;
    }
  }

  /**
   * Replaces the remembered root paths with those of the given list; a null list keeps the old
   * ones.
   */
  public void updatePaths(List<UncompressInfo> list)
  {
    if(list != null) {
      listedPaths.clear();
      Iterator<UncompressInfo> iterator = list.iterator();

      // The add sits in the update clause, so each path returned by next() is added once.
      for (; iterator.hasNext(); listedPaths.add((iterator.next().getPath()))) {

      }
    }
  }

  /**
   * Becomes true as soon as any selected item is not type 1; a selected entry with a null value
   * throws inside the try, is printed and skipped.
   */
  public boolean hasFolders()
  {
    boolean hasFolder = false;
    Map.Entry<String, UncompressInfo> entry;
    for (Iterator<Map.Entry<String, UncompressInfo>> iterator = adapter.getSelectedItems().entrySet().iterator();
         iterator.hasNext();) {
      entry = iterator.next();
      try {
        if (1 == entry.getValue().getType()) {
          continue;
        }
        hasFolder = true;
        break;
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }

    return hasFolder;
  }

  /**
   * An empty download-folder setting falls back to the default root; the chosen root is then
   * loaded, which also sets currentPath.
   */
  public void initRootPath() {
    rootPath = SettingsStore.getInstance().getDownloadFolder();
    if (rootPath.equals("")) {
      rootPath = AppConfig2.getInstance().getDefaultRootPath();
    }
    new File(rootPath);
    loadDirectory(rootPath);
  }

  /**
   * Back works in this order: close the bottom bar, then leave the screen from the root, then
   * return to the root from any folder the root listing held, and otherwise go to the parent. A
   * null parent, as for /, is ignored by loadDirectory.
   */
  public void goBack()
  {
    if (bottomBar.isShowing()) {
      bottomBar.hide();
    } else if (FileDeleter.isSamePath(rootPath, currentPath)) {
      Intent intent = new Intent(this, FileListLauncher.class);
      intent.putExtra("type", "zip_file");
      startActivity(intent);
      finish();
      overridePendingTransition(R.anim.ai, R.anim.an);
    } else if (listedPaths.contains(currentPath)) {
      loadDirectory(rootPath);
    } else {
      String path = (new File(currentPath)).getParent();
      loadDirectory(path);
    }
  }

  /**
   * Marks the more popup as not showing, then selects every row or clears them all.
   */
  @Override
  public void setAllChecked(boolean checked)
  {
    if (morePopup != null){
      morePopup.setShowingFlag(false);
    }
    if (checked)
      adapter.selectAll();
    else
      adapter.clearSelection();
  }

  @Override
  public void onSelectionChanged() {

  }

  /**
   * Shared refresh used by navigation, back, onResume and the query handler callbacks. A null path
   * changes nothing; otherwise currentPath is set first and an open bottom bar is hidden. The root
   * is read through collectFiles, which also records listedPaths, and any other folder goes
   * through scanDirectory.
   */
  public void loadDirectory(String path)
  {
    if (path != null) {
      currentPath = path;
      if (bottomBar.isShowing())
        bottomBar.hide();
      if (FileDeleter.isSamePath(rootPath, path)) {
        fileList = collectFiles(rootPath);
        updatePaths(fileList);
      } else {
        fileList = scanDirectory(path);
      }
      sortFiles(fileList);
      // An empty result disables the edit button and shows the empty image; the adapter is given
      // items only when there are some.
      if(fileList != null && fileList.size() != 0) {
        editButton.setEnabled(true);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.setItems(fileList);
      }else {
        editButton.setEnabled(false);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void enterEditMode()
  {
    editMode = true;
    normalBar.setVisibility(View.GONE);
    adapter.setSelectionMode(true);
  }

  /**
   * Keys are used as paths and sent as file URIs. One item uses SEND, more use SEND_MULTIPLE. All
   * share the type from getMimeType, any type. An empty map does nothing.
   */
  public void shareFiles(Map<String, UncompressInfo> map)
  {
    if (!map.isEmpty()) {
      ArrayList<Uri> uris = new ArrayList<Uri>();
      Iterator<String> iterator = map.keySet().iterator(); do {
      if(!iterator.hasNext())
          break;
        String path = iterator.next();
        Uri uri = Uri.fromFile(new File(path));
        uris.add(uri);
      }while(true);

      boolean multiple;
      Intent intent;
      if (uris.size() > 1) {
        multiple = true;
      }else {
        multiple = false;
      }

      if (multiple) {
        intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
      }else {
        intent = new Intent(Intent.ACTION_SEND);
      }
      if (!multiple){
        intent.putExtra(Intent.EXTRA_STREAM, (Parcelable)uris.get(0));
      } else {
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
      }
        intent.setType(getMimeType());
        startActivity(Intent.createChooser(intent, getString(R.string.mn)));
        bottomBar.hide();
    }
  }

  /**
   * Every share uses a wildcard type; a subclass can override this to narrow it.
   */
  protected String getMimeType() {
    return "*/*";
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (resultCode != 200) {
      return;
    }
    switch (requestCode) {
      default:
        break;
      case 100: 
        {
          // Each old path's target is resolved inside dest_path by the file's name. Paths already
          // in place are skipped, as are moves canMove returns false for, and each accepted move
          // updates its record and reloads the current folder.
          List<String> list = intent.getStringArrayListExtra("old_paths");
          String destPath = intent.getStringExtra("dest_path");
          if (destPath != null) {
            for (int nextIndex = 0; nextIndex < list.size(); ++nextIndex) {
              String oldPath = list.get(nextIndex);
              File oldFile = new File(oldPath);
              String newPath = FileDeleter.resolvePath(destPath, oldFile.getName());
              if (!oldPath.equals(newPath)) {
                if (!FileDeleter.canMove(oldPath, newPath)) {
                  continue;
                }
                try {
                  queryHandler.moveRecord(oldFile.getName(), oldPath, newPath);
                  loadDirectory(currentPath);
                }catch(Exception ex) {
                  ex.printStackTrace();
                }
                continue;
              }
            }
          }
          break;
        }
    }
  }

  @Override
  public void onBackPressed() {
    goBack();
  }

  @Override
  public void onClick(View view) {
    // Only the edit button is handled; clicks from any other view are ignored.
    switch (view.getId()) {
      case R.id.n1: {
        toggleEditMode();
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onCancel() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_);
    queryHandler = new DownloadQueryHandler(getApplicationContext(), new WeakReference<DownloadActivity>(this));
    listView = (ListView)findViewById(R.id.ix);
    emptyView = (ImageView)findViewById(R.id.iy);
    listView.setOnItemClickListener(this);
    listView.setOnItemLongClickListener(itemLongClickListener);
    adapter = new SelectableListAdapter(getApplicationContext(), null, this);
    listView.setAdapter(adapter);
    initTitleBar();
    initBottomBar();
    initViews();
    initRootPath();
  }

  @Override
  public void shareSelected() {
    logAction("编辑分享");
    if(adapter != null) {
      shareFiles(adapter.getSelectedItems());
    }
  }

  @Override
  public void onDecompress(boolean flag, boolean flag1)
  {
    bottomBar.show("decompress_file");
  }

  @Override
  public void onDelete()
  {
     if(morePopup != null) {
       morePopup.setShowingFlag(false);
     }
    logAction("编辑删除");
    if(adapter != null) {
      Map<String,UncompressInfo> map = adapter.getSelectedItems();
      confirmDelete(map);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    boolean checked = true;
    if (adapter.isSelectionMode()) {
      CheckBox checkbox = (CheckBox)view.findViewById(R.id.zi);
      checked = !checkbox.isChecked();
      checkbox.setChecked(checked);
      return;
    }

    final UncompressInfo info = (UncompressInfo)adapter.getItem(position);
    if(info.getType() != 1) {
      String path = info.getPath();
      loadDirectory(path);
    }else {
      if(info.getPath() != null) {
        String[] imageExtensions = getResources().getStringArray(R.array.d);
        if(FileTypeUtils.matchesExtension(info.getPath(), imageExtensions)) {
          Intent intent = new Intent(this, ImageViewerActivity.class);
          // The viewer reads the images as "image_list".
          ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
          for (String imagePath : adapter.getSelectableNames()) {
            images.add(new ImageInfo(imagePath, 0, 0, imagePath, new File(imagePath).getName()));
          }
          intent.putExtra("image_list", new ImageList(images));
          // The start position is the clicked path's index in that same list, or -1 if it is not
          // there.
          intent.putExtra("position", adapter.getSelectableNames().indexOf(info.getPath()));
          startActivity(intent);
        }else {
          FileTypeUtils.openFile(new File(info.getPath()), getApplication());
        }
      }

    }
  }

  @Override
  public void onMoreClick() {
    logAction("编辑更多");
    Map<String, UncompressInfo> selectedItems = adapter.getSelectedItems();
    if (!selectedItems.isEmpty()) {
      // The popup is built for the item selected now, so it never acts on an earlier one.
      if (selectedItems.size() == 1) {
        UncompressInfo value = adapter.getSelectedItems().entrySet().iterator().next().getValue();
        morePopup = new FileActionPopup(this, this, Collections.singletonList(value), bottomBar.getViewMore());
        // Compact mode is off for one item and on for several.
        morePopup.setCompactMode(false);
      } else {
        morePopup = new FileActionPopup(this, this, new ArrayList<UncompressInfo>(selectedItems.values()), bottomBar.getViewMore());
        morePopup.setCompactMode(true);
      }
      morePopup.toggle();
    }
  }

  @Override
  public void onCancelEdit()
  {
    exitEditMode();
  }

  @Override
  public void onOperationComplete(int token, Object cookie, Uri uri, ContentValues contentValues, String selection, String selectionArgs[])
  {
  }

  @Override
  public void onReset() {
  }

  @Override
  public void exitEditMode()
  {
    if (morePopup != null)
    {
      morePopup.setShowingFlag(false);
    }
    editMode = false;
    normalBar.setVisibility(View.VISIBLE);
    bottomBar.setVisibility(View.GONE);
    adapter.setSelectionMode(false);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    loadDirectory(currentPath);
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (bottomBar.isShowing())
      bottomBar.hide();
  }

  @Override
  public int getCheckedCount() {
    return adapter.getSelectedCount();
  }

  @Override
  public int getDataCount() {
    return adapter.getCount();
  }
}
