/*
 * Host for a WebChromeClient custom view: shows and hides it, cleans up, supplies a view and
 * bitmap.
 */
package pub.browser;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

public interface CleanupHandler {
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    void onCleanup();

    View getView();

    Bitmap getBitmap();
}
