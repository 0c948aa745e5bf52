/*
 * Binds each stored message to a row showing title, content and received time, and keeps the
 * checked messages in a list beside the adapter's items. Every change to the checks goes through
 * onCheckedChanged, which redraws the rows and tells both listeners the new state. Deletes take
 * copies of the lists, remove the records through DorsaRelDao on the work handler, then post back
 * to the main thread. Only there are items and checked changed, so the lists are only touched from
 * that thread.
 */
package pub.browser;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AppContext;
import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.DorsaRel;
import com.ck.widget.CheckableView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The message rows. In edit mode each row has a box; the listeners hear whether any and whether
 * all rows are checked. Deletions run on the work thread and end on the main thread.
 */
public class NewsAdapter extends ArrayAdapterBase<DorsaRel> {
    public interface EditStateListener {
        void onEditStateChanged(boolean editState);
    }

    public interface SelectAllListener {
        void onSelectAllChanged(boolean selectAll);
    }

    public interface DataListener {
    }

    public interface ActionCallback {
        void onSuccess();

        void onError(SQLException e);
    }

    /**
     * Checked messages, found and removed through DorsaRel's equals. A new data set always clears
     * it.
     */
    private final List<DorsaRel> checked = new ArrayList<>();
    private boolean editMode;
    private EditStateListener editStateListener;
    private SelectAllListener selectAllListener;
    private DataListener dataListener;

    public NewsAdapter(Context context) {
        super(context);
    }

    public void setEditStateListener(EditStateListener listener) {
        editStateListener = listener;
    }

    public void setSelectAllListener(SelectAllListener listener) {
        selectAllListener = listener;
    }

    public void setDataListener(DataListener listener) {
        dataListener = listener;
    }

    @Override
    public void setData(List<DorsaRel> data) {
        checked.clear();
        // The adapter keeps its own copy, so later removals after a delete do not change the
        // caller's list.
        super.setData(new ArrayList<>(data));
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        // Only redraws the rows, so boxes appear or hide; checks made before are kept.
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean all) {
        checked.clear();
        if (all) {
            // Checks exactly the current items, replacing any earlier checks.
            checked.addAll(items);
        }
        onCheckedChanged();
    }

    public void toggleSelectAll() {
        // Checks all when at least one row is unchecked, otherwise unchecks all. Example: 3 items
        // with 1 checked gives all checked, and 3 of 3 checked gives none. With no items, 0 < 0 is
        // false, so it unchecks.
        setAllChecked(checked.size() < items.size());
    }

    /**
     * In edit mode it deletes the checked messages, otherwise every message (clear).
     */
    public void performAction(ActionCallback callback) {
        if (editMode) {
            deleteSelected(callback);
        } else {
            // Works on a copy, so rows added or removed while the delete runs do not change which
            // records go.
            delete(new ArrayList<>(items), callback);
        }
    }

    public void deleteSelected(ActionCallback callback) {
        // A copy of checked, so boxes ticked after this call are not deleted in this run.
        delete(new ArrayList<>(checked), callback);
    }

    private void delete(final List<DorsaRel> records, final ActionCallback callback) {
        ThreadUtil.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the work thread; each record is deleted one at a time in the list's
                    // order.
                    DorsaRelDao dao = DorsaRelDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext()));
                    for (DorsaRel record : records) {
                        dao.delete(record);
                    }
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only after the database deletes succeed are the rows dropped from
                            // the adapter, on the main thread. On an error both lists stay as they
                            // were.
                            items.removeAll(records);
                            checked.removeAll(records);
                            onCheckedChanged();
                            callback.onSuccess();
                        }
                    });
                } catch (final SQLException e) {
                    e.printStackTrace();
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    private void onCheckedChanged() {
        notifyDataSetChanged();
        if (selectAllListener != null) {
            // Select-all is true only when there is at least one item and every item is checked,
            // so an empty list reports false.
            selectAllListener.onSelectAllChanged(!items.isEmpty() && checked.size() == items.size());
        }
        if (editStateListener != null) {
            // Reports whether any row is checked; the listener uses it as its edit state.
            editStateListener.onEditStateChanged(!checked.isEmpty());
        }
    }

    @Override
    public View newView(Context context, DorsaRel item, ViewGroup parent, int position) {
        return LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
    }

    @Override
    public void bindView(View view, int position, final DorsaRel item) {
        ((TextView) view.findViewById(R.id.news_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.news_content)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.news_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", item.getReceivedTime()));
        final CheckableView box = (CheckableView) view.findViewById(R.id.news_check);
        box.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Rows are reused, so the box's check is set from checked on every bind rather than kept
        // from an earlier row.
        box.setChecked(checked.contains(item));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's checked state when it is clicked decides whether the item joins or
                // leaves the checked list.
                if (box.isChecked()) {
                    checked.add(item);
                } else {
                    checked.remove(item);
                }
                onCheckedChanged();
            }
        });
    }
}
