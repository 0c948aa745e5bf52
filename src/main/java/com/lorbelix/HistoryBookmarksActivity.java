/*
 * Hosts two pages in one screen: a HistoryPanel for bookmarks and a sticky-header list of history
 * rows read from HistoryDao, switched by the tab bar and by the starting "item" extra. The
 * activity itself is the listener for the panel and the adapter, receiving address opens,
 * selection and edit state, and routes every selection change through onSelectionChanged to
 * refresh the edit bar. History selection mode swaps the tab bar and normal bar for an edit bar
 * with select all, delete and done. Deleting asks for confirmation, removes selected rows from the
 * database and reloads the list from it.
 */
package com.lorbelix;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.CheckAllBar;
import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.HistoryRecord;
import com.download.ui.HostActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.browser.BrowseListener;
import pub.browser.ConfirmDialog;
import pub.browser.DatabaseFactory;
import pub.browser.HistoryAdapter;
import pub.browser.HistoryDao;
import pub.browser.HistoryDb;
import pub.browser.HistoryEntry;
import pub.browser.HistoryPanel;
import pub.browser.ItemActionListener;
import pub.browser.SelectionHandler;
import pub.browser.TabManager;
import pub.browser.UpdateListener;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * Bookmarks and history: extra "item" 0 shows the bookmark panel, 1 the history list under its
 * date headers. A bookmark or history row opens its address in the current tab.
 */
