/*
 * A horizontal bar inflated from edit_bar whose check-all, share, delete and more buttons pass
 * their clicks to an ActionListener set after construction. Until setActionListener is called
 * every click is dropped and updateCheckedCount shows the unselected label. The check-all button's
 * selected state is the only record of whether all rows are checked: onClick reads it to choose
 * the toggle direction, calls setAllChecked, then recomputes it from the listener's counts. For
 * that reason the listener has to update its counts before setAllChecked returns, or the label
 * lags one click behind.
 */
package pub.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * The bottom bar of a file list in check mode: select all (or none), share, delete and "more",
 * each passed on to the list through ActionListener.
 */
public class EditBar extends LinearLayout implements View.OnClickListener {

    /** What a file list does for its edit bar and its "more" popup. */
    public interface ActionListener {
        void refresh();

        void deleteChecked();

        void clear();

        void enterCheckMode();

        void startUpdate(int token, Object cookie, android.net.Uri uri, android.content.ContentValues values,
                         String selection, String[] selectionArgs);

        int getCheckedCount();

        int getDataCount();

        void showMoreMenu();

        void cancelEdit();

        void onEditBarAction();

        void setAllChecked(boolean flag);

        void shareChecked();

        void exitCheckMode();
    }

    private ActionListener listener;
    private TextView checkAllButton;
    private View moreButton;

    public EditBar(Context context) {
        this(context, null);
    }

    public EditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.edit_bar, this);
        checkAllButton = (TextView) findViewById(R.id.check_all);
        moreButton = findViewById(R.id.more);
        checkAllButton.setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public View getMoreButton() {
        return moreButton;
    }

    /** "Select all" while some rows are unchecked, "select none" once all are. */
    public void updateCheckedCount() {
        // All checked needs at least one row, because with 0 rows and 0 checked the counts would
        // be equal; this keeps an empty list on the select-all label. Example: 5 rows with 5
        // checked gives check_none and selected, while 5 rows with 4 checked gives cc and
        // unselected.
        boolean all = listener != null && listener.getDataCount() > 0
                && listener.getCheckedCount() == listener.getDataCount();
        checkAllButton.setText(all ? R.string.check_none : R.string.cc);
        checkAllButton.setSelected(all);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.check_all) {
            // Selected means every row was checked at the last update, so the click clears them
            // all; otherwise it checks them all.
            listener.setAllChecked(!checkAllButton.isSelected());
            updateCheckedCount();
        } else if (id == R.id.share) {
            // With nothing checked, share and delete only show a toast and never reach the
            // listener.
            if (listener.getCheckedCount() == 0) {
                ToastHelper.getInstance().show(R.string.de);
            } else {
                listener.shareChecked();
            }
        } else if (id == R.id.delete) {
            if (listener.getCheckedCount() == 0) {
                ToastHelper.getInstance().show(R.string.de);
            } else {
                listener.deleteChecked();
            }
        } else if (id == R.id.more) {
            // More is passed on even when nothing is checked.
            listener.showMoreMenu();
        }
    }
}
