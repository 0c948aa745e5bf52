/*
 * Plays a video on a VideoSurface inside an inflated layout and drives its controls, touch
 * gestures and status icons. A host calls initAll once after construction. That looks up the
 * views, attaches listeners, measures the screen and registers for connectivity and battery
 * broadcasts. Playback then starts with playItem or playWithTitle. Once the player reports
 * prepared, a one-second Timer posts message 1 to uiHandler, which copies the position into the
 * time text and both bars unless a drag is in progress. releasePlayer, reached through close or
 * back, stops playback, cancels the timer and messages, persists brightness, and restores window
 * brightness and orientation.
 */
package com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aidou.sber.bror.R;
import com.jalbeno.StatusBannerView;
import com.ui.brightness.BrightnessSeekBar;
import com.ui.volume.VolumeSeekBar;
import com.video.VideoSurface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import pub.browser.AdInfo;
import pub.browser.AdManager;
import pub.browser.AnimationEndListener;
import pub.browser.AppFlags;
import pub.browser.BackListener;
import pub.browser.ConfirmDialog;
import pub.browser.DimenUtil;
import pub.browser.NetworkUtil;
import pub.browser.OnConfirmListener;
import pub.browser.OrientationUtils;
import pub.browser.PrefsUtils;
import pub.browser.SettingsStore;
import pub.browser.ThreadUtil;
import pub.browser.VideoShareDialog;

/**
 * Acts as the OnClickListener for its control buttons and as the BackListener registered with
 * AdManager in bindListeners, so back, close and pause can be driven from outside the view.
 */
public class VideoPlayerView extends RelativeLayout implements View.OnClickListener, BackListener {

