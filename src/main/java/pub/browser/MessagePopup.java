/*
 * Shows a push message type as a swipeable banner in a system overlay window at the top of the
 * screen, and records stats events for each popup shown, tapped or dismissed. show() inflates a
 * fresh view, removes any popup still on screen, routes touches to handleDown, handleMove and
 * handleUp, and schedules a delayed check. If the same popup is still visible then, that check
 * turns it into a system notification and bumps a stored popup count. The single instance keeps
 * the window manager, current view, touch start point and velocity tracker in shared fields, so
 * one popup and one gesture are tracked at a time. Every removeView is preceded by a check of the
 * shown flag.
 */
package pub.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.AppContext;
import com.aidou.sber.bror.R;
import com.ui.AboutActivity;

public class MessagePopup {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static MessagePopup instance;
    private WindowManager windowManager;
    private View popupView;
    private TextView messageView;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float downX;
    private float downY;
    /**
     * True from addView in show until the first removal; every removal path checks it and then
     * clears it.
     */
    private boolean shown;
    /**
     * Once set by a move that passes the slop test, it stays true until handleUp resets it, so
     * later moves keep following the finger even if vertical travel grows.
     */
    private boolean isSwiping;
    /**
     * Captured on each down; used by handleMove for the alpha fade and by handleUp for the
     * one-third dismiss threshold.
     */
    private int viewWidth;
    /**
     * Read when show schedules its delayed check, so a change only affects popups shown
     * afterwards.
     */
    public static int delayMillis = 4000;
    /**
     * Duration in milliseconds of both the dismiss and the snap-back animations.
     */
    private long animDuration = 300;

    private MessagePopup() {
    }

    /**
     * Unknown push types fall back to the same title as "messages". pushType must be non-null,
     * because switching on a null String throws NullPointerException.
     */
    String getTypeTitle(String pushType) {
        String typeTitle ;
        switch (pushType) {
            case "messages":
                typeTitle = AppContext.getContext().getString(R.string.fr);
                break;
            case "requests":
                typeTitle = AppContext.getContext().getString(R.string.fu);
                break;
            case "notifications":
                typeTitle = AppContext.getContext().getString(R.string.fs);
                break;
            default:
                typeTitle = AppContext.getContext().getString(R.string.fr);
                break;
        }
        return typeTitle;
    }

    /**
     * Records one click event per known type; unlike getTypeTitle, an unknown type records
     * nothing.
     */
    private void reportPopupClick(String pushType) {
        switch (pushType) {
            case "messages":
                StatsUrl.recordValue("FB消息推送模块", "弹框消息点击", "聊天消息点击");
                break;
            case "requests":
                StatsUrl.recordValue("FB消息推送模块", "弹框消息点击", "好友申请点击");
                break;
            case "notifications":
                StatsUrl.recordValue("FB消息推送模块", "弹框消息点击", "通知消息点击");
                break;
        }
    }

