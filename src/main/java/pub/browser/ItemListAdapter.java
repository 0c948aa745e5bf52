/*
 * Adapter for download records that creates a DownloadItemView for each row and binds it to its
 * record. It remembers which view was last bound for each record id, so callers can fetch that
 * view to update one row without rebuilding the list. Bulk helpers set the edit or selection flag
 * on every item and then refresh the list.
 */
package pub.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ItemListAdapter extends ArrayAdapterBase<DownloadInfo2> {
    private Map<Long, DownloadItemView> viewsById = new HashMap<Long, DownloadItemView>();

    public ItemListAdapter(Context context) {
        super(context);
    }

    /**
     * Linear scan that returns the first item with a matching id, or null when the list is empty
     * or has no match.
     */
    public DownloadInfo2 findItemById(long appId) {
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                DownloadInfo2 item = getItems().get(i);
                if (item.id == appId) {
                    return item;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public void setAllEditable(boolean isEditable) {
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                getItems().get(i).editMode = isEditable;
            }
            // A refresh is requested only when there are items; with an empty list nothing is
            // redrawn.
            notifyDataSetChanged();
        }
    }

    public void setAllSelected(boolean isAll) {
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                getItems().get(i).selected = isAll;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View newView(Context context, DownloadInfo2 data, ViewGroup parent, int position) {
        DownloadItemView dv = new DownloadItemView(context);
        return dv;
    }

    public DownloadItemView getViewById(long id) {
        return viewsById.get(id);
    }

    @Override
    public void bindView(View convertView, int position, DownloadInfo2 data) {
        DownloadItemView dv = (DownloadItemView) convertView;
        dv.bind(data);
        // Each bind records this view under the bound record's id, replacing any earlier view
        // stored for that id.
        viewsById.put(data.id, dv);
    }
}
