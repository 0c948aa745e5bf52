/*
 * Hosts a drawing panel over a bitmap. The host passes the image with setBitmap, sizes the drawing
 * area with setLayoutSize and calls show, which starts the ActionStore drawing thread. Tapping the
 * brush preview opens a toolbar with three block sizes and a seek bar for brush size; tapping the
 * overlay or the footer hides it. The panel ends through saveAndClose, which sends the exported
 * bitmap to PaintListener.onPainted, or through cancel, which calls onReset. Both clear the shared
 * history, hide the panel, disable undo and stop the thread. The undo button follows the static
 * ActionStore.count.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.aidou.sber.bror.R;
import com.lantaro.ActionStore;
import com.doodle.ColorPreviewView;
import com.ixvimex.CropActivity;

import pub.browser.StatsUrl;
import pub.browser.DimenUtil;
import pub.browser.PaintListener;

public class PaintPanelLayout extends RelativeLayout implements View.OnClickListener {
	private ActionStore paintView;
	private View undoButton, toolbarStart, toolbarEnd, overlayView, footerView;
	private ColorPreviewView brushPreview;
	private ImageView smallBrushButton, mediumBrushButton, largeBrushButton;
	private SeekBar sizeSeekBar;
	/**
	 * Screen density, read in bindViews and used to turn seek bar progress into a brush size.
	 */
	private float density;

	private PaintListener callback;

	public PaintPanelLayout(Context context) {
		this(context, null);
	}

	public PaintPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.hp, this);
		bindViews();
		setClickListeners();
		resizeBrushPreview();
		setupSizeSeekBar();
	}

	private void bindViews() {
		paintView = (ActionStore) findViewById(R.id.ace);
		brushPreview = (ColorPreviewView) findViewById(R.id.acj);
		undoButton = findViewById(R.id.ack);
		toolbarStart = findViewById(R.id.aco);
		toolbarEnd = findViewById(R.id.acn);
		overlayView = findViewById(R.id.acl);
		footerView = findViewById(R.id.acm);
		smallBrushButton = (ImageView) findViewById(R.id.acq);
		mediumBrushButton = (ImageView) findViewById(R.id.acr);
		largeBrushButton = (ImageView) findViewById(R.id.acs);
		density = getResources().getDisplayMetrics().density;

		// Starting brush size before any seek bar input. The undo button starts disabled because
		// nothing has been drawn yet.
		paintView.setPresetSize(30.0f);

		setRevertEnabled(false);
	}

	private void showToolbar() {
		toolbarStart.setVisibility(View.VISIBLE);
		toolbarEnd.setVisibility(View.VISIBLE);
		overlayView.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.VISIBLE);
		StatsUrl.logEvent("截屏涂鸦", "马赛克粗细");
	}

	private void hideToolbar() {
		toolbarStart.setVisibility(View.GONE);
		toolbarEnd.setVisibility(View.GONE);
		overlayView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}

	/**
	 * which is -1, 0 or 1 for the small, medium and large buttons. These set a block size of 4, 6
	 * or 9 dp and highlight only the chosen button. Any other value changes nothing but is still
	 * logged.
	 */
	private void selectBrushSize(final int which) {
		switch (which) {
		case -1:
			smallBrushButton.setBackgroundResource(R.drawable.v9);
			mediumBrushButton.setBackgroundResource(R.drawable.v_);
			largeBrushButton.setBackgroundResource(R.drawable.v_);

			brushPreview.setType(which);

			paintView.getThread().setBlockSize(
					DimenUtil.dpToPx(getContext(), 4.0f));
			break;
		case 0:
			mediumBrushButton.setBackgroundResource(R.drawable.v9);
			smallBrushButton.setBackgroundResource(R.drawable.v_);
			largeBrushButton.setBackgroundResource(R.drawable.v_);
			brushPreview.setType(which);

			paintView.getThread().setBlockSize(
					DimenUtil.dpToPx(getContext(), 6.0f));
			break;
		case 1:
			largeBrushButton.setBackgroundResource(R.drawable.v9);
			smallBrushButton.setBackgroundResource(R.drawable.v_);
			mediumBrushButton.setBackgroundResource(R.drawable.v_);

			brushPreview.setType(which);

			paintView.getThread().setBlockSize(
					DimenUtil.dpToPx(getContext(), 9.0f));
			break;
		default:
			break;
		}
		StatsUrl.logEvent("截屏涂鸦", "马赛克类型");
	}

	private void setupSizeSeekBar() {
		sizeSeekBar = (SeekBar) findViewById(R.id.act);
		sizeSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(final SeekBar seekBar) {
						// Example: progress 20 at density 3 gives 20 * 0.9 / 3 * 3 = 18. Results
						// under 6 are raised to 6, such as progress 5 at density 1, which gives
						// 1.5. Progress of 3 or less snaps back to 3, which acts as the floor.
						if (seekBar.getProgress() > 3) {
							float val = seekBar.getProgress() * 0.9f / 3f
									* density;

							val = val < 6.0f ? 6.0f
									: val;
							paintView.setPresetSize(val);
							brushPreview.setSize(val);
							brushPreview.postInvalidate();
						} else {
							seekBar.setProgress(3);
							brushPreview
									.setSize(6.0f);
							brushPreview.postInvalidate();
							paintView.setPresetSize(6.0f);
						}
					}

					@Override
					public void onStartTrackingTouch(final SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(final SeekBar seekBar,
							final int progress, final boolean fromUser) {
						if (progress > 3) {
							// Only user drags resize the brush here. Progress set from code above
							// 3 leaves the brush size unchanged.
							if (fromUser) {
								float val = seekBar.getProgress() * 0.9f / 3f
										* density;

								val = val < 6.0f ? 6.0f
										: val;
								paintView.setPresetSize(val);
								brushPreview.setSize(val);
								brushPreview.postInvalidate();
							}
						} else {
							seekBar.setProgress(3);
							brushPreview
									.setSize(6.0f);
							brushPreview.postInvalidate();
							paintView.setPresetSize(6.0f);
						}
					}
				});
	}

	private void undo() {
		// The guard keeps the shared counter from going below zero. When it reaches zero, the undo
		// button is disabled.
		if (ActionStore.count > 0) {
			ActionStore.count--;
			if (ActionStore.count == 0) {
				setRevertEnabled(false);
			}
		}
		StatsUrl.logEvent("截屏涂鸦", "马赛克撤销");
	}

	private void resizeBrushPreview() {
		final ViewGroup.LayoutParams originalParams = brushPreview
				.getLayoutParams();
		// Forces the preview into a 34 dp square, whatever size the layout gave it.
		originalParams.height = originalParams.width = DimenUtil.dpToPx(
				AppContext.getContext(), 34.0f);
		brushPreview.setLayoutParams(originalParams);
	}

	private void setClickListeners() {
		findViewById(R.id.acf).setOnClickListener(this);
		findViewById(R.id.acg).setOnClickListener(this);
		brushPreview.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		overlayView.setOnClickListener(this);
		footerView.setOnClickListener(this);
		smallBrushButton.setOnClickListener(this);
		mediumBrushButton.setOnClickListener(this);
		largeBrushButton.setOnClickListener(this);
	}

	public void saveAndClose() {
		hideToolbar();
		// The bitmap is exported before the history is cleared and before stopThread, while the
		// drawing thread is still in place.
		final Bitmap result = paintView.getThread().exportBitmap();
		ActionStore.clearHistory();
		setVisibility(GONE);
		if (callback != null) {
			callback.onPainted(result);
		}
		setRevertEnabled(false);
		paintView.stopThread();
	}

	public void show() {
		setVisibility(VISIBLE);
		// The thread start goes through post, so it runs later from the view's queue and not
		// inside this call.
		paintView.post(new Runnable() {
			@Override
			public void run() {
				paintView.getThread().start();
			}
		});
	}

	public void cancel() {
		hideToolbar();
		ActionStore.clearHistory();
		setVisibility(GONE);
		if (callback != null) {
			callback.onReset();
		}
		setRevertEnabled(false);
		paintView.stopThread();
	}

	public void setLayoutSize(final int width, final int height,
			final int topMargin) {
		final LayoutParams params = (LayoutParams) paintView.getLayoutParams();
		params.width = width;
		params.height = height;
		params.topMargin = topMargin;
		paintView.setLayoutParams(params);
		// The overlay gets the same params object, so it has the same size and top margin as the
		// drawing area.
		overlayView.setLayoutParams(params);
	}

	public void setCallback(final PaintListener callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.acf:
			cancel();
			break;
		case R.id.acg:
			saveAndClose();
			// Only a save clears the edit flag; cancel leaves it.
			CropActivity.hasEdits = false;
			break;
		case R.id.acj:
			showToolbar();
			break;
		case R.id.ack:
			undo();
			break;
		case R.id.acl:
		case R.id.acm:
			hideToolbar();
			break;
		case R.id.acq:
			selectBrushSize(-1);
			break;
		case R.id.acr:
			selectBrushSize(0);
			break;
		case R.id.acs:
			selectBrushSize(1);
			break;
		default:
			break;
		}
	}

	public void setBitmap(final Bitmap bitmap) {
		// The drawing thread and the view each get the same bitmap.
		paintView.getThread().setBaseBitmap(bitmap, false);
		paintView.setBitmap(bitmap);
	}

	public void setRevertEnabled(final boolean revert) {
		undoButton.setEnabled(revert);
	}

	// Returns true if the toolbar or the panel was dismissed
	public boolean dismissIfShown() {
		// An open toolbar is closed first. One call hides the toolbar, and a second call cancels
		// the panel.
		if (overlayView.isShown()) {
			hideToolbar();
			return true;
		}
		if (isShown()) {
			cancel();
			return true;
		}
		return false;
	}
}
