/*
 * Draws finger strokes over a copy of the editor's picture on a SurfaceView, with the drawing done
 * by a PainterThread that is made on first use and fed each touch point and the current brush. The
 * recorded paths are static, so every instance shares one list and one count; notifyChanged trims
 * the list to the count, and clear or release empty both. The thread must be reached through
 * getThread, and release quits it so that a later call starts a fresh one.
 */
package com.paint.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pub.browser.ActionPath;
import pub.browser.BrushConfig;
import pub.browser.EditorCallback;
import pub.browser.ImageProvider;
import pub.browser.PainterThread;
import pub.browser.StrokeListener;
import pub.browser.ThreadUtil;

/**
 * The editor's drawing canvas. Finger strokes become paths kept in one shared history; its
 * PainterThread draws the picture and the first count paths onto the surface.
 */
public class ActionHistory extends SurfaceView {

    /** How many recorded paths are drawn; undo lowers it. */
    public static int count;
    /**
     * Each add or remove copies the backing array, so a thread iterating the list sees a fixed
     * snapshot and never gets a ConcurrentModificationException while the main thread changes it.
     */
    private static final List<ActionPath> actionPathList = new CopyOnWriteArrayList<>();

    /**
     * Told through ThreadUtil.post once the PNG file is closed; never called when no bitmap could
     * be rendered.
     */
    public interface ShotResultListener {
        void onSaved();
    }

    private PainterThread thread;
    private Bitmap bitmap;
    /**
     * One BrushConfig object, changed in place by the preset setters and handed again to the
     * thread after every change.
     */
    private final BrushConfig brush = new BrushConfig();

    public ActionHistory(Context context) {
        this(context, null);
    }

    public ActionHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width stays 2 until setPresetSize changes it.
        brush.strokeWidth = 2;
    }

    public static List<ActionPath> getActionPathList() {
        return actionPathList;
    }

    public static void add(ActionPath path) {
        actionPathList.add(path);
    }

    /** A new stroke starts: the paths that undo took away are dropped for good. */
    public static void notifyChanged() {
        // Removes from the end down to count, so later strokes go after the kept ones: with 5
        // paths and count 3, indices 4 and then 3 are removed, leaving 3.
        while (actionPathList.size() > count) {
            actionPathList.remove(actionPathList.size() - 1);
        }
    }

    public static void clear() {
        actionPathList.clear();
        // Resetting count with the list keeps the two in step, so the next notifyChanged has
        // nothing to trim.
        count = 0;
    }

    /**
     * Synchronized so two callers can't each make a thread; onLooperPrepared runs on the new
     * thread once its looper is ready, and the brush is applied before start so the first stroke
     * already uses it.
     */
    public synchronized PainterThread getThread() {
        if (thread == null) {
            thread = new PainterThread(getHolder()) {
                @Override
                protected void onLooperPrepared() {
                    startRenderer();
                    setRenderMode();
                }
            };
            thread.applyBrush(brush);
            thread.start();
        }
        return thread;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The canvas takes the size of the picture it shows: it draws the editor's picture afresh. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getContext() instanceof ImageProvider) {
            Bitmap source = ((ImageProvider) getContext()).getBitmap();
            if (source != null && !source.isRecycled()) {
                // A mutable ARGB_8888 copy lets the thread draw onto it without touching the
                // provider's own bitmap; a null or recycled source leaves the old bitmap in place.
                bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                getThread().setBaseBitmap(bitmap, false);
            }
        }
    }

    public void setPresetColor(int color) {
        brush.color = color;
        // Each preset setter changes one field and then passes the whole brush again, so all three
        // settings reach the thread together.
        getThread().applyBrush(brush);
    }

    public void setPresetSize(float size) {
        brush.strokeWidth = size;
        getThread().applyBrush(brush);
    }

    public void setPresetType(int type) {
        brush.brushMode = type;
        getThread().applyBrush(brush);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getActionMasked drops the pointer index bits, so the cases match whichever finger caused
        // the event.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getThread().startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                getThread().continueStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // When the thread reports the stroke finished, the editor is updated on the main
                // thread through ThreadUtil.post, where view state may be changed.
                getThread().endStroke(x, y, new StrokeListener() {
                    @Override
                    public void onStrokeEnd() {
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() instanceof EditorCallback) {
                                    ((EditorCallback) getContext()).setUndoEnabled(true);
                                    ((EditorCallback) getContext()).setHasEdits(false);
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, makes Android deliver the rest of
        // the gesture to this view.
        return true;
    }

    /** Writes the picture with its strokes as a PNG; the listener, if any, runs on the main thread. */
    public void saveScreenshot(String path, final ShotResultListener listener) throws Exception {
        // A null render means nothing is written and the listener is not called.
        Bitmap shot = getThread().renderBitmap();
        if (shot == null) {
            return;
        }
        // Errors from opening the file or from compress go to the caller; the finally block closes
        // the stream even when compress throws.
        FileOutputStream out = new FileOutputStream(path);
        try {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        if (listener != null) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSaved();
                }
            });
        }
    }

    /** Stops the drawing thread and forgets the strokes. */
    public synchronized void release() {
        if (thread != null) {
            // Nulling the field lets the next getThread call start a new thread.
            thread.quit();
            thread = null;
        }
        // clear empties the static history that every instance shares, not only this view's.
        clear();
    }
}
