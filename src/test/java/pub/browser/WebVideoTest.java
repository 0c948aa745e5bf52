/*
 * Tests the in-page video player and the page's own full-screen video on the main screen. Links
 * are handed straight to the tab's web view client, network changes come from the shadow
 * connectivity state plus a CONNECTIVITY_ACTION broadcast, and gestures are four-event drags.
 * Setup resets the process-wide callback registry and clears AdManager's static instance by
 * reflection, so each test starts from fresh video state. Playback is judged by the shadow
 * VideoView state (START, PAUSE, STOP), and full screen is judged by the requested orientation and
 * the window flags.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.VideoPlayerView;
import com.aidou.sber.bror.R;
import com.ui.AboutActivity;
import com.video.VideoSurface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WebVideoTest {

    /**
     * The controller is kept so tests can drive pause and resume through the activity lifecycle.
     */
    private ActivityController<AboutActivity> controller;
    private AboutActivity activity;

    /** The main screen as the program opens it; the process-wide video state starts afresh. */
    @Before
    public void open() throws Exception {
        CallbackRegistry.getInstance().reset();
        // AdManager keeps its singleton in a static field named instance. Setting it to null here
        // keeps state from an earlier test from being reused.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        controller = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void network(int type) {
        // The active network is set on the shadow first, and the broadcast then tells receivers to
        // read it again. The idle afterwards runs whatever they posted.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /**
     * Sends down, two moves and up, 50 ms apart. The first move changes only y, to the midpoint.
     * For example, drag(surface, 100, 300, 100, 200) goes to y=250 and then to y=200, a 100-pixel
     * upward drag.
     */
    private void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, fromX, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** A tap on a page's link, as the web view hands it to the tab's client. */
    private boolean followLink(String url) {
        WebView webView = TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
        // Returns what shouldOverrideUrlLoading returned: true means the client took the link
        // instead of letting the web view load it.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        idle();
        return handled;
    }

    @Test
    public void inPagePlayerAsksOnceOnMobileDataAndKeepsItsPosition() {
        // An .html link is left to the web view and builds no player, while an .mp4 link is taken
        // over and builds one.
        assertFalse(followLink("http://127.0.0.1/page.html"));
        assertNull(activity.findViewById(R.id.ads));
        assertTrue(followLink("http://127.0.0.1/clip.mp4"));
        VideoPlayerView player = (VideoPlayerView) activity.findViewById(R.id.ads).getParent();
        assertSame(activity.findViewById(R.id.g7), player.getParent());
        // The title shows the last path segment of the link.
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.ty)).getText().toString());
        VideoSurface surface = player.findViewById(R.id.adt);
        ShadowVideoView video = shadowOf(surface);
        assertEquals("http://127.0.0.1/clip.mp4", video.getVideoPath());
        // Opening the player requests sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        video.setDuration(60000);
        // The shadow never prepares on its own, so onPrepared is called by hand; after it the
        // video is playing.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // the same link again leaves the playing video alone
        assertTrue(followLink("http://127.0.0.1/clip.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // mobile data: the player pauses and asks; a second change while it is up asks no more
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        network(ConnectivityManager.TYPE_MOBILE);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Confirming closes the question and resumes playback.
        dialog.findViewById(R.id.v7).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // After a confirmation, further mobile-data changes show no new dialog and leave playback
        // running.
        network(ConnectivityManager.TYPE_MOBILE);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // leaving pauses and keeps the position; the re-prepared video seeks back to it
        surface.seekTo(30000);
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        // Resuming is followed by 400 ms of looper time for delayed work. The position is then
        // forced to 0 and the video prepared again, which must seek back to the 30000 saved at
        // pause.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        surface.seekTo(0);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(30000, surface.getCurrentPosition());

        // back closes the player and leaves the page alone
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        // Closing the player also leaves AdManager reporting nothing visible.
        assertFalse(AdManager.getInstance().isAdVisible());
        // The player consumes back, so the activity itself keeps running.
        assertFalse(activity.isFinishing());
    }

    /** Back on Wi-Fi, the open mobile-data question goes away; cancelling it closes the player. */
    @Test
    public void mobileDataQuestionFollowsTheNetwork() {
        followLink("http://127.0.0.1/clip.mp4");
        VideoPlayerView player = (VideoPlayerView) activity.findViewById(R.id.ads).getParent();
        network(ConnectivityManager.TYPE_MOBILE);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // Switching to Wi-Fi dismisses the open question without any click.
        network(ConnectivityManager.TYPE_WIFI);
        assertFalse(dialog.isShowing());

        network(ConnectivityManager.TYPE_MOBILE);
        dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The other button cancels: the dialog goes, the player is hidden, and AdManager records
        // no confirmation.
        dialog.findViewById(R.id.v6).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, player.getVisibility());
        assertFalse(AdManager.getInstance().isUserConfirmed());
    }

    @Test
    public void pageVideoGoesFullScreenWithItsControlsAndBackRestoresThePage() {
        WebView webView = TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The chrome client must supply a view to show while the video loads.
        assertNotNull(chrome.getVideoLoadingProgressView());
        FrameLayout video = new FrameLayout(activity);
        View surface = new View(activity);
        video.addView(surface);
        final boolean[] hidden = {false};
        // A FrameLayout with one child stands in for the page's video view. The callback records
        // when the app hands that view back to the page.
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        idle();

        View host = activity.findViewById(R.id.hl);
        assertEquals(View.VISIBLE, host.getVisibility());
        assertSame(video, ((ViewGroup) activity.findViewById(R.id.zs)).getChildAt(0));
        // Entering full screen requests plain landscape and sets the window's full-screen flag.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // a tap shows the controls and the lock
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart count as a tap.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zw).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zt).getVisibility());

        // left half upwards: brighter, shown on the brightness bar
        drag(surface, 100, 300, 100, 200);
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        assertTrue(brightness > 0.5f);
        View bar = activity.findViewById(R.id.zu);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar shows brightness times 100, truncated to an integer; a brightness of 0.73 shows
        // "73%".
        assertEquals((int) (brightness * 100) + "%", ((TextView) bar.findViewById(R.id.ud)).getText().toString());

        // right half downwards: quieter, shown on the volume bar
        android.media.AudioManager audio = (android.media.AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 5 first, so a decrease can be measured.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0);
        drag(surface, 400, 200, 400, 300);
        assertTrue(audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) < 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zv).getVisibility());
        // Showing the volume bar hides the brightness bar.
        assertEquals(View.GONE, bar.getVisibility());

        // locked: drags change nothing
        activity.findViewById(R.id.zt).performClick();
        assertEquals(activity.getString(R.string.ow), ShadowToast.getTextOfLatestToast());
        drag(surface, 100, 300, 100, 200);
        // With a zero tolerance, any change to brightness while locked fails.
        assertEquals(brightness, activity.getWindow().getAttributes().screenBrightness, 0f);
        // A second click on the same view unlocks before back is pressed.
        activity.findViewById(R.id.zt).performClick();

        // back leaves full screen and gives the page back
        activity.onBackPressed();
        idle();
        // Back hands the view back through the callback, empties the container, hides the host,
        // resets the orientation and clears the full-screen flag, while the activity keeps
        // running.
        assertTrue(hidden[0]);
        assertEquals(View.INVISIBLE, host.getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.zs)).getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
        assertFalse(activity.isFinishing());
    }
}
