/*
 * Draws the scanner overlay on each pass, using the framing rectangle that CameraManager reports,
 * and keeps itself animating by scheduling a redraw of that rectangle every 80 ms. A scanning
 * thread can call addPossibleResultPoint at any time; onDraw takes the collected points under the
 * same lock, draws them once and starts a fresh list.
 */
package com.hpo.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.aidou.sber.bror.R;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import pub.browser.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the framing square, draws its border, a
 * moving laser line, and the points where the decoder saw parts of a code.
 */
public final class ViewfinderView extends View {

    /**
     * With LASER_STEP pixels per redraw, the laser moves about 75 px per second: 6 px every 80 ms.
     */
    private static final long ANIMATION_DELAY = 80L;
    private static final int LASER_STEP = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor;
    private final int frameColor;
    private final int laserColor;
    private final int pointColor;
    private List<ResultPoint> possibleResultPoints = new ArrayList<>();
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = getResources().getColor(R.color.qr_mask);
        frameColor = getResources().getColor(R.color.qr_frame);
        laserColor = getResources().getColor(R.color.qr_laser);
        pointColor = getResources().getColor(R.color.qr_point);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.getInstance();
        // With no camera manager there is no frame to draw around and no redraw is scheduled, so
        // the animation only restarts on a later invalidate such as drawViewfinder.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(maskColor);
        // The four bands cover the canvas above, left of, right of and below the frame without
        // overlapping it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(frameColor);
        // A 2 px border drawn inside the frame's edges.
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + 2, frame.bottom, paint);
        canvas.drawRect(frame.right - 2, frame.top, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - 2, frame.right, frame.bottom, paint);

        paint.setColor(laserColor);
        // Advances the laser and wraps it inside the frame: with a frame 300 px tall, an offset of
        // 294 becomes 0 and the line jumps back to the top. Math.max keeps the modulus at least 1
        // when the frame has no height.
        laserOffset = (laserOffset + LASER_STEP) % Math.max(1, frame.height());
        canvas.drawRect(frame.left + 4, frame.top + laserOffset - 1, frame.right - 4, frame.top + laserOffset + 1, paint);

        List<ResultPoint> points;
        // Swapping the list under the lock lets the scanner keep adding points while the old batch
        // is drawn, with no copy needed.
        synchronized (this) {
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<>();
        }
        paint.setColor(pointColor);
        for (ResultPoint point : points) {
            // Point coordinates are treated as offsets from the frame's top-left corner.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
        }
        // Schedules the next laser step for the area inside the frame.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public synchronized void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
}
