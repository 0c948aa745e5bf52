/*
 * Subclasses keep their own points in lineTo and render them in draw. color stays 0 when the
 * no-argument constructor is used.
 */
package pub.browser;

import android.graphics.Canvas;

/**
 * One recorded path of a drawing canvas: it grows point by point and draws itself with its own
 * paint.
 */
public abstract class ActionPath {
    protected int color;

    protected ActionPath() {
    }

    protected ActionPath(int color) {
        this.color = color;
    }

    public abstract void lineTo(float targetX, float targetY);

    public abstract void draw(Canvas canvas);
}
