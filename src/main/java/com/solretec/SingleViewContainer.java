/*
 * Hosts a callback's view at child index 0: setView inserts it in front of any existing children,
 * and clearView removes only the child at index 0, doing nothing when the container is empty.
 */
package com.solretec;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import pub.browser.ScriptCallback;

public class SingleViewContainer extends RelativeLayout {
	public SingleViewContainer(Context context) {
		super(context);
	}

	public SingleViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void clearView() {
		if (getChildCount() > 0) {
			removeViewAt(0);
		}
	}

	public void setView(ScriptCallback vw) {
		addView(vw.getView(), 0);
	}
}
