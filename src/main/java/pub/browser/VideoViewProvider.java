/*
 * Passes WebView full-screen video callbacks straight to the FullscreenVideoManager singleton,
 * which holds all the state while this class keeps none. The constructor must run before any other
 * call, because it initialises that singleton with the given context.
 */
package pub.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

// 视频全屏托管层
public class VideoViewProvider implements CleanupHandler {

    public VideoViewProvider(Context context) {
        FullscreenVideoManager.getInstance().init(context);
    }

    @Override
    public View getView() {
        return FullscreenVideoManager.getInstance().getRootView();
    }

    @Override
    public Bitmap getBitmap() {
        return FullscreenVideoManager.getInstance().getPlaceholderBitmap();
    }

    @Override
    public void onHideCustomView() {
        FullscreenVideoManager.getInstance().exitFullscreen();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        FullscreenVideoManager.getInstance().enterFullscreen(view, callback);
    }

    @Override
    public void onCleanup() {
        // Resets the singleton when cleanup is requested.
        FullscreenVideoManager.getInstance().reset();
    }

}
