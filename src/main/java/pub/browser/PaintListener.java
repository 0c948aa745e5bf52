/*
 * Receives the outcome of the paint overlay: either a reset or the finished bitmap.
 */
package pub.browser;

import android.graphics.Bitmap;

public interface PaintListener {
    /** The overlay was closed without saving. */
    void onReset();

    void onPainted(Bitmap bitmap);
}
