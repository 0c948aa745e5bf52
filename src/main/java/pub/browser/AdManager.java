/*
 * Coordinates one video ad in the AboutActivity screen. loadAd stores an AdInfo and plays it in a
 * VideoPlayerView that is found or created under the g7 container. A confirm dialog gates playback
 * until the user accepts, then either calls an OnConfirmListener or plays the stored ad itself.
 * savePosition and resumeAd form a pair: one records the player's position, the other restores it
 * in landscape fullscreen. The shared instance also relays back, pause, close and cancel events to
 * whichever BackListener and CloseListener are set; clearing either listener just silences those
 * events.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.aidou.sber.bror.R;
import com.VideoPlayerView;
import com.ui.AboutActivity;

/**
 * Every caller shares the one instance from getInstance, so the stored ad, the listeners, the
 * confirmation flag and the saved position are held in a single static object.
 */
public class AdManager {

    /**
     * The ad set by loadAd, played by showAdView and dropped by clearAd; isCurrentAd compares
     * against it.
     */
    private AdInfo adInfo;
    /**
     * Receives pause from savePosition, close from the dialog's negative button, and
     * onBackPressed. The field is read when each event fires, so a listener set after the dialog
     * opens still gets the click.
     */
    private BackListener backListener;

    /**
     * Gets onClose from notifyClosed and onCancel from clearAd.
     */
    private CloseListener closeListener;


    public boolean isAdVisible() {
        return adVisible;
    }

    public void setAdVisible(boolean adVisible) {
        this.adVisible = adVisible;
    }

    //当前广告可见
    private boolean adVisible;
    /**
     * Only the positive button's posted task sets this, to true, and nothing here resets it. Once
     * the user confirms, shouldShowAd returns false for the rest of the instance's life.
     */
    private boolean userConfirmed = false;
    /**
     * The last dialog built by showConfirmDialog; it is replaced only when absent or no longer
     * showing.
     */
    private ConfirmDialog confirmDialog;
    private static AdManager instance;

    /**
     * The player position captured by savePosition and passed to seekLater by resumeAd. It stays 0
     * until the first successful save and keeps its old value when a save finds no player.
     */
    private int lastPosition;

    private AdManager() {

    }

