/*
 * Makes an image button that follows the finger while dragged and still acts as a click when the
 * finger barely moves. onTouchEvent records the down point, moves the button through its
 * RelativeLayout margins on each move, keeps it inside AppFlags.screenWidth and screenHeight, and
 * on release calls the stored listener only if the travel stayed under 10 px on both axes.
 * setOnClickListener never passes the listener to the base View, so clicks are reported only by
 * this touch logic, and the button must sit in a RelativeLayout.
 */
package com.bralerel.cur;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import pub.browser.AppFlags;

public class DraggableImageButton extends AppCompatImageButton {

	/**
	 * Raw coordinates are measured on the whole screen, the same frame as the screen bounds used
	 * for clamping, and width and height are cached on the first touch.
	 */
	private float rawX, rawY, width, height, downRawX, downRawY;
	private boolean pressed;
	private OnClickListener clickListener;

	public DraggableImageButton(Context context) {
		this(context, null);
	}

	public DraggableImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void updatePressed() {
		setPressed(pressed);
	}

	private void notifyClick() {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

	/**
	 * Centres the button on the last touch point: a touch at x=500 with width 100 gives left=450.
	 * A negative left becomes 0, and if the right edge would pass screenWidth, left is pinned to
	 * screenWidth-width; top is handled the same way.
	 */
	private void moveToTouch() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		int left = (int) (rawX - width / 2);
		int top = (int) (rawY - height / 2);
		if (left < 0) {
			left = 0;
		} else if (rawX + width / 2 > AppFlags.screenWidth) {
			left = (int) (AppFlags.screenWidth - width);
		}
		if (top < 0) {
			top = 0;
		} else if (rawY + height / 2 > AppFlags.screenHeight) {
			top = (int) (AppFlags.screenHeight - height);
		}
		params.leftMargin = left;
		params.topMargin = top;
		setLayoutParams(params);
	}

	public void setPosition(int left, int top) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		params.leftMargin = left;
		params.topMargin = top;
		setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Size is read here because it is 0 until layout has run, and a width still at 0 is read
		// again on the next touch.
		if (width == 0) {
			width = getWidth();
			height = getHeight();
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				rawX = event.getRawX();
				rawY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				rawX = event.getRawX();
				rawY = event.getRawY();
				moveToTouch();
				break;
			case MotionEvent.ACTION_UP:
				pressed = false;
				// rawX and rawY hold the last DOWN or MOVE position, so a drag that ends within 10
				// px of its start, such as down at 100 and last move at 108, still counts as a
				// click.
				if (Math.abs(downRawX - rawX) < 10 && Math.abs(downRawY - rawY) < 10) {
					notifyClick();
				}
				break;

		}
		updatePressed();
		// Consuming every event keeps the MOVE and UP events coming to this view.
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}
}
