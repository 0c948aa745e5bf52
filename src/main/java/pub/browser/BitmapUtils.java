/*
 * One static slot shared by all screens: setBitmap replaces the reference without recycling the
 * old bitmap, while release recycles and clears it.
 */
package pub.browser;

import android.graphics.Bitmap;

/**
 * Holds the one picture handed from a screen to the next (the page's picture to the editor).
 */
public class BitmapUtils {
    private static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
    }

    /** Recycles the held picture and drops it. */
    public static void release() {
        recycle(bitmap);
        bitmap = null;
    }

    public static void recycle(Bitmap image) {
        // Skips null and already-recycled bitmaps, so a second release does nothing.
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
    }
}
