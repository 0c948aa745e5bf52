/*
 * Shows a tip panel whose title and summary are set to the same text, with three actions that pass
 * that text to a ResultDelegate. show fills in the text and makes the view visible. About 200 ms
 * later it compares the two laid-out text heights to decide whether the view with id ad6 is shown.
 * hide only sets GONE, and the text is kept until the next show.
 */
package com.bralerel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

import pub.browser.ResultDelegate;

public class BlockTipView extends RelativeLayout implements View.OnClickListener {

	private String text;
	private ResultDelegate delegate;
	private TextView titleView, summaryView;

	public BlockTipView(Context context) {
		this(context, null);
	}

	public BlockTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.ht, this);
		titleView = (TextView) findViewById(R.id.ad4);
		summaryView = (TextView) findViewById(R.id.ad5);
		findViewById(R.id.a4r).setOnClickListener(this);
		findViewById(R.id.ad7).setOnClickListener(this);
		findViewById(R.id.ad8).setOnClickListener(this);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void show(String tipTitle, Bitmap icon) {
		text = tipTitle;
		// With a null title the texts and ad6 keep their previous state, but the panel is still
		// made visible.
		if (text != null) {
			titleView.setText(text);
			summaryView.setText(text);

			// The delay lets the text views lay out so getHeight reflects the new text; a summary
			// that wraps to more lines than the title is taller and shows ad6.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					// 描述文本的高度大于title的高度时显示
					if (summaryView.getHeight() > titleView.getHeight()) {
						findViewById(R.id.ad6).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.ad6).setVisibility(View.GONE);
					}
				}
			}, 200);
		}
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Each action is dropped when no delegate is set, and copy and search pass the text from
		// the last show, which may be null.
		switch (v.getId()) {
			case R.id.a4r:
				if (delegate != null) {
					delegate.onCopy(text);
				}
				break;
			case R.id.ad7:
				if (delegate != null) {
					delegate.onSearch(text);
				}
				break;
			case R.id.ad8:
				if (delegate != null) {
					delegate.onBack();
				}
				break;
		}
	}

	public void setResultDelegate(ResultDelegate delegate) {
		this.delegate = delegate;
	}

}
