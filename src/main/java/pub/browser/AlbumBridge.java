/*
 * Exposes setData to page JavaScript and hands the received JSON string unchanged to the
 * activity's image grid on the main thread.
 */
package pub.browser;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.aidou.sber.bror.R;
import com.q.ImageGridView;

/**
 * Reachable from page JavaScript: the album script hands over the page's images as
 * {"imgs":[{url,width,height,profPic,username}]}, and the main screen's image grid shows them.
 */
public class AlbumBridge {
    private final Activity activity;

    public AlbumBridge(Activity activity) {
        this.activity = activity;
    }

    /** Called on the page's script thread; the grid is shown and fed on the main thread. */
    @JavascriptInterface
    public void setData(final String data) {
        // JavascriptInterface methods run off the UI thread, and views may only be touched on it,
        // so the work is posted.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                ImageGridView grid = (ImageGridView) activity.findViewById(R.id.image_grid);
                // An activity whose layout has no image_grid ignores the data.
                if (grid != null) {
                    grid.setVisibility(View.VISIBLE);
                    grid.setData(data);
                }
            }
        });
    }
}
