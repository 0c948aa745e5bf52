/*
 * Keeps a progress value and an active flag, and each setter calls invalidate to force a redraw.
 * onDraw fills a rectangle from the left edge whose width is that share of the view's width,
 * coloured by the flag.
 */
package com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.aidou.sber.bror.R;

/**
 * A thin bar showing a page's load progress, from 0 to 100; while active it draws in the
 * finishing colour.
 */
public class ProgressBar2 extends View {

    private final Paint paint = new Paint();
    private int progress;
    private boolean active;

    public ProgressBar2(Context context) {
        this(context, null);
    }

    public ProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Values above 100 are capped, so 150 becomes 100 and the bar never draws past the right
        // edge.
        this.progress = Math.min(progress, 100);
        invalidate();
    }

    public void setActive(boolean active, boolean animate) {
        this.active = active;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(active ? R.color.progress_done : R.color.progress));
        // Dividing by 100f keeps the fraction: at width 300 and progress 40 the bar is 120 pixels
        // wide.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