public class HistoryBookmarksActivity extends HostActivity implements ItemActionListener, UpdateListener,
        SelectionHandler, BrowseListener, View.OnClickListener {
    private HistoryPanel bookmarkPanel;
    private View historyPage;
    private StickyListHeadersListView historyList;
    private HistoryAdapter historyAdapter;
    private View historyBar;
    private CheckAllBar historyEditBar;
    private View historyEmpty;
    private View tabBar;
    private TextView bookmarkTab;
    private TextView historyTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_bookmarks);
        tabBar = findViewById(R.id.hb_tabs);
        bookmarkTab = (TextView) findViewById(R.id.hb_tab_bookmarks);
        historyTab = (TextView) findViewById(R.id.hb_tab_history);
        bookmarkTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        // The jx view closes the screen, handled in onClick.
        findViewById(R.id.jx).setOnClickListener(this);

        bookmarkPanel = new HistoryPanel(this);
        // The activity fills all three of the panel's listener roles, so panel events come back to
        // the overridden methods below.
        bookmarkPanel.init(this, this, this);
        ((FrameLayout) findViewById(R.id.hb_bookmarks)).addView(bookmarkPanel);
        bookmarkPanel.updateEditEnabled();

        historyPage = findViewById(R.id.hb_history);
        historyList = (StickyListHeadersListView) findViewById(R.id.hb_history_list);
        historyBar = findViewById(R.id.hb_history_bar);
        historyEmpty = findViewById(R.id.hb_history_empty);
        historyEditBar = (CheckAllBar) findViewById(R.id.hb_history_edit_bar);
        findViewById(R.id.hb_history_edit).setOnClickListener(this);
        historyEditBar.getCheckAllBtn().setOnClickListener(this);
        historyEditBar.getDeleteBtn().setOnClickListener(this);
        historyEditBar.getTvComplete().setOnClickListener(this);
        historyAdapter = new HistoryAdapter(this, this);
        historyAdapter.setListener(this);
        historyList.setAdapter(historyAdapter);
        // Rows may arrive wrapped with their header, so both handlers unwrap them first; a long
        // press starts selection from that row and consumes the event so no click follows.
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                historyAdapter.onItemTap(itemView(view));
            }
        });
        historyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                historyAdapter.selectView(itemView(view));
                return true;
            }
        });
        // History loads once here, before the page is chosen, and is read again only after a
        // delete.
        loadHistory();
        showPage(getIntent().getIntExtra("item", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A file imported from the picker shows in the bookmark list.
        if (HistoryDb.getInstance().bookmarksImported) {
            // The flag is cleared before switching, so the bookmark page is forced only once per
            // import.
            HistoryDb.getInstance().bookmarksImported = false;
            showPage(0);
        }
    }

    @Override
    protected void onDestroy() {
        bookmarkPanel.onDestroy();
        super.onDestroy();
    }

    private static View itemView(View view) {
        // StickyListHeadersListView wraps rows that carry a header in a WrapperView; the adapter
        // works on the row it created, so the inner item is returned.
        return view instanceof WrapperView ? ((WrapperView) view).getItem() : view;
    }

    /**
     * Any item other than 0 shows the history page, so an unknown extra value falls to history.
     */
    private void showPage(int item) {
        bookmarkTab.setSelected(item == 0);
        historyTab.setSelected(item != 0);
        findViewById(R.id.hb_bookmarks).setVisibility(item == 0 ? View.VISIBLE : View.GONE);
        historyPage.setVisibility(item == 0 ? View.GONE : View.VISIBLE);
    }

    private void loadHistory() {
        List<HistoryEntry> entries = new ArrayList<>();
        try {
            // Each record becomes a HistoryEntry with address, title and a Date from its stored
            // time. If the query throws, the error is printed and whatever was built before it is
            // shown, with the empty view when that is nothing.
            for (HistoryRecord record : HistoryDao.getInstance(DatabaseFactory.getHelper(this)).queryAll()) {
                HistoryEntry entry = new HistoryEntry();
                entry.url = record.getHistoryAddr();
                entry.title = record.getHistoryTitle();
                entry.date = new Date(record.getTime());
                entries.add(entry);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        historyAdapter.setEntries(entries);
        historyAdapter.setData(entries);
        historyEmpty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Always ends with onSelectionChanged, so select all and delete match the adapter when the
     * edit bar appears or hides.
     */
    private void setHistorySelectionMode(boolean mode) {
        historyAdapter.setSelectionMode(mode);
        historyBar.setVisibility(mode ? View.GONE : View.VISIBLE);
        historyEditBar.setVisibility(mode ? View.VISIBLE : View.GONE);
        tabBar.setVisibility(mode ? View.GONE : View.VISIBLE);
        onSelectionChanged();
    }

    private void deleteSelectedHistory() {
        final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.o7), getString(R.string.c1));
        dialog.setNegativeButton(getString(R.string.c7), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.jj), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    HistoryDao dao = HistoryDao.getInstance(DatabaseFactory.getHelper(HistoryBookmarksActivity.this));
                    // Each selected entry is looked up by address and its record deleted; an
                    // address with no record is skipped, and a database error stops the remaining
                    // deletes. Either way the screen leaves selection mode and rebuilds the list
                    // from the database, so it shows what was really removed.
                    for (HistoryEntry entry : historyAdapter.getItems()) {
                        if (entry.selected) {
                            HistoryRecord record = dao.findByUrl(entry.url);
                            if (record != null) {
                                dao.delete(record);
                            }
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                setHistorySelectionMode(false);
                loadHistory();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared for the tabs and the close and edit buttons; the edit bar's buttons are
        // matched by identity against the views CheckAllBar returns.
        if (id == R.id.jx) {
            finish();
        } else if (id == R.id.hb_tab_bookmarks) {
            showPage(0);
        } else if (id == R.id.hb_tab_history) {
            showPage(1);
        } else if (id == R.id.hb_history_edit) {
            setHistorySelectionMode(true);
        } else if (v == historyEditBar.getCheckAllBtn()) {
            // Select all toggles: when every row is already selected, it clears them all.
            historyAdapter.selectAll(!historyAdapter.isAllSelected());
            onSelectionChanged();
        } else if (v == historyEditBar.getDeleteBtn()) {
            deleteSelectedHistory();
        } else if (v == historyEditBar.getTvComplete()) {
            setHistorySelectionMode(false);
        }
    }

    @Override
    public void onOpenUrl(String url) {
        // Loads the address in the current tab, passing 0, then closes this screen.
        TabManager.getInstance().loadUrl(url, 0);
        finish();
    }

    @Override
    public void onOpenEntry(String url) {
        // Tapped history rows come here; a subclass can override it to do something other than
        // open the address.
        onOpenUrl(url);
    }

    @Override
    public void onClearAll() {
        bookmarkPanel.refreshCheckAll();
    }

    @Override
    public void onUpdated() {
        bookmarkPanel.updateEditEnabled();
    }

    @Override
    public void setEditMode(boolean editMode) {
        bookmarkPanel.setEditMode(editMode);
        // The tab bar hides during bookmark editing, as it does in history selection mode.
        tabBar.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void select(boolean selected) {
        setHistorySelectionMode(selected);
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        onSelectionChanged();
    }

    @Override
    public void onSelectionChanged() {
        // Select all shows checked only for a non-empty list that is fully selected, and delete is
        // enabled only when at least one row is selected.
        historyEditBar.setCheckAll(historyAdapter.getCount() > 0 && historyAdapter.isAllSelected());
        historyEditBar.setDeleteBtnEnabled(historyAdapter.hasSelection());
    }
}
