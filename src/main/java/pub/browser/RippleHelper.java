/*
 * The host view forwards its onSizeChanged, onTouchEvent, draw, performClick and performLongClick
 * to this helper. A touch-down moves the ripple's center. A click grows the radius from 0 to
 * maxRadius over 300 ms, invalidating the view at every step, and only when the animation ends
 * does the callback run. draw must be called from the view's own drawing to show the circle.
 */
package pub.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a ripple over a view, spreading from the last touch, and runs the view's click or long
 * click through ClickCallback once the ripple has spread.
 */
public class RippleHelper {

    public interface ClickCallback {
        void onRippleClick();

        void onRippleLongClick();
    }

    private static final long DURATION = 300;

    private final View view;
    private final ClickCallback callback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * centerX and centerY start at the middle of the view and move to each touch-down. radius is 0
     * whenever no ripple is running.
     */
    private float centerX, centerY, maxRadius, radius;

    public RippleHelper(Context context, View view, ClickCallback callback, int color) {
        this.view = view;
        this.callback = callback;
        paint.setColor(color);
        // setColor sets the alpha as well, so the alpha must be set after it; 0x30 of 0xFF leaves
        // the color mostly see-through.
        paint.setAlpha(0x30);
    }

    public void draw(Canvas canvas) {
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    public void onSizeChanged(int w, int h) {
        centerX = w / 2f;
        centerY = h / 2f;
        // maxRadius is the diagonal, which is the farthest any two points of the view can be
        // apart. So a circle of that radius covers the whole view from any touch point; a 300×400
        // view gives 500.
        maxRadius = (float) Math.hypot(w, h);
    }

    /** Notes where a touch starts; returns the view's own result. */
    public boolean onTouchEvent(MotionEvent event, boolean handled) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            centerX = event.getX();
            centerY = event.getY();
        }
        // The view's own result is returned unchanged, so this helper never takes or refuses an
        // event itself.
        return handled;
    }

    public boolean performClick() {
        ripple(false);
        // Returns true at once, although the click callback only runs about 300 ms later.
        return true;
    }

    public boolean performLongClick() {
        ripple(true);
        return true;
    }

    private void ripple(final boolean longClick) {
        // Each click starts its own animator, and each animator ends with its own callback call.
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxRadius);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                view.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting the radius back to 0 makes draw stop painting the circle before the
                // click is delivered.
                radius = 0;
                view.invalidate();
                if (longClick) {
                    callback.onRippleLongClick();
                } else {
                    callback.onRippleClick();
                }
            }
        });
        animator.start();
    }
}
