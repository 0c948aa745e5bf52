/*
 * Opens the main screen and hands a video link to the active tab's web view client so the in-page
 * player appears. It then presses the player's share button and checks that the dialog shown sends
 * the prefix string followed by a space and the link as plain text, closing itself as it does so.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.VideoPlayerView;
import com.aidou.sber.bror.R;
import com.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {

    /** The in-page player's share button opens VideoShareDialog, which shares the video's address as text. */
    @Test
    public void playerShareButtonSharesTheVideoLink() {
        // The callback registry is process-wide, so it is reset before the activity registers with
        // it.
        CallbackRegistry.getInstance().reset();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        String link = "http://127.0.0.1/clip.mp4";
        android.webkit.WebView page = TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        // The player view is reached as the parent of a child found by id on the activity.
        VideoPlayerView player = (VideoPlayerView) activity.findViewById(R.id.ads).getParent();

        player.findViewById(R.id.ae0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoShareDialog dialog = (VideoShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yh).performClick();
        assertFalse(dialog.isShowing());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The expected text is the prefix resource, a single space and the unchanged link.
        assertEquals(activity.getString(R.string.n0) + " " + link, sent.getStringExtra(Intent.EXTRA_TEXT));
        // The player is closed at the end, so it is not left open after the test.
        player.close();
    }
}
