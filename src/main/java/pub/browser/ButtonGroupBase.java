/*
 * Neither constructor calls init, so a subclass must call it itself, and buttons stays null until
 * init fills it.
 */
package pub.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A row of buttons that a subclass inflates in init().
 */
public abstract class ButtonGroupBase extends LinearLayout {
    protected Button[] buttons;

    public ButtonGroupBase(Context context) {
        super(context);
    }

    public ButtonGroupBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void init();
}
