/*
 * Adapter for history rows in a sticky-header list. Each HistoryEntry is shown by a
 * HistoryItemView, and entries are grouped under a today header or an other-days header. A
 * selection-mode flag is pushed into each row on bind. Select-all and the any/all checks read and
 * write the selected flag of the inherited items. Header methods read a separate list given
 * through setEntries, indexed by the same position, so that list must match the items the adapter
 * shows.
 */
package pub.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class HistoryAdapter extends ArrayAdapterBase<HistoryEntry> implements StickyListHeadersAdapter {
    private List<HistoryEntry> entries;
    private boolean selectionMode;
    private BrowseListener listener;
    private SelectionHandler selectionHandler;
    private Context context;
    private LayoutInflater inflater;

    public HistoryAdapter(Context context, SelectionHandler selectionHandler) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectionMode = false;
        this.selectionHandler = selectionHandler;
    }

    /**
     * Id 0 means the entry is from today and 2 means any other day.
     */
    @Override
    public long getHeaderId(int position) {
        // This needs setEntries to have been called with a list at least as long as the shown
        // items.
        if (OrientationUtils.isSameDay(entries.get(position).date.getTime(), System.currentTimeMillis())) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        // A header is inflated only when no recycled view is passed. The title view is kept in a
        // tag holder so reuse skips the lookup.
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.hg, parent, false);
            holder.headerTitle = (TextView) convertView.findViewById(com.facebook.core.R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // This uses the same today test as getHeaderId, so the title matches the header group.
        if (OrientationUtils.isSameDay(entries.get(position).date.getTime(), System.currentTimeMillis())) {
            holder.headerTitle.setText(context.getString(R.string.oe));
        } else {
            holder.headerTitle.setText(context.getString(R.string.f3));
        }


        // Background and text color are set on every call, including for reused headers.
        convertView.findViewById(R.id.aax).setBackgroundResource(R.drawable.fi);
        holder.headerTitle.setTextColor(convertView.getResources().getColor(R.color.kq));
        return convertView;
    }

    class HeaderHolder {
        TextView headerTitle;
    }

    /**
     * This delegates to the row's trySelect, which acts only when the row is outside selection
     * mode and has a handler.
     */
    public void selectView(View selectedView) {
        HistoryItemView view = (HistoryItemView) selectedView;
        view.trySelect();
    }

    public void selectAll(boolean checked) {
        // A null item list is a no-op. Otherwise every flag is set and the list is redrawn.
        if (items == null)
            return;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = checked;
        }
        this.notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty list counts as all selected, while a null list does not.
        if (items == null)
            return false;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).selected) {
                return false;
            }
        }
        return true;
    }

    public void setEntries(List<HistoryEntry> historyEntries) {
        entries = historyEntries;
    }

    public boolean hasSelection() {
        // Returns true at the first selected item, and false for a null or empty list.
        if (items == null)
            return false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View newView(Context context, HistoryEntry item, ViewGroup parent, int position) {
        // The listener and handler are fixed when the row is created. setListener must therefore
        // come before rows are built, because existing rows keep the callbacks they were made
        // with.
        HistoryItemView view = new HistoryItemView(context);
        view.setCallbacks(listener, selectionHandler);
        return view;
    }

    /**
     * The row decides what a tap means: it opens the entry outside selection mode and toggles its
     * checkbox inside it.
     */
    public void onItemTap(View view) {
        HistoryItemView itemView = (HistoryItemView) view;
        itemView.onTap();
    }

    @Override
    public void bindView(View view, int position, HistoryEntry item) {
        HistoryItemView itemView = (HistoryItemView) view;
        itemView.bind(item);
        // The mode is reapplied on every bind so recycled rows show or hide their checkbox
        // correctly.
        itemView.setSelectionMode(selectionMode);
    }

    public void setListener(BrowseListener listener) {
        this.listener = listener;
    }

    /**
     * Switching mode in either direction clears every selection.
     */
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        selectAll(false);
        this.notifyDataSetChanged();
    }

}
