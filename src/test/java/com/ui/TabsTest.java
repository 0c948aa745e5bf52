/*
 * Checks the tab switcher and the address bar of AboutActivity under Robolectric: opening the
 * switcher and choosing a tab, closing tabs by button or by drag, the add and private-mode items,
 * what private mode keeps out of the stored history and search records, and the long press on the
 * tabs button. Tests send real clicks and touch events, then idle the main looper so posted UI
 * work runs before the assertions. visit() types an address and then calls the WebViewClient and
 * WebChromeClient callbacks in the order a real load reports them, because Robolectric's WebView
 * loads nothing itself. The EventBus and SettingsStore singletons are reset around every test.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.aidou.sber.bror.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pub.browser.DatabaseFactory;
import pub.browser.HistoryDao;
import pub.browser.SearchRecordDao;
import pub.browser.SettingsStore;
import pub.browser.TabManager;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** The main screens of other tests stay subscribed, and the settings keep their values. */
    @Before
    @After
    public void forgetOtherTests() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
    }

    private AboutActivity open() {
        // No storage permission is granted before setup here.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    private void idle() {
        // One second of main-looper time runs every posted or delayed task that falls due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(View view) {
        // A DOWN and an UP at (5, 5), 10 ms apart, go through the view's touch handling rather
        // than performClick, so a card's own gesture logic sees them as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** Types the address into the search input and plays its load the way the web view reports it. */
    private void visit(AboutActivity activity, String url, String title) {
        // R.id.a90 is clicked first; the address is then submitted through IME_ACTION_GO, as the
        // keyboard's Go key sends it.
        activity.findViewById(R.id.a90).performClick();
        EditText input = activity.findViewById(R.id.search_input);
        input.setText(url);
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        WebView web = TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The load is played as started, history updated (false: not a reload), title received and
        // finished, and then the looper is idled.
        client.onPageStarted(web, url, (Bitmap) null);
        client.doUpdateVisitedHistory(web, url, false);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        client.onPageFinished(web, url);
        idle();
    }

    private String barText(AboutActivity activity) {
        // R.id.a96 holds the bar text that the tests compare with a page title or with the home
        // string.
        return ((TextView) activity.findViewById(R.id.a96)).getText().toString();
    }

    private View overview(AboutActivity activity) {
        return activity.findViewById(R.id.tab_overview);
    }

    private ViewGroup cards(AboutActivity activity) {
        return activity.findViewById(R.id.acz);
    }

    @Test
    public void tabsButtonOpensSwitcherAndTapSwitchesTab() {
        AboutActivity activity = open();
        int first = TabManager.getInstance().getCurrentTabId();
        // addTabView(true, true, true) gives two tabs, so the switcher shows two cards.
        TabManager.getInstance().addTabView(true, true, true);
        // R.id.a8a opens the switcher, where each tab is one child card of R.id.acz.
        activity.findViewById(R.id.a8a).performClick();
        idle();
        assertEquals(View.VISIBLE, overview(activity).getVisibility());
        assertEquals(2, cards(activity).getChildCount());
        // Newest on top: the first tab is the bottom card.
        tap(cards(activity).getChildAt(1));
        assertEquals(first, TabManager.getInstance().getCurrentTabId());
        // Choosing a card must also close the switcher.
        assertEquals(View.GONE, overview(activity).getVisibility());
    }

    @Test
    public void closeMarkClosesTabAndClosingTheLastHidesSwitcher() {
        AboutActivity activity = open();
        TabManager.getInstance().addTabView(true, true, true);
        activity.findViewById(R.id.a8a).performClick();
        idle();
        // R.id.sl on the top card closes that tab; one tab and one card must remain, and the
        // switcher must stay open.
        cards(activity).getChildAt(0).findViewById(R.id.sl).performClick();
        idle();
        assertEquals(1, TabManager.getInstance().getTabViewList().size());
        assertEquals(1, cards(activity).getChildCount());
        assertEquals(View.VISIBLE, overview(activity).getVisibility());
        // Closing the last remaining card must hide the switcher.
        cards(activity).getChildAt(0).findViewById(R.id.sl).performClick();
        idle();
        assertEquals(View.GONE, overview(activity).getVisibility());
    }

    @Test
    public void cardDraggedPastItsWidthIsClosed() {
        AboutActivity activity = open();
        TabManager.getInstance().addTabView(true, true, true);
        activity.findViewById(R.id.a8a).performClick();
        idle();
        View card = cards(activity).getChildAt(0);
        // The drag starts at x=5 and ends 100 px past the card's width; for a 1080 px card, for
        // example, it ends at x=1180.
        float end = card.getWidth() + 100;
        // The events go through dispatchTouchEvent, so the card's swipe handling sees down, move
        // and up with times 0, 50 and 100 ms.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, end, 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, end, 5, 0));
        idle();
        assertEquals(1, TabManager.getInstance().getTabViewList().size());
        assertEquals(1, cards(activity).getChildCount());
    }

    /** The switcher's items drop a click that comes within 600 ms (wall clock) of the last one. */
    private void clickAfterThrottle(View view) throws InterruptedException {
        // The sleep is 650 ms, 50 ms more than the 600 ms window. A real sleep is needed because
        // the throttle reads the wall clock, which idling the looper does not move.
        Thread.sleep(650);
        view.performClick();
    }

    @Test
    public void addButtonOpensNewTabAndPrivacyItemFlipsPrivateMode() throws InterruptedException {
        AboutActivity activity = open();
        activity.findViewById(R.id.a8a).performClick();
        idle();
        // The first click on R.id.acv must turn private mode on with a toast; the second must show
        // the off toast.
        clickAfterThrottle(activity.findViewById(R.id.acv));
        assertTrue(SettingsStore.getInstance().isPrivacyMode());
        assertEquals("Private browsing on", ShadowToast.getTextOfLatestToast());
        idle();
        clickAfterThrottle(activity.findViewById(R.id.acv));
        assertEquals("Private browsing off", ShadowToast.getTextOfLatestToast());
        idle();
        // R.id.acw must add a tab, leaving two.
        clickAfterThrottle(activity.findViewById(R.id.acw));
        idle();
        assertEquals(2, TabManager.getInstance().getTabViewList().size());
    }

    @Test
    public void privateModeRecordsNeitherTheVisitNorTheSearch() throws Exception {
        AboutActivity activity = open();
        activity.findViewById(R.id.a8a).performClick();
        idle();
        clickAfterThrottle(activity.findViewById(R.id.acv));
        idle();
        // Back is pressed before the visit is typed.
        activity.onBackPressed();
        visit(activity, "https://private.example/", "Private page");
        // Both the history table and the search record table are looked up by the exact address;
        // null means nothing was stored for it.
        DatabaseFactory db = DatabaseFactory.getHelper(activity);
        assertNull(HistoryDao.getInstance(db).findByUrl("https://private.example/"));
        assertNull(SearchRecordDao.getInstance(db).findByAddr("https://private.example/"));
    }

    @Test
    public void longPressOnTabsButtonAddsTabOnTheHomePageWithTheBarReset() {
        AboutActivity activity = open();
        visit(activity, "https://a.example/", "A");
        assertEquals("A", barText(activity));
        View tabs = activity.findViewById(R.id.a8a);
        // The long click is followed by an UP touch event, as a lifting finger would send, before
        // the tab count is checked.
        tabs.performLongClick();
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(2, TabManager.getInstance().getTabViewList().size());
        // The bar must show R.string.l0 instead of the previous title, and R.id.gx must be gone.
        assertEquals(activity.getString(R.string.l0), barText(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.gx).getVisibility());
    }
}
