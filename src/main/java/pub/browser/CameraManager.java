/*
 * Keeps one shared camera for the scanner, made by init and fetched by getInstance, so getInstance
 * returns null until init has run. The scan screen calls openDriver with its surface and then
 * startPreview. CaptureHandler asks for one frame at a time with requestPreviewFrame, and
 * buildLuminanceSource maps each upright frame onto the on-screen square. The previewing flag
 * makes repeated start and stop calls do nothing, and closeDriver clears it so a later openDriver
 * and startPreview begin again.
 */
package pub.browser;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the QR scanner: opens it on the preview surface, runs the preview in portrait,
 * hands single preview frames to a handler, switches the torch, and knows the square of the
 * screen where codes are read.
 */
public final class CameraManager {

    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // While a camera is already open this does nothing, so a second call does not attach
        // another surface.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
            camera.setPreviewDisplay(holder);
            // Only the on-screen preview is turned 90 degrees for portrait; the frame bytes stay
            // landscape, which is why CaptureHandler rotates them itself.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the device lists it; otherwise the camera's
            // default focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Releasing also ends the preview, so the flag is cleared to let a later startPreview
            // run.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Drops any pending one-shot callback so no frame reaches the decode handler after the
            // preview has stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as the message: the YUV bytes as obj, the
     * frame's width and height as arg1 and arg2.
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        // Without a running preview no callback is set, and the scan loop waits until a later
        // request.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    public void enableTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void disableTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** The square in the middle of the screen, five eighths of its narrow side, where codes are read. */
    public Rect getFramingRect() {
        // Computed once and cached, so a later change in screen size does not move the square.
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // For a 1080 by 1920 screen: side = 1080 * 5 / 8 = 675, left = (1080 - 675) / 2 = 202,
            // top = (1920 - 675) / 2 = 622.
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The part of a portrait frame (already turned upright) that lies under the framing square.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect frame = getFramingRect();
        // Screen pixels are scaled to frame pixels per axis: with that screen and a 720 by 1280
        // upright frame, left = 202 * 720 / 1080 = 134 and top = 622 * 1280 / 1920 = 414.
        int left = frame.left * width / metrics.widthPixels;
        int top = frame.top * height / metrics.heightPixels;
        // The smaller scaled side keeps the area square when the frame's shape differs from the
        // screen's; in the example both give 450.
        int side = Math.min(frame.width() * width / metrics.widthPixels, frame.height() * height / metrics.heightPixels);
        // Width and height are clipped so the area never runs past the frame's right or bottom
        // edge; false leaves the image unmirrored.
        return new PlanarYUVLuminanceSource(data, width, height, left, top,
                Math.min(side, width - left), Math.min(side, height - top), false);
    }
}
