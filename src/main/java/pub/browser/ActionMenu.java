/*
 * Action callbacks for list items (delete, rename, edit, copy, move, select all); ActionListener
 * adds checked and data counts, entering and leaving selection mode, and a query-completion
 * callback.
 */
package pub.browser;

import android.content.ContentValues;
import android.net.Uri;

/**
 * 事件点击临听
 */
public interface ActionMenu {

    void onDelete();

    void onRename();

    void onEdit();


    void onCopy();

    void onMove();

    void onSelectAll();

    interface ActionListener extends ActionMenu {
        int getDataCount();


        void setAllChecked(boolean allChecked);

        void onSelectionChanged();

        int getCheckedCount();

        void onEnterSelection();

        void onExitSelection();

        void onQueryComplete(int token, Object cookie, Uri uri, ContentValues values, String selection, String[] selectionArgs);
    }
}