    /**
     * A drag counts as a swipe once horizontal travel exceeds AppFlags.touchSlop while vertical travel
     * stays under it. Alpha fades twice as fast as the travel and is clamped to 0..1: with a width
     * of 1000, dx 250 gives 0.5 and dx 500 or more gives 0. Every move event is consumed.
     */
    private boolean handleMove(MotionEvent event) {
        // With no tracker (no down seen, or after handleUp recycled it) the move is ignored but
        // still consumed.
        if (velocityTracker != null) {
            // The moves feed the tracker, or a fling would have no velocity.
            velocityTracker.addMovement(event);
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.abs(dx) > AppFlags.touchSlop && Math.abs(dy) < AppFlags.touchSlop) { //左右滑消除
                isSwiping = true;
                MotionEvent.obtain(event).setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
            }
            if (isSwiping) {
                // With a width of 1000, dx -250 moves the view 250 pixels left and sets alpha to
                // 0.5.
                popupView.setTranslationX(dx);
                popupView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(dx) / viewWidth)));
            } else {
                // Until a swipe is recognised, the view stays in place and fully opaque.
                popupView.setTranslationX(0);
                popupView.setAlpha(1);
            }
        }
        return true;
    }

    /**
     * Called from the dismiss animation's end listener; unknown types record nothing.
     */
    private void reportDelete(String pushType) {
        switch (pushType) {
            case "messages":
                StatsUrl.recordValue("FB消息推送模块", "弹框消息删除", "聊天消息删除");
                break;
            case "requests":
                StatsUrl.recordValue("FB消息推送模块", "弹框消息删除", "好友申请删除");
                break;
            case "notifications":
                StatsUrl.recordValue("FB消息推送模块", "弹框消息删除", "通知消息删除");
                break;
        }
    }

    /**
     * Creates the instance on first call and returns that same object on every later call.
     */
    public static MessagePopup getInstance() {
        if (instance == null) {
            synchronized (MessagePopup.class) {
                if (instance == null) {
                    instance = new MessagePopup();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a notification on the "push" channel whose tap opens AboutActivity with the link.
     * Each notification takes its id from NotificationIds.nextId().
     */
    private void postNotification(final Context context, String messageText, String fbLink) {
        Intent activityIntent = new Intent(context, AboutActivity.class);
        activityIntent.setAction("com.aidou.sber.bror.action_click_fb_notification");
        activityIntent.putExtra("fb_link", fbLink);
        // This extra is non-empty here, while the tap path in handleUp sets it to an empty string.
        activityIntent.putExtra("FB_NOTIFY_MEG_NUMBER", "FB_NOTIFY_MEG_NUMBER");
        // With request code 0 and FLAG_UPDATE_CURRENT, every call matches the same PendingIntent
        // (same component and action), so its extras are replaced by the latest link.
        PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getContext().getApplicationContext(), 0,
                activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
        builder.setSmallIcon(R.drawable.tj);
        builder.setContentTitle(context.getString(R.string.pv));
        builder.setContentText(messageText);
        builder.setLargeIcon(null);
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        NotificationManager notificationManager =
                (NotificationManager) AppContext.getContext().getApplicationContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification needs its channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed, so this runs on every call.
            notificationManager.createNotificationChannel(new NotificationChannel("push",
                    context.getString(R.string.pv), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(NotificationIds.getInstance().nextId(), notification);
    }

    /**
     * Starts a new gesture: it records the start point and view width and obtains a fresh tracker,
     * which handleUp recycles.
     */
    private void handleDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        viewWidth = popupView.getWidth();
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    /**
     * A release within touchSlop of the start on both axes is a tap: it removes the popup and opens
     * the link. Otherwise the popup is dismissed when dragged past a third of its width, or flung
     * horizontally faster than vertically within the fling range. In all other cases it snaps
     * back.
     */
    private void handleUp(MotionEvent event, final Context context, final String pushType, final String fbLink) {
        float upX = event.getX();
        float upY = event.getY();
        float deltaX = upX - downX;
        float deltaY = upY - downY;
        // A missing tracker is treated as a tap. With a touchSlop of 8, a release at dx 3, dy 2 is
        // a tap, while dx 12 is not.
        if (velocityTracker == null || (Math.abs(deltaX) < AppFlags.touchSlop && Math.abs(deltaY) < AppFlags.touchSlop)) {
            // The banner is removed before the activity starts, so it does not stay over the
            // opened screen.
            if (windowManager != null && popupView != null && shown) {
                windowManager.removeView(popupView);
                shown = false;
            }
            Intent activityIntent = new Intent(context,AboutActivity.class);
            activityIntent.setAction("com.aidou.sber.bror.action_click_fb_notification");
            activityIntent.putExtra("fb_link", fbLink);
            activityIntent.putExtra("FB_NOTIFY_MEG_NUMBER", "");
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
            reportPopupClick(pushType);
            return;
        }
        if (velocityTracker != null) {
            // Units of 1000 give pixels per second, the same units as the fling limits read from
            // ViewConfiguration in show.
            velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = Math.abs(velocityTracker.getXVelocity());
            float yVelocity = Math.abs(velocityTracker.getYVelocity());
            boolean dismiss = false;
            boolean dismissRight1 = false;
            // Integer division: with a width of 1000 the threshold is 333, so a drag of dx 340
            // dismisses to the right and dx -340 to the left.
            if (Math.abs(deltaX) > viewWidth / 3) {
                dismiss = true;
                dismissRight1 = deltaX > 0;
            } else if (minFlingVelocity <= xVelocity && xVelocity <= maxFlingVelocity
                    && yVelocity < xVelocity) {
                // Example: with limits 50..8000, x velocity 1200 and y velocity 300 dismiss the
                // popup; the direction comes from the sign of the raw x velocity.
                dismiss = true;
                dismissRight1 = velocityTracker.getXVelocity() > 0;
            }
            if (dismiss) {
                // The view slides a full width in the chosen direction while fading out; the
                // window is removed only when the animation ends.
                popupView.animate()
                        .translationX(dismissRight1 ? viewWidth : -viewWidth)
                        .alpha(0)
                        .setDuration(animDuration)
                        .setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The delayed check in show may already have removed the view
                                // during the animation, so the shown flag is checked again here.
                                if (windowManager != null && popupView != null && shown) {
                                    windowManager.removeView(popupView);
                                    shown = false;
                                }
                                // The delete is recorded even if the delayed check removed the
                                // view first.
                                reportDelete(pushType);
                            }
                        });
            } else {
                // The listener is cleared so the end of a snap-back does not run a dismiss
                // listener set earlier on this view's animator.
                popupView.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(animDuration)
                        .setListener(null);
            }
            if (velocityTracker != null) {
                // Recycled and cleared, so moves arriving before the next down are ignored.
                velocityTracker.recycle();
                velocityTracker = null;
            }
            isSwiping = false;
        }
    }

    /**
     * Records one popup-shown event per known type; unknown types record nothing.
     */
    private void reportPopup(String pushType){
        switch (pushType){
            case "messages":
                StatsUrl.recordValue("FB消息推送模块","弹框消息弹出","聊天消息弹出");
                break;
            case "requests":
                StatsUrl.recordValue("FB消息推送模块","弹框消息弹出","好友申请弹出");
                break;
            case "notifications":
                StatsUrl.recordValue("FB消息推送模块","弹框消息弹出","通知消息弹出");
                break;
        }
    }

    /**
     * On Android 8 and later, adding a TYPE_APPLICATION_OVERLAY window needs the
     * draw-over-other-apps permission; without it, addView throws. fbIsSetting is not read here.
     */
    public void show(final Context context, final boolean fbIsSetting, final String pushType, final String fbLink) {
        final String typeTitle = getTypeTitle(pushType);
        // A popup still on screen is taken down before its replacement is built.
        if (windowManager != null && popupView != null && shown) {
            windowManager.removeView(popupView);
            shown = false;
        }
        // The window manager and fling limits are read again from the given context on every call.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // A fresh view each time lets the delayed check below tell which popup it was scheduled
        // for.
        popupView = View.inflate(context,R.layout.fk, null);
        messageView = (TextView) popupView.findViewById(R.id.a3h);
        messageView.setText(typeTitle);

        // The listener consumes every event, so the down is claimed and the later move and up
        // events reach this view.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean rst = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handleDown(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rst = handleMove(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        handleUp(event, context,pushType,fbLink);
                        break;
                    default:
                        break;
                }
                return rst;
            }
        });

        final int type;
        // Apps may add no TYPE_TOAST window from Android 8 on: there the overlay type is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Full width and content height. FLAG_NOT_FOCUSABLE leaves key input with the window
        // underneath, and TRANSLUCENT allows a see-through background.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP;
        windowManager.addView(popupView, layoutParams);
        shown = true;
        reportPopup(pushType);
        // a popup still visible after the delay is replaced by a system notification
        final View thisPopup = popupView;
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (windowManager != null && popupView != null && popupView == thisPopup && shown) {
                    windowManager.removeView(popupView);
                    shown = false;
                    postNotification(context, typeTitle, fbLink);
                    // The stored count rises only when a popup is converted to a notification, not
                    // when it is tapped or swiped away.
                    int num = SettingsStore.getInstance().getPopupCount();
                    num += 1;
                    SettingsStore.getInstance().setPopupCount(num);
                }
            }
        }, delayMillis);
    }

    /**
     * Records the push type of an incoming message; unknown types record nothing.
     */
    public void reportPushType(String pushType){
        switch (pushType){
            case "messages":
                StatsUrl.recordValue("FB消息推送模块","消息推送类型","聊天消息");
                break;
            case "requests":
                StatsUrl.recordValue("FB消息推送模块","消息推送类型","好友申请");
                break;
            case "notifications":
                StatsUrl.recordValue("FB消息推送模块","消息推送类型","通知消息");
                break;
        }
    }
}