    /**
     * Kept from the constructor only so onClick can test whether the host is VideoPlayerActivity;
     * other code reads getContext().
     */
    private Context context;
    private VideoSurface videoView;
    /**
     * Position in ms that onPrepared seeks to before starting. pause and seekLater set it, while
     * resetPlayer and releasePlayer zero it; 0 means start at the beginning without a seek.
     */
    private int seekTargetPosition;
    private ImageView playPauseButton;
    private ImageView centerPlayButton;
    private TextView currentTimeText;
    private TextView durationText;
    private SeekBar seekBar;
    private ProgressBar progressBar;
    private boolean isLocked;
    private ImageView lockButton;
    private ImageView infoButton;
    private View topControls;
    private View bottomControls;
    private View sideControls;
    private TextView titleText;
    private TextView clockText;
    private ImageView networkIcon;
    private ImageView batteryIcon;
    private BroadcastReceiver networkReceiver;
    private ImageView loadingView;
    private StatusBannerView seekPreview;
    /**
     * Seek-bar value at the previous user change, seeded when tracking starts, used to tell the
     * seek preview whether the drag moved backward.
     */
    private int lastProgress;
    private Animation loadingAnimation;
    private BrightnessSeekBar brightnessIndicator;
    /**
     * Long side of the screen in px, set in initDisplay; a horizontal drag of this length maps to
     * 100 s of seeking.
     */
    private float screenWidth;
    /**
     * Window brightness captured in initDisplay, before any saved value is applied, so
     * releasePlayer can put it back.
     */
    private float originalBrightness;
    /**
     * Last value applied by setBrightness; releasePlayer persists it under key_brightness and
     * loadSavedBrightness reads it back with a 0.5 default.
     */
    private float savedBrightness;
    private VolumeSeekBar volumeIndicator;
    private ConfirmDialog loadingDialog;
    /**
     * Short side of the screen in px; a vertical drag of this length changes brightness by 0.5 or
     * volume by three times the stream maximum.
     */
    private float swipeRange;
    /**
     * Set only by playVideo; resumePlayback reloads it after an error and the share button passes
     * it on.
     */
    private String videoPath;
    /**
     * 8 dp in px; a touch that ends within this distance of its down point counts as a tap.
     */
    private int touchSlop;
    private AudioManager audioManager;
    /**
     * Returns true for every event, so the side and bottom bars it is attached to consume their
     * own touches.
     */
    private View.OnTouchListener blockTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };
    /**
     * Reuses the tap toggle, so when it fires 5000 ms after the controls were shown, controls that
     * are still showing get hidden. Callers remove pending copies before reposting, which restarts
     * the countdown.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            onScreenTapped();
        }
    };
    // what 1: refresh the progress display, what 2: toggle the controls
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // isSeeking is true while a drag previews a seek, so the timer does not
                    // overwrite the previewed position.
                    if (!isSeeking) {
                        // A position of 0 or below resets the text and both bars, including the
                        // buffered part, to zero.
                        if (videoView.getCurrentPosition() > 0) {
                            int currentPosition = videoView.getCurrentPosition();
                            currentTimeText.setText(formatTime(currentPosition));
                            seekBar.setProgress(currentPosition);
                            progressBar.setProgress(currentPosition);
                            // Converts the buffered percentage to ms to match the scale set by
                            // setMax: 40% buffered of a 300000 ms video gives 120000.
                            int secondaryPosition =
                                    (int) (videoView.getBufferPercentage() / 100.0 * videoView.getDuration());
                            seekBar.setSecondaryProgress(secondaryPosition);
                            progressBar.setSecondaryProgress(secondaryPosition);
                        } else {
                            currentTimeText.setText("00:00");
                            seekBar.setProgress(0);
                            progressBar.setProgress(0);
                            seekBar.setSecondaryProgress(0);
                            progressBar.setSecondaryProgress(0);
                        }
                    }
                    break;
                case 2:
                    onScreenTapped();
                    break;
                default:
                    break;
            }
        }


    };
    /**
     * When the view is off screen it only pauses, which saves the position for a later prepare.
     * Otherwise it sizes the surface and hides the loading view, restores seekTargetPosition and
     * sets both bars' max to the duration. It then arms the auto-hide, restarts the progress timer
     * and starts playback.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (!isShown()) {
                pause();
            } else {
                if (null == mp) {
                    showPlayError();
                } else {
                    videoView.setBackgroundResource(0);

                    videoView.setVideoWidth(mp.getVideoWidth());
                    videoView.setVideoHeight(mp.getVideoHeight());

                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                    // 0 means no saved position, so playback starts at the beginning without a
                    // seek.
                    if (seekTargetPosition != 0) {
                        videoView.seekTo(seekTargetPosition);
                    }

                    playPauseButton.setImageResource(R.drawable.a0b);
                    centerPlayButton.setVisibility(View.GONE);

                    int duration = videoView.getDuration();
                    // Both bars count in ms, so the timer can set their progress straight from
                    // getCurrentPosition.
                    seekBar.setMax(duration);
                    progressBar.setMax(duration);
                    if (uiHandler != null) {
                        uiHandler.removeCallbacks(hideControlsTask);
                        uiHandler.postDelayed(hideControlsTask, 5000L);
                    }

                    durationText.setText(formatTime(videoView.getDuration()));

                    // Cancels the previous timer, so a second prepare (for example after
                    // resumePlayback reloads the path) does not leave two timers posting.
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    progressTimer = new Timer();
                    // 注意这里使用了schedule，如果内容不能在period内执行完毕则会造成delay
                    progressTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (uiHandler != null) {
                                // Skips while the user drags the seek bar, so the dragged value is
                                // not replaced by the playing position.
                                if (!isTrackingTouch) {
                                    uiHandler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }, 0, 1000L);

                    startPlayback();
                }
            }
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Only inflates the layout. The views are looked up in initAll, so methods that touch them
     * need initAll called first.
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        // Inflating with this view as root adds the layout's children to this RelativeLayout,
        // which lets findViewById in findViews reach them.
        inflate(getContext(), R.layout.i0, this);
    }

    /**
     * Lowers window brightness by half the drag's share of swipeRange, floored at 0.01. For
     * example, swipeRange 1080 and a 216 px move take 0.6 to 0.5. Any current value below 0.01,
     * including the negative BRIGHTNESS_OVERRIDE_NONE, is set straight to 0.01. Does nothing while
     * locked.
     */
    private void decreaseBrightness(float vScrollDistance) {
        if (isLocked) {
            return;
        }
        float scaledBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        if (scaledBrightness < 0.01f) {
            setBrightness(0.01f);
        } else {
            scaledBrightness -= vScrollDistance / swipeRange / 2.0f;
            if (scaledBrightness < 0.01f) {
                scaledBrightness = 0.01f;
            }
            setBrightness(scaledBrightness);
        }

        // Only one indicator is shown at a time: the volume indicator hides while brightness
        // changes.
        volumeIndicator.setVisibility(View.GONE);
        brightnessIndicator.setProgreess((int) (scaledBrightness * 100));
    }

    /**
     * Unlike pause, it leaves seekTargetPosition alone, so a later prepare does not return to this
     * position.
     */
    private void pauseVideo() {
        videoView.pause();
        playPauseButton.setImageResource(R.drawable.a09);
        centerPlayButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only ever shows controls. Locked, it shows the bottom bar, progress bar and lock button.
     * Unlocked, it shows every bar with slide-in animations and refreshes the clock. Both paths
     * restart the 5 s auto-hide.
     */
    private void toggleControls() {
        lockButton.setVisibility(View.VISIBLE);
        if (isLocked) {
            topControls.setVisibility(View.GONE);
            bottomControls.setVisibility(View.VISIBLE);
            sideControls.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            lockButton.setImageResource(R.drawable.a06);
        } else {
            progressBar.setVisibility(View.GONE);

            updateClock();
            bottomControls.setVisibility(View.VISIBLE);
            lockButton.setVisibility(View.VISIBLE);
            lockButton.setImageResource(R.drawable.a0c);

            topControls.setVisibility(View.VISIBLE);

            bottomControls.clearAnimation();
            Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a8);
            bottomControls.startAnimation(showAnim);

            sideControls.setVisibility(View.VISIBLE);

            sideControls.clearAnimation();
            Animation showSideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.a7);
            sideControls.startAnimation(showSideAnimation);
        }
        uiHandler.removeCallbacks(hideControlsTask);
        uiHandler.postDelayed(hideControlsTask, 5000L);
    }

    /**
     * Applies the brightness saved by the last releasePlayer, or 0.5 the first time.
     */
    private void loadSavedBrightness() {
        savedBrightness = PrefsUtils.getFloat("key_brightness", 0.5f);
        setBrightness(savedBrightness);
    }

    /**
     * Moves only the seek bar, progress bar and time text ahead, at 100 s per screenWidth of drag,
     * clamped to the duration. For example, screenWidth 1920 and a 192 px move add 10000 ms. The
     * player itself seeks on ACTION_UP through seekRelative, and isSeeking stops the timer from
     * undoing the preview meanwhile.
     */
    private void seekForward(float hScrollDistance) {
        if (isLocked) {
            return;
        }
        isSeeking = true;
        int seekProgress = (int) (seekBar.getProgress() + hScrollDistance / (screenWidth) * 100f * 1000L);
        if (seekProgress < 0) {
            seekProgress = 0;
        } else if (seekProgress > videoView.getDuration()) {
            seekProgress = videoView.getDuration();
        }
        seekBar.setProgress(seekProgress);
        progressBar.setProgress(seekProgress);
        String seekTime = formatTime(seekProgress);
        currentTimeText.setText(seekTime);
        seekPreview.show(false, seekTime);
    }

    /**
     * Type 1 shows one icon and dismisses any pending confirmation dialog. Any other type shows
     * the other icon. Type 0 also pauses and asks for confirmation unless AdManager reports the
     * user already confirmed; the dialog is kept so a later type 1 event can dismiss it.
     * playListener, created in initDisplay, resumes playback on confirm.
     */
    private void updateNetworkIcon(int networkType) {
        if (1 == networkType) {
            networkIcon.setImageResource(R.drawable.vm);

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } else {
            networkIcon.setImageResource(R.drawable.v3);

            if (networkType == 0) {
                if (!AdManager.getInstance().isUserConfirmed()) {
                    pauseVideo();
                    AdManager.getInstance().showConfirmDialog(getContext(), playListener);
                    loadingDialog = AdManager.getInstance().getConfirmDialog();
                }
            }
        }
    }

    private void setVideoFile(String path) {
        Uri videoUri;
        try {
            videoUri = Uri.parse("file://" + path);
            videoView.setVideoURI(videoUri);
        } catch (Exception e) {
            showPlayError();
            return;
        }

        videoView.requestFocus();
    }

    /**
     * Must run before any brightness change, since it captures originalBrightness. It also creates
     * playListener, which updateNetworkIcon passes to the confirmation dialog.
     */
    private void initDisplay() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // The long side is used for seeking and the short side for vertical gestures whatever the
        // current orientation: 1080 x 1920 in either order gives screenWidth 1920 and swipeRange
        // 1080.
        if (AppFlags.screenWidth > AppFlags.screenHeight) {
            screenWidth = AppFlags.screenWidth;
            swipeRange = AppFlags.screenHeight;
        } else {
            screenWidth = AppFlags.screenHeight;
            swipeRange = AppFlags.screenWidth;
        }

        touchSlop = DimenUtil.dpToPx(getContext(), 8.0f);
        updateClock();

        originalBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        playListener = new OnConfirmListener() {

            @Override
            public void onConfirm() {
                videoView.start();
                playPauseButton.setImageResource(R.drawable.a0b);
                centerPlayButton.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Flips the lock and shows the controls for the new mode; the gesture handlers do nothing
     * while isLocked is true.
     */
    private void toggleLock() {
        isLocked = !isLocked;
        toggleControls();
    }

    /**
     * Commits a drag seek using the total horizontal distance since ACTION_DOWN, at the same 100 s
     * per screenWidth rate, added to the player's current position and clamped to the duration.
     * For example, -480 px on a 1920 px side moves back 25000 ms.
     */
    private void seekRelative(float disX) {
        int position = (int) (videoView.getCurrentPosition() + disX / (screenWidth) * 100f * 1000L);
        if (position < 0) {
            position = 0;
        } else if (position > videoView.getDuration()) {
            position = videoView.getDuration();
        }

        videoView.seekTo(position);
    }

    /**
     * Picks one of five images by level: up to 10, 11 to 35, 36 to 65, 66 to 85, and above 85; a
     * level of 30 picks the second. The caller passes 0 when the extra is missing.
     */
    private void updateBatteryIcon(int level) {
        if (level <= 10) {
            batteryIcon.setImageResource(R.drawable.ug);
        } else if (level <= 35) {
            batteryIcon.setImageResource(R.drawable.ui);
        } else if (level <= 65) {
            batteryIcon.setImageResource(R.drawable.uj);
        } else if (level <= 85) {
            batteryIcon.setImageResource(R.drawable.uk);
        } else {
            batteryIcon.setImageResource(R.drawable.uh);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(long msec) {
        // Rounds to the nearest whole second: 61499 gives 61000 and "01:01", while 61500 gives
        // 62000 and "01:02".
        long realMsec = Math.round(msec / 1000f) * 1000;
        SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
        // a duration, not a time of day: no local offset
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String result = durationFormat.format(new Date(realMsec));
        // Over one hour the whole hours are prepended: 3723000 gives "1:" + "02:03".
        if (realMsec > 1000 * 60 * 60) {
            result = (realMsec / (1000 * 60 * 60)) + ":" + result;
        }

        return result;
    }

    /**
     * Mirror of seekForward that moves the preview back; it passes true to seekPreview.show, the
     * value used for backward drags.
     */
    private void seekBackward(float hScrollDistance) {
        if (isLocked) {
            return;
        }
        isSeeking = true;
        int seekProgress = (int) (seekBar.getProgress() - hScrollDistance / (screenWidth) * 100f * 1000L);
        if (seekProgress < 0) {
            seekProgress = 0;
        } else if (seekProgress > videoView.getDuration()) {
            seekProgress = videoView.getDuration();
        }

        seekBar.setProgress(seekProgress);
        progressBar.setProgress(seekProgress);
        String seekTime = formatTime(seekProgress);
        currentTimeText.setText(seekTime);
        seekPreview.show(true, seekTime);
    }

    /**
     * Runs on completion. The display is detached before reset and the holder reattached after it,
     * so the next prepare draws into this view. seekTargetPosition is zeroed so the next start
     * begins at 0.
     */
    private void resetPlayer(MediaPlayer mp) {
        mp.setDisplay(null);
        mp.reset();
        mp.setDisplay(videoView.getHolder());
        seekTargetPosition = 0;
        playPauseButton.setImageResource(R.drawable.a09);
        videoView.pause();
        AdManager.getInstance().notifyClosed();
    }

    /**
     * Uri.parse only vets the string; the raw path goes to setVideoPath. The path is stored for
     * resumePlayback and sharing, and the loading animation started here is cleared by onPrepared.
     */
    private void playVideo(String path) {
        try {
            Uri.parse(path);
        } catch (Exception e) {
            showPlayError();
            return;
        }
        videoPath = path;
        AdManager.getInstance().setAdVisible(true);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation(loadingAnimation);

        videoView.setVideoPath(path);
        videoView.requestFocus();
    }

    /**
     * Unregisters first, so calling it again does not leave the earlier receiver registered.
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the battery icon is set soon after
     * registering, without waiting for a change.
     */
    private void registerNetworkReceiver() {
        unregisterNetworkReceiver();
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                boolean isNetworkChanged = TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION);
                if (isNetworkChanged) {
                    int type = NetworkUtil.getNetworkType(getContext());
                    // Off screen only the icon changes; the pause-and-confirm path in
                    // updateNetworkIcon is skipped.
                    if (!isShown()) {
                        if (1 == type) {
                            networkIcon.setImageResource(R.drawable.vm);
                        } else {
                            networkIcon.setImageResource(R.drawable.v3);
                        }
                        return;
                    }
                    updateNetworkIcon(type);
                } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED)) {
                    int level = intent.getIntExtra("level", 0);
                    updateBatteryIcon(level);
                }
            }
        };

        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        getContext().registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * The null check lets it run when nothing is registered, as on the first
     * registerNetworkReceiver call or after releasePlayer.
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Raises window brightness at the same rate as decreaseBrightness, capped at 1.0: 0.5 plus 216
     * / 1080 / 2 gives 0.6. Does nothing while locked.
     */
    private void increaseBrightness(float vScrollDistance) {
        if (isLocked) {
            return;
        }
        float scaledBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        if (scaledBrightness < 1.0f) {
            scaledBrightness += vScrollDistance / swipeRange / 2.0f;
            if (scaledBrightness > 1.0f) {
                scaledBrightness = 1.0f;
            }
            setBrightness(scaledBrightness);
        } else {
            setBrightness(1.0f);
        }

        volumeIndicator.setVisibility(View.GONE);
        brightnessIndicator.setProgreess((int) (scaledBrightness * 100));
    }

    /**
     * Shows a short toast with a string resource, centered on screen.
     */
    private void showPlayError() {
        Toast errorToast = Toast.makeText(AppContext.getContext(),
                getContext().getResources().getString(R.string.jy), Toast.LENGTH_SHORT);
        errorToast.setGravity(Gravity.CENTER, 0, 0);
        errorToast.show();
    }

    /**
     * Created in initDisplay; when the network confirmation is accepted it starts the player and
     * switches the buttons to the playing state.
     */
    private OnConfirmListener playListener;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, the timer posts no
     * refresh.
     */
    private boolean isTrackingTouch;

    /**
     * In locked mode only the progress bar, the bottom bar and the lock button toggle. Unlocked,
     * the top bar hides at once; the bottom and side bars slide out and are set GONE only when
     * their animation ends, so they stay visible while sliding.
     */
    private void onScreenTapped() {
        if (isLocked) {
            bottomControls.setVisibility(View.GONE);
            sideControls.setVisibility(View.GONE);
            // In locked mode the progress bar decides the direction: if it is showing, it and the
            // lock button hide; otherwise they show.
            if (progressBar.isShown()) {
                lockButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                lockButton.setVisibility(View.VISIBLE);
                lockButton.setImageResource(R.drawable.a06);
                progressBar.setVisibility(View.VISIBLE);
                bottomControls.setVisibility(View.VISIBLE);
                uiHandler.removeCallbacks(hideControlsTask);
                uiHandler.postDelayed(hideControlsTask, 5000L);
            }
        } else {
            progressBar.setVisibility(View.GONE);

            if (topControls.isShown()) {
                lockButton.setVisibility(View.GONE);
                topControls.setVisibility(View.GONE);

                bottomControls.clearAnimation();
                // The pending hide is dropped because the controls are hiding now; the showing
                // branch reposts it.
                uiHandler.removeCallbacks(hideControlsTask);
                Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a_);
                hideAnim.setAnimationListener(new AnimationEndListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        bottomControls.setVisibility(View.GONE);
                    }
                });
                bottomControls.startAnimation(hideAnim);

                sideControls.clearAnimation();
                Animation hideSideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a9);
                hideSideAnim.setAnimationListener(new AnimationEndListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        sideControls.setVisibility(View.GONE);
                    }
                });
                sideControls.startAnimation(hideSideAnim);
            } else {
                // The clock text is only refreshed when the controls appear and at init, so it is
                // current whenever it can be seen.
                updateClock();
                lockButton.setVisibility(View.VISIBLE);
                lockButton.setImageResource(R.drawable.a0c);
                topControls.setVisibility(View.VISIBLE);
                bottomControls.setVisibility(View.VISIBLE);

                bottomControls.clearAnimation();
                Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a8);
                bottomControls.startAnimation(showAnim);

                sideControls.setVisibility(View.VISIBLE);
                sideControls.clearAnimation();
                Animation showSideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.a7);
                sideControls.startAnimation(showSideAnimation);

                uiHandler.removeCallbacks(hideControlsTask);
                uiHandler.postDelayed(hideControlsTask, 5000L);
            }
        }
    }

    /**
     * Wall-clock time in the default zone, unlike formatTime, which formats a duration in UTC.
     */
    private void updateClock() {
        String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        clockText.setText(currentTime);
    }

    /**
     * Wires buttons, gestures, seek-bar tracking and the player's error, prepared and completion
     * callbacks; needs findViews to have run.
     */
    private void bindListeners() {
        playPauseButton.setOnClickListener(this);
        centerPlayButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        AdManager.getInstance().setBackListener(this);

        findViewById(R.id.jx).setOnClickListener(this);

        // Gestures are read from this view; the bars above it consume their own touches through
        // blockTouchListener.
        findViewById(R.id.ads).setOnTouchListener(gestureListener);

        sideControls.setOnTouchListener(blockTouchListener);
        bottomControls.setOnTouchListener(blockTouchListener);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    String seekTime = formatTime(progress);
                    currentTimeText.setText(seekTime);
                    // Equal values count as backward.
                    boolean isBackward = lastProgress >= progress;
                    seekPreview.show(isBackward, seekTime);
                    lastProgress = progress;
                }
                // Runs for programmatic changes too, so the progress bar follows every seek-bar
                // change.
                progressBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The auto-hide is paused while dragging and restarted in onStopTrackingTouch.
                uiHandler.removeCallbacks(hideControlsTask);
                lastProgress = seekBar.getProgress();
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                uiHandler.postDelayed(hideControlsTask, 5000L);
                // isTrackingTouch is cleared only after the seek is issued, so the next timer tick
                // reads the new position.
                videoView.seekTo(seekBar.getProgress());
                isTrackingTouch = false;
                startPlayback();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only MEDIA_ERROR_UNKNOWN shows the toast; every error schedules a reload.
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        showPlayError();
                        break;
                    default:
                        break;
                }

                // After 2000 ms, resumePlayback reloads videoPath, which leads to a fresh prepare.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resumePlayback();
                    }
                }, 2000);
                // Under the MediaPlayer.OnErrorListener contract, true marks the error handled, so
                // the completion listener is not invoked for it.
                return true;
            }
        });

        videoView.setOnPreparedListener(preparedListener);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (null == mp) {
                    showPlayError();
                } else {
                    resetPlayer(mp);
                }
            }
        });
    }

    /**
     * Reloads only when the view is on screen and videoPath is set. Since videoPath is set only by
     * playVideo, a file opened through playWithTitle is not reloaded.
     */
    protected void resumePlayback() {
        if (!isShown()) {
            return;
        }
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.suspend();
            videoView.setVideoPath(videoPath);
            videoView.requestFocus();
        }
    }

    /**
     * Looks up every widget, loads the loading animation and places the three overlay indicators
     * relative to the short side.
     */
    private void findViews() {
        videoView = (VideoSurface) findViewById(R.id.adt);
        currentTimeText = (TextView) findViewById(R.id.ae1);
        durationText = (TextView) findViewById(R.id.ae3);
        playPauseButton = (ImageView) findViewById(R.id.adz);
        centerPlayButton = (ImageView) findViewById(R.id.ae_);
        lockButton = (ImageView) findViewById(R.id.aea);
        infoButton = (ImageView) findViewById(R.id.ae0);
        seekBar = (SeekBar) findViewById(R.id.ae4);
        progressBar = (ProgressBar) findViewById(R.id.ae5);
        topControls = findViewById(R.id.ru);
        bottomControls = findViewById(R.id.adu);
        sideControls = findViewById(R.id.kw);
        titleText = (TextView) findViewById(R.id.ty);
        clockText = (TextView) findViewById(R.id.td);
        networkIcon = (ImageView) findViewById(R.id.adw);
        batteryIcon = (ImageView) findViewById(R.id.adx);
        loadingView = (ImageView) findViewById(R.id.ae9);

        loadingAnimation =
                AnimationUtils.loadAnimation(getContext(), R.anim.a0);

        brightnessIndicator = (BrightnessSeekBar) findViewById(R.id.ae7);
        volumeIndicator = (VolumeSeekBar) findViewById(R.id.ae8);
        seekPreview = (StatusBannerView) findViewById(R.id.ae6);

        LayoutParams previewMargin = (LayoutParams) seekPreview.getLayoutParams();
        LayoutParams brightnessMargin = (LayoutParams) brightnessIndicator.getLayoutParams();
        LayoutParams volumeMargin = (LayoutParams) volumeIndicator.getLayoutParams();

        // The shorter screen side is the height once the player is landscape.
        int shortSideLength;
        if (AppFlags.screenHeight > AppFlags.screenWidth) {
            shortSideLength = AppFlags.screenWidth;
        } else {
            shortSideLength = AppFlags.screenHeight;
        }
        // Puts each indicator's top 100 dp above the short side's midpoint: with 1080 px and 100
        // dp converting to 300 px, the margin is 540 - 300 = 240 px.
        previewMargin.setMargins(0, shortSideLength / 2 - DimenUtil.dpToPx(getContext(), 100.0f), 0, 0);
        brightnessMargin.setMargins(0, shortSideLength / 2 - DimenUtil.dpToPx(getContext(), 100.0f), 0, 0);
        volumeMargin.setMargins(0, shortSideLength / 2 - DimenUtil.dpToPx(getContext(), 100.0f), 0, 0);
        seekPreview.setLayoutParams(previewMargin);
        brightnessIndicator.setLayoutParams(brightnessMargin);
        volumeIndicator.setLayoutParams(volumeMargin);
    }

    /**
     * Drops music volume by three times the stream maximum per swipeRange, truncated to whole
     * steps and floored at 0. With max 15 and swipeRange 1080, a 72 px move lowers 3 steps, while
     * a 20 px move gives 0.83 and changes nothing. Flags 0 request no system volume panel.
     */
    private void decreaseVolume(float vScrollDistance) {
        if (isLocked) {
            return;
        }
        final int max = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        currentVolume -= (int) (vScrollDistance / (swipeRange) * max * 3.0f);
        if (currentVolume < 0) {
            currentVolume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                0);
        // Shown as a percentage: 12 of 15 gives 80.
        int volumePercentage = 100 * currentVolume / max;

        brightnessIndicator.setVisibility(View.GONE);
        volumeIndicator.setProgreess(volumePercentage);
    }

    /**
     * An exception from start is only logged, and the buttons switch to the playing state either
     * way.
     */
    private void startPlayback() {
        try {
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        playPauseButton.setImageResource(R.drawable.a0b);
        centerPlayButton.setVisibility(View.GONE);
    }

    /**
     * Safe to repeat after close. It resets the displays, stops the player, drops timers and
     * messages, unregisters the receiver, persists brightness and clears the AdManager state. It
     * then restores brightness, full screen and orientation.
     */
    public void releasePlayer() {
        seekTargetPosition = 0;
        currentTimeText.setText("00:00");
        durationText.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);

        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setBackgroundResource(R.color.cs);
        }

        if (uiHandler != null) {
            // Passing null removes every pending message and runnable, including the auto-hide
            // task and queued progress refreshes.
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        unregisterNetworkReceiver();

        // Written before the posted runnable below calls setBrightness, which overwrites
        // savedBrightness with originalBrightness; reversing the order would persist the window's
        // original value.
        PrefsUtils.putFloat("key_brightness", savedBrightness);
        PrefsUtils.apply();

        AdManager.getInstance().clearAd();
        AdManager.getInstance().setAdVisible(false);
        AdManager.getInstance().clearBackListener();

        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                setBrightness(originalBrightness);
                OrientationUtils.setFullScreen((Activity) getContext(),
                        SettingsStore.getInstance().isFullScreen());
            }
        });
        // Leaves the landscape request set by playItem, going back to portrait or unspecified as
        // the settings say.
        if (SettingsStore.getInstance().isPortraitLocked()) {
            ((Activity) getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private IntentFilter intentFilter;
    private Timer progressTimer;
    private boolean isSeeking;

    /**
     * Hides the view before tearing down, so nothing is drawn during release.
     */
    @Override
    public void close() {
        setVisibility(View.GONE);
        if (videoView != null) {
            videoView.stopPlayback();
        }

        releasePlayer();
    }

    /**
     * Order matters: views must exist before listeners and initDisplay (which sets the clock text)
     * use them, and playListener must exist before a network broadcast can reach
     * updateNetworkIcon.
     */
    public void initAll() {
        findViews();
        bindListeners();
        initDisplay();
        registerNetworkReceiver();
    }

    /**
     * Records the position, so the next onPrepared seeks back to it.
     */
    @Override
    public void pause() {
        if (videoView != null) {
            seekTargetPosition = videoView.getCurrentPosition();
            videoView.pause();
            playPauseButton.setImageResource(R.drawable.a09);
            centerPlayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The value is stored only when the runnable given to ThreadUtil.postDelayed runs, so a
     * prepare that happens before then uses the previous seekTargetPosition.
     */
    public void seekLater(final int position) {
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekTargetPosition = position;
            }
        }, 300);
    }

    /**
     * Opens a local file through setVideoFile; an empty path or title leaves the current one in
     * place.
     */
    public void playWithTitle(String path, String title) {
        loadSavedBrightness();

        if (!TextUtils.isEmpty(path)) {
            setVideoFile(path);
        }

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Switches the activity to full screen and sensor landscape, and plays the item's adId as the
     * video path.
     */
    public void playItem(AdInfo item) {
        OrientationUtils.setFullScreen((Activity) getContext(), true);
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        loadSavedBrightness();

        String path = item.adId;
        if (!TextUtils.isEmpty(path)) {
            playVideo(path);
        }

        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Delegates to the surface; needs initAll to have run.
     */
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * While locked, back re-shows the locked controls instead of closing the player.
     */
    @Override
    public void onBackPressed() {
        if (isLocked) {
            toggleControls();
        } else {
            close();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jx:
                // A VideoPlayerActivity host is finished outright; otherwise this behaves like
                // back.
                if (context instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) context).finish();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.aea: // 锁屏
                toggleLock();
                break;
            case R.id.ae0: // 分享: the playing address; a local file (VideoPlayerActivity) has none
                if (!TextUtils.isEmpty(videoPath)) {
                    new VideoShareDialog(getContext(), videoPath).show();
                }
                break;
            case R.id.ae_: // 播放
            case R.id.adz: // 播放
                // The center and bottom play buttons share one toggle based on the player's
                // current state.
                if (videoView.isPlaying()) {
                    pauseVideo();
                } else {
                    startPlayback();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reset to true after every ACTION_UP, so each touch starts out as a possible tap.
     */
    private boolean isClick = true;
    /**
     * Integer copy of the down point, kept for the whole touch to measure total movement.
     */
    private int downX;
    private int downY;
    /**
     * Reference point for the next move; it is updated after each handled move, so move distances
     * are incremental.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Turns touches on the gesture view into taps, seek drags and brightness or volume drags; it
     * consumes every event.
     */
    private View.OnTouchListener gestureListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean shouldDrop = false;
            float eventX = event.getX();
            float eventY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = eventX;
                    touchDownY = eventY;
                    downX = (int) eventX;
                    downY = (int) eventY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Any movement beyond touchSlop from the down point turns the touch into a
                    // drag rather than a tap.
                    if ((Math.abs(eventX - downX) > touchSlop) || (Math.abs(eventY - downY) > touchSlop)) {
                        isClick = false;
                    }
                    touchDownX = 0;
                    touchDownY = 0;
                    // A drag that previewed a seek is committed here from the total horizontal
                    // distance.
                    if (isSeeking) {
                        float disX = eventX - downX;
                        seekRelative(disX);
                        isSeeking = false;
                    }
                    downX = 0;
                    downY = 0;
                    if (isClick) {
                        onScreenTapped();
                    }
                    isClick = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distance since the last handled move, not since ACTION_DOWN.
                    float hScrollDistance = eventX - touchDownX;
                    float vScrollDistance = eventY - touchDownY;
                    float absX = Math.abs(hScrollDistance);
                    float absY = Math.abs(vScrollDistance);

                    // Vertical-leaning moves go to brightness or volume unless a seek preview is
                    // showing. Horizontal-leaning moves seek unless a brightness or volume
                    // indicator is already showing, which keeps one gesture on one control.
                    if (absX > touchSlop && absY > touchSlop) {
                        if (absX < absY) {
                            if (!seekPreview.isShown()) {
                                shouldDrop = true;
                                if (volumeIndicator.isShown() || brightnessIndicator.isShown()) {
                                    shouldDrop = true;
                                }
                            }
                        } else {
                            if (!seekPreview.isShown()) {
                                if (volumeIndicator.isShown() || brightnessIndicator.isShown()) {
                                    shouldDrop = true;
                                }
                            }
                        }
                    } else if (absX < touchSlop && absY > touchSlop) {
                        if (!seekPreview.isShown()) {
                            shouldDrop = true;
                            if (volumeIndicator.isShown() || brightnessIndicator.isShown()) {
                                shouldDrop = true;
                            }
                        }
                    } else if (absX > touchSlop && absY < touchSlop) {
                        if (!seekPreview.isShown()) {
                            if (volumeIndicator.isShown() || brightnessIndicator.isShown()) {
                                shouldDrop = true;
                            }
                        }
                    } else {
                        // Both distances are within touchSlop, so nothing happens; the reference
                        // point stays put and the distance keeps adding up until a move passes the
                        // slop.
                        break;
                    }
                    if (shouldDrop) {
                        // The left half of the long side controls brightness and the right half
                        // volume; a downward move lowers the value.
                        if (eventX < screenWidth / 2) {
                            // 左边滑动
                            if (vScrollDistance > 0) {
                                // 向下
                                decreaseBrightness(absY);
                            } else if (vScrollDistance < 0) {
                                increaseBrightness(absY);
                            }
                        } else {
                            // 右边滑动
                            if (vScrollDistance > 0) {
                                // 向下
                                decreaseVolume(absY);
                            } else if (vScrollDistance < 0) {
                                increaseVolume(absY);
                            }
                        }
                    } else {
                        if (hScrollDistance > 0) {
                            // 向右
                            seekForward(absX);
                        } else if (hScrollDistance < 0) {
                            seekBackward(absX);
                        }
                    }
                    // Moves the reference point so the next move measures only its own distance.
                    touchDownX = eventX;
                    touchDownY = eventY;
                // No break above, so control falls into the default case, which only breaks.
                default:
                    break;
            }
            // Returning true keeps this view receiving the MOVE and UP events of the touch.
            return true;
        }
    };

    /**
     * Raises music volume at the same rate as decreaseVolume, capped at the stream maximum. With
     * max 15, a 72 px move on a 1080 px swipeRange adds 3 steps.
     */
    private void increaseVolume(float vScrollDistance) {
        if (isLocked) {
            return;
        }
        final int max = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        currentVolume += (int) (vScrollDistance / (swipeRange) * max * 3.0f);
        if (currentVolume > max) {
            currentVolume = max;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                0);
        int volumePercentage = 100 * currentVolume / max;

        brightnessIndicator.setVisibility(View.GONE);
        volumeIndicator.setProgreess(volumePercentage);
    }

    /**
     * Writes the 0 to 1 window brightness through the window attributes. It also records the value
     * in savedBrightness, so restoring originalBrightness in releasePlayer changes that field too.
     */
    protected void setBrightness(float brightness) {
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow()
                .getAttributes();
        params.screenBrightness = brightness;
        ((Activity) getContext()).getWindow().setAttributes(params);
        savedBrightness = brightness;
    }

}
