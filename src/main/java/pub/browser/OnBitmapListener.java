/*
 * Receives a bitmap once one has been produced.
 */
package pub.browser;

import android.graphics.Bitmap;

public interface OnBitmapListener {

    void onBitmap(Bitmap bitmap);

}
