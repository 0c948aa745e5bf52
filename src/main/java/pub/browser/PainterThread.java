/*
 * A HandlerThread that renders a painting canvas onto the surface of a SurfaceHolder.
 * startRenderer creates the RenderHandler on this thread's looper and starts the frame chain right
 * away. Stroke events are posted to that handler, so currentPath and lastX/lastY change only on
 * the render thread, and finished paths are appended to the shared ActionHistory. In paint mode
 * each frame draws baseBitmap, then every recorded path and the live path on a transparent layer.
 * renderBitmap produces the same picture as a bitmap.
 */
package pub.browser;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import com.paint.bg.ActionHistory;

public class PainterThread extends HandlerThread implements Renderer {

    private float lastX;
    private float lastY;
    private float strokeWidth;

    private boolean paused;

    public static final int MODE_IDLE = 0;
    public static final int MODE_PAINT = 1;
    public static final int MODE_PREVIEW = 2;

    private int renderMode;

    private Bitmap baseBitmap;
    private int bgColor;

    /**
     * Writes into baseBitmap. Images drawn by drawImage therefore become part of the base, not
     * recorded paths.
     */
    private Canvas baseCanvas;
    private Paint paint;

    private RenderHandler handler;
    private ActionPath currentPath;

    private SurfaceHolder surfaceHolder;
    /**
     * Read by startStroke: 6 makes a MosaicPath, 7 an ErasePath, and any other value a StrokePath
     * that carries the mode as its effectMode.
     */
    private int brushMode;

    public PainterThread(SurfaceHolder holder) {
        super("PainterThread");
        this.surfaceHolder = holder;
        strokeWidth = 2;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 0, 0));
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        bgColor = -1;

        lastX = -1;
        lastY = -1;
    }

    public void unpause() {
        paused = false;
    }

    public void setIdleMode() {
        renderMode = MODE_IDLE;
    }

    public void awaitBaseBitmap() {
        while (baseBitmap == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Call this after start(). Since the first loop step blocks in awaitBaseBitmap until
     * setBaseBitmap runs, stroke runnables posted before then wait behind it in the queue.
     */
    public void startRenderer() {
        handler = new RenderHandler(getLooper(), this);
        handler.sendEmptyMessage(RenderHandler.RENDER_LOOP);
    }

    public void continueStroke(final float x, final float y) {
        handler.post(new Runnable() {
            @Override
            public void run() {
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

    public boolean isRendering() {
        return renderMode == MODE_PAINT;
    }

    /**
     * Returns a new mutable copy of the base, in the same config, with the paths drawn in. The
     * caller owns it. It returns null while the base is missing or recycled.
     */
    public Bitmap renderBitmap() {
        if (baseBitmap == null || baseBitmap.isRecycled()) {
            return null;
        }
        Bitmap bitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        for (int i = 0; i < ActionHistory.count; i++) {
            if (ActionHistory.getActionPathList().size() > i) {
                ActionHistory.getActionPathList().get(i).draw(canvas);
            }
        }

        if (currentPath != null) {
            currentPath.draw(canvas);
        }
        return bitmap;
    }

    @Override
    public void renderLoop() {
        awaitBaseBitmap();
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            switch (renderMode) {
                case MODE_PAINT:
                    if (canvas != null && baseBitmap != null && !baseBitmap.isRecycled()) {

                        // The paths are composed on a separate transparent layer, allocated per
                        // frame and recycled afterwards, so rendering never changes baseBitmap.
                        canvas.drawBitmap(baseBitmap, 0, 0, null);

                        Bitmap cacheBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
                                baseBitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas cacheCanvas = new Canvas(cacheBitmap);
                        cacheCanvas.drawColor(Color.TRANSPARENT);

                        // The count is read once per frame, and indexes past the end of the list
                        // are skipped.
                        int count = ActionHistory.count;
                        for (int i = 0; i < count; i++) {
                            if (ActionHistory.getActionPathList().size() > i) {
                                ActionHistory.getActionPathList().get(i).draw(cacheCanvas);
                            }
                        }

                        if (currentPath != null) {
                            currentPath.draw(cacheCanvas);
                        }
                        canvas.drawBitmap(cacheBitmap, 0, 0, null);

                        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                            cacheBitmap.recycle();
                        }
                    }
                    break;
                case MODE_PREVIEW:
                    if (canvas != null && baseBitmap != null && !baseBitmap.isRecycled()) {
                        canvas.drawColor(bgColor);
                        // Integer math again: height 480 gives 480/100*35 = 4*35 = 140.
                        canvas.drawLine(50, baseBitmap.getHeight() / 100 * 35, baseBitmap.getWidth() - 50, baseBitmap.getHeight() / 100 * 35, paint);
                    }
                    break;
                case MODE_IDLE:
                default:
                    break;
            }
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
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
                // The brush mode is read when the stroke starts, so applyBrush changes only later
                // strokes. StrokePath also captures the color and width at this point.
                if (brushMode == 6) {
                    currentPath = new MosaicPath(x, y, paint.getStrokeWidth());
                } else if (brushMode == 7) {
                    currentPath = new ErasePath(x, y, paint.getStrokeWidth());
                } else {
                    currentPath = new StrokePath(x, y, paint.getStrokeWidth(), paint.getColor(), brushMode);
                }
                ActionHistory.notifyChanged();
            }
        });
    }

    public void endStroke(final float x, final float y, final StrokeListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A tap that ends where it was last seen gets a one-pixel segment to the right, so
                // the path has a nonzero length.
                if (lastX != x || lastY != y) {
                    currentPath.lineTo(x, y);
                } else {
                    currentPath.lineTo(x + 1, y);
                }

                ActionHistory.add(currentPath);
                // Only the first count entries are drawn, so the path becomes visible once count
                // is incremented. The listener then runs on the render thread.
                ActionHistory.count++;
                lastX = -1;
                lastY = -1;
                currentPath = null;
                listener.onStrokeEnd();
            }
        });
    }

    public void drawImage(Bitmap image, Matrix matrix) {
        if (matrix != null) {
            baseCanvas.drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            baseCanvas.drawBitmap(image, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    /**
     * The caller's bitmap is drawn into directly, so it must be mutable. clear fills it with
     * bgColor first.
     */
    public void setBaseBitmap(Bitmap newBase, boolean clear) {
        baseBitmap = newBase;
        if (clear) {
            baseBitmap.eraseColor(bgColor);
        }

        baseCanvas = new Canvas(baseBitmap);
    }

    /**
     * A blur mask is set only for a non-null style with a positive radius; otherwise it is
     * cleared.
     */
    public void applyBrush(BrushConfig brush) {
        paint.setColor(brush.color);
        strokeWidth = brush.strokeWidth;
        brushMode = brush.brushMode;
        paint.setStrokeWidth(brush.strokeWidth);
        if (brush.blurStyle != null && brush.blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(brush.blurRadius, brush.blurStyle));
        } else {
            paint.setMaskFilter(null);
        }
    }

    public void setRenderMode() {
        renderMode = MODE_PAINT;
    }

    public boolean isIdle() {
        return renderMode == MODE_IDLE;
    }

    public void setPreviewMode() {
        renderMode = MODE_PREVIEW;
    }

    public void pause() {
        paused = true;
    }
}
