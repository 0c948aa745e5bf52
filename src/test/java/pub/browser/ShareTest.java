/*
 * Checks sharing under Robolectric with native graphics: ShareContentDialog for a video link and
 * for a picture, VideoShareDialog, and ShareHandler for the current tab. Each test opens
 * AboutActivity with storage write permission granted, shows a sheet, clicks an item and inspects
 * the started intent, the clipboard or the latest toast. Shared pictures are read back through the
 * content resolver, as a receiving app would. The static path cache of FileProvider is emptied
 * before each test.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.aidou.sber.bror.R;
import com.ixvimex.CropActivity;
import com.sun.net.httpserver.HttpServer;
import com.ui.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /** FileProvider keeps the folders of the test that shared first; each test has its own. */
    @Before
    public void forgetSharedFolders() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private AboutActivity open() {
        // The grant is made before the activity is built, so the activity already holds it when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Reads a shared picture as the receiving app does: a content address, through the resolver. */
    private static byte[] readShared(Uri uri) throws Exception {
        // A content address shows the file went through FileProvider rather than being passed as a
        // file path.
        assertEquals("content", uri.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 20 ms, idling the main looper between checks, and fails after 10 s.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * Registers the package with the shadow package manager, so an installed-app check for it
     * succeeds.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The type is passed on unchanged; the tests use 1 with a video link and 2 with a picture
     * address.
     */
    private ShareContentDialog sheet(AboutActivity activity, String url, int type) {
        ShareContentDialog dialog = new ShareContentDialog(activity, url, type);
        dialog.show();
        idle();
        return dialog;
    }

    @Test
    public void videoLinkGoesToTheChosenTargetAsText() {
        AboutActivity activity = open();
        ShareContentDialog dialog = sheet(activity, "https://v.example/1", 1);
        assertEquals(View.GONE, dialog.findViewById(R.id.a_i).getVisibility());
        dialog.findViewById(R.id.w6).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Watch this video: https://v.example/1", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Facebook only when it is installed; otherwise the failure toast.
        sheet(activity, "https://v.example/1", 1).findViewById(R.id.vz).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.ms), ShadowToast.getTextOfLatestToast());
        install("com.facebook.katana");
        sheet(activity, "https://v.example/1", 1).findViewById(R.id.vz).performClick();
        assertEquals("com.facebook.katana", shadowOf(activity).getNextStartedActivity().getPackage());

        // The player's side sheet shares the same text.
        VideoShareDialog side = new VideoShareDialog(activity, "https://v.example/1");
        side.show();
        side.findViewById(R.id.yh).performClick();
        assertEquals("Watch this video: https://v.example/1",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // w5 copies the bare link, not the prefixed text, and confirms with the d1 toast.
        sheet(activity, "https://v.example/1", 1).findViewById(R.id.w5).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://v.example/1", clipboard.getText().toString());
        assertEquals(activity.getString(R.string.d1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureIsDownloadedForSharingAndForTheEditor() throws Exception {
        // A 40 by 30 blue PNG, served at /p.png by the local server below.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png";
            final AboutActivity activity = open();
            ShareContentDialog dialog = sheet(activity, url, 2);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.a_i).getVisibility());
            dialog.findViewById(R.id.w6).performClick();
            final Intent[] sent = new Intent[1];
            // The picture is fetched off the main thread, so the test polls for the started
            // activity; the one-slot array carries it out of the lambda.
            waitFor(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals("image/*", sent[0].getType());
            Uri image = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(readShared(image).length > 0);

            // a_j fetches the picture and opens CropActivity. A bitmap width of 40 in BitmapUtils
            // shows that the served image was the one decoded.
            sheet(activity, url, 2).findViewById(R.id.a_j).performClick();
            waitFor(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(CropActivity.class.getName(), sent[0].getComponent().getClassName());
            assertEquals(40, BitmapUtils.getBitmap().getWidth());
        } finally {
            // Stopped in finally, so a failing assertion does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void tabIsSharedWithItsScreenshotAndText() throws Exception {
        AboutActivity activity = open();
        activity.findViewById(R.id.a90).performClick();
        EditText input = activity.findViewById(R.id.search_input);
        input.setText("https://a.example/");
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        WebView webView = TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
        // Calls the WebView clients directly, in the order a page load would, so the tab has a
        // title and a finished page.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://a.example/", null);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "A page");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://a.example/");
        // Idling for a second runs work posted with a delay after the page finished.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // What the main screen does for the menu's share (code 11): the page area is the screenshot.
        new ShareHandler(activity.findViewById(R.id.web)).shareGeneric();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabManager.getInstance().getCurrentTitle() + " --get it at: https://a.example/",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri shot = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shot.getPath().endsWith("share.png"));
        assertTrue(readShared(shot).length > 0);
    }
}
