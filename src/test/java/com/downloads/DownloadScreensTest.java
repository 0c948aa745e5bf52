/*
 * Tests the download list, its row menu, the download settings screens and the video format sheet
 * against a local server from DownloadTestSupport. A download is started through
 * DownloadManager.startDownload, the service it starts is run by hand, and the test waits for the
 * finished DownloadInfo2. Screens are then built with Robolectric and driven by clicks. Results
 * are read back from DownloadManager2, AppConfig2, SettingsStore and the file system. The engine
 * is restarted and the network reported as Wi-Fi before each test, so state from earlier tests
 * does not carry over.
 */
package com.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pub.browser.DownloadTestSupport.BODY;
import static pub.browser.DownloadTestSupport.runStartedService;
import static pub.browser.DownloadTestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.DownloadPathActivity;
import com.aq.youtubedownload.YtbDownloadActivity;
import com.DownloadSettingsActivity;
import com.aidou.sber.bror.R;
import com.download.folder.FolderPickerActivity;
import com.downloads.ui.DownloadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import pub.browser.AppConfig2;
import pub.browser.DownloadInfo2;
import pub.browser.DownloadManager;
import pub.browser.DownloadManager2;
import pub.browser.DownloadTestSupport;
import pub.browser.PrefsUtils;
import pub.browser.SettingsStore;
import pub.browser.TabManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    /**
     * Serves the download bodies and records each request by path, which the video test reads
     * back.
     */
    private DownloadTestSupport server;

    @Before
    public void setUp() throws Exception {
        // The engine is restarted, the network set and a new server made before the engine starts
        // again, so each test's downloads run against its own server on Wi-Fi.
        DownloadTestSupport.restartEngine();
        DownloadTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI);
        server = new DownloadTestSupport();
        DownloadTestSupport.startEngine();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private DownloadInfo2 download(String name) throws InterruptedException {
        // The Content-Disposition names the file, so the task is saved under name, with
        // BODY.length as its declared size. runStartedService then runs the service this start
        // queued, and waitFor returns the task once DownloadTestSupport finds it under that name.
        DownloadManager.startDownload(server.url("/"), server.url("/file/" + name), null, "UA",
                "attachment; filename=\"" + name + "\"", "application/octet-stream", BODY.length);
        runStartedService();
        return waitFor(name, 8);
    }

    private DownloadActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class);
        intent.putExtra("key_only_wifi_download", false);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View row(DownloadActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // Builds a fresh row view with no recycled view, so it reflects the adapter's current
        // state whether or not the list has been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void editModeSelectsAllAndDeletesTasksWithTheirFiles() throws Exception {
        DownloadInfo2 a = download("a.bin");
        DownloadInfo2 b = download("b.bin");
        DownloadActivity activity = openList();
        activity.findViewById(R.id.edit).performClick();
        // edit shows each row's s0 check box; select_all then checks every row, seen here on the
        // second one.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.s0).getVisibility());
        activity.findViewById(R.id.select_all).performClick();
        assertTrue(((CheckBox) row(activity, 1).findViewById(R.id.s0)).isChecked());

        activity.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.with_file)).setChecked(true);
        // with_file is ticked so that confirming also removes each task's file; v7 confirms.
        dialog.findViewById(R.id.v7).performClick();
        // Removal is not finished when the click returns, so the test polls DownloadManager2 for
        // up to 5 s of wall time. It then idles the main looper so the list can refresh.
        long end = System.currentTimeMillis() + 5000;
        while (!DownloadManager2.getInstance().getDownloads().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        idle();
        assertTrue(DownloadManager2.getInstance().getDownloads().isEmpty());
        // The files are gone as well as the tasks.
        assertFalse(new File(a.path).exists());
        assertFalse(new File(b.path).exists());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void rowMenuOpensAndMovesTheFile() throws Exception {
        DownloadInfo2 done = download("m.bin");
        File source = new File(done.path);
        // The Moved folder must already exist under the external root for the picker to list it.
        new File(AppConfig2.getInstance().getExternalRoot(), "Moved").mkdirs();
        DownloadActivity activity = openList();
        // A long press opens the row's popup, where yj opens the file with an ACTION_VIEW intent.
        row(activity, 0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.yj).performClick();
        assertEquals(Intent.ACTION_VIEW, nextActivity().getAction());

        row(activity, 0).performLongClick();
        // yn asks for a folder. The started intent is built into a FolderPickerActivity and is
        // also the request answered below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yn).performClick();
        Intent pick = nextActivity();
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class, pick).setup().get();
        ListView folders = picker.findViewById(R.id.hv);
        int moved = -1;
        // Checks every row built from the picker's adapter and clicks the one whose jd text is
        // "Moved". moved stays -1 if none matches, and the assertion catches that.
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            View folder = folders.getAdapter().getView(i, null, folders);
            if ("Moved".equals(((TextView) folder.findViewById(R.id.jd)).getText().toString())) {
                moved = i;
                folder.performClick();
            }
        }
        assertTrue(moved >= 0);
        // hu confirms the choice. The picker's result code and intent are handed to the list
        // screen as the answer to pick, which moves the file.
        picker.findViewById(R.id.hu).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        File target = new File(AppConfig2.getInstance().getExternalRoot(), "Moved/m.bin");
        assertTrue(target.exists());
        assertFalse(source.exists());
        // The stored task's path follows the file to its new place.
        assertEquals(target.getAbsolutePath(), DownloadManager2.getInstance().getDownload(done.id).path);
    }

    @Test
    public void settingsKeepWifiOnlyAndTheChosenFolderBecomesTheDownloadFolder() throws Exception {
        // Creating the manager before the settings screen lets its onlyWifiDownload field be
        // checked against the setting changed below.
        DownloadManager2.getInstance();
        DownloadSettingsActivity settings = Robolectric.buildActivity(DownloadSettingsActivity.class).setup().get();
        // jn turns Wi-Fi-only download on, both in SettingsStore and in the manager.
        settings.findViewById(R.id.jn).performClick();
        idle();
        assertTrue(SettingsStore.getInstance().isOnlyWifiDownload());
        assertTrue(DownloadManager2.getInstance().onlyWifiDownload);

        new File(AppConfig2.getInstance().getExternalRoot(), "Saved").mkdirs();
        settings.findViewById(R.id.jq).performClick();
        DownloadPathActivity path = Robolectric.buildActivity(DownloadPathActivity.class, nextActivity()).setup().get();
        // The path screen's oc text includes "free of".
        assertTrue(((TextView) path.findViewById(R.id.oc)).getText().toString().contains("free of"));
        path.findViewById(R.id.o8).performClick();
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class, nextActivity()).setup().get();
        ListView folders = picker.findViewById(R.id.hv);
        Thread.sleep(650); // a folder row ignores clicks within ClickThrottle's wall-clock window
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            View folder = folders.getAdapter().getView(i, null, folders);
            if ("Saved".equals(((TextView) folder.findViewById(R.id.jd)).getText().toString())) {
                folder.performClick();
            }
        }
        picker.findViewById(R.id.hu).performClick();
        idle();
        // The chosen folder becomes the download directory as an absolute path with a trailing
        // slash, and js shows it under "Phone storage".
        String folder = new File(AppConfig2.getInstance().getExternalRoot(), "Saved").getAbsolutePath() + "/";
        assertEquals(folder, AppConfig2.getInstance().getDownloadDir());
        assertEquals("Phone storage/Saved/", ((TextView) settings.findViewById(R.id.js)).getText().toString());

        // The network is reported as Wi-Fi again now that Wi-Fi-only is on, and the next file
        // lands in the chosen folder.
        DownloadTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI);
        assertEquals(folder + "s.bin", download("s.bin").path);
    }

    @Test
    public void videoSheetFromTheSearchBarListsTheFormatsAndDownloadsOne() throws Exception {
        // Points the video plugin at the local server's root; commit stores the value before the
        // main screen reads it.
        PrefsUtils.putString("video_plugin_server", server.url(""));
        PrefsUtils.commit();
        com.ui.AboutActivity main = Robolectric.buildActivity(com.ui.AboutActivity.class).setup().get();
        idle();
        // a90 opens the search input, and GO submits the typed page address.
        main.findViewById(R.id.a90).performClick();
        EditText input = main.findViewById(R.id.search_input);
        input.setText("https://www.youtube.com/watch?v=1");
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        WebView web = TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
        // The WebView shadow loads nothing, so the clients' start, title and finish callbacks are
        // called by hand to make the page appear loaded.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.youtube.com/watch?v=1", (Bitmap) null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Video");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.youtube.com/watch?v=1");
        idle();
        // a92 opens the format sheet. The formats come from the server, so the loop waits up to 5
        // s of wall time for yt to show, idling the main looper each round.
        main.findViewById(R.id.a92).performClick();
        YtbDownloadActivity sheet = Robolectric.buildActivity(YtbDownloadActivity.class, nextActivity()).setup().get();
        long end = System.currentTimeMillis() + 5000;
        while (sheet.findViewById(R.id.yt).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        // yz is the first format row: its yu label reads "720p", and z0 stays hidden.
        View first = sheet.findViewById(R.id.yz);
        assertEquals("720p", ((TextView) first.findViewById(R.id.yu)).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.z0).getVisibility());
        // yx downloads that format and closes the sheet; the started service is then run so the
        // task completes under the name "clip".
        first.findViewById(R.id.yx).performClick();
        assertTrue(sheet.isFinishing());
        runStartedService();
        DownloadInfo2 done = waitFor("clip", 8);
        assertEquals("clip.mp4", done.getFileName());
        // The file request carries the page address as its Referer header.
        assertEquals("https://www.youtube.com/watch?v=1",
                server.requests.get("/file/clip").get(0).getFirst("Referer"));
    }
}
