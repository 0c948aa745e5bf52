/*
 * Tests the resource sync against the local server from DownloadTestSupport. A manifest stored in
 * prefs lists two files, one whose MD5 is the real checksum of the served body and one whose value
 * cannot match. The task runs on the calling thread, and the main looper is then idled so the
 * download handler's completion work runs before any file is checked. A second run checks that a
 * file already in place with a matching checksum is not requested again.
 */
package pub.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The resource sync: the files its manifest lists come from the server and are kept only when their MD5 matches. */
@RunWith(RobolectricTestRunner.class)
public class ResourceSyncTaskTest {
    private DownloadTestSupport server;

    @Before
    public void setUp() throws Exception {
        server = new DownloadTestSupport();
        // The download handler is bound to the main looper, so its callbacks only run when the
        // test idles that looper.
        DownloadHandler.create(Looper.getMainLooper());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesListedFilesAndKeepsThoseWhoseMd5Matches() throws Exception {
        File body = File.createTempFile("body", ".bin");
        try (FileOutputStream out = new FileOutputStream(body)) {
            out.write(DownloadTestSupport.BODY);
        }
        // The checksum is taken from the same bytes the server returns, so good.dat matches. The
        // four-character value listed for bad.dat cannot equal a full MD5, so that file must be
        // thrown away.
        String md5 = UrlUtils.computeMd5(body.getPath());
        PrefsUtils.putString("key_resource_manifest", "{\"version\":\"1\",\"items\":["
                + "{\"fileName\":\"good.dat\",\"md5\":\"" + md5 + "\",\"url\":\"" + server.url("/file/good.dat") + "\"},"
                + "{\"fileName\":\"bad.dat\",\"md5\":\"0123\",\"url\":\"" + server.url("/file/bad.dat") + "\"}]}");
        PrefsUtils.commit();
        List<String> ready = new ArrayList<>();

        // The callback collects the names of files that ended up in place; only good.dat may reach
        // it.
        new ResourceSyncTask((name, file) -> ready.add(name)).run();
        shadowOf(Looper.getMainLooper()).idle();

        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        assertEquals(1, ready.size());
        assertEquals("good.dat", ready.get(0));
        assertArrayEquals(DownloadTestSupport.BODY, Files.readAllBytes(new File(filesDir, "good.dat").toPath()));
        assertFalse(new File(filesDir, "bad.dat").exists());

        // A file already in place with the listed MD5 is not fetched again.
        server.requests.clear();
        // A null callback is passed here, because the second run is judged only by the server's
        // request log.
        new ResourceSyncTask(null).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.containsKey("/file/good.dat"));
    }
}
