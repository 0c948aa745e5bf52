/*
 * The constructor makes this object the input's text watcher, the list's click listener, the
 * suffix bar's listener and the keyword adapter's data source. While the list is shown, each text
 * change queries the recent search records again. Empty input shows up to ten of them in the
 * history adapter. Otherwise the records holding the typed text, ignoring case, fill the keyword
 * adapter, up to ten. record is static and stores searches from anywhere. Row actions come back
 * through onResult, which fills the input, or through searchListener, which runs the search.
 */
package pub.browser;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.AppContext;
import com.DomainSuffixBar;
import com.bl.browser.vc.bean.db.SearchRecord;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The search input's helpers: the search history while the input is empty (SearchHistoryAdapter,
 * its arrow puts a record back into the input), the recorded searches holding the typed words
 * while it is not (KeywordItemAdapter), and DomainSuffixBar's "www.", ".com" and "/".
 */
public class SearchInputHelper implements TextWatcher, FileActionListener, BrowseListener, StringCallback,
        DomainSuffixBar.SuffixListener, AdapterView.OnItemClickListener {
    /**
     * The limit both for history rows and for matching keyword rows.
     */
    private static final int MAX_RECORDS = 10;

    private final EditText input;
    private final ListView list;
    private final DomainSuffixBar suffixBar;
    private final StringCallback searchListener;
    private final SearchHistoryAdapter historyAdapter;
    private final KeywordItemAdapter keywordAdapter;

    /** searchListener runs the search of a row that is tapped. */
    public SearchInputHelper(EditText input, ListView list, DomainSuffixBar suffixBar, StringCallback searchListener) {
        this.input = input;
        this.list = list;
        this.suffixBar = suffixBar;
        this.searchListener = searchListener;
        // The history adapter starts empty, and update fills it.
        historyAdapter = new SearchHistoryAdapter(input.getContext(), new ArrayList<SearchRecord>(), this);
        keywordAdapter = new KeywordItemAdapter(input.getContext());
        // This object is passed for both callbacks the keyword adapter takes.
        keywordAdapter.setDataSource(this, this);
        input.addTextChangedListener(this);
        list.setOnItemClickListener(this);
        suffixBar.setSuffixListener(this);
    }

    /** Keeps a search, newest first: an address (type 1) or words (type 2); private mode keeps none. */
    public static void record(String text) {
        // Empty text and private mode both return before the database is touched.
        if (TextUtils.isEmpty(text) || SettingsStore.getInstance().isPrivacyMode()) {
            return;
        }
        try {
            SearchRecordDao dao = SearchRecordDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext()));
            // Deleting the same address first keeps a single record for it, now with the newest
            // time. Searching news twice leaves one row, not two.
            dao.deleteByAddr(text);
            // An address that UrlUtils accepts is stored as type 1, and any other text as type 2.
            dao.insert(new SearchRecord(text, System.currentTimeMillis(), UrlUtils.isValidUrl(text) ? 1 : 2));
        } catch (SQLException e) {
            // A database failure is only printed; the search itself goes on, unrecorded.
            e.printStackTrace();
        }
    }

    public void show() {
        list.setVisibility(View.VISIBLE);
        suffixBar.show();
        // update runs right after show so the list is filled before any typing. afterTextChanged
        // only updates while the list is visible, so hide stops the updates.
        update();
    }

    public void hide() {
        list.setVisibility(View.GONE);
        suffixBar.hide();
    }

    private void update() {
        List<SearchRecord> records;
        try {
            records = SearchRecordDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext()))
                    .queryRecent(TextUtils.isEmpty(input.getText()) ? MAX_RECORDS : 100);
        } catch (SQLException e) {
            // When the query fails the list shows no rows instead of failing.
            records = new ArrayList<>();
        }
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            historyAdapter.setRecords(records);
            list.setAdapter(historyAdapter);
            return;
        }
        List<KeywordItem> items = new ArrayList<>();
        for (SearchRecord record : records) {
            // Both sides are lowercased, so typing NEW matches news.com. Matches past the tenth
            // are skipped, and their order is the order of the query.
            if (record.getSearchAddr().toLowerCase().contains(text.toLowerCase()) && items.size() < MAX_RECORDS) {
                items.add(new KeywordItem(record.getSearchAddr()));
            }
        }
        keywordAdapter.setKeyword(text);
        keywordAdapter.setData(items);
        list.setAdapter(keywordAdapter);
    }

    /** The arrow of a history row: the record goes back into the input. */
    @Override
    public void onFileAction(String path) {
        // The history row's arrow takes the same path as a long press: the text goes into the
        // input and is not searched.
        onResult(path);
    }

    /** A keyword row's long press: its text goes into the input. */
    @Override
    public void onResult(String result) {
        input.setText(result);
        // setText fires afterTextChanged, which refreshes the list for the new text. The cursor is
        // then moved to the end.
        input.setSelection(input.getText().length());
    }

    /** A keyword row's tap searches it. */
    @Override
    public void onOpenEntry(String name) {
        searchListener.onResult(name);
    }

    @Override
    public void onSelectionChanged() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows whose item is not a SearchRecord are ignored here.
        if (item instanceof SearchRecord) {
            searchListener.onResult(((SearchRecord) item).getSearchAddr());
        }
    }

    @Override
    public void onSuffixSelected(String suffix) {
        // Either end of the selection is -1 while the input has no cursor, and that is clamped to
        // 0. min and max allow a backwards selection: 8 to 3 replaces the characters from 3 to 8,
        // and a bare cursor at 5 inserts at 5.
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        input.getText().replace(Math.min(start, end), Math.max(start, end), suffix);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No query runs while the list is hidden.
        if (list.getVisibility() == View.VISIBLE) {
            update();
        }
    }
}
