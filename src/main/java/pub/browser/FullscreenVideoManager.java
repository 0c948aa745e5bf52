/*
 * Shows a page's custom video view in fullscreen inside an existing container of the activity,
 * reporting back through WebChromeClient.CustomViewCallback. init must run first to find the hl
 * container and its FullScreenVideoLayout. enterFullscreen then attaches the view, saves the
 * requested orientation and forces landscape; exitFullscreen detaches the view, notifies the
 * callback and restores that orientation. The single instance keeps the first activity context it
 * is given until reset drops both the context and the instance.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import com.aidou.sber.bror.R;
import com.AppContext;
import com.FullScreenVideoLayout;

public class FullscreenVideoManager {

    /**
     * 屏幕方向
     */
    private int savedOrientation;
    private static FullscreenVideoManager instance;

    private RelativeLayout fullscreenContainer;
    private FullScreenVideoLayout videoController;
    private View customView;
    /**
     * Set by enterFullscreen after a view is attached, and cleared by exitFullscreen.
     */
    private boolean fullscreenActive;
    private Bitmap placeholderBitmap;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Kept from the first init call; later calls do not replace it until reset.
     */
    private Context activityContext;
    private View rootView;

    public static FullscreenVideoManager getInstance() {
        if (instance == null) {
            instance = new FullscreenVideoManager();
        }
        return instance;
    }

    /**
     * 退出全屏
     */
    public void exitFullscreen() {
        // With no container nothing is detached, but the flags at the end are still cleared.
        if (fullscreenContainer != null) {
            // With a container but no attached view, the method returns before clearing
            // fullscreenActive and the callback.
            if (customView == null) {
                return;
            }
            // The view is detached and hidden first. Then the callback is told, the orientation
            // saved by enterFullscreen is restored, and fullscreen mode is left.
            videoController.detachVideoView(customView);
            fullscreenContainer.setVisibility(View.INVISIBLE);
            customView = null;
            if (customViewCallback != null) customViewCallback.onCustomViewHidden();
            Activity activity = (Activity) activityContext;
            if (activity != null && activity instanceof Activity) {
                // The orientation is set back only when it differs from the saved value.
                if (activity.getRequestedOrientation() != savedOrientation){
                    activity.setRequestedOrientation(savedOrientation);
                }
            }
            OrientationUtils.setFullScreen((Activity) activityContext, false);
        }
        fullscreenActive = false;
        customViewCallback = null;
    }

    /**
     * After reset, the next getInstance builds a new manager whose init starts from scratch,
     * including a new container lookup.
     */
    public void reset() {
        activityContext = null;
        instance = null;
    }

    public Bitmap getPlaceholderBitmap() {
        return placeholderBitmap;
    }

    public boolean isFullscreen() {
        return fullscreenActive;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (activityContext == null) {
            activityContext = context;
        }
        // The container, controller and rootView are built once per instance. rootView is inflated
        // from layout hm without a parent, while the container is looked up among the activity's
        // own views, so the activity layout must contain hl.
        if (fullscreenContainer == null) {
            Activity activity = (Activity) context;
            LayoutInflater inflater = activity.getLayoutInflater();
            rootView = inflater.inflate(R.layout.hm, null);
            fullscreenContainer = (RelativeLayout) activity.findViewById(R.id.hl);
            videoController = (FullScreenVideoLayout) fullscreenContainer.findViewById(R.id.hm);
            fullscreenContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止点击穿透
                }
            });
            // The placeholder is decoded once, from the application context rather than the
            // activity.
            if (placeholderBitmap == null) {
                placeholderBitmap = BitmapUtils2.decodeResource(AppContext.getContext(), R.drawable.r_);
            }
        }
    }

    /**
     * 进入全屏
     */
    public void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is allowed at a time: a second request is refused at once by hiding
        // it through its own callback.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Without init the call does nothing, and the callback is not kept.
        if (fullscreenContainer != null) {
            fullscreenContainer.setVisibility(View.VISIBLE);
            videoController.attachVideoView(view);
            customView = view;
            customViewCallback = callback;
            Activity activity = (Activity) activityContext;

            // 当前不是横屏时设置横屏显示
            if (activity != null && activity instanceof Activity) {
                // The requested orientation is saved before switching so exitFullscreen can
                // restore it. For example, a portrait request is saved, landscape is set, and exit
                // sets portrait again.
                savedOrientation = activity.getRequestedOrientation();
                if (savedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            // The ad player is removed from its container, which takes effect only when the stored
            // context is an AboutActivity.
            AdManager.getInstance().removeAdView(activityContext);
            OrientationUtils.setFullScreen((Activity) activityContext, true);
            fullscreenActive = true;
        }
    }

    /**
     * 处理返回事件
     */
    public void onBackPressed() {
        exitFullscreen();

    }

    public View getRootView() {
        // Returns null before init; otherwise returns the inflated view, made visible on each
        // call.
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            return rootView;
        }
        return null;
    }
}
