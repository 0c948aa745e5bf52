/*
 * Adapts UpdateItem rows to a list with an optional multi-select mode. checkedStates runs parallel
 * to items: setData rebuilds it with one false per item, and a row click toggles the entry at that
 * row's position. deleteSelected removes the checked items, their flags and their stored records
 * together, keeping both lists aligned. After each selection change, listeners learn whether every
 * row and whether any row is checked.
 */
package pub.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;

import java.util.ArrayList;
import java.util.List;

public class SelectableAdapter extends ArrayAdapterBase<UpdateItem> {

    /**
     * Index i holds the flag for items index i. The list must be at least as long as items, since
     * isAllSelected and hasSelected index it by items.size().
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
    private boolean selectMode;
    private SelectionListener selectionListener;
    private AllCheckListener checkListener;
    private ItemRecordStore recordStore;

    public SelectableAdapter(Context context) {
        super(context);

        // The record store is initialised with the context held by the base class before any
        // removal can be queued.
        recordStore = ItemRecordStore.getInstance();
        recordStore.init(this.context);
        checkedStates.clear();
    }

    private void removeRecordInBackground(final String name) {
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                recordStore.onItemRemoved(name);
            }
        });
    }

    /**
     * A null flag counts as unchecked.
     */
    private boolean isChecked(Boolean checked) {
        return checked != null ? checked : false;
    }

    /**
     * An empty list returns true, because the loop never runs.
     */
    public boolean isAllSelected() {
        for (int i = 0; i < items.size(); i++) {
            if (!isChecked(checkedStates.get(i))) {
                return false;
            }
        }
        return true;
    }

    public void setSelectMode(boolean mode) {
        selectMode = mode;
        notifyDataSetChanged();
    }

    /**
     * An empty list returns false.
     */
    protected boolean hasSelected() {
        for (int i = 0; i < items.size(); i++) {
            if (isChecked(checkedStates.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelectMode() {
        return selectMode;
    }


    @Override
    public View newView(Context context, UpdateItem data, ViewGroup vg, int position) {
        return LayoutInflater.from(context).inflate(R.layout.eo, null);
    }

    @Override
    public void bindView(View container, int position, UpdateItem data) {

        final CheckableView checkable = (CheckableView) container.findViewById(R.id.qv);
        TextView fileName = (TextView) container.findViewById(R.id.a0v);
        TextView fileUrl = (TextView) container.findViewById(R.id.xj);

        // A click anywhere on the row is forwarded to the checkbox, so both toggle the same way.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkable.performClick();
            }
        });

        if (isSelectMode()) {
            checkable.setVisibility(View.VISIBLE);
            // The checkbox shows the flag stored in checkedStates for this position.
            checkable.setChecked(isChecked(checkedStates.get(position)));
        } else {
            checkable.setVisibility(View.GONE);
        }

        checkable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside select mode a click changes nothing.
                if (selectMode) {
                    // position is the one captured when this row was bound.
                    boolean toCheck = !SelectableAdapter.this.isChecked(checkedStates.get(position));
                    checkedStates.set(position, toCheck);
                    checkable.setChecked(toCheck);
                    if (checkListener != null) {
                        checkListener.onAllSelectedChanged(isAllSelected());
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(hasSelected());
                    }
                }
            }
        });

        fileName.setText(data.getName());
        String url = data.getUrl();
        fileUrl.setText(TextUtils.isEmpty(url) ? "" : url);
    }

    @Override
    public void setData(List<UpdateItem> data) {
        // Every item starts unchecked: a list of 3 items gives [false, false, false]. data must be
        // non-null.
        checkedStates.clear();
        for (int i = 0; i < data.size(); i += 1) {
            checkedStates.add(i, false);
        }
        super.setData(data);
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setCheckListener(AllCheckListener listener) {
        checkListener = listener;
    }

    /**
     * Only acts in select mode. Both listeners must have been set, since they are called here
     * without a null check.
     */
    public void selectAll(boolean checked) {
        if (isSelectMode()) {
            for (int i = 0; i < items.size(); i++) {
                checkedStates.set(i, checked);
            }
            selectionListener.onSelectionChanged(checked);
            checkListener.onAllSelectedChanged(checked);
            notifyDataSetChanged();
        }
    }

    public void deleteSelected() {
        // Walks backwards so that removing index i does not shift indices not yet visited: flags
        // [T, F, T] remove index 2 and then index 0.
        for (int i = checkedStates.size() - 1; i >= 0; i--) {
            if (isChecked(checkedStates.get(i))) {
                // The name is read before the item is removed, and the stored record is dropped on
                // a worker thread.
                removeRecordInBackground(items.get(i).getName());
                items.remove(i);
                checkedStates.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public interface SelectionListener {

        public void onSelectionChanged(boolean selected);
    }

    public interface AllCheckListener {
        void onAllSelectedChanged(boolean isAllChecked);
    }
}
