/*
 * Full-screen video overlay that hosts a page's video view, turns vertical swipes into
 * window-brightness changes on the left half and music-volume changes on the right half, and lets
 * single taps show or hide a lock button and a controls panel. Hiding is automatic through handler
 * message 0, posted 2000 ms after each tap. The constructors run init, which inflates the layout,
 * looks up child views, binds listeners and reads screen size and brightness, in that order.
 * attachVideoView forces brightness to 0.5, and detachVideoView restores the brightness captured
 * at init, unlocks and drops pending hide messages.
 */
package com;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aidou.sber.bror.R;
import com.ui.brightness.BrightnessSeekBar;
import com.ui.volume.VolumeSeekBar;

import pub.browser.AppFlags;
import pub.browser.TabManager;
import pub.browser.ThreadUtil;
import pub.browser.StatsUrl;
import pub.browser.ToastHelper;
import pub.browser.DimenUtil;
import pub.browser.UrlUtils;
import pub.browser.FacebookLinkUtil;

public class FullScreenVideoLayout extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Longer screen side taken from AppFlags; onScroll compares the touch start x with half of it
	 * to choose between brightness and volume.
	 */
	private int screenMaxSize;
	private int screenMinSize;

	private AudioManager audioManager;
	private GestureDetector gestureDetector = new GestureDetector(getContext(),
			new GestureListener());

	private ImageView lockButton;
	private ImageView backButton;
	private ImageView shareButton;
	private ImageView downloadButton;
	private View controlsView;
	private BrightnessSeekBar brightnessBar;
	private VolumeSeekBar volumeBar;
	private RelativeLayout videoContainer;
	/**
	 * Set by toggleLock and cleared by unlockScreen; while true, swipes do nothing, touches are
	 * consumed, back key events are swallowed and toggleControls keeps the controls panel hidden.
	 */
	private boolean screenLocked;
	/**
	 * Window brightness read in initState, before attachVideoView overrides it with 0.5, and
	 * written back by detachVideoView.
	 */
	private float originalBrightness;

	/**
	 * Message 0 hides the controls; scheduleHideControls is the only sender, so at most one is
	 * pending.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				hideControls();
				break;
			}
			}
		}
	};

	public FullScreenVideoLayout(Context context) {
		super(context);
		init();
	}

	public FullScreenVideoLayout(Context context, AttributeSet arg1) {
		super(context, arg1);
		init();
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		final double scrollThresholdY = 0.5;
		final double scrollThresholdX = 0.5;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Flings are consumed but do nothing; only scroll and single tap have effects.
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			toggleControls();
			scheduleHideControls();
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// When locked, the scroll is reported as handled so no brightness or volume change
			// happens.
			if (screenLocked)
				return true;

			// Left half of the screen controls brightness, right half controls volume
			boolean isVerticalScroll = Math.abs(e1.getY() - e2.getY()) > Math
					.abs(e1.getX() - e2.getX());
			// Example: with a 1920-pixel long side, a drag starting at x below 960 adjusts
			// brightness, anything else adjusts volume.
			if (e1.getX() < screenMaxSize / 2) {
				// The two checks differ only in the comparison, so together they pass every
				// vertical step with |distanceY| above 0.5 unless the start-to-end difference is
				// exactly 0.5; the sign of distanceY, not these checks, sets the direction.
				if (e1.getY() - e2.getY() > scrollThresholdY
						&& Math.abs(distanceY) > 0.5 && isVerticalScroll) {
					// GestureDetector reports distanceY as previous minus current y, so moving the
					// finger up gives a positive value and brightens.
					adjustBrightness(distanceY);
				}

				if (e1.getY() - e2.getY() < scrollThresholdY
						&& Math.abs(distanceY) > 0.5 && isVerticalScroll) {
					adjustBrightness(distanceY);
				}
			} else {
				if (e1.getY() - e2.getY() > scrollThresholdX
						&& Math.abs(distanceY) > 0.5 && isVerticalScroll) {
					// Each qualifying scroll event moves the volume by one step, regardless of how
					// far the finger travelled.
					adjustVolume(distanceY);
				}

				if (e1.getY() - e2.getY() < scrollThresholdX
						&& Math.abs(distanceY) > 0.5 && isVerticalScroll) {
					adjustVolume(distanceY);
				}
			}

			return true;
		}

	}

	/**
	 * Share and download are shown only when FacebookLinkUtil accepts the current tab's URL; with
	 * no tab, visibility is left as it was.
	 */
	private void updateButtonVisibility() {
		if (TabManager.getInstance() != null
				&& TabManager.getInstance().getCurrentTabView() != null) {
			if (FacebookLinkUtil.isFacebookLink(TabManager.getInstance().getCurrentTabView().getCurrentUrl())) {
				downloadButton.setVisibility(VISIBLE);
				shareButton.setVisibility(VISIBLE);
			} else {
				downloadButton.setVisibility(GONE);
				shareButton.setVisibility(GONE);
			}
		}
	}
	private void bindListeners() {
		this.lockButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.downloadButton.setOnClickListener(this);
		// Touches on the container feed the gesture detector; returning true while locked keeps
		// them from reaching child views.
		this.videoContainer.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchEvent(event);
				if (screenLocked) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Removing first means every tap restarts the full 2000 ms countdown instead of keeping an
	 * earlier, sooner hide.
	 */
	private void scheduleHideControls() {
		messageHandler.removeMessages(0);
		messageHandler.sendEmptyMessageDelayed(0, 2000);
	}

	/**
	 * The lock button toggles on its own visibility; the controls panel is forced hidden while
	 * locked, so a tap then shows only the lock button.
	 */
	private void toggleControls() {

		if (this.lockButton.isShown()) {
			this.lockButton.setVisibility(INVISIBLE);
		} else {
			this.lockButton.setVisibility(VISIBLE);
		}

		if (this.screenLocked) {
			this.controlsView.setVisibility(INVISIBLE);
		} else {
			if (this.controlsView.isShown()) {
				this.controlsView.setVisibility(INVISIBLE);
			} else {
				this.controlsView.setVisibility(VISIBLE);
			}
		}
	}

	private void inflateLayout() {
		inflate(getContext(), R.layout.e8, this);
	}

	/**
	 * Example: max 15, current 7, positive distanceY gives 8 and a bar progress of 100*8/15 = 53.
	 * If setStreamVolume throws, the method returns before touching the bars or stats.
	 */
	private void adjustVolume(float distanceY) {
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		if (distanceY > 0) {
			if (currentVolume < maxVolume)
				currentVolume++;
		} else {
			if (currentVolume > 0)
				currentVolume--;
		}
		try {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume, 0);
		} catch (Exception e) {
			return;
		}
		int progress = 100 * currentVolume / maxVolume;
		this.brightnessBar.setVisibility(GONE);
		this.volumeBar.setProgreess(progress);
		StatsUrl.recordValue("视频播放", "全屏", "滑动屏幕调整音量");
	}

	private void goBack() {
		StatsUrl.recordValue("视频播放", "全屏", "返回按钮");
		// Injects a back key press; must not run on the main thread
		new Thread() {
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void reportCurrentUrl() {
		if (TabManager.getInstance() == null
				|| TabManager.getInstance().getCurrentTabView() == null)
			return;

		String host = UrlUtils.getHost(
				TabManager.getInstance().getCurrentTabView().getCurrentUrl());
		// Only a non-empty host is recorded.
		if (!TextUtils.isEmpty(host)) {
			StatsUrl.recordValue("视频播放", "视频播放全屏网站", host);
		}
	}

	private void initState() {
		audioManager = (AudioManager) AppContext.getContext().getSystemService(
				Context.AUDIO_SERVICE);
		// On a square screen, height counts as the longer side.
		if (AppFlags.screenWidth > AppFlags.screenHeight) {
			screenMaxSize = AppFlags.screenWidth;
			screenMinSize = AppFlags.screenHeight;
		} else {
			screenMaxSize = AppFlags.screenHeight;
			screenMinSize = AppFlags.screenWidth;
		}
		// The context is cast to Activity, so this layout must be created with an Activity context
		// or the cast fails.
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow()
				.getAttributes();
		originalBrightness = lp.screenBrightness;
	}

	private void init() {
		// Inflation must come first because findViews looks up children of the inflated layout,
		// and bindListeners needs those views.
		inflateLayout();
		findViews();
		bindListeners();
		initState();
	}

	/**
	 * Unlike toggleLock, this also makes the lock button and controls visible again.
	 */
	private void unlockScreen() {
		screenLocked = false;
		this.lockButton.setImageResource(R.drawable.a0c);
		this.lockButton.setVisibility(ImageView.VISIBLE);
		this.controlsView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the flag, icon and toast change; visibility is left to taps and the hide timer.
	 */
	private void toggleLock() {
		screenLocked = !screenLocked;
		if (screenLocked) {
			StatsUrl.recordValue("视频播放", "全屏", "屏幕锁定");
			this.lockButton.setImageResource(R.drawable.a06);
			ToastHelper.getInstance().show(R.string.ow);
		} else {
			StatsUrl.recordValue("视频播放", "全屏", "屏幕解锁");
			this.lockButton.setImageResource(R.drawable.a0c);
			ToastHelper.getInstance().show(R.string.ox);
		}
	}

	private void setBrightness(float brightness) {
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow()
				.getAttributes();
		lp.screenBrightness = brightness;
		((Activity) getContext()).getWindow().setAttributes(lp);
	}

	/**
	 * Calls a page-side JavaScript function in the current tab; the stat is recorded even when no
	 * tab exists.
	 */
	private void share() {
		if (TabManager.getInstance() != null
				&& TabManager.getInstance().getCurrentTabView() != null) {
			TabManager.getInstance().getCurrentTabView().loadUrlWithFlags("javascript:fullScreenShare();", 0);
		}
		StatsUrl.recordValue("视频播放", "全屏", "分享按钮");
	}

	private void download() {
		if (TabManager.getInstance() != null
				&& TabManager.getInstance().getCurrentTabView() != null) {
			TabManager.getInstance().getCurrentTabView().loadUrlWithFlags("javascript:fullScreenDownload();", 0);
		}
		StatsUrl.recordValue("视频播放", "全屏", "下载按钮");
	}
	/**
	 * Both bars get a top margin of half the shorter screen side minus 100 dp, e.g. 1080 px and a
	 * 300-px 100 dp give 240 px.
	 */
	private void findViews() {
		this.videoContainer = (RelativeLayout) findViewById(R.id.zs);
		this.videoContainer.setClickable(true);
		this.brightnessBar = (BrightnessSeekBar) findViewById(R.id.zu);
		this.volumeBar = (VolumeSeekBar) findViewById(R.id.zv);

		this.lockButton = (ImageView) findViewById(R.id.zt);
		this.backButton = (ImageView) findViewById(R.id.zx);
		this.controlsView = findViewById(R.id.zw);
		this.shareButton = (ImageView) findViewById(R.id.zz);
		this.downloadButton = (ImageView) findViewById(R.id.zy);

		RelativeLayout.LayoutParams brightnessLP = (RelativeLayout.LayoutParams) brightnessBar
				.getLayoutParams();
		RelativeLayout.LayoutParams volumeLP = (RelativeLayout.LayoutParams) volumeBar
				.getLayoutParams();
		int h = AppFlags.screenHeight > AppFlags.screenWidth ? AppFlags.screenWidth
				: AppFlags.screenHeight;
		brightnessLP.setMargins(0,
				h / 2 - DimenUtil.dpToPx(AppContext.getContext(), 100.0f),
				0, 0);
		volumeLP.setMargins(0, h / 2 - DimenUtil.dpToPx(AppContext.getContext(), 100.0f),
				0, 0);
		brightnessBar.setLayoutParams(brightnessLP);
		volumeBar.setLayoutParams(volumeLP);
	}

	private void hideControls() {
		this.lockButton.setVisibility(INVISIBLE);
		this.controlsView.setVisibility(INVISIBLE);
	}

	public void detachVideoView(View videoView) {
		if (videoView != null) {
			// The brightness restore is posted through ThreadUtil rather than done inline;
			// unlocking and clearing messages happen even for a null view.
			videoContainer.removeView(videoView);
			ThreadUtil.post(new Runnable() {

				@Override
				public void run() {
					setBrightness(originalBrightness);
				}
			});

		}
		unlockScreen();
		this.messageHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Example: brightness 0.5 and distanceY 25.5 give 0.5 + 0.1 = 0.6 and bar progress 60. Results
	 * are clamped to 1.0 at the top and to 0.01 at or below zero, so the window never drops to
	 * fully dark.
	 */
	public void adjustBrightness(float distanceY) {
		Window window = ((Activity) getContext()).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.screenBrightness += (distanceY) / 255.0f;
		if (lp.screenBrightness > 1.0f)
			lp.screenBrightness = 1.0f;
		else if (lp.screenBrightness <= 0.f)
			lp.screenBrightness = 0.01f;
		window.setAttributes(lp);
		this.volumeBar.setVisibility(GONE);
		this.brightnessBar.setProgreess((int) (lp.screenBrightness * 100));
		StatsUrl.recordValue("视频播放", "全屏", "滑动屏幕调整亮度");
	}

	public void attachVideoView(View appVideoView) {
		if (appVideoView != null) {
			reportCurrentUrl();
			updateButtonVisibility();
			// Index 0 puts the video beneath the inflated controls so they stay on top.
			videoContainer.addView(appVideoView, 0,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			if (appVideoView instanceof FrameLayout) {
				FrameLayout frame = (FrameLayout) appVideoView;
				if (frame != null) {
					int childCount = frame.getChildCount();
					// An empty frame returns early, which also skips the brightness override
					// below.
					if (childCount <= 0) {
						return;
					}
					// Route touches on the video surface to the gesture detector
					View v = null;
					// With one child that child gets the listener, otherwise the second child
					// does.
					if (childCount == 1) {
						v = frame.getChildAt(0);
					} else {
						v = frame.getChildAt(1);
					}
					v.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							onTouchEvent(event);
							if (screenLocked) {
								return true;
							}
							switch (event.getAction()) {
							case MotionEvent.ACTION_MOVE:
								// Move events are consumed so drags on the video surface drive
								// brightness and volume instead of reaching the video view.
								return true;
							}
							return false;
						}
					});
				}
			}
			setBrightness(0.5f);

		}
	}

	/**
	 * While locked, every back key event, down and up, is swallowed; unlocked, the stat is
	 * recorded once per press on the first down event and the event continues normally.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (screenLocked) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			}
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				StatsUrl.recordValue("视频播放", "全屏", "物理按钮返回");
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zt:
			toggleLock();
			break;
		case R.id.zx:
			goBack();
			break;
		case R.id.zy:
			download();
			break;
		case R.id.zz:
			share();
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// The detector sees every event, but returning false leaves the event unclaimed by this
		// view.
		return false;
	}
}
