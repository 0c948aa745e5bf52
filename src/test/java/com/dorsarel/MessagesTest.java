/*
 * Drives the push-message list through Robolectric. Messages enter either by direct DAO inserts or
 * through a push whose broadcast is handed by hand to every receiver the manifest declares. The
 * tests then check the list screen, the unread markers on the main screen, and the edit, delete
 * and clear actions. Database work runs on ThreadUtil's work thread and posts results back to the
 * main looper, so each step that touches it is followed by settle(), which waits for both. Each
 * test first empties the table, so rows left by an earlier test cannot change its counts or order.
 */
package com.dorsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.AppContext;
import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.DorsaRel;
import com.dorsarel.ui.DorsaRelActivity;
import com.ui.AboutActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pub.browser.DatabaseFactory;
import pub.browser.DorsaRelDao;
import pub.browser.PushService;
import pub.browser.SettingsStore;
import pub.browser.ThreadUtil;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static DorsaRelDao dao() throws Exception {
        return DorsaRelDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext()));
    }

    /**
     * The content is the title plus " text", and the time becomes the received time the list
     * orders by: a row at 2000 lists above one at 1000.
     */
    private static void message(String title, long time) throws Exception {
        DorsaRel message = new DorsaRel();
        message.setTitle(title);
        message.setContent(title + " text");
        message.setReceivedTime(time);
        dao().insert(message);
    }

    /** Lets the work thread finish what is queued, then runs what it posted back. */
    private static void settle() throws Exception {
        // The latch is posted behind whatever is already queued on the work handler, so it counts
        // down only after those tasks. Waiting up to 10 s and asserting the result fails the test
        // instead of hanging it. Idling the main looper afterwards runs the callbacks those tasks
        // posted back, such as list updates.
        final CountDownLatch done = new CountDownLatch(1);
        ThreadUtil.getWorkHandler().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A push through the push service's stand-in; the system hands its broadcast to the manifest's receivers. */
    private static void push(String type) throws Exception {
        Context app = AppContext.getContext();
        PushService.deliver(app, type);
        // Robolectric records every broadcast sent from the application, and the last one is the
        // intent deliver just sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        // Nothing dispatches the broadcast to manifest receivers here. Each receiver the package
        // manager resolves for the intent is therefore created through its no-argument constructor
        // and called directly. The main looper is then idled so that work the receivers posted to
        // it runs.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Started as MainMenuActions.openPushMessages starts it. */
    private static DorsaRelActivity open() throws Exception {
        // settle() lets the screen's first query finish and fill the list before the test looks at
        // it.
        DorsaRelActivity activity = Robolectric.buildActivity(DorsaRelActivity.class, new Intent()).setup().get();
        settle();
        return activity;
    }

    /** A push through the stand-in is kept unread: the menu button's dot and the menu's badge show, and the
     *  menu's Messages item opens the list with it, which clears them. */
    @Test
    public void aDeliveredPushIsListedAndMarkedUnreadUntilTheListOpens() throws Exception {
        // With the table emptied, the push below is the only row, so it is item 0 of the list.
        for (DorsaRel old : dao().queryAll()) {
            dao().delete(old);
        }
        // Clearing the static default EventBus and SettingsStore makes both be created afresh.
        // Subscribers registered by earlier tests' activities, and settings cached by them, then
        // cannot answer this test's events or badge checks.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        AboutActivity main = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before any push, a89 is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.a89).getVisibility());

        // A push of type "requests" stores a message titled with string fu, with the address
        // checked below as its content.
        push("requests");
        assertEquals(View.VISIBLE, main.findViewById(R.id.a89).getVisibility());
        main.findViewById(R.id.a87).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.a8i).getVisibility());
        main.findViewById(R.id.menu_messages).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The click only asks for the list screen. Its started intent is taken from the shadow and
        // built here, so the screen receives exactly the extras the menu passed.
        Intent started = shadowOf(main).getNextStartedActivity();
        DorsaRelActivity activity = Robolectric.buildActivity(DorsaRelActivity.class, started).setup().get();
        settle();
        DorsaRel message = (DorsaRel) ((ListView) activity.findViewById(R.id.r0)).getAdapter().getItem(0);
        assertEquals(main.getString(R.string.fu), message.getTitle());
        assertEquals("https://m.facebook.com/requests", message.getContent());
        // Reopening via a87 after the list was shown finds a8i hidden and the stored badge flag
        // cleared.
        main.findViewById(R.id.a87).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.a8i).getVisibility());
        assertFalse(SettingsStore.getInstance().hasMenuBadge());
    }

    @Test
    public void listShowsNewestFirstAndOpeningMarksRead() throws Exception {
        for (DorsaRel old : dao().queryAll()) {
            dao().delete(old);
        }
        // The settings read from this test's preferences.
        java.lang.reflect.Field store = SettingsStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        AppContext.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("has_unread_news", true).commit();
        // With received times 1000 and 2000, the list puts the larger first, so item 0 is
        // "Second".
        message("First", 1000);
        message("Second", 2000);
        DorsaRelActivity activity = open();
        ListView list = activity.findViewById(R.id.r0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Second", ((DorsaRel) list.getAdapter().getItem(0)).getTitle());
        // Passing true as the default makes the assertion fail if the key was removed rather than
        // set to false.
        assertFalse(AppContext.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("has_unread_news", true));
        // qz stays hidden while the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.qz).getVisibility());
    }

    @Test
    public void emptyListShowsTheEmptyStateWithEditAndClearOff() throws Exception {
        for (DorsaRel old : dao().queryAll()) {
            dao().delete(old);
        }
        // With no rows, qz shows and neither n1 nor r1 can be pressed.
        DorsaRelActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qz).getVisibility());
        assertFalse(activity.findViewById(R.id.n1).isEnabled());
        assertFalse(activity.findViewById(R.id.r1).isEnabled());
    }

    @Test
    public void editModeSelectsAllDeletesSelectedAndClearEmptiesTheList() throws Exception {
        for (DorsaRel old : dao().queryAll()) {
            dao().delete(old);
        }
        message("One", 1);
        message("Two", 2);
        message("Three", 3);
        DorsaRelActivity activity = open();
        ListView list = activity.findViewById(R.id.r0);
        View delete = activity.findViewById(R.id.qx);

        // n1 enters edit mode: mz appears, and qx stays disabled until a row is checked.
        activity.findViewById(R.id.n1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mz).getVisibility());
        assertFalse(delete.isEnabled());

        // One row checked enables delete, which removes only that row.
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the list lay out its rows first; without layout, getChildAt(0) has no view
        // to return.
        list.getChildAt(0).findViewById(R.id.news_check).performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        settle();
        // Both the DAO and the adapter must drop from 3 to 2. This shows the delete reached the
        // database and the list was refreshed from it.
        assertEquals(2, dao().queryAll().size());
        assertEquals(2, list.getAdapter().getCount());

        // Select all, then delete: the last rows go and the normal bar comes back.
        activity.findViewById(R.id.qw).performClick();
        // qw checks every remaining row, which by itself enables qx.
        assertTrue(delete.isEnabled());
        delete.performClick();
        settle();
        assertTrue(dao().queryAll().isEmpty());
        // Once the last rows are gone, b4 is back, qz shows and r1 is disabled again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b4).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qz).getVisibility());
        assertFalse(activity.findViewById(R.id.r1).isEnabled());

        // A new row and a fresh screen bring r1 back. Clicking it empties both the table and the
        // adapter once settle() lets the work thread finish.
        message("Again", 4);
        activity = open();
        activity.findViewById(R.id.r1).performClick();
        settle();
        assertTrue(dao().queryAll().isEmpty());
        assertEquals(0, ((ListView) activity.findViewById(R.id.r0)).getAdapter().getCount());
    }
}
