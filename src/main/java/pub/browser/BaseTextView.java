/*
 * A TextView with only the constructor used from code and the attribute constructor that layout
 * inflation calls.
 */
package pub.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The base of the program's styled text views (ShadowTextView, ThemedTextView).
 */
public class BaseTextView extends TextView {

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
