/*
 * Tests the push popup by delivering a push broadcast to the receivers resolved from the manifest,
 * then idling the main looper so the popup window gets added. The window manager shadow's view
 * list is the only measure of whether a popup is up. Gestures are a synthesized down, move and up
 * on the popup view, followed by half a second of looper time so posted dismissal work can finish.
 * The tests cover a tap that opens the main screen with a link, a slow swipe and a fast fling that
 * only dismiss, the timeout that turns an untouched popup into a notification, and a newer push
 * restarting that timeout.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagePopupTest {

    /**
     * One application object is used by every helper, so windows, started activities and
     * notifications all land on the same shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The popup is added straight to the window manager rather than to an activity, so the shadow
     * window manager's list of views is where it shows up.
     */
    private List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Delivers a broadcast as the system does, to the receivers that the manifest declares for it. */
    static void broadcast(Context context, Intent intent) throws Exception {
        // Limiting the intent to this package makes queryBroadcastReceivers return only the app's
        // own manifest receivers. Each receiver is built through its no-argument constructor and
        // called directly, so onReceive has finished before this method returns.
        intent.setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(context, intent);
        }
    }

    /** The push service's broadcast with a push; NetworkChangeReceiver hands it to the popup. */
    private View push(String type) throws Exception {
        // Idling the main looper runs whatever the receiver posted, so the popup exists before the
        // views are counted. Exactly one view is required, so a popup left over from an earlier
        // push in the same test fails this check.
        broadcast(app, new Intent(EncryptedStrings3.RELAY_ACTION).putExtra(EncryptedStrings3.EXTRA_DATA, type));
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = views();
        assertEquals(1, views.size());
        return views.get(0);
    }

    private boolean shown() {
        return !views().isEmpty();
    }

    /**
     * The distance and duration between the events decide what the popup sees. Equal fromX and toX
     * is a tap. For example, touch(popup, 100, 100, 50) sends down at x=100, a move at x=100 at
     * t+25 and up at t+50, all at y=20.
     */
    private void touch(View view, float fromX, float toX, long millis) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, toX, 20, 0));
        // Half a second of simulated time lets posted dismissal steps run before the caller checks
        // shown().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tapOpensTheMainScreenWithTheLink() throws Exception {
        View popup = push("requests");
        assertEquals(app.getString(R.string.fu), ((TextView) popup.findViewById(R.id.a3h)).getText().toString());
        // A zero-distance touch counts as a tap, and the tap has to remove the popup.
        touch(popup, 100, 100, 50);
        assertTrue(!shown());
        // The tap starts an activity intent rather than loading anything itself. Building the main
        // screen from that intent is what makes the current tab load the link.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.aidou.sber.bror.action_click_fb_notification", intent.getAction());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.facebook.com/requests", shadowOf(TabManager.getInstance().getCurrentTabView()
                .getWebController().getActiveTab().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void swipeAndFlingDismissWithoutOpening() throws Exception {
        View popup = push("messages");
        // Half the popup's width over 400 ms is a slow drag past the dismissal distance.
        touch(popup, 20, 20 + popup.getWidth() / 2f, 400);
        assertTrue(!shown());
        popup = push("messages");
        // Less than a third of the width, but fast: a fling.
        touch(popup, 20, 20 + AppFlags.touchSlop * 3, 20);
        assertTrue(!shown());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void leftAloneItBecomesANotification() throws Exception {
        push("notifications");
        // Advancing exactly delayMillis with no touch lets the popup's timeout fire, which removes
        // the window and posts the notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MessagePopup.delayMillis));
        assertTrue(!shown());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals(app.getString(R.string.fs), shadowOf(notifications.get(0)).getContentText());
        // The stored popup count goes up by one when a popup ends as a notification.
        assertEquals(1, SettingsStore.getInstance().getPopupCount());
    }

    @Test
    public void aNewerPushKeepsItsPopupForTheWholeDelay() throws Exception {
        push("messages");
        // The first popup's timer has run half the delay when the second push replaces it. The
        // next half plus one millisecond passes the first popup's deadline but not the newer
        // one's. With a delayMillis of 10000, the first deadline is at 10000, the second push
        // lands at 5000 with its deadline at 15000, and the check runs at 10001. So the popup must
        // still show and no notification may exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MessagePopup.delayMillis / 2));
        View newer = push("requests");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MessagePopup.delayMillis / 2 + 1));
        assertTrue(shown());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // A closing swipe takes the popup down, so no window is left after the test.
        touch(newer, 20, 20 + newer.getWidth() / 2f, 400);
    }
}
