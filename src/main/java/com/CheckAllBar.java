/*
 * Inflates its own layout into itself and finds four children. The buttons are handed out through
 * getters so the owning screen attaches its own click handling. The check box is set only through
 * setCheckAll.
 */
package com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;

/**
 * The edit bar of a list: check all, delete and done.
 */
public class CheckAllBar extends LinearLayout {
    private final CheckableView checkAllBox;
    private final TextView checkAllBtn;
    private final TextView deleteBtn;
    private final TextView completeBtn;

    public CheckAllBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's views as children of this bar, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.check_all_bar, this);
        checkAllBox = (CheckableView) findViewById(R.id.qv);
        checkAllBtn = (TextView) findViewById(R.id.qw);
        deleteBtn = (TextView) findViewById(R.id.qx);
        completeBtn = (TextView) findViewById(R.id.qy);
        // Taps do not toggle the box itself, so its state changes only through setCheckAll and
        // stays in step with the list's selection.
        checkAllBox.setClickable(false);
    }

    public TextView getCheckAllBtn() {
        return checkAllBtn;
    }

    public TextView getDeleteBtn() {
        return deleteBtn;
    }

    public TextView getTvComplete() {
        return completeBtn;
    }

    public void setDeleteBtnEnabled(boolean enabled) {
        deleteBtn.setEnabled(enabled);
    }

    public void setCheckAll(boolean checkAll) {
        checkAllBox.setChecked(checkAll);
    }
}
