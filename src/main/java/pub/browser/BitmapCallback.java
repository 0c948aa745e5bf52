/*
 * Receives the bitmap that BitmapFetcher obtains from the image loader.
 */
package pub.browser;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
