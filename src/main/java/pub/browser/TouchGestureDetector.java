/*
 * Contract for detectors that are fed touch events and report gestures to a GestureListener.
 */
package pub.browser;

import android.view.MotionEvent;

public interface TouchGestureDetector {

    public boolean onTouchEvent(MotionEvent event);

    public void setListener(GestureListener listener);

    public boolean isScaling();
}
