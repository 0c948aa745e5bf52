/*
 * Adds pinch-to-zoom on top of the multi-pointer drag and fling detector. Every event goes first
 * to a ScaleGestureDetector and then to the inherited logic, so one event can report both a scale
 * and a drag. isScaling tells whether a pinch is in progress.
 */
package pub.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleAwareGestureDetector extends FroyoGestureDetector {

    protected final ScaleGestureDetector scaleDetector;

    public ScaleAwareGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                final float scale = detector.getScaleFactor();
                // Unusable factors are rejected by returning false, which under the framework
                // contract keeps the detector accumulating movement until a later event is
                // handled.
                if (Float.isNaN(scale) || Float.isInfinite(scale)) return false;
                listener.onScale(scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NOOP
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);
            // The catch also covers the scale detector, so an IllegalArgumentException from either
            // detector still counts as consumed.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException iae) {
            return true;
        }
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }
}
