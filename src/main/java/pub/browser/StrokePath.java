/*
 * A freehand stroke stored as a Path and replayed onto any canvas with its own color, width and
 * effect mode. Each draw builds a fresh Paint, so a stored stroke does not depend on any shared
 * paint state.
 */
package pub.browser;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

class StrokePath extends ActionPath {
    float strokeWidth;
    Path path = new Path();
    int effectMode;

    StrokePath() {
        this.strokeWidth = 1;
    }

    StrokePath(float startX, float startY, float strokeWidth, int color, int paintsMode) {
        super(color);
        this.strokeWidth = strokeWidth;
        this.path.moveTo(startX, startY);
        // The zero-length segment gives the path a first segment even before any lineTo call.
        this.path.lineTo(startX, startY);
        this.effectMode = paintsMode;
    }

    @Override
    public void lineTo(float targetX, float targetY) {
        path.lineTo(targetX, targetY);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Corners between segments are rounded with radius 30, which smooths the angles between
        // touch samples.
        PathEffect effect = new CornerPathEffect(30);
        mPaint.setPathEffect(effect);

        // Any mode other than 2 or 3 draws the plain stroke.
        switch (effectMode) {
            // Blurred stroke
            case 2:
                BlurMaskFilter mSoildFilter = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL);
                mPaint.setMaskFilter(mSoildFilter);
                break;
            // Semi-transparent
            case 3:
                // This replaces the alpha taken from color with 150 out of 255.
                mPaint.setAlpha(150);
                break;
        }
        canvas.drawPath(path, mPaint);
    }
}
