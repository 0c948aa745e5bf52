/*
 * An ImageView that hands touch handling, drawing and click dispatch to a RippleHelper drawn in
 * black. Touch events are passed to the helper together with the result of the normal handling.
 * The click callbacks below re-enter the normal ImageView click paths, so listeners still fire.
 */
package com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import pub.browser.RippleHelper;

public class RippleImageView extends ImageView implements RippleHelper.ClickCallback {

    private RippleHelper feedback;

    public RippleImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Every constructor calls this, so feedback exists before any size, draw or touch callback.
     */
    private void init(AttributeSet attrs, int defStyle) {
        feedback = new RippleHelper(getContext(), this, this, Color.BLACK);
    }

    @Override
    public void onRippleClick() {
        // Calls super directly; calling this.performClick would loop back into the helper.
        super.performClick();
    }

    @Override
    public void onRippleLongClick() {
        super.performLongClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor preview.
        if (!isInEditMode()) {
            feedback.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        feedback.onSizeChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Standard touch handling runs first so pressed state and listeners update, and the
        // helper's result is what gets returned.
        return feedback.onTouchEvent(event, super.onTouchEvent(event));
    }

    // Clicks go through the ripple helper, which calls back into the super implementations.
    @Override
    public boolean performClick() {
        return feedback.performClick();
    }

    @Override
    public boolean performLongClick() {
        return feedback.performLongClick();
    }

}
