/*
 * Keeps the stroke history in static state shared by every instance and feeds touch events to a
 * lazily made drawing thread. The brush settings live here and are pushed into each new thread, so
 * a restarted thread keeps the chosen width. A finished stroke is reported to the hosting screen
 * so it can enable revert.
 */
package com.lantaro;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pub.browser.ActionPath;
import pub.browser.BrushConfig;
import pub.browser.EditorCallback;
import pub.browser.MosaicThread;
import pub.browser.StrokeListener;
import pub.browser.ThreadUtil;

/**
 * The mosaic canvas. Finger strokes uncover a pixelated copy of the picture; its MosaicThread
 * draws the first count recorded paths. A stopped thread is replaced by a new one on next use.
 */
public class ActionStore extends SurfaceView {

    /** How many recorded paths are drawn; undo lowers it. */
    public static int count;
    /**
     * Copy-on-write, so one thread can iterate the paths while another adds or trims them.
     */
    private static final List<ActionPath> actionPathList = new CopyOnWriteArrayList<>();

    private MosaicThread thread;
    private Bitmap bitmap;
    private final BrushConfig brush = new BrushConfig();

    public ActionStore(Context context) {
        this(context, null);
    }

    public ActionStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        brush.strokeWidth = 20;
    }

    public static List<ActionPath> getActionPathList() {
        return actionPathList;
    }

    public static void add(ActionPath path) {
        actionPathList.add(path);
    }

    /** A new stroke starts: the paths that undo took away are dropped for good. */
    public static void notifyChanged() {
        // Trims the tail down to count, e.g. five paths with count 3 drops index 4 and then index
        // 3; when count is already at or above the size nothing is removed.
        while (actionPathList.size() > count) {
            actionPathList.remove(actionPathList.size() - 1);
        }
    }

    public static void clearHistory() {
        // Resets count along with the list so the two agree.
        actionPathList.clear();
        count = 0;
    }

    /** Not started here: the panel starts it when it shows. */
    public synchronized MosaicThread getThread() {
        // Synchronized with stopThread, so two callers never make two threads and a quit thread is
        // not handed out again.
        if (thread == null) {
            thread = new MosaicThread(getContext(), getHolder()) {
                @Override
                protected void onLooperPrepared() {
                    // When onLooperPrepared fires, the thread starts its renderer, enters mosaic
                    // mode and resumes its loop, in that order.
                    startRenderer();
                    setMosaicMode();
                    resumeLoop();
                }
            };
            // Applied to every new thread, so the width set by setPresetSize survives stopThread.
            thread.applyBrush(brush);
        }
        return thread;
    }

    /** Quits the drawing thread; the next getThread makes a fresh one. */
    public synchronized void stopThread() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPresetSize(float size) {
        brush.strokeWidth = size;
        getThread().applyBrush(brush);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MosaicThread current = getThread();
        // Returning false while the thread is not running leaves the touch unconsumed; on a down
        // event this means the rest of that gesture does not come here.
        if (!current.isAlive()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current.startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                current.continueStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
                current.endStroke(x, y, new StrokeListener() {
                    @Override
                    public void onStrokeEnd() {
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only a host that implements EditorCallback is told; any other
                                // context ignores the finished stroke.
                                if (getContext() instanceof EditorCallback) {
                                    ((EditorCallback) getContext()).setRevertEnabled(true);
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
        return true;
    }
}
