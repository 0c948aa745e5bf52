/*
 * Holds the file list and an edit-mode flag, and getView reuses row views and fills each one from
 * its LocalFileInfo. Checked state lives in LocalFileInfo rather than in the views, so a recycled
 * row always shows its own file's state. A change made with a row's box is written back to that
 * file and reported to FileManageActivity. setFiles, setAllChecked and setEditMode each change
 * state and then call notifyDataSetChanged so the rows redraw.
 */
package com.galtavel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;
import com.nornerio.FileManageActivity;

import java.util.ArrayList;
import java.util.List;

import pub.browser.CheckableWidget;
import pub.browser.FileUtils2;
import pub.browser.LocalFileInfo;
import pub.browser.TimeFormat;

/**
 * The stored files of the local storage screen: name, size and date, with a check box in edit
 * mode whose changes go back to FileManageActivity.
 */
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before setFiles. setFiles stores the caller's list itself, so
     * the caller's later changes show at the next notify.
     */
    private List<LocalFileInfo> files = new ArrayList<>();
    private boolean editMode;

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public void setFiles(List<LocalFileInfo> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public List<LocalFileInfo> getFiles() {
        return files;
    }

    /**
     * Writes the flag into every file and then redraws, so setAllChecked(true) on 5 files marks
     * all 5 boxes.
     */
    public void setAllChecked(boolean checked) {
        for (LocalFileInfo file : files) {
            file.checked = checked;
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public LocalFileInfo getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // New rows are a RelativeLayout with i1 inflated inside; recycled rows are reused, and
        // every field below is rewritten so nothing from the row's previous file remains.
        if (view == null) {
            view = new RelativeLayout(context);
            View.inflate(context, R.layout.i1, (ViewGroup) view);
        }
        final LocalFileInfo file = getItem(position);
        ((ImageView) view.findViewById(R.id.aec)).setImageResource(R.drawable.xv);
        ((TextView) view.findViewById(R.id.aed)).setText(file.name);
        ((TextView) view.findViewById(R.id.aee)).setText(FileUtils2.formatSize(file.size));
        ((TextView) view.findViewById(R.id.aef)).setText(TimeFormat.formatMillis(file.getDate()));
        CheckableView checkBox = (CheckableView) view.findViewById(R.id.aeb);
        // The listener is cleared first so that showing this row's state reports no change.
        checkBox.setOnCheckedChangeListener(null);
        // GONE outside edit mode, so the hidden box takes no space.
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(file.checked);
        // A new listener per bind captures this row's file, so a recycled view writes to the file
        // it now shows.
        checkBox.setOnCheckedChangedListener(new CheckableWidget.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                file.checked = isChecked;
                // The screen refreshes its delete and check-all controls only when this context is
                // FileManageActivity; otherwise the change is just stored in the file.
                if (context instanceof FileManageActivity) {
                    ((FileManageActivity) context).updateDeleteButton();
                    ((FileManageActivity) context).updateCheckAll();
                }
            }
        });
        return view;
    }
}
