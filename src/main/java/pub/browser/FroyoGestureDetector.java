/*
 * Extends the single-pointer detector so it follows one chosen pointer through multi-touch. Before
 * delegating each event it updates which pointer is active and that pointer's index, which readX
 * and readY then use.
 */
package pub.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class FroyoGestureDetector extends CupcakeGestureDetector {

    /**
     * A value of -1 means no pointer is tracked. The index below is recomputed on every event.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public FroyoGestureDetector(Context context) {
        super(context);
    }

    @Override
    float readY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    float readX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;

            // When the tracked finger lifts, tracking moves to the other of the first two pointers
            // and lastX/lastY jump to it. Without that jump, the next move would report the gap
            // between the fingers as a drag. Example: lifting index 0 switches tracking to index
            // 1.
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PointerIndexHelper.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }
        // findPointerIndex returns -1 for an id that is not in the event. readX and readY then
        // fall back to the primary pointer through their catch.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

        try {
            // An IllegalArgumentException from the base handling is swallowed, and the event still
            // counts as consumed.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException iae) {
            return true;
        }
    }
}
