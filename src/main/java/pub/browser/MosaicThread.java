/*
 * A HandlerThread that draws a mosaic editor onto the surface of a SurfaceHolder. setBaseBitmap
 * installs the image and builds mosaicBitmap, a pixelated copy of it. The stroke methods post
 * runnables to the RenderHandler, so they run on this thread; they build currentPath and finally
 * append it to the shared ActionStore. Each renderLoop step waits for a base bitmap and then, in
 * mosaic mode, paints the pixelated layer with the base image and all paths on top. exportBitmap
 * composes the same layers off-screen.
 */
package pub.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import com.lantaro.ActionStore;

public class MosaicThread extends HandlerThread implements Renderer {

    private float lastX;
    private float lastY;
    private float strokeWidth;

    private boolean paused;

    public static final int MODE_IDLE = 0;
    public static final int MODE_MOSAIC = 1;
    public static final int MODE_PREVIEW = 2;

    private int renderMode;

    private Bitmap baseBitmap;
    private int bgColor;

    /**
     * Rebuilt by setBaseBitmap, drawImage and setBlockSize whenever the base image or the block
     * size changes.
     */
    private Bitmap mosaicBitmap;

    /**
     * Draws straight into baseBitmap; it is created in setBaseBitmap and used by drawImage.
     */
    private Canvas canvas;
    private Paint paint;

    private RenderHandler handler;
    private ActionPath currentPath;
    /**
     * Edge length in pixels of one mosaic cell; it starts as 6 dp converted by DimenUtil.
     */
    private int blockSize;

    private SurfaceHolder surfaceHolder;

