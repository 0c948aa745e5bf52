/*
 * A CheckBox that also accepts a CheckableWidget.OnCheckedChangedListener, wrapping it in the
 * platform listener so callers can use either type.
 */
package com.ck.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import pub.browser.CheckableWidget;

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

    public void setOnCheckedChangedListener(final CheckableWidget.OnCheckedChangedListener listener) {
        // Passing null clears the platform listener, so no wrapper is left calling a null
        // listener.
        setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The CompoundButton is passed on as the view, so the listener receives this box.
                listener.onCheckedChanged(button, checked);
            }
        });
    }
}
