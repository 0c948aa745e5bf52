/*
 * Reports an action on a view together with its index and text.
 */
package pub.browser;

import android.view.View;

public interface ViewActionListener {
    void onViewAction(int index, String text, View view);
}
