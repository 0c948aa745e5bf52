package pub.browser;

import android.view.View;

import com.raltator.ScrollContainer;

/**
 * Drag callbacks: a start signal, then position, dragged view and an inSearch flag for each move.
 * startDrag opens the editing of the home page's tiles: with isAdd, the list that adds one.
 */
public interface LogoDragHelper {
    void onDrag(int x, int y, View view, boolean inSearch);
    void onDragStart();

    void startDrag(int y, int anchorY, ScrollContainer anchor, boolean isAdd);

    void onTouchEnd();
}
