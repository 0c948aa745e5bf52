/*
 * Lets an editor read both the original bitmap and the currently edited one.
 */
package pub.browser;

import android.graphics.Bitmap;

/**
 * The picture being edited: as given to the editor, and as currently drawn.
 */
public interface ImageProvider {
    Bitmap getBitmap();

    Bitmap getCurrentBitmap();
}
