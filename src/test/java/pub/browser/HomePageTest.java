/*
 * Drives the browser's home page in Robolectric through AboutActivity. Each test opens the
 * activity, idles the main looper so posted work has run, then taps, long-presses or feeds touch
 * events to the tiles, the editing grid, the add-shortcut list, the most visited section, the
 * recommended sites and the search input. Results are checked against the views and against the
 * stored home sites read back through SiteDataManager. The tests share process-wide singletons
 * (the DAOs, SiteDataManager, SettingsStore, TabManager, EventBus), so clean resets stored sites,
 * history and two settings before every test. Two tests start a loopback HTTP server and stop it
 * in finally.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.HistoryRecord;
import com.bl.browser.vc.bean.db.HomeSite;
import com.bl.browser.vc.bean.events.BottomMenuNotifyBrowserEvent;
import com.garralia.home.HomeSiteView;
import com.ixlavia.DragSortGridView;
import com.ui.AboutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Runs before each test because the DAOs and SiteDataManager are singletons whose rows outlive
     * a test; without it, sites added in one test would change the tile counts asserted in the
     * next. With every home site deleted, the first open starts again from the default sites,
     * which is what gives the ten tiles the tests expect.
     */
    @Before
    public void clean() throws Exception {
        DatabaseFactory helper = DatabaseFactory.getHelper(RuntimeEnvironment.getApplication());
        HomeSiteDao.getInstance(helper).deleteAll();
        HistoryDao.getInstance(helper).deleteAll();
        // The in-memory copy is reset alongside the tables, so both the query path and the
        // database start empty.
        SiteDataManager.getInstance().clearHomeSiteCache();
        SiteDataManager.getInstance().setHistoryRecords(new ArrayList<HistoryRecord>());
        // Settings persist across tests too; mostVisitedSection turns the section off, so it is
        // turned back on here.
        SettingsStore.getInstance().setMostVisitedEnabled(true);
        SettingsStore.getInstance().setHomeSitesChanged(false);
    }

    /**
     * Builds the activity through create, start and resume, then idles the main looper so work
     * posted during setup has run before the caller looks at any view.
     */
    private AboutActivity open() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock forward, so tasks
     * posted with a delay stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Flattens the two-level layout: home_tiles holds rows and each row holds HomeSiteView tiles,
     * collected in child order. Any row child that is not a HomeSiteView would throw
     * ClassCastException, so the add tile, which is the last entry, must be a HomeSiteView as
     * well.
     */
    private static List<HomeSiteView> tiles(AboutActivity activity) {
        List<HomeSiteView> tiles = new ArrayList<>();
        ViewGroup rows = activity.findViewById(R.id.home_tiles);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                tiles.add((HomeSiteView) row.getChildAt(j));
            }
        }
        return tiles;
    }

    /**
     * Matches on the text of each tile's a0g view, its label. The first match wins, and a missing
     * name fails the test with an AssertionError that names it.
     */
    private static HomeSiteView tile(AboutActivity activity, String name) {
        for (HomeSiteView tile : tiles(activity)) {
            if (name.equals(((TextView) tile.findViewById(R.id.a0g)).getText().toString())) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * Follows the current tab through its web controller to the active WebView and asks
     * Robolectric's shadow for the last URL given to loadUrl; this reports the load request only,
     * not whether a page rendered.
     */
    private static String lastLoaded() {
        return shadowOf(TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView())
                .getLastLoadedUrl();
    }

    /**
     * Reads the names from SiteDataManager's query rather than from the views, so assertions on
     * the result check what was stored, in the order the query returns it.
     */
    private static List<String> storedNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (HomeSite site : SiteDataManager.getInstance().queryHomeSites()) {
            names.add(site.getSiteName());
        }
        return names;
    }

    /**
     * Collects the codes of BottomMenuNotifyBrowserEvent posts made while this test instance is
     * registered with the default EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * EventBus finds this method only because it is public and annotated. With the default posting
     * thread mode, a post made during performClick is recorded before performClick returns.
     */
    @Subscribe
    public void onBottomMenu(BottomMenuNotifyBrowserEvent event) {
        events.add(event.getCode());
    }

    /** The first start fills the tiles from the default file, with their pictures; a tap opens a site, "more" or history. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void tilesOpenTheirSites() throws Exception {
        AboutActivity activity = open();
        // The history tile's picture comes through the tiles' mask (faded in unless cached); a failed load shows the
        // error image instead.
        final android.widget.ImageView picture = tile(activity, "History").findViewById(R.id.a0f);
        // Polls because Glide decodes off the main thread. A TransitionDrawable means a
        // cross-fade, and its layer 1 is the incoming image, so the check looks past the fade to
        // the GlideBitmapDrawable.
        waitFor(() -> {
            android.graphics.drawable.Drawable shown = picture.getDrawable();
            if (shown instanceof android.graphics.drawable.TransitionDrawable) {
                shown = ((android.graphics.drawable.TransitionDrawable) shown).getDrawable(1);
            }
            return shown instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
        });
        // Both counts include the add tile, which is stored as a home site too (it is looked up by
        // the id SiteIdAdd further down). Nine sites plus it make ten.
        assertEquals(10, tiles(activity).size());
        assertEquals(10, storedNames().size());

        tile(activity, "Google").performClick();
        idle();
        assertEquals("https://www.google.com", lastLoaded());

        tile(activity, activity.getString(R.string.h0)).performClick();
        idle();
        assertEquals(StatsUrl.buildUrl(), lastLoaded());

        // The history tile answers by posting an event rather than loading a page. Registering
        // only around the click, and unregistering in finally, keeps later tests on the default
        // bus from calling into this instance.
        EventBus.getDefault().register(this);
        try {
            tile(activity, "History").performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, (int) events.get(0));
    }

    /**
     * Builds an event at the centre of the child in the grid's own coordinates, since the child's
     * left and top are relative to its parent. Callers hand it straight to the grid, so no window
     * offset is added, unlike tap further down.
     */
    private static MotionEvent touch(int action, View child) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0);
    }

    /** A long press opens the editing grid: a drag moves a tile, the remove mark takes one off, "done" keeps both. */
    @Test
    public void editedTilesAreKept() throws Exception {
        AboutActivity activity = open();
        tile(activity, "YouTube").performLongClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_edit).getVisibility());
        DragSortGridView grid = activity.findViewById(R.id.home_grid);
        // The drag positions used below (0, 2, 3 and the last adapter position) must all have
        // child views, so at least ten children are required.
        assertTrue(grid.getChildCount() >= 10);

        // Lift "Google" (position 0) and drop it on position 2.
        View google = grid.getChildAt(0);
        // The order matters: the down event records the touch point, the long-click listener lifts
        // the item under it and returns true when something was lifted, the move lands on position
        // 2, the looper then runs tasks delayed by up to 400 ms, and the grid is drawn once onto
        // an offscreen 1080 by 1920 bitmap before the up event drops the item.
        grid.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, google));
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, google, 0, 0));
        grid.onTouchEvent(touch(MotionEvent.ACTION_MOVE, grid.getChildAt(2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        grid.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        idle();
        grid.onTouchEvent(touch(MotionEvent.ACTION_UP, grid.getChildAt(2)));
        idle();
        // Moving position 0 to 2 shifts the item at 1 to 0 and the item at 2 to 1. That is why
        // YouTube is first in the stored order checked below.
        assertEquals("Google", ((HomeSite) grid.getAdapter().getItem(2)).getSiteName());

        // The add tile has no name: a long press on it lifts nothing.
        View add = grid.getChildAt(grid.getAdapter().getCount() - 1);
        // The add entry is the adapter's last position. It goes through the same down, long-press
        // and up path, and the listener's return value is ignored here.
        grid.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, add));
        grid.getOnItemLongClickListener().onItemLongClick(grid, add, grid.getAdapter().getCount() - 1, 0);
        grid.onTouchEvent(touch(MotionEvent.ACTION_UP, add));
        idle();

        // Clicks the a0h view of the tile now at position 3. The stored check below expects
        // Wikipedia to be the one removed.
        grid.getChildAt(3).findViewById(R.id.a0h).performClick();
        idle();
        // The stored order is read only after done, so the checks see the final state with both
        // the move and the removal.
        activity.findViewById(R.id.home_edit_done).performClick();
        idle();

        List<String> names = storedNames();
        assertEquals("YouTube", names.get(0));
        assertEquals("Google", names.get(2));
        assertFalse(names.contains("Wikipedia"));
        // Ten entries less Wikipedia leave nine, with the add tile still counted, both in storage
        // and on screen.
        assertEquals(9, names.size());
        assertEquals(9, tiles(activity).size());
    }

    /**
     * Counts the views attached through the activity's WindowManager using Robolectric's shadow.
     * The floating copy of a lifted tile is added as a window of its own, so a lift raises this
     * count by one.
     */
    private static int windowCount(AboutActivity activity) {
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                activity.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews().size();
    }

    /** A drag the system cancels takes the floating tile away, as a release does. */
    @Test
    public void cancelledDragRemovesTheFloatingTile() {
        AboutActivity activity = open();
        tile(activity, "YouTube").performLongClick();
        idle();
        DragSortGridView grid = activity.findViewById(R.id.home_grid);
        int before = windowCount(activity);
        View google = grid.getChildAt(0);
        grid.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, google));
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, google, 0, 0));
        assertEquals(before + 1, windowCount(activity));
        // A cancel that arrives with no move or up before it must still remove the floating
        // window, bringing the count back to its value before the lift.
        grid.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, google));
        assertEquals(before, windowCount(activity));
    }

    /**
     * Returns only the latest toast text, so a read after an action that shows no toast sees the
     * previous toast.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds a site through the add-shortcut list's custom dialog. */
    private static void customAdd(AboutActivity activity, String title, String url) {
        activity.findViewById(R.id.aal).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = dialog.findViewById(R.id.a9n);
        ((EditText) dialog.findViewById(R.id.a_n)).setText(title);
        assertFalse(confirm.isEnabled());
        ((EditText) dialog.findViewById(R.id.gd)).setText(url);
        confirm.performClick();
        idle();
    }

    /** The add tile opens the add-shortcut list: custom add (its tile shows its site's logo), and its messages for
     *  an invalid address, a duplicate and a full page; history and bookmarks open their screens. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void addTileAddsShortcuts() throws Exception {
        // Builds a 7 by 5 PNG and serves it at /favicon.ico. Its width lets the later logo check
        // tell this site's icon apart from any other picture.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(7, 5, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, and the site address is built from the bound
        // host and port.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/favicon.ico", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String site = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        AboutActivity activity = open();
        // The last tile is the add tile, and clicking it shows home_shortcuts.
        tiles(activity).get(tiles(activity).size() - 1).performClick();
        idle();
        View list = activity.findViewById(R.id.home_shortcuts);
        assertEquals(View.VISIBLE, list.getVisibility());

        // The server is stopped in finally even when a check fails. None of the adds after this
        // block need the server.
        try {
            customAdd(activity, "Example", site);
            assertEquals(activity.getString(R.string.f5), toast());
            // The new site is at index 9 of the stored list: the nine defaults come first, and the
            // add entry stays last. This is why the tiles grow from 10 to 11.
            assertEquals(site, SiteDataManager.getInstance().queryHomeSites().get(9).getSiteAddr());
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(11, tiles(activity).size());
            // A fresh home page binds the new tile itself (a rebound add tile may still get its own picture).
            final android.widget.ImageView logo = tile(open(), "Example").findViewById(R.id.a0f);
            waitFor(() -> logo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 7);
        } finally {
            server.stop(0);
        }

        // Another path on the same host is rejected with the bq message, and text that does not
        // parse as an address gets invalid_address. Neither adds a row, so the count stays at 11.
        customAdd(activity, "Same", site + "/other");
        assertEquals(activity.getString(R.string.bq), toast());
        customAdd(activity, "Bad", "not an address");
        assertEquals(activity.getString(R.string.invalid_address), toast());
        assertEquals(11, storedNames().size());

        // A page whose add tile has reached order 19 takes no more sites.
        HomeSiteDao dao = HomeSiteDao.getInstance(DatabaseFactory.getHelper(activity));
        dao.updateOrder(dao.findById("SiteIdAdd"), 19);
        customAdd(activity, "Other", "other.org");
        assertEquals(activity.getString(R.string.f9), toast());
        assertFalse(storedNames().contains("Other"));

        // getNextStartedActivity takes the next intent recorded by the shadow, so each check reads
        // the start caused by the click just before it.
        activity.findViewById(R.id.aao).performClick();
        assertEquals("com.lorbelix.ui.HistoryListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.aar).performClick();
        assertEquals("com.SiteListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes a history row straight through HistoryDao.update, with the given visit count and the
     * current time, so the most visited section has data to rank.
     */
    private static void visit(String url, String title, int count) throws Exception {
        HistoryRecord record = new HistoryRecord();
        record.setHistoryAddr(url);
        record.setHistoryTitle(title);
        record.setCount(count);
        record.setTime(System.currentTimeMillis());
        HistoryDao.getInstance(DatabaseFactory.getHelper(RuntimeEnvironment.getApplication())).update(record);
    }

    /**
     * Looks up an item in the content of the most recently shown PopupWindow, so the long press or
     * click that opens the menu must come first.
     */
    private static View popupItem(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The most visited section: a long press adds a page to the home page; "clear records" and "close section". */
    @Test
    public void mostVisitedSection() throws Exception {
        // Google has the highest count (9), yet News (5) is expected first. The section therefore
        // leaves out Google, which is on the home page from the start.
        visit("https://news.example.com/", "News", 5);
        visit("https://mail.example.org/", "Mail", 3);
        visit("https://www.google.com/", "Google", 9);
        AboutActivity activity = open();
        View section = activity.findViewById(R.id.home_most_visited);
        assertEquals(View.VISIBLE, section.getVisibility());
        View first = activity.findViewById(R.id.abc);
        assertEquals("News", ((TextView) first.findViewById(R.id.a0g)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.abe).getVisibility());

        // Adding News through the popup's a00 item stores it. The section then drops News, and
        // Mail moves into the abc slot.
        first.performLongClick();
        popupItem(R.id.a00).performClick();
        idle();
        assertTrue(storedNames().contains("News"));
        assertEquals("Mail", ((TextView) activity.findViewById(R.id.abc).findViewById(R.id.a0g)).getText().toString());

        // The v7 button of the confirm dialog clears the records on ThreadUtil's work handler.
        // That looper, not the main one, is idled before the section and Mail's count are checked.
        activity.findViewById(R.id.ac1).performClick();
        popupItem(R.id.a00).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v7).performClick();
        shadowOf(ThreadUtil.getWorkHandler().getLooper()).idle();
        assertEquals(View.GONE, section.getVisibility());
        // findByUrl still returns Mail's row, with its count reset to 0, so clearing resets the
        // counts rather than deleting the rows.
        assertEquals(0, HistoryDao.getInstance(DatabaseFactory.getHelper(activity)).findByUrl("https://mail.example.org/").getCount());

        // Going home again shows the pages visited since.
        visit("https://mail.example.org/", "Mail", 4);
        // Hiding and then showing home through TabManager refreshes the section from history, so
        // Mail's new count of 4 brings the section back.
        TabManager.getInstance().setHomeVisible(View.GONE);
        TabManager.getInstance().setHomeVisible(View.VISIBLE);
        assertEquals(View.VISIBLE, section.getVisibility());
        activity.findViewById(R.id.ac1).performClick();
        // The popup's a02 item closes the section and turns the setting off; clean turns it back
        // on for the next test.
        popupItem(R.id.a02).performClick();
        assertEquals(View.GONE, section.getVisibility());
        assertFalse(SettingsStore.getInstance().isMostVisitedEnabled());
    }

    /**
     * Polls up to 100 times, 50 ms apart, and runs main-looper tasks between polls so results
     * posted back from background threads are delivered. That is about five seconds in all, after
     * which one last call must return true or the test fails.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.call());
    }

    /** The add-shortcut list loads the site server's list of its type, less the sites already on the home page; a tap adds one. */
    @Test
    public void shortcutListLoadsServerSites() throws Exception {
        // Maps is added before the list opens, so the expected count of 2 is the server's list
        // less what is already on the home page.
        SettingsStore.getInstance().setSiteServer(SiteListServer.start());
        AboutActivity activity = open();
        customAdd(activity, "Maps", "https://maps.example.com");
        tiles(activity).get(tiles(activity).size() - 1).performClick();
        final HomeShortcutListView list = activity.findViewById(R.id.home_shortcuts);
        waitFor(() -> list.siteAdapter.getCount() == 2);
        assertEquals("Weather", list.siteAdapter.getItem(0).getSiteName());

        // A measure and layout pass at 1080 by 1920 gives the ListView real children; without it,
        // getChildAt returns null. The first child after the header views is the first site row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        idle();
        assertTrue(storedNames().contains("Weather"));
        // Weather leaves the list once it is added to the home page, so one row remains.
        assertEquals(1, list.siteAdapter.getCount());

        // Another type answers its own list, which replaces only that type's stored sites.
        final List<String> other = new ArrayList<>();
        // Queries type 2 directly. onSuccess collects the names and onComplete appends "done", so
        // waitFor ends when the call finishes, and the asserted order shows onSuccess ran before
        // onComplete.
        SiteQueryService.getInstance().querySites(2, new SiteQueryCallback() {
            public void onSuccess(List<com.bl.browser.vc.bean.Site> sites) {
                for (com.bl.browser.vc.bean.Site site : sites) {
                    other.add(site.getSiteName());
                }
            }

            public void onError(Exception e) {
            }

            public void onComplete() {
                other.add("done");
            }
        });
        waitFor(() -> other.contains("done"));
        assertEquals(java.util.Arrays.asList("Video", "Music", "done"), other);
        // The three stored sites of type 1 are untouched after the type 2 answer is stored.
        assertEquals(3, SiteInfoDao.getInstance(DatabaseFactory.getHelper(activity)).querySites(1).size());
    }

    /** The bookmarks screen lists the bookmarks; a tap puts one on the home page. */
    @Test
    public void bookmarksScreenAddsSites() throws Exception {
        // The bookmark is written through HistoryDb, and the activity's list fills asynchronously,
        // so its adapter is polled until it has rows.
        HistoryDb.getInstance().addRecord("Docs", "https://docs.example.com/");
        com.SiteListActivity activity = Robolectric.buildActivity(com.SiteListActivity.class).setup().get();
        final android.widget.ListView list = activity.findViewById(R.id.qk);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        open();
        list.getChildAt(0).performClick();
        assertTrue(storedNames().contains("Docs"));
    }

    /** The recommended sites toggle on and off the home page. */
    @Test
    public void recommendedSitesToggle() throws Exception {
        AboutActivity activity = open();
        com.q.HomeSiteListView list = activity.findViewById(R.id.home_recommended);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first row is Instagram. Each tap adds the site or takes it off, and the visibility
        // of the row's sx view follows whether the site is stored.
        View instagram = list.getChildAt(0);
        assertEquals(View.INVISIBLE, instagram.findViewById(R.id.sx).getVisibility());
        instagram.performClick();
        idle();
        assertTrue(storedNames().contains("Instagram"));
        assertEquals(View.VISIBLE, instagram.findViewById(R.id.sx).getVisibility());
        instagram.performClick();
        idle();
        assertFalse(storedNames().contains("Instagram"));
        // Two taps bring the stored count back to the starting ten.
        assertEquals(10, storedNames().size());
        // The last row, Google, is on the home page from the start.
        assertEquals(View.VISIBLE, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.sx).getVisibility());
    }

    /** A tap where the view shows on the screen, given to the whole window. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The search input: each search is recorded and listed; the arrow puts it back, typed words pick rows, the suffix bar
     *  (tapped on the screen, above the toolbar) adds "www.". */
    @Test
    public void searchInputHelpers() throws Exception {
        // Search records live in their own table, which clean does not empty, so it is cleared
        // here.
        SearchRecordDao.getInstance(DatabaseFactory.getHelper(RuntimeEnvironment.getApplication())).deleteAll();
        AboutActivity activity = open();
        EditText input = activity.findViewById(R.id.search_input);
        android.widget.ListView list = activity.findViewById(R.id.search_history);
        // Each round opens the search with a90, which shows the history list, then types the text
        // and submits with IME_ACTION_GO. Cats is searched twice, yet only two rows are listed
        // below, so a repeated search is kept once.
        for (String text : new String[]{"cats", "example.com", "cats"}) {
            activity.findViewById(R.id.a90).performClick();
            assertEquals(View.VISIBLE, list.getVisibility());
            input.setText(text);
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
            idle();
        }
        // After a submit the history list is hidden.
        assertEquals(View.GONE, list.getVisibility());

        activity.findViewById(R.id.a90).performClick();
        input.setText("");
        // Empty input lists every record, and the repeated search, cats, comes first. Clicking its
        // a0y view puts the text back into the input.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("cats", ((TextView) row.findViewById(R.id.a0z)).getText().toString());
        row.findViewById(R.id.a0y).performClick();
        assertEquals("cats", input.getText().toString());

        // Typing "exa" swaps in a KeywordItemAdapter holding the one matching record.
        input.setText("exa");
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter() instanceof KeywordItemAdapter);

        input.setText("");
        idle();
        tap(activity.findViewById(R.id.adb));
        tap(activity.findViewById(R.id.adg));
        assertEquals("www..com", input.getText().toString());
    }

    /** The list asks the server of the setting for its type; a failing server leaves it empty. */
    @Test
    public void failingSiteServerLeavesListEmpty() throws Exception {
        // Every request to /sites has its query recorded and gets a 500 with no body. After the
        // first request arrives, another 200 ms and an idle let the failure be handled before the
        // test checks that type=1 was asked for and the list stayed empty.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        final List<String> asked = new ArrayList<>();
        server.createContext("/sites", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            SettingsStore.getInstance().setSiteServer("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
            AboutActivity activity = open();
            tiles(activity).get(tiles(activity).size() - 1).performClick();
            waitFor(() -> !asked.isEmpty());
            Thread.sleep(200);
            idle();
            assertEquals("type=1", asked.get(0));
            assertEquals(0, ((HomeShortcutListView) activity.findViewById(R.id.home_shortcuts)).siteAdapter.getCount());
        } finally {
            server.stop(0);
        }
    }
}
