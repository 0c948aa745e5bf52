/*
 * A Switch subclass with the standard view constructors and a setCheckedAnimated method that
 * passes its value to setChecked.
 */
package com.xf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch.
 */
public class ToggleSwitch extends Switch {

    public ToggleSwitch(Context context) {
        super(context);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state with the switch's sliding animation. */
    public void setCheckedAnimated(boolean checked) {
        setChecked(checked);
    }
}
