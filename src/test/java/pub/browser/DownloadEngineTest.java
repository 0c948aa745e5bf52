/*
 * Drives the download engine end to end against the local server from DownloadTestSupport. It
 * covers a page's download listener, taps on rows of the list screen, the retry of a failed fetch,
 * the Wi-Fi-only prompt, the confirmation for a file name that already exists, and saving an
 * image. Each test begins with the engine singletons cleared, the network set to Wi-Fi and a fresh
 * server, and the server is stopped afterwards. After each request that starts a download, the
 * test runs the queued DownloadService start by hand with runStartedService, because Robolectric
 * only records started services. Progress is observed by polling task statuses with waitFor.
 */
package pub.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pub.browser.DownloadTestSupport.BODY;
import static pub.browser.DownloadTestSupport.runStartedService;
import static pub.browser.DownloadTestSupport.setNetwork;
import static pub.browser.DownloadTestSupport.waitFor;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.account.AccountActionActivity;
import com.aidou.sber.bror.R;
import com.dialog.ConfirmActivity;
import com.downloads.ui.DownloadActivity;
import com.ui.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    /**
     * A new instance per test, so the request log and failStatus start fresh each time.
     */
    private DownloadTestSupport server;

    @Before
    public void setUp() throws Exception {
        // Clears the engine singletons so no in-memory task state from an earlier test carries
        // over; stored rows are not deleted by this.
        DownloadTestSupport.restartEngine();
        // Wi-Fi is the default network here; the tests that need mobile data switch it themselves.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        server = new DownloadTestSupport();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs everything queued on the main looper, so posted UI work takes effect before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one recorded activity start, so a second call returns the following
     * start, or null if there is none.
     */
    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageDownloadIsFetchedIntoTheDownloadFolderListedAndOpened() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The activity is built first, and then startEngine blocks until the manager reports its
        // tasks loaded.
        DownloadTestSupport.startEngine();
        idle();
        // Opens search_input and sends GO with the server's root address, so the current tab has a
        // page that later serves as the Referer.
        activity.findViewById(R.id.a90).performClick();
        EditText input = activity.findViewById(R.id.search_input);
        input.setText(server.url("/"));
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        CookieManager.getInstance().setCookie(server.url("/"), "sid=42");
        WebView webView = TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
        // Calls the WebView's registered DownloadListener directly, as WebView would for an
        // attachment; "TestUA" and the length BODY.length are what the later checks rely on.
        shadowOf(webView).getDownloadListener().onDownloadStart(server.url("/file/sample.bin"), "TestUA",
                "attachment; filename=\"sample.bin\"", "application/octet-stream", BODY.length);
        // The service runs in the foreground, so the system keeps it while it downloads.
        assertNotNull(shadowOf(runStartedService()).getLastForegroundNotification());

        // The test treats status 8 as finished: the path and the bytes are checked once it is
        // reached.
        DownloadInfo2 done = waitFor("sample", 8);
        File file = new File(AppConfig2.getInstance().getDownloadDir(), "sample.bin");
        assertEquals(file.getAbsolutePath(), done.path);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        // Checks the first request for the file: it carries the page's user agent, the page
        // address as Referer and the cookie from CookieManager.
        com.sun.net.httpserver.Headers headers = server.requests.get("/file/sample.bin").get(0);
        assertEquals("TestUA", headers.getFirst("User-Agent"));
        assertEquals(server.url("/"), headers.getFirst("Referer"));
        assertTrue(headers.getFirst("Cookie").contains("sid=42"));
        // A finished download also leaves sample.bin.obj in getObjDir and its name in the
        // changed-file list.
        assertTrue(new File(AppConfig2.getInstance().getObjDir(), "sample.bin.obj").exists());
        assertTrue(SettingsStore.getInstance().getChangedFileList().contains("sample"));

        // The main menu's Downloads opens the list, where a tap on the finished row opens the file.
        Intent open = new Intent(activity, DownloadActivity.class);
        open.putExtra("key_only_wifi_download", false);
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, open).setup().get();
        idle();
        ListView listView = list.findViewById(R.id.list);
        // Builds row 0 through the adapter rather than reading a laid-out child view.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("sample.bin", ((TextView) row.findViewById(R.id.a0_)).getText().toString());
        // A tap on the finished row starts ACTION_VIEW with the downloaded file's path as its
        // data.
        row.performClick();
        Intent view = nextActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getAbsolutePath(), view.getData().getPath());
    }

    /** Taps the list's row of the task, as the user does (taps farther apart than the throttle). */
    private static void tapRow(DownloadActivity list, long id) throws InterruptedException {
        // The 650 ms sleep keeps successive taps farther apart than the throttle; idling
        // afterwards lets the list refresh before rows are read.
        Thread.sleep(650);
        idle();
        ListView listView = list.findViewById(R.id.list);
        // Rows are matched by task id, not by position, because the list can hold several tasks in
        // any order.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (((DownloadInfo2) listView.getAdapter().getItem(i)).id == id) {
                listView.getAdapter().getView(i, null, listView).performClick();
            }
        }
    }

    @Test
    public void rowTapsPauseAndResumeWithARangeAndRestartAFailedTask() throws Exception {
        DownloadTestSupport.startEngine();
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // The page address is the referer, and BODY.length is the expected size.
        DownloadManager.startDownload(server.url("/"), server.url("/file/slow.bin"), null, "UA", null,
                "application/octet-stream", BODY.length);
        runStartedService();
        // Status 2 is reached while the server has sent half of slow.bin and is sleeping for 1.5
        // s, so the tap lands within that gap.
        DownloadInfo2 running = waitFor("slow", 2);
        tapRow(list, running.id);
        DownloadInfo2 paused = waitFor("slow", 4);
        // After the tap, the task sits at status 4 with type 4, and the file on disk is shorter
        // than BODY.
        assertEquals(4, paused.type);
        assertTrue(new File(paused.path).length() < BODY.length);

        // A second tap continues the task. The new request carries a Range header, so the server
        // answers 206 with the rest, and the joined file must equal BODY.
        tapRow(list, paused.id);
        DownloadInfo2 done = waitFor("slow", 8);
        assertArrayEquals(BODY, Files.readAllBytes(new File(done.path).toPath()));
        // get(1) is the second request for slow.bin, the one sent by the resume.
        assertTrue(server.requests.get("/file/slow.bin").get(1).getFirst("Range").startsWith("bytes="));

        // A length of -1 starts the fetch with an unknown size. The server answers 404 with no
        // body, so the task ends at status 16 with type 404.
        DownloadManager.startDownload(server.url("/"), server.url("/fail.bin"), null, "UA", null,
                "application/octet-stream", -1);
        runStartedService();
        DownloadInfo2 failed = waitFor("fail", 16);
        assertEquals(404, failed.type);
        // With failStatus at 0, fail.bin serves BODY, so the tap that restarts the task can
        // complete.
        server.failStatus = 0;
        tapRow(list, failed.id);
        assertArrayEquals(BODY, Files.readAllBytes(new File(waitFor("fail", 8).path).toPath()));
    }

    @Test
    public void failedTaskOnMobileDataStartsOnceTheUserAllowsIt() throws Exception {
        DownloadTestSupport.startEngine();
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        DownloadManager.startDownload(server.url("/"), server.url("/fail.bin"), null, "UA", null,
                "application/octet-stream", -1);
        runStartedService();
        DownloadInfo2 failed = waitFor("fail", 16);
        server.failStatus = 0;
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // Sets the manager's flag directly, together with the mobile network, so the tap raises a
        // dialog instead of starting at once.
        DownloadManager2.getInstance().onlyWifiDownload = true;
        tapRow(list, failed.id);
        // The latest dialog is the one raised by the tap; a click on v7 lets the task run, as the
        // completed file shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.v7).performClick();
        assertArrayEquals(BODY, Files.readAllBytes(new File(waitFor("fail", 8).path).toPath()));
    }

    @Test
    public void wifiOnlyAsksFirstThenTheTaskWaitsForWifiAcrossARestart() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // The wifi-only setting plus a mobile network makes startDownload first start
        // AccountActionActivity instead of fetching.
        SettingsStore.getInstance().setWifiOnly(true);
        DownloadTestSupport.startEngine();
        DownloadManager.startDownload(server.url("/"), server.url("/file/wait.bin"), null, "UA", null,
                "application/octet-stream", BODY.length);
        Intent ask = nextActivity();
        assertEquals(AccountActionActivity.class.getName(), ask.getComponent().getClassName());
        AccountActionActivity dialog = Robolectric.buildActivity(AccountActionActivity.class, ask).setup().get();
        // A click on v7 in that activity leads to DownloadActivity and queues the service start.
        dialog.findViewById(R.id.v7).performClick();
        assertEquals(DownloadActivity.class.getName(), nextActivity().getComponent().getClassName());
        runStartedService();
        DownloadInfo2 waiting = waitFor("wait", 4);
        // The task is recorded at status 4 with type 13, and the server has had no request for the
        // file.
        assertEquals(13, waiting.type);
        assertNull(server.requests.get("/file/wait.bin"));

        // On Wi-Fi, the next start of the program resumes it.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The engine is reset with Wi-Fi active. Building AboutActivity then brings the waiting
        // task to completion without this test running a service start.
        DownloadTestSupport.restartEngine();
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertArrayEquals(BODY, Files.readAllBytes(new File(waitFor("wait", 8).path).toPath()));
    }

    @Test
    public void anExistingNameAsksBeforeDownloadingAgain() throws Exception {
        DownloadTestSupport.startEngine();
        File existing = new File(AppConfig2.getInstance().getDownloadDir(), "again.bin");
        // Creates an empty again.bin, so the disposition's file name collides with an existing
        // file.
        new FileOutputStream(existing).close();
        String disposition = "attachment; filename=\"again.bin\"";
        DownloadManager.startDownload(server.url("/"), server.url("/file/again.bin"), null, "UA", disposition,
                "application/octet-stream", BODY.length);
        Intent ask = nextActivity();
        assertEquals(ConfirmActivity.class.getName(), ask.getComponent().getClassName());
        ConfirmActivity cancel = Robolectric.buildActivity(ConfirmActivity.class, ask).setup().get();
        // v6 cancels: no FileDownloader is current and no service start is recorded.
        cancel.findViewById(R.id.v6).performClick();
        assertNull(FileDownloader.getCurrent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        DownloadManager.startDownload(server.url("/"), server.url("/file/again.bin"), null, "UA", disposition,
                "application/octet-stream", BODY.length);
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, nextActivity()).setup().get();
        // v7 confirms. The download then writes to the same path, so the formerly empty file ends
        // up holding BODY.
        confirm.findViewById(R.id.v7).performClick();
        runStartedService();
        waitFor("again", 8);
        assertArrayEquals(BODY, Files.readAllBytes(existing.toPath()));
    }

    @Test
    public void savedImageIsNamedAfterItsAddressAndFetched() throws Exception {
        DownloadTestSupport.startEngine();
        // The name comes from the address: a.jpg becomes a_ followed by digits and .jpg, which is
        // why waitFor matches the prefix "a_".
        DownloadManager.download(server.url("/"), server.url("/img/a.jpg"), false);
        runStartedService();
        DownloadInfo2 image = waitFor("a_", 8);
        assertTrue(image.getFileName().matches("a_\\d+\\.jpg"));
        assertArrayEquals(BODY, Files.readAllBytes(new File(image.path).toPath()));
    }
}
