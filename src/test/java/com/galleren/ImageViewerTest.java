/*
 * Tests the image viewer against a local HTTP server that serves a fixed byte array under /img/
 * and answers 404 for any path ending in missing.jpg. Each test opens the activity with an
 * ImageList built from that server's URLs. It then checks paging and the caption, the share
 * dialog, and the toast and file that a save produces.
 */
package com.galleren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.sun.net.httpserver.HttpServer;
import com.widget3.SafeViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pub.browser.AppConfig2;
import pub.browser.ImageInfo;
import pub.browser.ImageList;
import pub.browser.ShareContentDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so url() has to read the real port back from
        // getAddress() after the server is created.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img/", exchange -> {
            boolean found = !exchange.getRequestURI().getPath().endsWith("missing.jpg");
            // A length of -1 tells HttpServer the response has no body, so the 404 branch writes
            // nothing before the stream closes.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? PICTURE.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(PICTURE);
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once; the next test's setUp binds a new port.
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/img/" + name;
    }

    /** The viewer as the web image grid opens it: the page's images and the tapped one. */
    private ImageViewerActivity open(int position, String... names) {
        List<ImageInfo> images = new ArrayList<>();
        for (String name : names) {
            // Each name gives an image URL, a second URL with a "p-" prefix, a fixed 100 by 80
            // size and the caption "by " plus the name; the caption assertions rely on that
            // caption.
            images.add(new ImageInfo(url(name), 100, 80, url("p-" + name), "by " + name));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("position", position).putExtra("image_list", new ImageList(images));
        ActivityController<ImageViewerActivity> controller = Robolectric.buildActivity(ImageViewerActivity.class, intent);
        // setup() runs create, start and resume, so the views exist when this returns.
        return controller.setup().get();
    }

    private static void waitForToast() throws InterruptedException {
        // Polls at most 200 times, 10 ms apart, which is about two seconds. Each round idles the
        // main looper so a toast posted by the save can appear. On timeout it returns quietly and
        // the next assertion fails.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pagesFromTheTappedImageSharesAndSavesIt() throws Exception {
        ImageViewerActivity viewer = open(1, "a.jpg", "b.jpg", "c.jpg");
        SafeViewPager pager = (SafeViewPager) viewer.findViewById(R.id.ke);
        TextView caption = (TextView) viewer.findViewById(R.id.kg);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("by b.jpg", caption.getText().toString());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("by c.jpg", caption.getText().toString());

        viewer.findViewById(R.id.ii).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareContentDialog);

        viewer.findViewById(R.id.kh).performClick();
        waitForToast();
        assertEquals(viewer.getString(R.string.jv), ShadowToast.getTextOfLatestToast());
        // The expected file is the save path with the current image's last path segment appended,
        // here c.jpg after paging to item 2.
        File saved = new File(AppConfig2.getInstance().getImageSavePath() + "c.jpg");
        assertArrayEquals(PICTURE, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedSaveSaysSo() throws Exception {
        // A single image at position 0 whose URL takes the server's 404 branch.
        ImageViewerActivity viewer = open(0, "missing.jpg");
        viewer.findViewById(R.id.kh).performClick();
        waitForToast();
        assertEquals(viewer.getString(R.string.e3), ShadowToast.getTextOfLatestToast());
    }
}
