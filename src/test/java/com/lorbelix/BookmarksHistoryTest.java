/*
 * Covers the bookmark and history screens reached from the main browser activity AboutActivity.
 * Tests seed entries through HistoryDb.addRecord, which then appear in the bookmark list. They
 * simulate page visits by calling the tab's WebViewClient and WebChromeClient callbacks by hand.
 * Then they drive HistoryBookmarksActivity, HistoryListActivity and two file browser activities
 * through clicks, dialogs and started intents. Assertions read back the shared singletons
 * BookmarkManager, HistoryDao and SiteDataManager, and the rows the lists show.
 */
package com.lorbelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.HistoryRecord;
import com.bl.browser.vc.bean.db.HomeSite;
import com.mobeta.android.dslv.DragSortListView;
import com.ui.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pub.browser.Bookmark;
import pub.browser.BookmarkManager;
import pub.browser.DatabaseFactory;
import pub.browser.HistoryAdapter;
import pub.browser.HistoryDao;
import pub.browser.HistoryDb;
import pub.browser.HistoryPanel;
import pub.browser.ListDialog;
import pub.browser.SiteDataManager;
import pub.browser.TabManager;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {

    @Before
    public void freshBookmarkFile() throws Exception {
        // HistoryDb keeps a static singleton in its private field instance. Setting that field to
        // null through reflection makes the next getInstance() build a new one for each test.
        Field instance = HistoryDb.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView webView() {
        // Walks from the current tab down to its active WebView. This only works after
        // AboutActivity has been set up, which visit() does.
        return TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
    }

    /** The main screen with a page visited through the web view's callbacks. */
    private static AboutActivity visit(String... urlsAndTitles) {
        AboutActivity main = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        // Arguments come in pairs, URL then title. With none, the loop is skipped and only the
        // main screen is built.
        for (int i = 0; i < urlsAndTitles.length; i += 2) {
            TabManager.getInstance().loadUrl(urlsAndTitles[i], 0);
            idle();
            // The callbacks are called in the order a page load fires them: started, history
            // updated, title received, finished. The history and title entries come from these
            // calls.
            WebViewClient client = shadowOf(webView()).getWebViewClient();
            client.onPageStarted(webView(), urlsAndTitles[i], (Bitmap) null);
            client.doUpdateVisitedHistory(webView(), urlsAndTitles[i], false);
            shadowOf(webView()).getWebChromeClient().onReceivedTitle(webView(), urlsAndTitles[i + 1]);
            client.onPageFinished(webView(), urlsAndTitles[i]);
            idle();
        }
        return main;
    }

    /** Started as MainMenuActions.openHistory starts it. */
    private static HistoryBookmarksActivity open(int item) {
        // The item extra chooses the panel: 0 shows the bookmarks and 1 the history, as the
        // visibility checks below confirm.
        Intent intent = new Intent().putExtra("item", item);
        HistoryBookmarksActivity activity = Robolectric.buildActivity(HistoryBookmarksActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static List<String> bookmarkUrls() {
        List<String> urls = new ArrayList<>();
        for (Bookmark bookmark : BookmarkManager.getInstance().getBookmarks()) {
            urls.add(bookmark.url);
        }
        return urls;
    }

    private static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Reads only children that have been laid out, that is, the rows currently on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.bookmark_title)).getText().toString());
        }
        return titles;
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks R.id.v7 in the most recent dialog; the tests call this to go ahead with a delete
        // or an import.
        dialog.findViewById(R.id.v7).performClick();
        idle();
    }

    @Test
    public void bookmarkTapOpensItsAddressInTheTab() {
        // The main screen has to exist, so that a tap on a row has a tab and WebView to load into.
        visit();
        HistoryDb.getInstance().addRecord("A", "https://a.example/");
        HistoryDb.getInstance().addRecord("B", "https://b.example/");
        HistoryBookmarksActivity activity = open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hb_bookmarks).getVisibility());
        ListView list = activity.findViewById(R.id.r0);
        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        // The newest entry comes first: B was added after A, so B is in row 0.
        assertEquals("B", ((TextView) row.findViewById(R.id.bookmark_title)).getText().toString());

        list.performItemClick(row, 0, 0);
        idle();
        assertEquals("https://b.example/", shadowOf(webView()).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editModeDragsChecksAllAndDeletesAfterConfirming() throws Exception {
        HistoryDb.getInstance().addRecord("A", "https://a.example/");
        HistoryDb.getInstance().addRecord("B", "https://b.example/");
        HistoryDb.getInstance().addRecord("C", "https://c.example/");
        HistoryBookmarksActivity activity = open(0);
        DragSortListView list = activity.findViewById(R.id.r0);
        TextView delete = activity.findViewById(R.id.qx);

        // The listener is called directly on row 0. It enters edit mode, shows R.id.mz, hides
        // R.id.a9i and checks that row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mz).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.a9i).getVisibility());
        assertTrue(list.isItemChecked(0));
        assertTrue(delete.isEnabled());

        // The first row dropped onto the third: the kept order, the rows shown and the check follow it.
        Field field = HistoryPanel.class.getDeclaredField("dropListener");
        field.setAccessible(true);
        ((DragSortListView.DropListener) field.get(activity.findViewById(R.id.a9h).getParent().getParent())).drop(0, 2);
        idle();
        assertEquals(List.of("https://b.example/", "https://a.example/", "https://c.example/"), bookmarkUrls());
        assertEquals(List.of("B", "A", "C"), rowTitles(list));
        assertTrue(list.isItemChecked(2) && !list.isItemChecked(0));
        // Delete takes the dragged, checked bookmark.
        delete.performClick();
        confirmLatestDialog();
        assertEquals(List.of("https://b.example/", "https://a.example/"), bookmarkUrls());
        assertEquals(List.of("B", "A"), rowTitles(list));

        // A tap in edit mode checks; check all checks every row.
        activity.findViewById(R.id.n1).performClick();
        // After R.id.n1 is clicked nothing is checked, so delete stays disabled until a row is
        // tapped.
        assertFalse(delete.isEnabled());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(delete.isEnabled());
        activity.findViewById(R.id.qw).performClick();
        assertTrue(list.isItemChecked(0) && list.isItemChecked(1));

        delete.performClick();
        confirmLatestDialog();
        assertTrue(bookmarkUrls().isEmpty());
        // With no bookmarks left, R.id.n5 and R.id.a9i are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.n5).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a9i).getVisibility());
    }

    @Test
    public void historyGroupsTodayAndOpensAndDeletesTheSelection() throws Exception {
        AboutActivity main = visit();
        HistoryDao dao = HistoryDao.getInstance(DatabaseFactory.getHelper(main));
        // The DAO is built from the main activity, so an empty visit() runs first. The table is
        // then cleared before the two visits are recorded.
        dao.deleteAll();
        visit("https://a.example/", "A", "https://b.example/", "B");
        // A visit from a week ago, on today's weekday, is not today's.
        HistoryRecord old = new HistoryRecord();
        old.setHistoryAddr("https://old.example/");
        // Exactly seven days earlier falls on the same weekday as today. The grouping therefore
        // has to tell it apart by more than the weekday.
        old.setTime(System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
        dao.update(old);

        HistoryBookmarksActivity activity = open(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hb_history).getVisibility());
        StickyListHeadersListView list = activity.findViewById(R.id.hb_history_list);
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        // Three rows, newest first: B, A, then the week-old entry.
        assertEquals(3, adapter.getCount());
        assertEquals("https://b.example/", adapter.getItem(0).url);
        assertEquals(0, adapter.getHeaderId(0));
        assertEquals(0, adapter.getHeaderId(1));
        // Both of today's rows share header 0, while the week-old row gets header 2, so it is not
        // grouped under Today.
        assertEquals(2, adapter.getHeaderId(2));
        assertEquals("Today", ((TextView) adapter.getHeaderView(0, null, list).findViewById(R.id.title)).getText().toString());

        // A long press selects the row; delete removes it from the history table.
        ListView rows = list.getWrappedList();
        // A long press on row 0 (B) selects it and shows the history edit bar.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hb_history_edit_bar).getVisibility());
        assertTrue(adapter.getItem(0).selected);
        activity.findViewById(R.id.hb_history_edit_bar).findViewById(R.id.qx).performClick();
        confirmLatestDialog();
        assertEquals(null, dao.findByUrl("https://b.example/"));
        // B is gone from the table and from the adapter, leaving A and the old entry.
        assertEquals(2, adapter.getCount());

        // Row 0 is now A, and tapping it loads A in the tab.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        idle();
        assertEquals("https://a.example/", shadowOf(webView()).getLastLoadedUrl());
    }

    /** Home page, add tile, History: a tap puts the page on the home page, as the list's bookmarks do. */
    @Test
    public void addShortcutListHistoryAddsThePageToTheHomePage() throws Exception {
        AboutActivity main = visit("https://a.example/", "A");
        ViewGroup tiles = main.findViewById(R.id.home_tiles);
        // The tile clicked is the last child of the last row in R.id.home_tiles.
        ViewGroup lastRow = (ViewGroup) tiles.getChildAt(tiles.getChildCount() - 1);
        lastRow.getChildAt(lastRow.getChildCount() - 1).performClick();
        main.findViewById(R.id.aao).performClick();
        com.lorbelix.ui.HistoryListActivity activity = Robolectric.buildActivity(
                com.lorbelix.ui.HistoryListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hb_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hb_bookmarks).getVisibility());
        ListView rows = ((StickyListHeadersListView) activity.findViewById(R.id.hb_history_list)).getWrappedList();

        // The first tap adds page A to the home sites and shows R.string.f5, and the screen stays
        // open. A second tap on the same row shows R.string.bq instead.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(activity.getString(R.string.f5), ShadowToast.getTextOfLatestToast());
        assertTrue(homeSiteNames().contains("A"));
        assertFalse(activity.isFinishing());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(activity.getString(R.string.bq), ShadowToast.getTextOfLatestToast());
    }

    private static List<String> homeSiteNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (HomeSite site : SiteDataManager.getInstance().queryHomeSites()) {
            names.add(site.getSiteName());
        }
        return names;
    }

    /** The system browser's bookmark provider on a device that has one. */
    public static class BrowserProvider extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                                       String[] args, String order) {
            // Answers every query with one row, putting a title and a URL into the first two
            // columns of the projection given.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{"Kept", "https://kept.example/"});
            return cursor;
        }
        /**
         * The write methods do nothing; only query is used by the import.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void systemBrowserBookmarksAreImported() {
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        // Registered under the authority "browser" with its own package name, so the import finds
        // a system browser bookmark provider.
        info.authority = "browser";
        info.name = BrowserProvider.class.getName();
        info.packageName = "com.android.browser";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(BrowserProvider.class, "browser");
        HistoryBookmarksActivity activity = open(0);

        activity.findViewById(R.id.a9l).performClick();
        ((ListDialog) ShadowDialog.getLatestDialog()).onItemClick(null, null, 0, 0);
        idle();
        // The provider's single row becomes the only bookmark, and the open list shows it.
        assertEquals(List.of("https://kept.example/"), bookmarkUrls());
        assertEquals(1, ((ListView) activity.findViewById(R.id.r0)).getCount());
    }

    @Test
    public void importChoicesAndTheTwoFilePickers() throws Exception {
        HistoryDb.getInstance().addRecord("A", "https://a.example/");
        HistoryBookmarksActivity activity = open(0);
        ListView list = activity.findViewById(R.id.r0);

        // No other browser's bookmarks on this device: both imports say so.
        activity.findViewById(R.id.a9l).performClick();
        ListDialog choices = (ListDialog) ShadowDialog.getLatestDialog();
        // No provider is registered here, so choices 0 and 1 each show their own toast,
        // R.string.bd and R.string.be.
        choices.onItemClick(null, null, 0, 0);
        assertEquals(activity.getString(R.string.bd), ShadowToast.getTextOfLatestToast());
        choices.onItemClick(null, null, 1, 1);
        assertEquals(activity.getString(R.string.be), ShadowToast.getTextOfLatestToast());

        // Export: the save button copies the bookmarks file into the folder shown.
        activity.findViewById(R.id.a9j).performClick();
        // The export click starts an intent, and that intent is used to build the saver activity.
        Intent export = shadowOf(activity).getNextStartedActivity();
        com.galtavel.browser.FileBrowserActivity saver =
                Robolectric.buildActivity(com.galtavel.browser.FileBrowserActivity.class, export).setup().get();
        saver.findViewById(R.id.hu).performClick();
        // Exactly one file whose name starts with VC_bookmark_ is expected in external storage.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("VC_bookmark_"));
        assertEquals(1, saved.length);
        assertTrue(saver.isFinishing());

        // Import: a file picked and confirmed adds its bookmarks, and the open list reloads.
        try (FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "other.json"))) {
            // A JSON array of two bookmarks: B is new and A duplicates the existing entry.
            writer.write("[{\"title\":\"B\",\"url\":\"https://b.example/\"},{\"title\":\"A\",\"url\":\"https://a.example/\"}]");
        }
        // The choices dialog kept from above is reused; choice 2 starts the file picker.
        choices.onItemClick(null, null, 2, 2);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        com.nordenor.FileBrowserActivity picker =
                Robolectric.buildActivity(com.nordenor.FileBrowserActivity.class, pick).setup().get();
        ListView files = picker.findViewById(R.id.hv);
        // The last file listed is clicked, which opens the confirmation dialog for the import.
        files.getChildAt(files.getCount() - 1).performClick();
        confirmLatestDialog();
        assertEquals(picker.getString(R.string.h8), ShadowToast.getTextOfLatestToast());
        // The result is A then B, with A appearing once although the file held it again. The open
        // list has reloaded to 2 rows.
        assertEquals(List.of("https://a.example/", "https://b.example/"), bookmarkUrls());
        assertEquals(2, list.getCount());
    }
}
