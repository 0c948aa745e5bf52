/*
 * Shows a popup holding a load animation above this layout when it is long-pressed, and plays that
 * animation when the finger lifts. onLongClick sets a flag and builds the popup, and the next
 * ACTION_UP in onTouchEvent clears the flag and calls playAnimation. The animation view reports
 * its start and end back to this class. On either callback this class dismisses the popup and then
 * passes the event on to the listener set through setOnLoadAnimationListener.
 */
package com.bralerel.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.aidou.sber.bror.R;
import com.idr.LoadAnimationView;

import pub.browser.DimenUtil;

public class LongPressPopupView extends RelativeLayout
		implements View.OnLongClickListener, LoadAnimationView.LoadAnimationListener {

	private LoadAnimationView animationView;
	private PopupWindow popupWindow;
	private boolean longPressed = false;
	private LoadAnimationView.LoadAnimationListener loadListener;

	public LongPressPopupView(Context context) {
		super(context);
		init(context, null);
	}

	public LongPressPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Each long press builds a new PopupWindow and inflates a new animation view, replacing both
	 * fields. Placement uses the R.dimen.he size, not a measured size: x centres a box of that
	 * width over this view, so a view at x=100 with width 80 and size 200 gives 100-(200-80)/2=40,
	 * and y puts the box's centre 60dp above this view's top.
	 */
	private void showPopup() {
		popupWindow = new PopupWindow(this);
		int size = (int) getResources().getDimension(R.dimen.he);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		View popupView = LayoutInflater.from(getContext().getApplicationContext())
				.inflate(R.layout.fs, null);
		animationView = (LoadAnimationView) popupView.findViewById(R.id.a42);
		animationView.setOnLoadAnimationListener(this);
		popupWindow.setContentView(popupView);
		// A ColorDrawable of colour 0 gives the popup a fully transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		int topMargin = DimenUtil.dpToPx(getContext(), 60f);
		int x = loc[0] - (size - getWidth()) / 2;
		int y = loc[1] - topMargin - size / 2;
		popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
	}

	private void init(Context context, AttributeSet attrs) {
		setOnLongClickListener(this);
	}

	@Override
	public void onLoadStart() {
		// The popup is dismissed before the outer listener hears of the event, whether the
		// animation is just starting or has ended, and the isShowing check skips a popup that is
		// already gone.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (loadListener != null) {
			loadListener.onLoadStart();
		}
	}

	@Override
	public void onLoadEnd() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (loadListener != null) {
			loadListener.onLoadEnd();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		longPressed = true;
		showPopup();
		// Returning true marks the long press as handled, so the view does not also fire a click
		// when the finger lifts.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Only the UP that ends a long press plays the animation, and the flag is cleared
				// first so later taps do nothing; super still runs so long-press detection keeps
				// working.
				if (longPressed && animationView != null) {
					longPressed = false;
					animationView.playAnimation();
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	public void setOnLoadAnimationListener(LoadAnimationView.LoadAnimationListener listener) {
		this.loadListener = listener;
	}
}
