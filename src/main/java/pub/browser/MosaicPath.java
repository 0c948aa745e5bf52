/*
 * Records a freehand stroke as a Path as points arrive through lineTo. Each draw strokes it with a
 * fresh anti-aliased, round-jointed paint in CLEAR mode, which sets the pixels under the stroke to
 * transparent.
 */
package pub.browser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * A stroke that clears what lies under it in its layer, so that the layer drawn below (the
 * pixelated picture) shows through.
 */
public class MosaicPath extends ActionPath {
    private final Path path = new Path();
    private final float strokeWidth;

    public MosaicPath(float startX, float startY, float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // The zero-length segment lets a tap with no movement still leave a round dot, because
        // round caps are drawn on it.
        path.moveTo(startX, startY);
        path.lineTo(startX, startY);
    }

    @Override
    public void lineTo(float targetX, float targetY) {
        path.lineTo(targetX, targetY);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, paint);
    }
}
