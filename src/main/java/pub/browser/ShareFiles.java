/*
 * Builds a PNG file in the share folder from a drawable resource and returns its absolute path,
 * decoding and saving the bitmap only when overwrite is set or the file is absent.
 */
package pub.browser;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Files made to be handed to other apps.
 */
public class ShareFiles {

    /**
     * A drawable written as a PNG in the share folder; written again when overwrite is set or the
     * file is missing.
     */
    public static String getDrawablePath(Context context, int resId, boolean overwrite) {
        // One file per resource id, so resource 42 always maps to drawable_42.png and a later call
        // for 42 reuses it.
        String name = "drawable_" + resId + ".png";
        File file = new File(AppConfig2.getInstance().getShareDir(), name);
        if (overwrite || !file.exists()) {
            Bitmap bitmap = BitmapUtils2.decodeResource(context, resId);
            FileUtils2.saveBitmap(bitmap, AppConfig2.getInstance().getShareDir(), name);
        }
        return file.getAbsolutePath();
    }
}
