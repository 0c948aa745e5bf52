/*
 * Static helpers that decode a bitmap resource or snapshot a laid-out view into a new bitmap.
 */
package pub.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmaps made from the app's resources and from views.
 */
public class BitmapUtils2 {

    /** The view as drawn now, or null when it has no size yet. */
    public static Bitmap capture(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel: a 1080 by 1920 view needs 1080 * 1920 * 4 =
        // 8,294,400 bytes, which stay with the caller.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap decodeResource(Context context, int resId) {
        // decodeResource returns null when the resource cannot be decoded as a bitmap, such as a
        // vector drawable.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
