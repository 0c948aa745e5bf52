/*
 * Adapter for the download folder browser's rows. In getView, a type of 1 is drawn as a file with
 * its size and any other type as a folder with its child count. Selection lives in a map keyed by
 * path, so two items with the same path count once. Replacing the items or switching selection
 * mode clears it. Row checkboxes report each user toggle to the SelectionListener, but selectAll
 * and clearSelection only redraw.
 */
package com.widget.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.browser.FileTypeUtils;
import pub.browser.FileUtils2;
import pub.browser.SelectionListener;
import pub.browser.UncompressInfo;

/**
 * The download folder browser's rows: folders with their entry count, files with their size, and
 * in selection mode a checkbox (zi) each. Selected rows are kept by path.
 */
public class SelectableListAdapter extends BaseAdapter {

    private final Context context;
    private final SelectionListener listener;
    private List<UncompressInfo> items;
    /**
     * Key is the item's path, so a selection outlives row recycling.
     */
    private final Map<String, UncompressInfo> selected = new HashMap<String, UncompressInfo>();
    private boolean selectionMode;

    public SelectableListAdapter(Context context, List<UncompressInfo> items, SelectionListener listener) {
        this.context = context;
        // Only the constructor turns a null list into an empty one.
        this.items = items == null ? new ArrayList<UncompressInfo>() : items;
        this.listener = listener;
    }

    public void setItems(List<UncompressInfo> items) {
        this.items = items;
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both entering and leaving selection mode start with nothing selected.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Does not call the listener, so callers must refresh any count themselves.
     */
    public void selectAll() {
        for (UncompressInfo info : items) {
            selected.put(info.getPath(), info);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public Map<String, UncompressInfo> getSelectedItems() {
        // Returns a copy: later changes by the caller do not reach the adapter's selection.
        return new HashMap<String, UncompressInfo>(selected);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** The paths of the images listed, in list order: what the image viewer pages through. */
    public ArrayList<String> getSelectableNames() {
        // Only type-1 entries whose path matches an extension in the d array are kept. Folders are
        // never included.
        String[] imageExtensions = context.getResources().getStringArray(R.array.d);
        ArrayList<String> paths = new ArrayList<String>();
        for (UncompressInfo info : items) {
            if (info.getType() == 1 && FileTypeUtils.matchesExtension(info.getPath(), imageExtensions)) {
                paths.add(info.getPath());
            }
        }
        return paths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.folder_row, parent, false);
        }
        final UncompressInfo info = items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
        TextView name = (TextView) convertView.findViewById(R.id.row_name);
        TextView detail = (TextView) convertView.findViewById(R.id.row_detail);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.zi);
        name.setText(info.getName());
        if (info.getType() == 1) {
            icon.setImageResource(FileTypeUtils.getIconRes(info.getName()));
            detail.setText(FileUtils2.formatSize(info.getSize()));
        } else {
            icon.setImageResource(R.drawable.v1);
            detail.setText(context.getString(R.string.g9, info.getChildCount()));
        }
        // The old listener is removed first. Otherwise setChecked on a recycled row would fire the
        // previous item's listener and add or remove the wrong path.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selected.containsKey(info.getPath()));
        // The listener captures this row's item, so a toggle always updates the path shown in the
        // row.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected.put(info.getPath(), info);
                } else {
                    selected.remove(info.getPath());
                }
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
        return convertView;
    }
}
