package com.ixvimex;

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
import android.view.MotionEvent;
import android.view.View;

import com.aidou.sber.bror.R;
import com.lantaro.ActionStore;
import com.paint.bg.ActionHistory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import pub.browser.AppConfig2;
import pub.browser.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    private ActivityController<CropActivity> controller;

    /** Opens the editor the way the share sheet does: the picture is put in BitmapUtils first. */
    private CropActivity open(Bitmap picture) {
        BitmapUtils.release();
        BitmapUtils.setBitmap(picture);
        controller = Robolectric.buildActivity(CropActivity.class).setup();
        idle();
        return controller.get();
    }

    @After
    public void close() {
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
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i, action, points[i], points[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void draw(CropActivity activity, final int strokesBefore, float... points) throws Exception {
        stroke(activity.findViewById(R.id.ik), points);
        waitFor(() -> ActionHistory.count == strokesBefore + 1);
    }

    private static File newestPng(String dir) {
        File newest = null;
        for (File file : new File(dir).listFiles()) {
            if (file.getName().matches("\\d+\\.png") && (newest == null || file.lastModified() >= newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void strokesDrawnWithThePenAreInTheSavedPicture() throws Exception {
        CropActivity activity = open(white(200, 150));
        assertFalse(activity.findViewById(R.id.ig).isEnabled());
        draw(activity, 0, 20, 40, 100, 40, 180, 40);
        assertTrue(activity.findViewById(R.id.ig).isEnabled());

        // Back asks first; "save and leave" writes the picture, then the screen closes.
        activity.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_negative).performClick();
        waitFor(activity::isFinishing);

        Bitmap saved = decode(newestPng(AppConfig2.getInstance().getSavePath()));
        assertEquals(200, saved.getWidth());
        assertEquals(activity.getResources().getColor(R.color.ce), saved.getPixel(100, 40));
        assertEquals(Color.WHITE, saved.getPixel(100, 120));
    }
}
