/*
 * Letterboxes a bitmap into the view and keeps a crop rectangle in the picture's own pixels,
 * converting to view coordinates only for drawing and converting touches back. The scale and
 * offsets are recomputed by fit on every draw and touch, so a size change needs no extra handling.
 * A drag that starts near a corner resizes from it, one that starts inside moves the rectangle,
 * and every change is clamped to the picture and to a 16 pixel minimum. getCroppedImage cuts the
 * result out as a new bitmap.
 */
package com.mss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view with a crop rectangle over it. Dragging near a corner moves
 * that corner; dragging inside moves the rectangle.
 */
public class CropView extends View {
    /**
     * Smallest crop width and height, in picture pixels.
     */
    private static final float MIN_SIZE = 16;
    private Bitmap image;
    /** The crop rectangle in the picture's own pixels. */
    private final RectF crop = new RectF();
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private float scale = 1;
    private float offsetX;
    private float offsetY;
    /**
     * Index from nearCorner for the current drag, or -1 when the drag moves the whole rectangle or
     * does nothing.
     */
    private int corner = -1;
    /**
     * Last touch point in picture coordinates, used to turn each move into a delta.
     */
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap image) {
        this.image = image;
        // A new picture resets the crop to all of it; the picture must not be null.
        crop.set(0, 0, image.getWidth(), image.getHeight());
        invalidate();
    }

    /** The picture inside the rectangle, as a new picture that can be drawn on. */
    public Bitmap getCroppedImage() {
        if (image == null || image.isRecycled()) {
            return null;
        }
        // Rounds the rectangle and clamps it to the picture, e.g. for a picture 100 wide with
        // crop.left 90.4 and width 20, left becomes 90 and width min(10, 20) = 10.
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int width = Math.min(image.getWidth() - left, Math.round(crop.width()));
        int height = Math.min(image.getHeight() - top, Math.round(crop.height()));
        return Bitmap.createBitmap(image, left, top, width, height).copy(Bitmap.Config.ARGB_8888, true);
    }

    private void fit() {
        // Scales by the tighter ratio and centres the rest: a 400 by 400 picture in a 1000 by 500
        // view gets scale 1.25, shows 500 by 500, offsetX 250 and offsetY 0.
        scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
        offsetX = (getWidth() - image.getWidth() * scale) / 2;
        offsetY = (getHeight() - image.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before layout gives the view a width, when fit would give a scale of 0.
        if (image == null || image.isRecycled() || getWidth() == 0) {
            return;
        }
        fit();
        RectF shown = new RectF(offsetX, offsetY, offsetX + image.getWidth() * scale, offsetY + image.getHeight() * scale);
        canvas.drawBitmap(image, null, shown, null);
        RectF frame = toView(crop);
        // Four shade bands cover the shown picture above, below, left and right of the frame,
        // leaving the crop area clear.
        canvas.drawRect(shown.left, shown.top, shown.right, frame.top, shadePaint);
        canvas.drawRect(shown.left, frame.bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    private RectF toView(RectF r) {
        return new RectF(offsetX + r.left * scale, offsetY + r.top * scale, offsetX + r.right * scale, offsetY + r.bottom * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null || getWidth() == 0) {
            return false;
        }
        fit();
        // The touch becomes picture coordinates so it can be compared with crop directly.
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The 24 px reach is in view pixels, so it is divided by scale: at scale 1.25 it
                // becomes 19.2 picture pixels.
                corner = nearCorner(x, y, 24 / scale);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = x - lastX;
                float dy = y - lastY;
                if (corner == 0 || corner == 2) {
                    // Each moved edge stays inside the picture and at least MIN_SIZE from its
                    // opposite edge, e.g. dragging the left edge past the right one stops it 16
                    // pixels short.
                    crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - MIN_SIZE));
                } else if (corner == 1 || corner == 3) {
                    crop.right = Math.min(image.getWidth(), Math.max(crop.right + dx, crop.left + MIN_SIZE));
                }
                if (corner == 0 || corner == 1) {
                    crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - MIN_SIZE));
                } else if (corner == 2 || corner == 3) {
                    crop.bottom = Math.min(image.getHeight(), Math.max(crop.bottom + dy, crop.top + MIN_SIZE));
                }
                // A move needs the previous point inside the rectangle; the delta is clamped so
                // the rectangle stops at the picture's edges, e.g. with crop.left at 10 a dx of
                // -30 becomes -10.
                if (corner == -1 && crop.contains(lastX, lastY)) {
                    dx = Math.max(-crop.left, Math.min(dx, image.getWidth() - crop.right));
                    dy = Math.max(-crop.top, Math.min(dy, image.getHeight() - crop.bottom));
                    crop.offset(dx, dy);
                }
                lastX = x;
                lastY = y;
                // The up event applies its last movement before the drag ends.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    corner = -1;
                }
                invalidate();
                break;
            default:
                // Any other action, such as a cancel, ends the drag without changing the
                // rectangle.
                corner = -1;
                break;
        }
        return true;
    }

    /** 0 top left, 1 top right, 2 bottom left, 3 bottom right, -1 none. */
    private int nearCorner(float x, float y, float reach) {
        // Corners are tested in this order within a square reach, so when reaches overlap on a
        // small rectangle the lower index wins.
        float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.left, crop.bottom}, {crop.right, crop.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                return i;
            }
        }
        return -1;
    }
}
