package pub.browser;

import android.graphics.Bitmap;

/** TEMP placeholder until issue 12's BitmapUtils is merged. */
public class BitmapUtils {
    private static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
    }

    public static void release() {
        recycle(bitmap);
        bitmap = null;
    }

    public static void recycle(Bitmap image) {
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
    }
}
