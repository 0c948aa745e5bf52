/*
 * Binds Bookmark items to RowView rows; edit mode is one flag for the whole list, and each bind
 * shows or hides the box and handle to match it. Because RowView implements Checkable, the list
 * view's choice mode drives checks through setChecked, which writes them into the bound Bookmark,
 * while checkItem and setAllChecked set the Bookmarks directly and redraw.
 */
package pub.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;
import com.mobeta.android.dslv.DragSortListView;


/**
 * The bookmark rows. In edit mode each row shows its box and drag handle; the list view's checks
 * reach the row, which writes them into its bookmark.
 */
public class BookmarkAdapter extends ArrayAdapterBase<Bookmark> {
    private final DragSortListView listView;
    private final ItemActionListener actionListener;
    private final SelectionHandler selectionHandler;
    private boolean editMode;

    public BookmarkAdapter(Context context, DragSortListView listView, ItemActionListener actionListener,
                           SelectionHandler selectionHandler) {
        super(context);
        this.listView = listView;
        this.actionListener = actionListener;
        this.selectionHandler = selectionHandler;
    }

    public void checkItem(int position) {
        // Only ever checks; unchecking goes through the row or setAllChecked. A position outside
        // items throws IndexOutOfBoundsException.
        items.get(position).checked = true;
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean checked) {
        for (Bookmark item : items) {
            item.checked = checked;
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public View newView(Context context, Bookmark item, ViewGroup parent, int position) {
        // Each row is built without its item or position; bindView fills it, so one kind of row
        // serves every position.
        return new RowView(context);
    }

    /**
     * bind sets every item-dependent part of the row, which matters because getView hands recycled
     * rows back here.
     */
    @Override
    public void bindView(View view, int position, Bookmark item) {
        ((RowView) view).bind(item, editMode);
    }

    private static class RowView extends LinearLayout implements Checkable {
        private final TextView titleView;
        private final TextView urlView;
        private final CheckableView checkBox;
        private final View dragHandle;
        private Bookmark item;

        RowView(Context context) {
            super(context);
            // A child of a list view needs AbsListView.LayoutParams; they are set here because the
            // row is made in code rather than inflated against the list.
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Inflates bookmark_item with this row as parent, so its children are attached to the
            // row itself.
            LayoutInflater.from(context).inflate(R.layout.bookmark_item, this);
            titleView = (TextView) findViewById(R.id.bookmark_title);
            urlView = (TextView) findViewById(R.id.bookmark_url);
            checkBox = (CheckableView) findViewById(R.id.bookmark_check);
            dragHandle = findViewById(R.id.drag_handle);
        }

        void bind(Bookmark bookmark, boolean editMode) {
            item = bookmark;
            titleView.setText(bookmark.title);
            urlView.setText(bookmark.url);
            // The box takes its check from the Bookmark, so a recycled row does not show the
            // previous item's check.
            checkBox.setChecked(bookmark.checked);
            checkBox.setVisibility(editMode ? VISIBLE : GONE);
            dragHandle.setVisibility(editMode ? VISIBLE : GONE);
        }

        @Override
        public void setChecked(boolean checked) {
            // item is null until the first bind; until then only the box changes.
            if (item != null) {
                item.checked = checked;
            }
            checkBox.setChecked(checked);
        }

        @Override
        public boolean isChecked() {
            // Answers from the box, which bind and setChecked keep equal to item.checked.
            return checkBox.isChecked();
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }
    }
}
