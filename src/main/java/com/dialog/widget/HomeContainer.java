/*
 * Code outside sets the flag when a tile is long-pressed. While the flag is set, interception
 * takes the rest of the gesture away from the children, and onTouchEvent consumes every event
 * until the finger lifts or the gesture is cancelled, then clears the flag.
 */
package com.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the home page's site tiles. After a tile's long press it takes the rest of that gesture,
 * so the tile gets no click and the page does not scroll under the finger.
 */
public class HomeContainer extends FrameLayout {
    private boolean logoLongClick;

    public HomeContainer(Context context) {
        super(context);
    }

    public HomeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsLogoLongClick(boolean logoLongClick) {
        this.logoLongClick = logoLongClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the following events to this view's onTouchEvent, and the child
        // that had the touch gets a cancel.
        return logoLongClick || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (logoLongClick) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cleared at the gesture's end, so the next touch reaches the tiles normally.
                logoLongClick = false;
            }
            // Consumed even on the last event, so a parent sees none of this gesture.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
