/*
 * Keeps a type, a size and a colour, and onDraw draws a filled dot of that colour in the centre of
 * the view. setSize and setColor only store their values; the dot shows them at the next redraw,
 * which setType triggers.
 */
package com.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the pen as it will draw: a dot of the chosen size and colour. The type names the pen it
 * previews (1 the colour pen, -1, 0 and 1 the mosaic widths in the mosaic panel).
 */
public class ColorPreviewView extends View {
    /**
     * Anti-aliasing smooths the edge of the dot.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;
    private float size = 14.5f;
    private int color = Color.RED;

    public ColorPreviewView(Context context) {
        this(context, null);
    }

    public ColorPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        // postInvalidate schedules the redraw and can be called from any thread.
        postInvalidate();
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        // The diameter is the size, but never more than the view's smaller side: size 14.5 in a
        // 10×20 view gives radius 5, and in a 40×40 view it gives 7.25.
        float radius = Math.min(size, Math.min(getWidth(), getHeight())) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
