package pub.browser;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.aidou.sber.bror.R;
import com.q.ImageGridView;

/**
 * Reachable from page JavaScript: the album script hands over the page's images as
 * {"imgs":[{url,width,height,profPic,username}]}, and the main screen's image grid shows them.
 * The album scripts are put only into Instagram's pages (ScriptInjector), so no other page's call
 * fills the grid.
 */
public class AlbumBridge {
    private static final String ALBUM_HOST = "www.instagram.com";

    private final Activity activity;
    private final WebViewWrapper page;

    public AlbumBridge(Activity activity, WebViewWrapper page) {
        this.activity = activity;
        this.page = page;
    }

    /** Called on the page's script thread; the page is checked, and the grid fed, on the main thread. */
    @JavascriptInterface
    public void setData(final String data) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                String url = page.getUrl();
                if (url == null || !ALBUM_HOST.equals(Uri.parse(url).getHost())) {
                    return;
                }
                ImageGridView grid = (ImageGridView) activity.findViewById(R.id.image_grid);
                if (grid != null) {
                    grid.setVisibility(View.VISIBLE);
                    grid.setData(data);
                }
            }
        });
    }
}
