/*
 * Shows the bookmark list from BookmarkManager in a drag-sortable list, with a normal toolbar and
 * an edit bar for multi-select delete, reordering and check-all. After the constructor, init must
 * be called: it inflates the layout, stores the three listeners, looks up views, then builds the
 * adapter and registers this panel with BookmarkManager; onDestroy undoes that registration and
 * releases BookmarkImporter. Any change the manager reports comes into onDataChanged, which
 * reloads every row on a posted runnable and leaves edit mode. Check state lives in two places,
 * the list view's checked positions and the adapter rows' checked flags, and each helper reads one
 * or the other.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.CheckAllBar;
import com.AppContext;
import com.mobeta.android.dslv.DragSortListView;
import com.nordenor.FileBrowserActivity;
import com.download.ui.HostActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryPanel extends LinearLayout implements View.OnClickListener , DataChangeListener {
    private DragSortListView.DropListener dropListener;

    private View addButton;
    private View editButton;
    private RelativeLayout normalToolbar;
    private CheckAllBar editBar;
    private View emptyView;
    private DragSortListView listView;
    private BookmarkAdapter adapter;
    private View listContainer;
    private View moreButton;
    private TextView hintText;
    private ItemActionListener itemActionListener;
    private UpdateListener updateListener;
    private SelectionHandler modeListener;
    /**
     * Mirrors the mode passed to setEditMode; item taps and long presses branch on it.
     */
    private boolean editMode = false;
    private final HostActivity host;

    public HistoryPanel(Context context) {
        super(context);
        // The context must be a HostActivity; any other context makes the constructor throw a
        // ClassCastException.
        host = (HostActivity) context;
    }

    private void bindClicks() {
        moreButton.setOnClickListener(this);
    }

    private void initViews() {
        listView = (DragSortListView) findViewById(R.id.r0);
        listContainer = findViewById(R.id.a9h);
        dropListener = new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // A drop onto the starting position changes nothing, so neither the manager nor
                // the list is touched. Otherwise the manager moves first, then the list view's
                // checks and the adapter's own copy of the rows, then the adapter redraws.
                if (from != to) {
                    BookmarkManager.getInstance().move(from,to);
                    listView.moveCheckState(from,to);
                    // Removing first, then inserting at the target, lands the row exactly at 'to':
                    // for [A,B,C,D,E] with from 1 and to 3, remove gives [A,C,D,E], and add at 3
                    // gives [A,C,D,B,E].
                    adapter.getItems().add(to, adapter.getItems().remove(from));
                    adapter.notifyDataSetChanged();

                }
            }
        };
        listView.setDropListener(dropListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps do nothing until init has supplied a listener.
                if (itemActionListener != null) {
                    if (editMode == false) {
                        // In normal mode a tap opens the row's url and logs an analytics event.
                        itemActionListener.onOpenUrl(adapter.getItems().get(position).url);
                        StatsUrl.logEvent("收藏和历史","收藏记录");
                    } else {
                        // In edit mode a tap goes to onClearAll, and the delete button is then
                        // enabled from the adapter's checked flags.
                        itemActionListener.onClearAll();
                        editBar.setDeleteBtnEnabled(hasCheckedItem());
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (editMode == false) {
                    // setEditMode clears every list check, so the pressed row has to be checked
                    // after it; checking the row first would be wiped out straight away.
                    setEditMode(true);
                    modeListener.setEditMode(true);
                    listView.setItemChecked(position, true);
                    adapter.checkItem(position);
                    itemActionListener.onClearAll();
                    return true;
                }
                // In edit mode the long press is left unconsumed, so normal item handling still
                // applies.
                return false;
            }
        });
        editBar = (CheckAllBar) findViewById(R.id.mz);
        // Attached with the application context and this panel; onDestroy releases it.
        BookmarkImporter.getInstance().attach(AppContext.getContext(), this);
        addButton = findViewById(R.id.a9l);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialog mListDialog = new ListDialog(getContext());
                // The same three labels in the same order as the positions handled by
                // itemClickListener.
                mListDialog.setItems(
                        new String[]{getContext().getString(R.string.ba),
                                getContext().getString(R.string.bc),
                                getContext().getString(R.string.bb)
                        });
                mListDialog.setOnItemClickListener(itemClickListener);
                mListDialog.show();
            }
        });
        normalToolbar = (RelativeLayout) findViewById(R.id.a9i);
        editButton = findViewById(R.id.n1);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only tells modeListener; the panel's own toolbars and adapter change only
                // through setEditMode.
                modeListener.setEditMode(true);
            }
        });
        editBar.getDeleteBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick();
            }
        });

        editBar.getCheckAllBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: if every row is already checked, all are cleared, otherwise
                // all are checked, in both the list view and the adapter, and then the bar is
                // refreshed.
                boolean checkAll = isAllChecked();
                setAllChecked(!checkAll);
                adapter.setAllChecked(!checkAll);
                refreshCheckAll();
            }
        });
        // Delete starts disabled until some row is checked.
        editBar.setDeleteBtnEnabled(false);
        editBar.getTvComplete().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modeListener.setEditMode(false);
            }
        });
        emptyView = findViewById(R.id.n5);
        moreButton = findViewById(R.id.a9j);
        hintText = (TextView) findViewById(R.id.a9k);
        // Calling hideHint here also records the hint as seen in SettingsStore every time the
        // views are set up.
        hideHint();
    }

    /**
     * Reads the list view's checks and stops at the first unchecked row; for checks
     * [true,false,true] it returns false at index 1, and an empty list returns true because the
     * loop never runs.
     */
    private boolean isAllChecked() {
        boolean checkAll = true;
        for (int i = 0; i < listView.getCount(); i++) {
            checkAll = listView.isItemChecked(i);
            if (checkAll == false) {
                break;
            }
        }
        return checkAll;
    }

    /**
     * Changes only the list view's checks; the adapter's row flags are set separately by callers
     * such as the check-all button.
     */
    private void setAllChecked(boolean checkAll) {
        for (int i = 0; i < listView.getCount(); i++) {
            listView.setItemChecked(i,checkAll);
        }
    }

    /**
     * When there are zero rows it shows the empty view and swaps the container's background
     * colour; when rows exist it hides the empty view.
     */
    private void updateEmptyState() {
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(VISIBLE);
            listContainer.setBackgroundColor(getResources().getColor(R.color.f1));
        } else {
            emptyView.setVisibility(GONE);
            listContainer.setBackgroundColor(getResources().getColor(R.color.cn));
        }
    }

    /**
     * The list holds bookmark urls; the negative button only closes the dialog, and deletion
     * happens only on the positive button.
     */
    private void showDeleteDialog(final List<String> files) {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), getContext().getString(R.string.o7), getContext().getString(R.string.c1));
        dialog.setNegativeButton(getContext().getString(R.string.c7), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getContext().getString(R.string.jj), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BookmarkManager.getInstance().delete(files);
            }
        });
        dialog.show();
    }

    /**
     * Reads the adapter's row flags rather than the list view, and returns false for an empty
     * list.
     */
    private boolean hasCheckedItem() {
        boolean isCheck = false;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            isCheck = adapter.getItems().get(i).checked;
            if (isCheck == true) {
                break;
            }
        }
        return isCheck;
    }

    private void setupAdapter() {
        // The adapter receives the listeners stored by init, so this has to run after they are
        // assigned.
        adapter = new BookmarkAdapter(getContext(), listView, itemActionListener, modeListener);
        adapter.setData(BookmarkManager.getInstance().getBookmarks());
        listView.setAdapter(adapter);
        // Registering here is what routes the manager's changes into onDataChanged.
        BookmarkManager.getInstance().addListener(this);
        updateEmptyState();
    }

    /**
     * Gathers the url of each checked row, going by the adapter's flags; if no row is checked it
     * shows the de toast instead of the dialog.
     */
    private void onDeleteClick() {
        List<String> ids = new ArrayList<>();
        if (hasCheckedItem()) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i).checked) {
                    ids.add(adapter.getItems().get(i).url);
                }
            }
            showDeleteDialog(ids);
        } else {
            ToastHelper.getInstance().show(R.string.de);
        }
    }

    /**
     * Disables the edit button when there are no rows and returns true exactly when the list is
     * empty.
     */
    public boolean updateEditEnabled() {
        boolean empty = (adapter.getCount() == 0);
        editButton.setEnabled(!empty);
        return empty;
    }

    /**
     * Without this call the panel stays registered with BookmarkManager and keeps receiving
     * changes.
     */
    public void onDestroy() {
        BookmarkImporter.getInstance().release();
        BookmarkManager.getInstance().removeListener(this);
    }

    public void hideHint() {
        SettingsStore.getInstance().markHintSeen();
        hintText.setVisibility(GONE);
    }

    /**
     * Must run once before any other public method, because every view and adapter field is
     * assigned here, in the order inflate, listeners, views, clicks, adapter.
     */
    public void init(ItemActionListener listener, UpdateListener updateListener, SelectionHandler modeListener) {
        LayoutInflater.from(getContext()).inflate(R.layout.gx, this);
        this.itemActionListener = listener;
        this.updateListener = updateListener;
        this.modeListener = modeListener;
        initViews();
        bindClicks();
        setupAdapter();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    if (BookmarkImporter.getInstance().isAvailable()) {
                        if (BookmarkImporter.getInstance().importPrimary()) {
                            break;
                        } else {
                            ToastHelper.getInstance().show(getContext().getString(R.string.bd));
                        }
                    } else {
                        ToastHelper.getInstance().show(getContext().getString(R.string.bd));
                    }
                    break;
                case 1:
                    // The second import has no availability check; the be toast shows only when it
                    // returns false.
                    if (BookmarkImporter.getInstance().importSecondary()) {
                    } else {
                        ToastHelper.getInstance().show(getContext().getString(R.string.be));
                    }
                    break;
                case 2:
                    Intent intent2 = new Intent(getContext(), FileBrowserActivity.class);
                    getContext().startActivity(intent2);
                    ((Activity) getContext()).overridePendingTransition(R.anim.aj, R.anim.am);
                    break;
            }
        }
    };

    /**
     * Each mode switch clears all list view checks; leaving edit mode hides the edit bar and then
     * refreshes its check-all and delete state from the cleared checks.
     */
    public void setEditMode(boolean mode) {
        editMode = mode;
        adapter.setEditMode(mode);
        listView.setDragEnabled(mode);
        setAllChecked(false);
        if (mode) {
            normalToolbar.setVisibility(GONE);
            editBar.setVisibility(VISIBLE);
        } else {
            editBar.setVisibility(GONE);
            refreshCheckAll();
            normalToolbar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onDataChanged(boolean added, boolean deleted) {
        // Both flags are ignored: the work is posted through ThreadUtil, the full bookmark list is
        // reloaded, edit mode is left, listeners are told, and the empty state is recomputed.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(BookmarkManager.getInstance().getBookmarks());
                setEditMode(false);
                if (updateListener != null) {
                    updateListener.onUpdated();
                }
                updateEmptyState();
                hideHint();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the more button is handled; it starts a file browser activity from a different
        // package, with no transition override.
        switch (v.getId()) {
            case R.id.a9j:
                getContext().startActivity(new Intent(getContext(), com.galtavel.browser.FileBrowserActivity.class));
                break;
        }
    }

    /**
     * The check-all state follows the list view's checks, while the delete button follows the
     * adapter's flags.
     */
    public void refreshCheckAll() {
        boolean checkAll = isAllChecked();
        editBar.setCheckAll(checkAll);
        boolean isCheck = hasCheckedItem();
        editBar.setDeleteBtnEnabled(isCheck);
    }
}
