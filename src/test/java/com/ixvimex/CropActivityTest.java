/*
 * Runs the screenshot editor under Robolectric with native graphics. Each test opens the editor on
 * a picture placed in BitmapUtils and drives it with synthetic touch strokes and clicks. Drawing
 * happens on separate threads, so the helpers poll the static stroke counters ActionHistory.count
 * and ActionStore.count while running the main looper. Results are checked by decoding PNGs from
 * the AppConfig2 save folder, by reading BitmapUtils' current bitmap, or by inspecting views and
 * started intents.
 */
package com.ixvimex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import com.aidou.sber.bror.R;
import com.lantaro.ActionStore;
import com.paint.bg.ActionHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import pub.browser.AppConfig2;
import pub.browser.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    private ActivityController<CropActivity> controller;

    /** Opens the editor the way the share sheet does: the picture is put in BitmapUtils first. */
    private CropActivity open(Bitmap picture) {
        // BitmapUtils holds the picture statically, so each test releases it and sets its own
        // before the activity reads it during setup.
        BitmapUtils.release();
        BitmapUtils.setBitmap(picture);
        // setup() takes the activity through create, start and resume; idle() then runs what those
        // steps posted.
        controller = Robolectric.buildActivity(CropActivity.class).setup();
        idle();
        return controller.get();
    }

    /** FileProvider keeps the folders of the test that shared first; each test has its own. */
    @Before
    public void forgetSharedFolders() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void close() {
        // Several tests end with the activity already finishing, so finish() is only called on one
        // that is still open.
        if (controller != null && !controller.get().isFinishing()) {
            controller.get().finish();
        }
    }

    private static Bitmap white(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the drawing threads work on their own). */
    private void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds. Each round sleeps 20 ms and then runs the main looper, so UI
        // updates posted from other threads get applied before the next check.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    private static void stroke(View view, float... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // With three points (six floats), i = 0 gives DOWN, i = 2 gives MOVE and i = 4 gives
            // UP. With two points there is only DOWN and UP. Event times are t, t + 2 and t + 4
            // ms.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i, action, points[i], points[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void draw(CropActivity activity, final int strokesBefore, float... points) throws Exception {
        stroke(activity.findViewById(R.id.ik), points);
        // strokesBefore must equal the counter before this stroke; a wrong value leaves the wait
        // to time out.
        waitFor(() -> ActionHistory.count == strokesBefore + 1);
    }

    private static File newestPng(String dir) {
        File newest = null;
        // listFiles gives null for a missing folder, so the save folder must already exist.
        for (File file : new File(dir).listFiles()) {
            // Only names made of digits plus .png count, so share_shot.png is skipped. With equal
            // times, >= lets the file listed later win.
            if (file.getName().matches("\\d+\\.png") && (newest == null || file.lastModified() >= newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        // decodeByteArray gives null for a partly written file, which the waits below use to tell
        // whether the file is complete.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Taps that switch screens are throttled to one in 600 ms, as a user's would be. */
    private void tap(CropActivity activity, int id) throws Exception {
        // 650 ms is just over the 600 ms throttle, so each tap is taken.
        Thread.sleep(650);
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void strokesDrawnWithThePenAreInTheSavedPicture() throws Exception {
        CropActivity activity = open(white(200, 150));
        assertFalse(activity.findViewById(R.id.ig).isEnabled());
        // A level stroke along y = 40 from x = 20 to 180. Pixel (100, 40) lies on it, and (100,
        // 120) lies 80 px below it.
        draw(activity, 0, 20, 40, 100, 40, 180, 40);
        assertTrue(activity.findViewById(R.id.ig).isEnabled());

        // Back asks first: cancel stays, "save and leave" writes the picture, then the screen closes.
        activity.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.v8).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.v6).performClick();
        waitFor(activity::isFinishing);

        // The saved width is the picture's own 200 px, not the on-screen size of the view.
        Bitmap saved = decode(newestPng(AppConfig2.getInstance().getSavePath()));
        assertEquals(200, saved.getWidth());
        assertEquals(activity.getResources().getColor(R.color.ce), saved.getPixel(100, 40));
        assertEquals(Color.WHITE, saved.getPixel(100, 120));
    }

    @Test
    public void aTallNarrowPictureFitsTheScreenHeight() {
        CropActivity activity = open(white(200, 2000));
        View canvas = activity.findViewById(R.id.ik);
        // A 200 by 2000 picture is scaled down until its full height fits on the display.
        assertTrue(canvas.getHeight() < activity.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void sharePanelSendsTheCachedShotAndCloseDeletesIt() throws Exception {
        CropActivity activity = open(white(200, 150));
        draw(activity, 0, 20, 40, 100, 40, 180, 40);
        tap(activity, R.id.ii);
        final File shot = new File(AppConfig2.getInstance().getSavePath() + "share_shot.png");
        // The drawing thread writes the shot: it is read once the whole file is there.
        waitFor(() -> shot.exists() && decode(shot) != null);
        assertEquals(activity.getResources().getColor(R.color.ce), decode(shot).getPixel(100, 40));

        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        // The WhatsApp share needs the package installed in the shadow package manager; the sent
        // intent must then name it.
        info.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);
        tap(activity, R.id.a_e);
        android.content.Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        // The picture goes as a content address of the app's provider, which the other app may read.
        android.net.Uri shared = sent.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // Reading the content address back gives the very bytes of the cached shot file.
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(shot.toPath()), in.readAllBytes());
        }

        tap(activity, R.id.a__);
        assertEquals(View.GONE, activity.findViewById(R.id.iv).getVisibility());
        // The file check polls rather than asserting once, because the file is not gone right
        // after the tap.
        waitFor(() -> !shot.exists());

        // A shared picture counts as kept: back leaves without asking.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void undoTakesTheLastStrokeAwayAndColourAndPenApplyToTheNext() throws Exception {
        CropActivity activity = open(white(200, 150));
        draw(activity, 0, 20, 40, 100, 40, 180, 40);
        draw(activity, 1, 20, 100, 100, 100, 180, 100);
        tap(activity, R.id.ig);
        // After two strokes and one tap on R.id.ig, one stroke is left.
        assertEquals(1, ActionHistory.count);

        // The colour panel's purple swatch and the second pen type (semi-transparent).
        tap(activity, R.id.color_preview);
        assertTrue(activity.findViewById(R.id.in).isShown());
        activity.findViewById(R.id.a_5).performClick();
        activity.findViewById(R.id.is).performClick();
        // The size slider, released at 60: 60 * 0.9 / 3 = 18 px.
        android.widget.SeekBar size = activity.findViewById(R.id.a_7);
        size.setProgress(60);
        // setProgress alone does not count as a release, so the test calls the listener's
        // onStopTrackingTouch itself.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        // strokesBefore is 1 because one stroke was left after the earlier undo.
        draw(activity, 1, 20, 130, 100, 130, 180, 130);

        // The share panel's "save to album" writes the picture and shows where.
        tap(activity, R.id.ii);
        tap(activity, R.id.kh);
        final android.widget.TextView path = activity.findViewById(R.id.a_g);
        waitFor(() -> path.getVisibility() == View.VISIBLE);
        Bitmap saved = decode(new File(path.getText().toString()));
        assertEquals(activity.getResources().getColor(R.color.ce), saved.getPixel(100, 40));
        assertEquals(Color.WHITE, saved.getPixel(100, 100));
        // (100, 100) is white because the second stroke was undone. (100, 48) is 8 px below the
        // first stroke and still white. (100, 138) is 8 px below the third stroke, inside its 18
        // px width (9 px each side).
        assertEquals(Color.WHITE, saved.getPixel(100, 48));
        assertNotEquals(Color.WHITE, saved.getPixel(100, 138));
        int purple = activity.getResources().getColor(R.color.c9);
        int pen = saved.getPixel(100, 130);
        assertNotEquals(purple, pen);
        assertNotEquals(Color.WHITE, pen);
        // Semi-transparent purple over white comes out lighter than the swatch: its red is higher
        // and its blue no lower.
        assertTrue(Color.red(pen) > Color.red(purple) && Color.blue(pen) >= Color.blue(purple));

        // Undo down to nothing turns the button off.
        tap(activity, R.id.a__);
        // Two taps with one stroke left: the first takes it away and the second finds nothing to
        // undo.
        tap(activity, R.id.ig);
        tap(activity, R.id.ig);
        assertEquals(0, ActionHistory.count);
        assertFalse(activity.findViewById(R.id.ig).isEnabled());
    }

    @Test
    public void mosaicStrokesPixelateThePictureAndSaveReplacesIt() throws Exception {
        // Black and white columns one pixel wide: a mosaic block takes one colour.
        Bitmap stripes = white(200, 150);
        // Even columns are black and odd ones white, so (60, y) is black and (61, y) is white
        // before any mosaic.
        for (int x = 0; x < 200; x += 2) {
            for (int y = 0; y < 150; y++) {
                stripes.setPixel(x, y, Color.BLACK);
            }
        }
        CropActivity activity = open(stripes);
        tap(activity, R.id.id);
        assertTrue(activity.findViewById(R.id.iw).isShown());
        final ActionStore mosaic = activity.findViewById(R.id.ace);
        waitFor(() -> mosaic.getThread().isAlive());
        // The extra 200 ms after the thread starts gives it time to get ready before touches
        // arrive.
        Thread.sleep(200);
        stroke(mosaic, 10, 60, 100, 60, 190, 60);
        // The stroke's end reaches the undo button from the drawing thread, after the count.
        waitFor(() -> ActionStore.count == 1 && activity.findViewById(R.id.ack).isEnabled());

        // Cancel drops the strokes; the overlay opens again on a fresh drawing thread.
        tap(activity, R.id.acf);
        assertEquals(0, ActionStore.count);
        tap(activity, R.id.id);
        waitFor(() -> mosaic.getThread().isAlive());
        Thread.sleep(200);
        stroke(mosaic, 10, 60, 100, 60, 190, 60);
        waitFor(() -> ActionStore.count == 1);

        tap(activity, R.id.acg);
        assertEquals(View.GONE, activity.findViewById(R.id.iw).getVisibility());
        Bitmap result = BitmapUtils.getBitmap();
        // On the stroked row (y = 60) neighbouring columns now match. Row 130 was not touched and
        // still alternates black and white.
        assertEquals(result.getPixel(60, 60), result.getPixel(61, 60));
        assertNotEquals(result.getPixel(60, 130), result.getPixel(61, 130));
        // The saved mosaic is the editor's new picture.
        assertEquals(0, ActionHistory.count);
        assertTrue(activity.findViewById(R.id.ik).isShown());
    }

    @Test
    public void cropConfirmKeepsTheRectangleAndCancelReturnsToTheEditor() throws Exception {
        Bitmap picture = white(200, 150);
        picture.setPixel(60, 40, Color.RED);
        CropActivity activity = open(picture);

        tap(activity, R.id.ic);
        assertTrue(activity.findViewById(R.id.iu).isShown());
        tap(activity, R.id.r4);
        assertFalse(activity.findViewById(R.id.iu).isShown());
        assertTrue(activity.findViewById(R.id.ik).isShown());

        tap(activity, R.id.ic);
        View cropView = activity.findViewById(R.id.a_8);
        // The picture is fitted inside the crop view and centred. For a 400 by 300 view: scale =
        // 2, left = 0, top = 0.
        float scale = Math.min(cropView.getWidth() / 200f, cropView.getHeight() / 150f);
        float left = (cropView.getWidth() - 200 * scale) / 2;
        float top = (cropView.getHeight() - 150 * scale) / 2;
        // Drags the top-left corner from picture point (0, 0), through (25, 15), to (50, 30).
        stroke(cropView, left, top, left + 25 * scale, top + 15 * scale, left + 50 * scale, top + 30 * scale);
        tap(activity, R.id.a_9);

        Bitmap cropped = BitmapUtils.getBitmap();
        // Cutting 50 columns and 30 rows off 200 by 150 leaves 150 by 120. The red pixel at (60,
        // 40) moves to (10, 10).
        assertEquals(150, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(10, 10));
        // The editor's view takes the cropped width after confirmation.
        assertEquals(150, activity.findViewById(R.id.ik).getWidth());
    }
}
