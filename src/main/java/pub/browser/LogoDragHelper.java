package pub.browser;

import android.view.View;

/**
 * Drag callbacks: a start signal, then position, dragged view and an inSearch flag for each move.
 */
public interface LogoDragHelper {
    void onDrag(int x, int y, View view, boolean inSearch);
    void onDragStart();
}
