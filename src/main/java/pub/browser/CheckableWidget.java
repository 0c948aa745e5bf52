/*
 * Declares only the listener type, which is called with the view and its new checked state.
 */
package pub.browser;

import android.view.View;

/**
 * A view that is checked or not and reports each change.
 */
public interface CheckableWidget {
    interface OnCheckedChangedListener {
        void onCheckedChanged(View view, boolean checked);
    }
}
