/*
 * Base list for one category of media files. Subclasses supply a type key, row views and cursor
 * parsing, and this class runs the query, fills the adapter and handles open, share, delete and
 * rename. Queries, deletes and updates go through a MediaQueryHandler whose callbacks parse rows
 * on a worker thread, post results to the adapter on the main thread, and reload after deletes and
 * updates. Check mode is a flag here plus a selected flag on each item, so rows show their boxes
 * and checked flags drive the bulk actions. The hosting context must be a FileListLauncher, which
 * gets counts, empty-state and edit-finish calls.
 */
package pub.browser;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.AppContext;
import com.aidou.sber.bror.R;
import com.file.info.FileInfoActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BEAN carries the public checked flag for a tick, and setSelected for the check-mode state that
 * rows read.
 */
public abstract class FileListView<BEAN extends BaseFileInfo> extends ListView implements EditBar.ActionListener {
    private boolean checkMode;
    /**
     * In check mode a tap flips the row's checked flag instead of opening it. It then refreshes
     * the host's count and the rows and clears the popup's showing flag.
     */
    AbsListView.OnItemClickListener itemClickListener = new AbsListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isCheckMode()) {
                adapter.getItem(position).checked = !adapter.getItem(position).checked;
                host.updateCheckedCount();
                adapter.notifyDataSetChanged();
                if (actionPopup != null) {
                    actionPopup.setShowingFlag(false);
                }
            } else {
                openItem(parent, view, position, id);
            }
        }
    };
    /**
     * menuClickListener maps positions 0 to 4 of this array to delete, share, host handling,
     * rename and details, so the label order must match. longClickPosition is kept because the
     * menu callback only gets its own position. Returning true consumes the press even in check
     * mode.
     */
    AbsListView.OnItemLongClickListener itemLongClickListener = new AbsListView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (!isCheckMode()) {
                longClickPosition = position;
                String[] items = new String[]{getResources().getString(R.string.db),
                        getResources().getString(R.string.mn), getResources().getString(R.string.e0),
                        getResources().getString(R.string.ek), getResources().getString(R.string.e6)};
                showMenu(items, menuClickListener);
            }
            return true;
        }
    };
    protected FileListView<BEAN>.FileAdapter adapter;
    /**
     * The item comes from longClickPosition saved by the long press and is wrapped in a
     * one-element list, so the list-based delete, share and host actions can be reused.
     */
    protected AbsListView.OnItemClickListener menuClickListener = new AbsListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BaseFileInfo info = adapter.getItem(longClickPosition);
            ArrayList infos = new ArrayList<>();
            infos.add(info);
            switch (position) {
                case 0:
                    confirmDelete(infos);
                    break;
                case 1:
                    shareFiles(infos);
                    break;
                case 2:
                    host.handleItems(infos);
                    break;
                case 3:
                    renameItem((BEAN) info);
                    break;
                case 4:
                    FileInfoActivity.start(getContext(), info);
                    break;
            }
        }
    };
    public FileActionPopup actionPopup;
    protected MediaQueryHandler queryHandler;
    /**
     * The adapter's onScroll writes visibleCount and firstVisibleItem; they give the window of
     * rows rebound when scrolling stops.
     */
    protected int visibleCount;
    protected int firstVisibleItem;
    /**
     * True during touch scroll and fling and false once idle; each bindItem call receives it.
     */
    protected boolean scrolling;
    protected com.ui.FileListLauncher host;
    protected int longClickPosition;
    // File type of a renamed file, refreshed once the update has completed.
    private String pendingPath;

    public FileListView(Context context) {
        this(context, null);
    }

    public FileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The cast requires the hosting context to be a FileListLauncher. The first query starts here,
     * inside the base constructor, so getFileType runs before subclass fields are set and
     * overrides must return constants as they do. Registering now lets the list receive events
     * before it is first attached.
     */
    private void init() {
        EventBus.getDefault().register(this);
        host = (com.ui.FileListLauncher) getContext();
        queryHandler = new FileQueryHandler(getContext(), new SoftReference<>(this));
        adapter = new FileAdapter(getContext());
        setAdapter(adapter);
        setOnScrollListener(adapter);
        startQuery();
        setOnItemClickListener(itemClickListener);
        setOnItemLongClickListener(itemLongClickListener);
    }

    /**
     * Maps the type key to a stats label. web_page, other and unknown keys share one label.
     */
    private void recordShareType() {
        String type = null;
        switch (getFileType()) {
            case "image":
                type = "分享图片文件";
                break;
            case "audio":
                type = "分享音乐文件";
                break;
            case "video":
                type = "分享视频文件";
                break;
            case "zip_file":
                type = "分享压缩文件";
                break;
            case "doc":
                type = "分享文档文件";
                break;
            case "apk":
                type = "分享安装包文件";
                break;
            case "other":
                type = "分享其他文件";
                break;
            case "web_page":
                type = "分享其他文件";
                break;
            default:
                type = "分享其他文件";
        }
        StatsUrl.logEvent("下载管理", type);
    }

    /**
     * Only the video, audio and apk keys produce an intent and event. For other keys both stay
     * null.
     */
    private Intent createOpenIntent(File file) {
        String event = null;
        Intent intent = null;
        switch (getFileType()) {
            case "video":
                event = "视频文件条目";
                intent = FileTypeUtils.getVideoIntent(file);
                break;
            case "audio":
                event = "音乐文件条目";
                intent = FileTypeUtils.getAudioIntent(file);
                break;
            case "apk":
                event = "APK条目";
                intent = FileTypeUtils.getApkIntent(file);
                break;
        }
        StatsUrl.logEvent("下载管理", event);
        return intent;
    }

    /**
     * When the host has no focused view, a fresh View stands in, and the keyboard is hidden for
     * that view's window token.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) AppContext.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View localView = host.getCurrentFocus();
        if (localView == null) {
            localView = new View(host);
        }
        imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }

    // Hook called after the list has been refreshed from a query.
    protected void onEditStart() {
    }

    /**
     * One Uri is sent with ACTION_SEND, and two or more as a list with ACTION_SEND_MULTIPLE. The
     * list must not be empty, since the single case reads element 0. Callers here pass either one
     * item or a selection already checked non-empty.
     */
    protected void shareFiles(List<BEAN> items) {
        ArrayList<Uri> uris = toUris(items);
        boolean multiple = uris.size() > 1;
        Intent intent = new Intent(multiple ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        if (multiple) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        intent.setType(getMimeType());
        recordShareType();
        getContext().startActivity(Intent.createChooser(intent, getResources().getString(R.string.mn)));
    }

    /**
     * Builds file Uris from each item's path, in list order.
     */
    protected ArrayList<Uri> toUris(List<BEAN> items) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (BEAN item : items) {
            uris.add(Uri.fromFile(new File(item.getPath())));
        }
        return uris;
    }

    // The list hears the popups' events only while it is on screen.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when a registered subscriber registers again, and init registers before
        // the first attach, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the attach check: a reattached list registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh() {
        startQuery();
    }

    /**
     * Each type key maps to one handler query. web_page and unknown keys start none and leave the
     * current rows as they are.
     */
    protected void startQuery() {
        switch (getFileType()) {
            case "image":
                queryHandler.queryImages();
                break;
            case "audio":
                queryHandler.queryAudios();
                break;
            case "video":
                queryHandler.queryVideos();
                break;
            case "zip_file":
                queryHandler.queryZips();
                break;
            case "doc":
                queryHandler.queryDocs();
                break;
            case "apk":
                queryHandler.queryApks();
                break;
            case "other":
                queryHandler.queryOthers();
                break;
        }
    }

    /**
     * Files are removed from disk first, then their media-store rows in a single delete by id. An
     * empty list returns early, which also keeps buildIdList from running with nothing to join.
     */
    protected void deleteFiles(List<BEAN> items) {
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            FileDeleter.delete(items.get(i).getPath());
        }
        deleteByIds(items);
    }

    @Override
    public void deleteChecked() {
        if (actionPopup != null) {
            actionPopup.setShowingFlag(false);
        }
        StatsUrl.logEvent("下载管理", "编辑删除");
        confirmDelete(adapter.getSelectedItems());
    }

    @Override
    public void clear() {
        // Only shows a toast; no items are touched.
        ToastHelper.getInstance().show("clear");
    }

    @Override
    public void enterCheckMode() {
        checkMode = true;
        // setCheckable marks every current item selected so rows show their boxes.
        adapter.setCheckable(true);
    }

    protected void deleteByIds(List<BEAN> items) {
        // For items with ids 4 and 7 the selection reads _id in (4,7) on the external files table.
        String ids = buildIdList(items);
        // Token 2, the user's delete: onDeleteComplete ends the edit and runs a new query whatever
        // the result.
        queryHandler.startDelete(2, null
                , MediaStore.Files.getContentUri("external"), "_id in " + ids, null
        );
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    protected abstract View createItemView(Context context, BEAN item, ViewGroup parent, int position);

    public abstract String getFileType();

    protected abstract List<BEAN> parseCursor(Cursor cursor);

    @Override
    public void startUpdate(int token, Object cookie, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        queryHandler.startUpdate(token, cookie, uri, values, selection, selectionArgs);
    }

    protected abstract void bindItem(View view, int position, BEAN item, boolean scrolling);

    /**
     * A null path, a path that is not an existing regular file, or any exception while building or
     * starting the intent all end at the toast.
     */
    protected void openItem(AdapterView<?> parent, View view, int position, long id) {
        try {
            BEAN item = adapter.getItem(position);
            if (item.getPath() != null) {
                File file = new File(item.getPath());
                if (file.exists() && file.isFile()) {
                    Intent intent = createOpenIntent(file);
                    getContext().startActivity(intent);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastHelper.getInstance().show(R.string.jn);
    }

    /**
     * Nothing is deleted until the positive button is pressed. Both buttons log a stats event and
     * dismiss the dialog.
     */
    protected void confirmDelete(final List<BEAN> items) {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), "",
                getResources().getString(R.string.gd));
        dialog.setTitle(getResources().getString(R.string.db));
        dialog.setNegativeButton(getResources().getString(R.string.c7),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsUrl.logEvent("下载管理", "编辑删除取消");
                        dialog.dismiss();
                    }
                }
        );
        dialog.setPositiveButton(getResources().getString(R.string.db),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsUrl.logEvent("下载管理", "编辑删除确认");
                        dialog.dismiss();
                        deleteFiles(items);
                    }
                });
        dialog.show();
    }

    /**
     * The path /sdcard/a/b.apk splits into name b.apk and parentPath /sdcard/a/, with the trailing
     * slash. An empty or null path makes the method do nothing beyond the stats event.
     */
    public void renameItem(BEAN item) {
        StatsUrl.logEvent("下载管理", "文件重命名");
        if (!TextUtils.isEmpty(item.getPath())) {
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setTitle(R.string.ek);
            dialog.setContentLayout(R.layout.dp);
            final EditText editText = (EditText) dialog
                    .findViewById(R.id.g_);
            final String name = item.getPath().substring(item.getPath()
                    .lastIndexOf("/") + 1);
            final String parentPath = item.getPath().substring(0, item.getPath()
                    .lastIndexOf("/") + 1);
            editText.setText(name);
            dialog.setConfirmClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order. An unchanged name closes the dialog; a blank or
                    // spaces-only name is refused; a name whose only dot is first, such as .apk,
                    // is refused; an existing target is refused. The dialog stays open after each
                    // refusal.
                    String newName = editText.getText().toString();
                    if (newName.equals(name)) {
                        hideKeyboard();
                        dialog.dismiss();
                    } else if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.replace(" ", ""))) {
                        hideKeyboard();
                        ToastHelper.getInstance().show(R.string.fe, 3000);
                    } else if (newName.lastIndexOf(".") == 0) {
                        hideKeyboard();
                        ToastHelper.getInstance().show(R.string.fe, 3000);
                    } else if (new File(parentPath + newName).exists()
                            && !TextUtils.equals(newName, name)) {
                        hideKeyboard();
                        ToastHelper.getInstance().show(R.string.e4, 3000);
                    } else {
                        File file = new File(parentPath);
                        File oldFile = new File(file, name);
                        File newFile = new File(file,
                                newName);
                        // A failed renameTo changes nothing but still closes the dialog. On
                        // success, pendingPath keeps the new name's category for onUpdateComplete,
                        // and the handler updates the stored path.
                        if (oldFile.renameTo(newFile)) {
                            pendingPath = FileCounts.categoryOf(newName);
                            queryHandler.updatePath(newName, oldFile.getPath(), newFile.getPath());
                        }
                        hideKeyboard();
                        dialog.dismiss();
                    }
                }
            });
            dialog.setCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    dialog.dismiss();
                }
            });
            dialog.show();
            // After 200 ms the base name is selected so typing keeps the extension; for example,
            // b.apk selects b. A name with no dot, or whose only dot is first, selects nothing.
            // The keyboard is then shown for the field.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    int index = name.lastIndexOf(".");
                    if (index > 0) {
                        editText.setSelection(0, index);
                    }
                    InputMethodManager inputManager = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                }
            }, 200L);
        }
    }

    protected void showMenu(String[] items, AbsListView.OnItemClickListener itemClickListener) {
        ListDialog menu = new ListDialog(getContext());
        menu.setItemsWithSelection(items, -1);
        menu.setOnItemClickListener(itemClickListener);
        menu.show();
    }

    @Override
    public int getCheckedCount() {
        return adapter.countChecked();
    }

    @Override
    public int getDataCount() {
        return adapter.getCount();
    }

    /**
     * Does nothing with no selection. With two or more selected items the popup is shown in
     * compact mode. A popup that is not showing is built again for the current selection.
     */
    @Override
    public void showMoreMenu() {
        // A popup that is still showing is reused with the list it was built from; only its
        // compact mode is set before toggle.
        StatsUrl.logEvent("下载管理", "编辑更多");
        List list = adapter.getSelectedItems();
        if (!list.isEmpty()) {
            if (list.size() == 1) {
                if (actionPopup == null || !actionPopup.isShowing()) {
                    actionPopup = new FileActionPopup(getContext(), this, list,
                            host.getAnchorView());
                }
                actionPopup.setCompactMode(false);
                actionPopup.toggle();
            } else {
                if (actionPopup == null || !actionPopup.isShowing()) {
                    actionPopup = new FileActionPopup(getContext(), this, list,
                            host.getAnchorView());
                }
                actionPopup.setCompactMode(true);
                actionPopup.toggle();
            }
        }
    }

    /**
     * Deletes nothing here: it ends the edit and hands the items to the host.
     */
    public void deleteItems(List<BEAN> items) {
        host.finishEdit();
        host.handleItems(items);
    }

    @Override
    public void cancelEdit() {
        host.finishEdit();
    }

    @Override
    public void onEditBarAction() {
    }

    /**
     * Runs on the main thread. Any type other than TYPE_DELETE, TYPE_SHARE included, renames the
     * first item of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(SelectionEvent<BEAN> event) {
        if (SelectionEvent.TYPE_DELETE == event.type) {
            deleteItems(event.items);
        } else {
            renameItem(event.items.get(0));
        }
    }

    @Override
    public void setAllChecked(boolean flag) {
        adapter.selectAll(flag);
    }

    @Override
    public void shareChecked() {
        // The edit ends even when nothing is checked and no share starts.
        StatsUrl.logEvent("下载管理", "编辑分享");
        List<BEAN> list = adapter.getSelectedItems();
        if (!list.isEmpty()) {
            shareFiles(list);
        }
        host.finishEdit();
    }

    /**
     * Package-archive type used for shares unless a subclass overrides it.
     */
    protected String getMimeType() {
        return "application/vnd.android.package-archive";
    }

    /**
     * Items with ids 4 and 7 build (4,7, and the last comma is removed to give (4,7).
     */
    protected String buildIdList(List<BEAN> items) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (BEAN item : items) {
            builder.append(item.getId()).append(",");
        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        builder.append(")");
        return builder.toString();
    }

    @Override
    public void exitCheckMode() {
        // setCheckable(false) clears every tick, and a showing popup is hidden before the host is
        // told.
        checkMode = false;
        adapter.setCheckable(false);
        if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.setShowingFlag(false);
        }
        host.onCheckModeExited();
    }

    // Holds the list softly so that a pending query does not keep it alive.
    static class FileQueryHandler extends MediaQueryHandler {

        private SoftReference<FileListView> activityRef;

        private FileQueryHandler(Context context, SoftReference<FileListView> ref) {
            super(context);
            this.activityRef = ref;
        }

        private boolean isAlive(SoftReference<FileListView> ref) {
            return ref != null && ref.get() != null;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, final Cursor cursor) {
            // Returns early once the list has been collected.
            if (!isAlive(activityRef)) {
                return;
            }
            final FileListView listView = activityRef.get();
            // Parsing runs on a worker thread, and the adapter is touched only in the posted
            // runnable on the main thread. A null cursor leaves the rows unchanged. An empty or
            // null result hides the list and shows the host's empty view. onEditStart runs after
            // each non-null result.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    if (cursor != null) {
                        final List list = listView.parseCursor(cursor);
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.adapter.setData(list);
                                if (list == null || list.isEmpty()) {
                                    listView.setVisibility(GONE);
                                    listView.host.showEmptyView(true);
                                } else {
                                    listView.setVisibility(VISIBLE);
                                    listView.host.showEmptyView(false);
                                }
                                listView.onEditStart();
                            }
                        });
                    }
                }
            });
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            if (!isAlive(activityRef)) {
                return;
            }
            final FileListView listView = activityRef.get();
            // Counts for this list's type are refreshed after each delete, token 3 included.
            FileCounts.notifyChanged(listView.getFileType());
            // Token 3 is the clean-up of rows whose files are gone: they are already left out of
            // the list, so it is not read again.
            if (token == 3) {
                return;
            }
            // Any other token, such as 2 from deleteByIds, ends the edit and reloads whether or
            // not rows were removed.
            listView.host.finishEdit();
            listView.startQuery();
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            if (!isAlive(activityRef)) {
                return;
            }
            FileListView listView = activityRef.get();
            // After a rename, both this list's type and the new name's category are notified,
            // since a new extension can place the file in another category. pendingPath is cleared
            // so the second notice goes out once.
            FileCounts.notifyChanged(listView.getFileType());
            if (!TextUtils.isEmpty(listView.pendingPath)) {
                FileCounts.notifyChanged(listView.pendingPath);
                listView.pendingPath = null;
            }
            listView.startQuery();
        }
    }

    static public class SelectionEvent<BEAN extends BaseFileInfo> {
        public static int TYPE_DELETE = 1;
        public static int TYPE_SHARE = 2;
        /**
         * type selects the action in onReceiveEvent, and items must hold at least one entry when
         * it leads to a rename.
         */
        public int type;
        public List<BEAN> items;
    }

    /**
     * Serves as both adapter and scroll listener, reading and writing the outer list's scroll
     * fields, scrolling flag and popup.
     */
    class FileAdapter extends ArrayAdapterBase<BEAN> implements
            OnScrollListener {

        FileAdapter(Context context) {
            super(context);
        }

        /**
         * Returns a fresh list of checked items in adapter order, empty when nothing is checked.
         */
        List<BEAN> getSelectedItems() {
            List<BEAN> selectedItems = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                if (getItems().get(i).checked) {
                    selectedItems.add(getItems().get(i));
                }
            }
            return selectedItems;
        }

        /**
         * An empty adapter makes this a no-op and leaves the popup flag untouched. Otherwise each
         * item's checked flag is set to flag.
         */
        public void selectAll(boolean flag) {
            if (getCount() > 0) {
                if (actionPopup != null) {
                    actionPopup.setShowingFlag(false);
                }
                for (int i = 0; i < getCount(); i++) {
                    getItems().get(i).checked = flag;
                }
                notifyDataSetChanged();
            }
        }

        public int countChecked() {
            List list = getSelectedItems();
            return list.size();
        }

        @Override
        public View newView(Context context, BEAN item, ViewGroup parent, int position) {
            return createItemView(context, item, parent, position);
        }

        @Override
        public void bindView(View view, int position, BEAN item) {
            bindItem(view, position, item, scrolling);
        }

        /**
         * Sets each item's selected flag. Leaving check mode also clears every tick. An empty
         * adapter does nothing.
         */
        void setCheckable(boolean needCheck) {
            if (getCount() > 0) {
                for (int i = 0; i < getCount(); i++) {
                    BEAN item = getItems().get(i);
                    item.setSelected(needCheck);
                    if (!needCheck) {
                        item.checked = false;
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            FileListView.this.firstVisibleItem = firstVisibleItem;
            FileListView.this.visibleCount = visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Once idle, each visible row is rebound with scrolling false, so rows bound with true
            // while moving get another pass. With first 10 and 5 visible, positions 10 to 14 are
            // rebound on children 0 to 4. A row that fails is logged and skipped.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                scrolling = false;
                for (int i = firstVisibleItem; i < firstVisibleItem + visibleCount; i++) {
                    try {
                        bindItem(view.getChildAt(i - firstVisibleItem), i, items.get(i), scrolling);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                // Touch scroll and fling both set scrolling, so rows bound while moving receive
                // true.
                scrolling = true;
            } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrolling = true;
            }
        }
    }
}