    public void clearBackListener() {
        this.backListener = null;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public ConfirmDialog getConfirmDialog() {
        return confirmDialog;
    }

    public boolean isUserConfirmed() {
        return userConfirmed;
    }

    public void notifyClosed() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * True only while the user has not confirmed and the network type is neither 1 nor 0. For
     * example, type 2 with no confirmation gives true, and the same type after confirming gives
     * false.
     */
    public boolean shouldShowAd(Context context) {
        int networkType = NetworkUtil.getNetworkType(context);
        return !userConfirmed &&
                1 != networkType &&
                networkType != 0;
    }

    /**
     * The pause is sent even when no player is found. The context must be an AboutActivity,
     * because the cast throws otherwise.
     */
    public void savePosition(Context context) {
        if (backListener != null) {
            backListener.pause();
        }
        RelativeLayout parent = (RelativeLayout) ((AboutActivity) context).findViewById(R.id.g7);
        if (parent != null) {
            View adView = parent.findViewById(R.id.ads);
            if (adView != null) {
                // The ads view sits inside the VideoPlayerView, so the code finds that marker view
                // and climbs one level to reach the player.
                VideoPlayerView videoPlayer = (VideoPlayerView) adView.getParent();
                lastPosition = videoPlayer.getCurrentPosition();
            }
        }
    }

    public void resumeAd(Context context) {
        RelativeLayout parent = (RelativeLayout) ((AboutActivity) context).findViewById(R.id.g7);
        View adView = parent.findViewById(R.id.ads);
        if (adView != null) {
            VideoPlayerView videoPlayer = (VideoPlayerView) adView.getParent();
            // Only a visible player is restored: the screen goes fullscreen and sensor landscape
            // before the seek is queued.
            if (videoPlayer.isShown()) {
                OrientationUtils.setFullScreen((Activity) context,true);
                ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                videoPlayer.seekLater(lastPosition);
            }
        }
    }

    public void showConfirmDialog(final Context context, final OnConfirmListener listener) {
        // A fresh dialog is built unless one is already on screen, so repeated calls while it
        // shows do nothing instead of stacking dialogs.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new ConfirmDialog(context, context.getString(R.string.o7), context.getString(R.string.jz));
            confirmDialog.setMessage(R.string.jz);
            confirmDialog.setNegativeButton(context.getString(R.string.jw), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    if (backListener != null) {
                        backListener.close();
                    }
                }
            });
            confirmDialog.setPositiveButton(context.getString(R.string.jx), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm work is posted through ThreadUtil rather than run inline.
                    // userConfirmed is set before the listener runs, so the listener already sees
                    // shouldShowAd return false.
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            confirmDialog.dismiss();
                            userConfirmed = true;
                            if (listener != null) {
                                listener.onConfirm();
                            } else {
                                // Without a listener, the stored ad plays directly.
                                showAdView(context);
                            }
                        }
                    });


                }
            });
            confirmDialog.show();
        }
    }

    private void showAdView(Context context) {
        // Other context types are ignored without any effect.
        if (context instanceof AboutActivity) {
            RelativeLayout parent = (RelativeLayout) ((AboutActivity) context).findViewById(R.id.g7);
            View adView = parent.findViewById(R.id.ads);
            VideoPlayerView videoPlayer;
            // No ads marker under g7 means there is no player yet. A new one is added, initialized
            // and kept GONE until playItem has been called.
            if (adView == null) {
                videoPlayer = new VideoPlayerView(context);
                parent.addView(videoPlayer);
                videoPlayer.initAll();
                videoPlayer.setVisibility(View.GONE);
            } else {
                videoPlayer = (VideoPlayerView) adView.getParent();
                videoPlayer.initAll();
            }
            // isShown is false for a newly created GONE player, so the event is logged on each
            // fresh start but not when an already visible player is reloaded.
            if (!videoPlayer.isShown()) {
                StatsUrl.logEvent("播放视频", "播放视频");
            }
            videoPlayer.playItem(adInfo);
            // Visibility is set after playItem, which also makes the next isShown check true.
            videoPlayer.setVisibility(View.VISIBLE);
        }
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Stores the ad and plays it at once. It does not consult shouldShowAd or userConfirmed, so
     * callers decide beforehand whether to show.
     */
    public void loadAd(AdInfo adInfo, Context context) {
        this.adInfo = adInfo;
        showAdView(context);
    }

    /**
     * True only when an ad is stored, its id is non-empty, and that id equals adId by
     * TextUtils.equals. A null argument never matches a stored non-empty id.
     */
    public boolean isCurrentAd(String adId) {
        return adInfo != null && !TextUtils.isEmpty(adInfo.adId) && TextUtils.equals(adInfo.adId, adId);
    }

    /**
     * 清除广告
     */
    public void clearAd() {
        // Cancelling reports onCancel, unlike notifyClosed, which reports onClose.
        adInfo = null;
        if (closeListener != null) {
            closeListener.onCancel();
        }
    }


    public void onBackPressed() {
        if (backListener != null) {
            backListener.onBackPressed();
        }
    }

    public void clearCloseListener() {
        this.closeListener = null;
    }

    /**
     * Removes the player from g7 and hides it. The next showAdView then finds no ads marker and
     * builds a new player.
     */
    public void removeAdView(Context context) {
        if (context instanceof AboutActivity) {
            RelativeLayout parent = (RelativeLayout) ((AboutActivity) context).findViewById(R.id.g7);
            View adView = parent.findViewById(R.id.ads);
            if (adView != null) {
                try {
                    VideoPlayerView videoPlayer = (VideoPlayerView) adView
                            .getParent();
                    parent.removeView(videoPlayer);
                    videoPlayer.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        }
    }
}
