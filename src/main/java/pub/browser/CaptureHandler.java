/*
 * Runs the scan loop between the main thread and one decode thread. The constructor starts the
 * thread and the preview and asks for one frame. The camera posts that frame to the decode
 * thread's handler, which rotates and decodes it and posts success or failure back here. A failure
 * asks for the next frame at once, while a success stops the loop until the screen sends R.id.ab.
 * quitSynchronously stops the preview, ends the decode thread and drops result messages still
 * queued here.
 */
package pub.browser;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aidou.sber.bror.R;
import com.dortevia.QrCodeScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Drives the scan of the QR screen: starts the preview, sends each preview frame to a decode
 * thread, and hands a decoded code to the screen (handleDecode). The message R.id.ab starts
 * scanning again (after the result panel closed).
 */
public final class CaptureHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int QUIT = 4;

    /**
     * SUCCESS means no frame request is out, so a restart may send one; PREVIEW means one is out;
     * DONE means the loop has ended and restarts are ignored.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QrCodeScanActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    /** Without formats, QR codes, Data Matrix and the product and 1-D bar codes are read. */
    public CaptureHandler(QrCodeScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so results reach the activity on the UI thread whatever thread
        // builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                    BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
                    BarcodeFormat.CODABAR));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The reader calls this while decoding, so it runs on the decode thread.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                CaptureHandler.this.activity.getViewfinderView().addPossibleResultPoint(point);
            }
        });
        // The thread starts before any frame is requested; getHandler waits until its looper is
        // ready.
        decodeThread = new DecodeThread(hints);
        decodeThread.start();
        // SUCCESS is set first so that the restartPreviewAndDecode call below passes its guard and
        // sends the first request.
        state = State.SUCCESS;
        CameraManager.getInstance().startPreview();
        activity.onPreviewStarted();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.ab) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            // The state stays SUCCESS, so no new frame is asked for until R.id.ab arrives.
            activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
        } else if (message.what == DECODE_FAILED) {
            // A frame without a code leads straight to the next request, one frame at a time.
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waits at most 500 ms for the decode looper to finish; results already queued here
            // are removed below.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // Acts only from SUCCESS, so a restart while a request is out, or after quitting, does not
        // start a second chain.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            activity.getViewfinderView().drawViewfinder();
        }
    }

    /** The thread that reads the frames, so that the preview never waits for the decoder. */
    private final class DecodeThread extends Thread {

        private final Map<DecodeHintType, Object> hints;
        private final CountDownLatch handlerReady = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(Map<DecodeHintType, Object> hints) {
            this.hints = hints;
        }

        /**
         * Blocks until run has made the handler; if interrupted, it returns whatever is there,
         * which may be null.
         */
        Handler getHandler() {
            try {
                handlerReady.await();
            } catch (InterruptedException e) {
                // continue
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            // One reader serves every frame; the reset after each attempt clears its state before
            // the next.
            final MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == DECODE) {
                        decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == QUIT) {
                        // Ends Looper.loop, so run returns, the thread finishes and join can
                        // complete.
                        Looper.myLooper().quit();
                    }
                }
            };
            handlerReady.countDown();
            Looper.loop();
        }

        /** The camera gives landscape frames: they are turned upright before reading. */
        private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
            // Turns the image 90 degrees clockwise: in a 4 by 2 frame, pixel (0,0) goes to index 0
            // * 2 + 2 - 0 - 1 = 1, the end of the first row of the 2-wide result. Only the width *
            // height luminance bytes are moved.
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            Result result = null;
            // Width and height are swapped because the turned image is height pixels wide.
            PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(rotated, height, width);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // The reset runs in finally so that a failed attempt also leaves nothing behind.
                reader.reset();
            }
            if (result != null) {
                Message message = Message.obtain(CaptureHandler.this, DECODE_SUCCEEDED, result);
                // A thumbnail of the read area goes with the result under barcode_bitmap, the key
                // handleMessage reads back.
                message.getData().putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
                        source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
                message.sendToTarget();
            } else {
                Message.obtain(CaptureHandler.this, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
