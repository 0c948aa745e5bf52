/*
 * Robolectric tests of VideoPlayerActivity playing a local file. Before each test, open launches
 * the activity with a file path, sets a duration on the shadow video view and calls its prepared
 * listener directly. Gestures go in as down, move and up events through drag. Results are read
 * back from the window's brightness, the system music stream, view visibility, label text and the
 * icon resource ids.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.video.VideoSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Kept so that tests can drive the lifecycle, as the pause and resume in
     * leavingAndComingBackKeepsThePosition do.
     */
    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity activity;
    private VideoSurface surface;
    private ShadowVideoView video;

    /** Opens a local file the way the file and download lists do: the path and name as extras. */
    @Before
    public void open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Eight bytes are written so that the path names a real file before the activity opens
            // it.
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class)
                .putExtra("filePath", file.getPath()).putExtra("fileName", "clip.mp4");
        // setup runs create, start and resume, so the activity is showing before the assertions
        // run.
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        activity = controller.get();
        // A connected Wi-Fi network is set after launch, so that later connectivity broadcasts
        // find Wi-Fi connected.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        surface = activity.findViewById(R.id.adt);
        video = shadowOf(surface);
        assertEquals("file://" + file.getPath(), video.getVideoURIString());
        // 120000 ms is the duration that the label shows as 02:00.
        video.setDuration(120000);
        // The prepared listener is called directly with a fresh MediaPlayer, and the idle then
        // runs any work this posted to the main looper.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        idle();
    }

    @After
    public void close() {
        activity.finish();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        View surface = activity.findViewById(R.id.ads);
        long t = SystemClock.uptimeMillis();
        // All three events share one down time and are 50 ms apart. Equal start and end points
        // make the gesture a tap.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Reads back the drawable resource the icon was created from, so that icons can be
        // compared by id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsLocalFileWithItsControls() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("clip.mp4", text(R.id.ty));
        assertEquals("02:00", text(R.id.ae3));
        assertTrue(video.getCurrentVideoState() == ShadowVideoView.START);
        // The position label only has to be in mm:ss form, because time may have passed since the
        // video was prepared.
        assertTrue(text(R.id.td).matches("\\d\\d:\\d\\d"));

        // play and pause
        activity.findViewById(R.id.adz).performClick();
        // After the click on adz the video is paused and adz shows a09. The click on ae_ below
        // starts playback again.
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.a09, icon(R.id.adz));
        activity.findViewById(R.id.ae_).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // a horizontal drag seeks: 47 px of the 470 px long side is 10 s
        drag(100, 150, 147, 150);
        assertEquals(10000, surface.getCurrentPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ae6).getVisibility());
        // The looper is advanced two seconds between gestures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // left half up: brightness from the saved 0.5 by 100 / 320 / 2
        drag(100, 200, 100, 100);
        // 0.5 + 100 / 320 / 2 = 0.5 + 0.15625 = 0.65625, checked to within 0.001.
        assertEquals(0.65625f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ae7).getVisibility());
        // 65.625 shows as 65%, so the percentage is cut off rather than rounded, which would give
        // 66%.
        assertEquals("65%", ((TextView) activity.findViewById(R.id.ae7).findViewById(R.id.ud)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // right half up: volume
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume starts at zero, so the expected value comes from the drag alone.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        drag(400, 200, 400, 170);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A 30 px rise on the right half with a maximum of 15 gives 30 / 320 * 15 * 3 = 4.21875,
        // which is cut to 4.
        assertEquals((int) (30f / 320 * max * 3), volume);
        // Integer arithmetic here too: with those numbers, 100 * 4 / 15 gives 26%.
        assertEquals(100 * volume / max + "%",
                ((TextView) activity.findViewById(R.id.ae8).findViewById(R.id.ud)).getText().toString());
        // By the time of the volume gesture, the brightness panel ae7 is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.ae7).getVisibility());

        // network and battery state
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 5));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(R.drawable.ug, icon(R.id.adx));
        assertEquals(R.drawable.vm, icon(R.id.adw));

        // the controls hide themselves 5 s after they were shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Idling six seconds covers the five-second hide delay with a second to spare.
        assertEquals(View.GONE, activity.findViewById(R.id.adu).getVisibility());
    }

    @Test
    public void aTapShowsTheHiddenControlsAgain() {
        // Waits out the hide delay first, so the tap has hidden controls to bring back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, activity.findViewById(R.id.adu).getVisibility());
        drag(200, 150, 200, 150);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ru).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adu).getVisibility());
    }

    @Test
    public void lockKeepsDragsFromChangingAnything() {
        // Clicking aea locks the player and switches its icon to a06.
        activity.findViewById(R.id.aea).performClick();
        assertEquals(R.drawable.a06, icon(R.id.aea));
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        drag(100, 200, 100, 100);
        // The same brightness and seek drags as in playsLocalFileWithItsControls now leave the
        // brightness exactly unchanged and the position at 0, and panel ru stays hidden.
        drag(100, 150, 147, 150);
        assertEquals(brightness, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(0, surface.getCurrentPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.ru).getVisibility());
    }

    /** Leaving keeps the position; on return the re-prepared video seeks back to it. */
    @Test
    public void leavingAndComingBackKeepsThePosition() {
        // 42000 ms is the position the player should come back to.
        surface.seekTo(42000);
        controller.pause();
        // Pausing the activity pauses the video.
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        // The looper is run for 400 ms so that work posted on resume has time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The position is reset to 0 before the prepared callback, so reading 42000 afterwards
        // shows that the activity sought back to the saved position.
        surface.seekTo(0);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(42000, surface.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /** The network and battery receiver goes when the player is released. */
    @Test
    public void finishingRemovesTheReceiver() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Exactly one receiver is registered for battery changes while the player is open.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(battery).size());
        // Clicking jx finishes the activity, and after that no receiver for the battery intent is
        // left.
        activity.findViewById(R.id.jx).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(battery));
    }
}
