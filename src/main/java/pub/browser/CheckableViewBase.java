package pub.browser;

import android.view.View;

/**
 * A view that can be checked: its listener.
 */
public class CheckableViewBase {
    public interface OnCheckedChangedListener {
        void onCheckedChanged(View view, boolean isChecked);
    }
}