    public MosaicThread(Context context, SurfaceHolder holder) {
        super("MosaicsThread");
        this.surfaceHolder = holder;
        strokeWidth = 20;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 0, 0));
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        bgColor = -1;
        blockSize = DimenUtil.dpToPx(context, 6);

        lastX = -1;
        lastY = -1;
    }

    private void drawFrame(Canvas c) {
        c.drawARGB(0, 0, 0, 0);
        // A full-size scratch bitmap is allocated for each frame and recycled at the end. It lets
        // the base image and every path be composed first and then copied to the surface in a
        // single draw.
        Bitmap cacheBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
                baseBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(Color.TRANSPARENT);

        cacheCanvas.drawBitmap(baseBitmap, 0, 0, null);

        // The size check skips any index at or past the end of the list, so a count larger than
        // the list draws only the paths that exist.
        int count = ActionStore.count;
        for (int i = 0; i < count; i++) {
            if (i < ActionStore.getActionPathList().size()) {
                ActionStore.getActionPathList().get(i).draw(cacheCanvas);
            }
        }

        if (currentPath != null) {
            currentPath.draw(cacheCanvas);
        }
        c.drawBitmap(cacheBitmap, 0, 0, null);
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
        }
    }

    /**
     * Samples the top-left pixel of each blockSize square and fills the whole square with that
     * color. It returns null for a missing, recycled or zero-sized bitmap. ARGB_4444 stores 4 bits
     * per channel, so the sampled colors are quantized.
     */
    private Bitmap pixelate(Bitmap baseBitmap) {
        if (baseBitmap == null || baseBitmap.isRecycled()) {
            return null;
        }
        final int width = baseBitmap.getWidth();
        final int height = baseBitmap.getHeight();
        if (height <= 0 || width <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        int columnCount = (int) Math.ceil(width / (float) blockSize);
        int rowCount = (int) Math.ceil(height / (float) blockSize);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                int left = i * blockSize;
                left = left > width ? width : left;

                int top = j * blockSize;
                top = top > height ? height : top;

                int bgLeft = left;
                int bgTop = top;

                int right = left + blockSize;
                // When the size is not a multiple of blockSize, the last column or row is
                // narrower. For example, with width 100 and blockSize 30 the fourth column starts
                // at 90, and its right edge of 120 is cut to 100.
                right = right > width ? width : right;

                int bottom = top + blockSize;
                bottom = bottom > height ? height : bottom;

                // (left, top) is always inside the bitmap, because i*blockSize < width for every i
                // below ceil(width/blockSize); in the example above, i=3 gives 90.
                int color = baseBitmap.getPixel(bgLeft, bgTop);
                Rect rect = new Rect(left, top, right, bottom);
                paint.setColor(color);
                canvas.drawRect(rect, paint);
            }
        }
        canvas.save();
        return bitmap;
    }

    private void drawMosaic(Canvas canvas) {
        if (mosaicBitmap != null) {
            canvas.drawBitmap(mosaicBitmap, 0, 0, null);
        }
    }

    /**
     * Flattens the picture into a new ARGB_4444 bitmap that the caller owns. The mosaic goes
     * first, then the base image with the stored paths and the in-progress path, the same order
     * renderLoop uses. It returns null before setBaseBitmap has run.
     */
    public Bitmap exportBitmap() {
        if (baseBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        if (mosaicBitmap != null) {
            canvas.drawBitmap(mosaicBitmap, 0, 0, null);
        }
        Bitmap cacheBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(Color.TRANSPARENT);

        cacheCanvas.drawBitmap(baseBitmap, 0, 0, null);

        // There is no size guard here: if ActionStore.count is larger than the list, get throws.
        for (int i = 0; i < ActionStore.count; i++) {
            ActionStore.getActionPathList().get(i).draw(cacheCanvas);
        }

        if (currentPath != null) {
            currentPath.draw(cacheCanvas);
        }
        canvas.drawBitmap(cacheBitmap, 0, 0, null);

        BitmapUtils.recycle(cacheBitmap);
        return bitmap;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Polls every 100 ms until setBaseBitmap has run. When renderLoop calls it, this blocks the
     * render thread. An interrupt is printed and the wait goes on.
     */
    public void awaitBaseBitmap() {
        while (baseBitmap == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isIdle() {
        return renderMode == MODE_IDLE;
    }

    /**
     * Call this after start(), because getLooper needs a running thread; every stroke method posts
     * to this handler. No RENDER_LOOP is posted here, so frames begin only after resumeLoop.
     */
    public void startRenderer() {
        handler = new RenderHandler(getLooper(), this);
    }

    public void continueStroke(final float x, final float y) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When lastX is not above 0, the segment is offset one pixel to the right so that
                // it has a nonzero length. Otherwise a point equal to the last one is dropped.
                if (lastX > 0) {
                    if (lastX - x == 0 && lastY - y == 0) {
                        return;
                    }
                    currentPath.lineTo(x, y);
                } else {
                    currentPath.lineTo(x + 1, y);
                }
                lastX = x;
                lastY = y;
            }
        });
    }

    public void setPreviewMode() {
        renderMode = MODE_PREVIEW;
    }

    public void resumeLoop() {
        handler.sendEmptyMessage(RenderHandler.RENDER_RESUME);
    }

    /**
     * Draws one frame per call and is invoked repeatedly by RenderHandler. If lockCanvas returns
     * null, drawing is skipped. The canvas is posted in finally even when drawing throws. In idle
     * mode the sleep slows the back-to-back RENDER_LOOP chain to about ten steps a second.
     */
    @Override
    public void renderLoop() {
        awaitBaseBitmap();
        Canvas c = null;
        try {
            c = surfaceHolder.lockCanvas();
            switch (renderMode) {
                case MODE_MOSAIC:
                    if (c != null && baseBitmap != null && !baseBitmap.isRecycled()) {
                        drawMosaic(c);
                        drawFrame(c);
                    }
                    break;
                case MODE_PREVIEW:
                    if (c != null && baseBitmap != null && !baseBitmap.isRecycled()) {
                        c.drawColor(bgColor);
                        // The y value is computed in integer math: height 1000 gives 1000/100*35 =
                        // 350, and height 250 gives 2*35 = 70. The line is inset 50 pixels from
                        // each side.
                        c.drawLine(50, baseBitmap.getHeight() / 100 * 35, baseBitmap.getWidth() - 50, baseBitmap.getHeight() / 100 * 35, paint);
                    }
                    break;
                case MODE_IDLE:
                default:
                    break;
            }
        } finally {
            if (c != null) {
                surfaceHolder.unlockCanvasAndPost(c);
            }
            if (isIdle()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    public void startStroke(final float x, final float y) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                lastX = x;
                lastY = y;
                currentPath = new MosaicPath(x, y, paint.getStrokeWidth());
                ActionStore.notifyChanged();
            }
        });
    }

    public void endStroke(final float x, final float y, final StrokeListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If the release point equals the last point, the final segment goes one pixel to
                // the right, so even a tap leaves a segment of nonzero length.
                if (lastX != x || lastY != y) {
                    currentPath.lineTo(x, y);
                } else {
                    currentPath.lineTo(x + 1, y);
                }

                ActionStore.add(currentPath);
                // The count is kept apart from the list, and drawFrame and exportBitmap draw only
                // the first count entries. The listener is called on the render thread.
                ActionStore.count++;
                lastX = -1;
                lastY = -1;
                currentPath = null;
                listener.onStrokeEnd();
            }
        });
    }

    /**
     * The mosaic is rebuilt at once on the calling thread if a usable base exists; otherwise the
     * new size applies at the next setBaseBitmap.
     */
    public void setBlockSize(int size) {
        this.blockSize = size;
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            mosaicBitmap = pixelate(baseBitmap);
        }
    }

    /**
     * Paints the image into baseBitmap through canvas, so setBaseBitmap must have run first. The
     * mosaic is then rebuilt from the changed base.
     */
    public void drawImage(Bitmap image, Matrix matrix) {
        if (matrix != null) {
            canvas.drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            canvas.drawBitmap(image, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        mosaicBitmap = pixelate(baseBitmap);
    }

    /**
     * The caller's bitmap becomes the drawing surface itself, so it must be mutable for the Canvas
     * and for eraseColor. clear fills it with bgColor before use.
     */
    public void setBaseBitmap(Bitmap newBase, boolean clear) {
        baseBitmap = newBase;
        if (clear) {
            baseBitmap.eraseColor(bgColor);
        }
        canvas = new Canvas(baseBitmap);
        mosaicBitmap = pixelate(baseBitmap);
    }

    /**
     * A blur mask is set only when both a style and a positive radius are given; otherwise any
     * earlier mask is removed. New MosaicPaths take only the stroke width from paint.
     */
    public void applyBrush(BrushConfig brush) {
        paint.setColor(brush.color);
        strokeWidth = brush.strokeWidth;
        paint.setStrokeWidth(brush.strokeWidth);
        if (brush.blurStyle != null && brush.blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(brush.blurRadius, brush.blurStyle));
        } else {
            paint.setMaskFilter(null);
        }
    }

    public void unpause() {
        paused = false;
    }

    public boolean isMosaicMode() {
        return renderMode == MODE_MOSAIC;
    }

    public void setMosaicMode() {
        renderMode = MODE_MOSAIC;
    }

    public void setIdleMode() {
        renderMode = MODE_IDLE;
    }

    /**
     * Takes effect when the handler processes the message; the chain then stops at the next
     * RENDER_LOOP.
     */
    public void pauseLoop() {
        handler.sendEmptyMessage(RenderHandler.RENDER_PAUSE);
    }
}
