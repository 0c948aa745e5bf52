/*
 * setAdapter rebuilds the row from scratch: one equal-width TextView per adapter position, with
 * the adapter's drawable above its text. Each item gets a click handler that calls setPosition and
 * then the listener. Selection is shown only through setSelected, so state-list drawables and
 * colours follow it. The stored position survives an adapter change and is applied again to the
 * new items.
 */
package com;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of steps, each an icon over a label given by a SlideAdapter; tapping a step selects it.
 */
public class SlideBar extends LinearLayout {

    private SlideAdapter adapter;
    private OnSlideListener listener;
    /**
     * Starts at 0 and is kept across setAdapter calls.
     */
    private int position;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(SlideAdapter adapter) {
        this.adapter = adapter;
        // Items from an earlier adapter are removed, so calling setAdapter again does not add a
        // second set.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index, so each click handler reports its own step and not the
            // loop's last value.
            final int step = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(adapter.getText(i));
            item.setTextColor(adapter.getTextColor(i));
            item.setCompoundDrawablesWithIntrinsicBounds(null, adapter.getDrawable(i), null, null);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the listener runs, so getPosition already
                    // returns the tapped step inside the callback.
                    setPosition(step);
                    if (listener != null) {
                        listener.onPositionSelected(step);
                    }
                }
            });
            // Width 0 with weight 1 gives every step an equal share: 4 steps in 400 pixels are 100
            // pixels each.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Marks the stored step on the new items; if it is at or past the new count, no item is
        // selected.
        setPosition(position);
    }

    /** Shows the step as the selected one. */
    public void setPosition(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setOnGbSlideBarListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public interface OnSlideListener {
        void onPositionSelected(int position);
    }

    public interface SlideAdapter {
        int getCount();

        StateListDrawable getDrawable(int position);

        String getText(int position);

        int getTextColor(int position);
    }
}
