/*
 * Reports the two ends of a crop: cancelled, or done with the cropped bitmap.
 */
package pub.browser;

import android.graphics.Bitmap;

public interface CropListener {
    /** The crop was cancelled: back to the editor. */
    void onRestore();

    void onCropped(Bitmap bitmap);
}
