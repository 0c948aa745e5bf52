package com.ck.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A box that is checked or not.
 */
public class CheckableView extends CheckBox {

    public CheckableView(Context context) {
        super(context);
    }

    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener hears each change of the box, with this view. */
    public void setOnCheckedChangedListener(final pub.browser.CheckableViewBase.OnCheckedChangedListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(CheckableView.this, isChecked);
            }
        });
    }
}
