/*
 * Drives the main screen's toolbar menu in Robolectric and checks what each item does to other
 * screens, the web view, the history database and the stored settings. Each test builds a fresh
 * AboutActivity, clicks the menu button and then an item, and runs the main looper after every
 * click so that posted work has finished before the assertions. Static singletons are reset around
 * each test, but the tab manager returned by TabManager.getInstance() is not, so webView() always
 * reads whichever tab is current at that moment. The exit test also relies on a setting written by
 * one activity still being in effect when a second one opens.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.HistoryRecord;
import com.bralerel.settings.AdblockSettingsActivity;
import com.ck.widget.CheckableView;
import com.j256.ormlite.dao.Dao;
import com.guide.slide.EmphasizeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pub.browser.AppFlags;
import pub.browser.DatabaseFactory;
import pub.browser.SettingsStore;
import pub.browser.TabManager;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** The main screens of other tests stay subscribed, and the settings keep their values. */
    @Before
    @After
    public void forgetOtherTests() {
        // Runs both before and after every test, so state left over is cleared whichever side it
        // comes from; EventBus.getDefault() builds a new bus once its static field is null.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
    }

    private AboutActivity open() {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // whatever those steps posted.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    private void idle() {
        // Runs every main-looper task that falls due within the next second, including delayed
        // ones, whereas plain idle() runs only the tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private WebView webView() {
        // Walks from the shared tab manager down to the active tab's WebView, so the result
        // changes whenever the current tab changes.
        return TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
    }

    /** Opens the menu from the toolbar's menu button and taps one item. */
    private void menu(AboutActivity activity, int item) {
        activity.findViewById(R.id.a87).performClick();
        idle();
        activity.findViewById(item).performClick();
        idle();
    }

    @Test
    public void menuButtonOpensMenuAndSettingsItemOpensSettingsScreen() {
        AboutActivity activity = open();
        activity.findViewById(R.id.a87).performClick();
        // The panel is taken three parents above the item, and it has to be visible straight after
        // the click, without idling.
        View panel = (View) activity.findViewById(R.id.a8m).getParent().getParent().getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.a8m).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so every started activity can be
        // checked only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmphasizeActivity.class.getName(), started.getComponent().getClassName());
        // Choosing an item must also close the menu panel it was picked from.
        assertEquals(View.GONE, panel.getVisibility());
        // The download button switch shows the search bar's video button at once.
        EmphasizeActivity settings = Robolectric.buildActivity(EmphasizeActivity.class, started).setup().get();
        ((android.widget.CompoundButton) settings.findViewById(R.id.set_download_button)).setChecked(true);
        // The main screen is checked without idling, so the switch has to update it synchronously.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a92).getVisibility());
    }

    @Test
    public void adBlockItemOpensAdBlockSettings() {
        AboutActivity activity = open();
        menu(activity, R.id.a8t);
        assertEquals(AdblockSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearDataItemEmptiesHistoryAndExitItemCloses() throws Exception {
        AboutActivity activity = open();
        // Uses the same helper the app uses, so the row created here is one that the clear-data
        // item is able to delete.
        Dao<HistoryRecord, Long> history = DatabaseFactory.getHelper(activity).getDao(HistoryRecord.class);
        HistoryRecord record = new HistoryRecord();
        record.setHistoryAddr("http://example.com/");
        history.create(record);
        menu(activity, R.id.a8u);
        assertEquals(0, history.queryForAll().size());
        // Clearing data must leave the screen open; only the next item closes it.
        assertFalse(activity.isFinishing());
        menu(activity, R.id.a8n);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightAndNoImageModesChangeTheTabAndAreKept() {
        AboutActivity activity = open();
        menu(activity, R.id.a8k);
        assertTrue(SettingsStore.getInstance().isNightMode());
        // Night mode dims the window to a brightness of 0.1; the 0.001 delta allows for float
        // rounding.
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        menu(activity, R.id.a8l);
        assertFalse(SettingsStore.getInstance().isImageMode());
        // Turning image mode off is expected to make the current tab block network images.
        assertTrue(webView().getSettings().getBlockNetworkImage());
        // A new tab starts in the kept modes.
        TabManager.getInstance().addTabView(false, true, true);
        assertTrue(webView().getSettings().getBlockNetworkImage());
        // Night mode is switched off by a different item, a8q, and not by pressing a8k a second
        // time.
        menu(activity, R.id.a8q);
        assertFalse(SettingsStore.getInstance().isNightMode());
    }

    @Test
    public void fontSizeStepSetsTheTabsTextZoom() {
        AboutActivity activity = open();
        menu(activity, R.id.a8s);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup steps = dialog.findViewById(R.id.acd);
        // Clicking the fourth child (index 3) and then confirming is expected to store level 2 and
        // a text zoom of 150 on the tab.
        steps.getChildAt(3).performClick();
        dialog.findViewById(R.id.a7y).performClick();
        idle();
        assertEquals(2, SettingsStore.getInstance().getSliderLevel());
        assertEquals(150, webView().getSettings().getTextZoom());
    }

    @Test
    public void fullScreenHidesBarsAndFloatingButtonBringsThemBack() {
        AboutActivity activity = open();
        menu(activity, R.id.a8r);
        assertTrue(SettingsStore.getInstance().isFullScreen());
        View button = activity.findViewById(R.id.h9);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Checked as not visible rather than GONE, so both INVISIBLE and GONE pass.
        assertFalse(activity.findViewById(R.id.h6).getVisibility() == View.VISIBLE);
        // The button sits in the screen's bottom-right corner (left margin from the width).
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        // The left margin has to be smaller than AppFlags.screenWidth, and the top margin larger
        // than the left one.
        assertTrue(params.leftMargin < AppFlags.screenWidth && params.topMargin > params.leftMargin);
        // The down and up events land on the same point (5, 5) ten milliseconds apart, with no
        // movement between them, and the test expects the pair to act as a tap.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.h6).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void exitConfirmationClearsDataAndDontAskAgainMakesBackTwiceExit() throws Exception {
        AboutActivity activity = open();
        Dao<HistoryRecord, Long> history = DatabaseFactory.getHelper(activity).getDao(HistoryRecord.class);
        HistoryRecord record = new HistoryRecord();
        record.setHistoryAddr("http://example.com/");
        history.create(record);
        // With history in the database, the first back press opens the exit dialog instead of
        // finishing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckableView) dialog.findViewById(R.id.xe)).setChecked(true);
        ((CheckableView) dialog.findViewById(R.id.xf)).setChecked(true);
        // Both boxes are ticked before confirming, so this single confirm both clears the data and
        // saves the clear-on-exit choice.
        dialog.findViewById(R.id.v7).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, history.queryForAll().size());
        assertTrue(SettingsStore.getInstance().isClearOnExit());

        // Within one test the SettingsStore instance is not reset, so the second screen starts
        // with the choice that was just saved.
        AboutActivity second = open();
        second.onBackPressed();
        // With the choice saved, the first back press only shows the toast and the second one
        // finishes the screen.
        assertEquals(second.getString(R.string.fh), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
