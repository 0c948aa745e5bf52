/*
 * Wraps an inflated cropping layout in a panel: the host gives it a bitmap through setImageBitmap
 * and a CropListener through setCallback. The confirm button hands the cropped image to onCropped,
 * and the cancel button calls onRestore. Clicks that ClickThrottle reports as within its throttle
 * window are dropped.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.aidou.sber.bror.R;
import com.mss.CropView;
import com.ixvimex.CropActivity;

import pub.browser.ClickThrottle;
import pub.browser.CropListener;

/**
 * Panel around a CropView that reports confirm or cancel through CropListener.
 */
public class CropPanelLayout extends RelativeLayout implements
		View.OnClickListener {
	private CropView cropView;
	private View confirmButton, cancelButton;
	private CropListener callback;

	public CropPanelLayout(Context context) {
		this(context, null);
	}

	public CropPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors inflate and bind here, so cropView exists before any setter can reach
		// it.
		LayoutInflater.from(getContext()).inflate(R.layout.h2, this);
		bindViews();
	}

	private void bindViews() {
		cropView = (CropView) findViewById(R.id.a_8);
		confirmButton = findViewById(R.id.a_9);
		cancelButton = findViewById(R.id.r4);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setCallback(final CropListener callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(final View v) {
		if (!ClickThrottle.isWithinThrottle()) {
			switch (v.getId()) {
			case R.id.a_9:
				if (this.callback != null) {
					this.callback.onCropped(cropView.getCroppedImage());
				}
				// Only confirm clears the shared edit flag; cancel leaves it as it was.
				CropActivity.hasEdits = false;
				break;
			case R.id.r4:
				if (this.callback != null) {
					this.callback.onRestore();
				}
				break;
			default:
				break;
			}
		}
	}

	public void setImageBitmap(final Bitmap image) {
		// A null bitmap is ignored, and the current image stays in place.
		if (image != null) {
			cropView.setImageBitmap(image);
		}
	}
}
