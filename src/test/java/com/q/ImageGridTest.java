/*
 * Follows the album path on the main screen, from page script to image viewer. The AlbumBridge
 * registered on the current tab's web view is fed JSON made by album(). The test then checks, in
 * turn, the grid's item count, the script run when the list reaches its end, the viewer intent a
 * tap starts, and what the back key does. A one-line album script is written into the script
 * folder first, so the end-of-list request has a known body.
 */
package com.q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.aidou.sber.bror.R;
import com.galleren.ImageViewerActivity;
import com.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import pub.browser.AlbumBridge;
import pub.browser.AppPaths;
import pub.browser.CallbackRegistry;
import pub.browser.ImageList;
import pub.browser.TabManager;

@RunWith(RobolectricTestRunner.class)
public class ImageGridTest {

    private static String album(int count) {
        StringBuilder json = new StringBuilder("{\"imgs\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"url\":\"http://127.0.0.1/img/").append(i)
                    .append(".jpg\",\"width\":100,\"height\":80,\"profPic\":\"p\",\"username\":\"u").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** The page's album script feeds the main screen's grid; its end asks the page for more; a tap opens the viewer; back hides it. */
    @Test
    public void albumFromThePageFillsTheGridAndOpensTheViewer() throws Exception {
        // Clears callbacks left in the shared registry by earlier runs before the activity
        // registers its own.
        CallbackRegistry.getInstance().reset();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        File script = new File(AppPaths.scriptDir + "vc-albumIns" + File.separator + "vc-albumIns.js");
        script.getParentFile().mkdirs();
        // With "more()" as the script's body, a script handed to the page shows up below as the
        // loaded address "javascript:more()".
        Files.write(script.toPath(), "more()".getBytes("UTF-8"));
        WebView webView = TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
        AlbumBridge bridge = (AlbumBridge) shadowOf(webView).getJavascriptInterface("AlbumBridge");

        // Only a page where the album scripts are put in may fill the grid.
        webView.loadUrl("https://other.example/");
        bridge.setData(album(30));
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge's check turns away the other host, so the grid keeps its hidden state.
        assertEquals(View.GONE, activity.findViewById(R.id.image_grid).getVisibility());

        webView.loadUrl("https://www.instagram.com/");
        bridge.setData(album(30));
        shadowOf(Looper.getMainLooper()).idle();
        ImageGridView grid = activity.findViewById(R.id.image_grid);
        RecyclerView list = grid.findViewById(R.id.kb);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(30, grid.getAdapter().getItemCount());

        // the grid's end hands the album script to the current tab's page
        list.scrollBy(0, 100000);
        // The 600 ms lets delayed work posted by the scroll run before the loaded address is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("javascript:more()", shadowOf(webView).getLastLoadedUrl());
        // A page keeps its address when a script runs in it; Robolectric's web view takes the script's.
        webView.loadUrl("https://www.instagram.com/");
        bridge.setData(album(33));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(33, grid.getAdapter().getItemCount());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling back to the top first means the view holder for position 2 is attached and can
        // be clicked.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("position", -1));
        ImageList images = (ImageList) viewer.getSerializableExtra("image_list");
        // The viewer gets all 33 items with the tapped position, not just the visible ones.
        assertEquals(33, images.images.size());
        assertEquals("http://127.0.0.1/img/2.jpg", images.images.get(2).getUrl());

        activity.onBackPressed();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(0, grid.getAdapter().getItemCount());
        // Back both hides and empties the grid, and leaves the tab on its home page.
        assertTrue(TabManager.getInstance().getCurrentTabView().isHome());
    }
}
