/*
 * Picks the most capable gesture detector for the device's API level and attaches the listener.
 */
package pub.browser;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

    /**
     * Creates the touch gesture detector suited to the running API level.
     */
    public static TouchGestureDetector create(Context context, GestureListener gestureListener) {
        TouchGestureDetector touchGestureDetector = null;

        int SDK_INT = Build.VERSION.SDK_INT;
        // Below API 5 the single-pointer detector is used, from 5 to 7 the multi-pointer one, and
        // from 8 up the pinch-aware one.
        if (SDK_INT < 5)
            touchGestureDetector = new CupcakeGestureDetector(context);
        else if (SDK_INT < 8)
            touchGestureDetector = new FroyoGestureDetector(context);
        else
            touchGestureDetector = new ScaleAwareGestureDetector(context);

        touchGestureDetector.setListener(gestureListener);

        return touchGestureDetector;
    }
}
