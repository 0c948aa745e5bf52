/*
 * Turns single-pointer touch events into drag and fling callbacks. A down event starts a
 * VelocityTracker, moves past the touch slop report drag deltas, and an up event reports a fling
 * when the drag ended fast enough; up and cancel both release the tracker. readX and readY are
 * hooks that a subclass overrides to follow another pointer. setListener must be called first,
 * because drags and flings dereference the listener.
 */
package pub.browser;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CupcakeGestureDetector implements TouchGestureDetector {

    protected GestureListener listener;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    float lastX;
    float lastY;
    final float minFlingVelocity;
    final float touchSlop;

    public CupcakeGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    float readY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is compared unmasked, so multi-touch actions carry a pointer index in the
        // high bits and fall to default, returning true with no effect.
        switch (event.getAction()) {
            default:
                return true;
            case 0:
                this.velocityTracker = VelocityTracker.obtain();
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(event);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }
                this.lastX = readX(event);
                this.lastY = readY(event);
                this.dragging = false;
                return true;
            case 2:
                float currentX = readX(event);
                float currentY = readY(event);
                float dx = currentX - this.lastX;
                float dy = currentY - this.lastY;
                // Before the slop is passed, lastX and lastY stay at the down point, so the
                // distance accumulates. Example with a slop of 8: a move from (0,0) to (5,6) gives
                // about 7.8 and is ignored. A later move to (6,6) gives about 8.5, which starts
                // the drag and reports dx 6, dy 6.
                if (!this.dragging) {
                    this.dragging = (Math.sqrt(dx * dx + dy * dy) >= this.touchSlop);
                }
                if (this.dragging) {
                    this.listener.onDrag(dx, dy);
                    this.lastX = currentX;
                    this.lastY = currentY;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(event);
                    }
                }
                return true;
            case 3:
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                return true;
            case 1:
                // handled below: report a fling if the drag ended fast enough
        }
        if ((this.dragging) && (this.velocityTracker != null)) {
            this.lastX = readX(event);
            this.lastY = readY(event);
            this.velocityTracker.addMovement(event);
            // Units of 1000 give the velocity in pixels per second.
            this.velocityTracker.computeCurrentVelocity(1000);
            float velocityX = this.velocityTracker.getXVelocity();
            float velocityY = this.velocityTracker.getYVelocity();
            // Either axis alone can qualify. The velocities are negated before reporting, so a
            // finger moving right yields a negative velocityX.
            if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= this.minFlingVelocity) {
                this.listener.onFling(this.lastX, this.lastY, -velocityX, -velocityY);
            }
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        return true;
    }

    float readX(MotionEvent event) {
        return event.getX();
    }

    @Override
    public void setListener(GestureListener onGestureListener) {
        this.listener = onGestureListener;
    }

    @Override
    public boolean isScaling() {
        return false;
    }
}
