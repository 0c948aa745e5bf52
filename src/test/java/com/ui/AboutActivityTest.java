/*
 * Exercises the browser's main screen through its search bar, toolbar, engine picker and incoming
 * intents, reading the results from the current tab's WebView shadow. open() grants storage write
 * permission, builds AboutActivity and idles. type() opens the search input from a90, enters text
 * and sends IME_ACTION_GO. load() replays the callbacks of one page load in the order a WebView
 * reports them. webView() looks up the active tab through TabManager on every call, so the
 * assertions follow whichever tab the screen is on.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aidou.sber.bror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pub.browser.BrowserTab;
import pub.browser.DatabaseFactory;
import pub.browser.SearchRecordDao;
import pub.browser.SettingsStore;
import pub.browser.TabManager;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity open(Intent intent) {
        // The permission is granted before the build so the activity starts with it; the idle
        // afterwards runs whatever the start-up posted.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private AboutActivity open() {
        return open(new Intent());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView webView() {
        // Walks current tab view, web controller and active tab on each call, so the reference
        // stays right after the screen switches tab or page.
        return TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
    }

    private String lastLoaded() {
        // Robolectric records the last address passed to the WebView's load call, and these tests
        // read that value.
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /** Types into the search input that a tap on the search bar opens, then presses Go. */
    private void type(AboutActivity activity, String text) {
        // A click on a90 must reveal search_input. The editor action then submits the text, and
        // idle lets the resulting load run.
        activity.findViewById(R.id.a90).performClick();
        EditText input = activity.findViewById(R.id.search_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    /** Plays a page load the way the WebView reports it. */
    private void load(String url, String title) {
        // Calls onPageStarted, doUpdateVisitedHistory, onReceivedTitle and onPageFinished on the
        // registered clients in that order, so the screen has the history entry and title before
        // the page finishes.
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        client.onPageStarted(webView(), url, (Bitmap) null);
        client.doUpdateVisitedHistory(webView(), url, false);
        shadowOf(webView()).getWebChromeClient().onReceivedTitle(webView(), title);
        client.onPageFinished(webView(), url);
        idle();
    }

    @Test
    public void typedAddressAndWordsLoadInTheCurrentTab() throws Exception {
        AboutActivity activity = open();
        type(activity, "example.com/page");
        assertEquals("http://example.com/page", lastLoaded());
        assertEquals(View.GONE, activity.findViewById(R.id.search_input).getVisibility());
        assertFalse(TabManager.getInstance().isCurrentHome());

        // Words with blanks around them are trimmed and searched, with the inner space encoded as
        // %20.
        type(activity, " red apples ");
        assertEquals("https://www.google.com/search?q=red%20apples", lastLoaded());

        // Input made only of blanks loads nothing, so the previous search stays the last URL.
        type(activity, "   ");
        assertEquals("https://www.google.com/search?q=red%20apples", lastLoaded());
        // The newest search record is the trimmed words, not the blanks.
        assertEquals("red apples", SearchRecordDao.getInstance(DatabaseFactory.getHelper(activity))
                .queryRecent(1).get(0).getSearchAddr());
    }

    @Test
    public void searchBarShowsProgressThenTheTitleFromHistory() {
        AboutActivity activity = open();
        type(activity, "https://example.com/");
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        // onPageStarted alone shows a2t and a93 and keeps a94 GONE.
        client.onPageStarted(webView(), "https://example.com/", (Bitmap) null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a2t).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a93).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.a94).getVisibility());

        // After a full load and two seconds of looper time, the bar shows the page title, a2t
        // turns INVISIBLE and a94 turns VISIBLE.
        load("https://example.com/", "Example Domain");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("Example Domain", ((TextView) activity.findViewById(R.id.a96)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.a2t).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a94).getVisibility());

        // A later visit to the known address takes its title from the history.
        activity.findViewById(R.id.a8_).performClick();
        type(activity, "https://example.com/");
        // Only onPageFinished is replayed this time, with no onReceivedTitle, before the title is
        // read.
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), "https://example.com/");
        assertEquals("Example Domain", ((TextView) activity.findViewById(R.id.a96)).getText().toString());
    }

    @Test
    public void toolbarButtonsActOnTheTabAndFollowIt() {
        AboutActivity activity = open();
        View back = activity.findViewById(R.id.a83);
        View forward = activity.findViewById(R.id.a85);
        // On a fresh tab with no page loaded, both back and forward start disabled.
        assertFalse(back.isEnabled());
        assertFalse(forward.isEnabled());

        type(activity, "https://a.example/");
        load("https://a.example/", "A");
        // One loaded page is enough to enable back.
        assertTrue(back.isEnabled());

        // Back from the tab's first page goes home; forward returns to the page.
        back.performClick();
        assertTrue(TabManager.getInstance().isCurrentHome());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home).getVisibility());
        assertTrue(forward.isEnabled());
        forward.performClick();
        assertFalse(TabManager.getInstance().isCurrentHome());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web).getVisibility());
        assertEquals("A", ((TextView) activity.findViewById(R.id.a96)).getText().toString());

        // a8_ returns the current tab to home, and the title area then shows string l0.
        activity.findViewById(R.id.a8_).performClick();
        assertTrue(TabManager.getInstance().isCurrentHome());
        assertEquals(activity.getString(R.string.l0), ((TextView) activity.findViewById(R.id.a96)).getText().toString());
    }

    @Test
    public void reloadButtonReloadsTheCurrentPage() {
        AboutActivity activity = open();
        type(activity, "https://a.example/");
        load("https://a.example/", "A");
        View reload = activity.findViewById(R.id.a81);
        // a81 is visible once a page has loaded, and one click adds exactly one reload call on the
        // WebView.
        assertEquals(View.VISIBLE, reload.getVisibility());
        int before = shadowOf(webView()).getReloadInvocations();
        reload.performClick();
        assertEquals(before + 1, shadowOf(webView()).getReloadInvocations());
    }

    @Test
    public void pickedEngineIsKeptAndSearchesNextTime() {
        AboutActivity activity = open();
        // a8x opens a dialog whose content holds the engine ListView. Row 1 shows string mc, and
        // clicking it stores engine index 1 and sets a drawable on a8x.
        activity.findViewById(R.id.a8x).performClick();
        ListView engines = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.mc), ((TextView) engines.getAdapter().getView(1, null, engines)
                .findViewById(R.id.ty)).getText().toString());
        shadowOf(engines).performItemClick(1);
        assertEquals(1, SettingsStore.getInstance().getSearchEngine());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.a8x)).getDrawable());

        type(activity, "weather");
        // With engine 1 kept in SettingsStore, the typed words go to that engine's search address,
        // not the default one used earlier.
        assertEquals("https://www.bing.com/search?q=weather", lastLoaded());
    }

    @Test
    public void intentsOpenTheirAddressInATab() {
        // This action carries its address in system_content_url, and the address is loaded exactly
        // as given.
        Intent about = new Intent("ACTION_OPEN_PRODUCT_ABOUT").putExtra("system_content_url", "file:///android_asset/about.html");
        AboutActivity activity = open(about);
        assertEquals("file:///android_asset/about.html", lastLoaded());

        Intent saved = new Intent(AboutActivity.ACTION_LOAD_SAVED_PAGE).putExtra(AboutActivity.EXTRA_SAVED_PAGE, "/sdcard/page.mht");
        // A second activity is built for this intent, and the load shows up on the current tab
        // that webView() reads.
        Robolectric.buildActivity(AboutActivity.class, saved).setup();
        idle();
        assertEquals("file:///sdcard/page.mht", lastLoaded());

        // onNewIntent with ACTION_VIEW loads the intent's data URI unchanged.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://b.example/x")));
        idle();
        assertEquals("https://b.example/x", lastLoaded());
    }

    @Test
    public void downloadThatAPageHandsOverGoesToTheDownloadService() {
        type(open(), "https://a.example/");
        // The tab's download listener is fired with a file URL, a content disposition and a mime
        // type.
        shadowOf(webView()).getDownloadListener().onDownloadStart("https://a.example/file.zip", "UA",
                "attachment; filename=\"file.zip\"", "application/zip", 10);
        Intent start;
        do {
            // Started services are consumed until one carries a DownloadInfo extra, so any service
            // started earlier without it is skipped.
            start = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!start.hasExtra("DownloadInfo"));
        pub.browser.DownloadInfo info = (pub.browser.DownloadInfo) start.getSerializableExtra("DownloadInfo");
        // The DownloadInfo carries the file URL and, as pageUrl, the address the tab had loaded.
        assertEquals("https://a.example/file.zip", info.url);
        assertEquals("https://a.example/", info.pageUrl);
    }
}
