package pub.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.download.DownloadService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * For the download tests: a file server on 127.0.0.1, a fresh engine per test (as after a restart
 * of the program), the network type, and waiting for a task's state.
 */
public class DownloadTestSupport {
    /**
     * The static block fills it with i*31 truncated to a byte, a repeating pattern that makes a
     * shifted or cut copy fail assertArrayEquals. For example, byte 3 is 93 and byte 9 is 279 &
     * 0xFF = 23.
     */
    public static final byte[] BODY = new byte[100 * 1024];

    static {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31);
        }
    }

    /**
     * Bound to port 0, so the system picks a free port; url() reads that port back.
     */
    public final HttpServer server;
    /** Request headers of each request, by path. */
    public final Map<String, List<com.sun.net.httpserver.Headers>> requests = new ConcurrentHashMap<>();
    /** /fail.bin answers this status; 0 serves the file. */
    public volatile int failStatus = 404;

    public DownloadTestSupport() throws IOException {
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" sends every path to handle.
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        // A delay of 0 stops the server at once, including any exchange still sleeping in the slow
        // branch.
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Headers are logged before any answer, so failed requests count too. The list is
        // synchronized because the server thread adds to it while a test thread reads it.
        requests.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(ex.getRequestHeaders());
        // The JSON echoes the query minus its first four characters ("url=abc" gives "abc") and
        // lists one download at /file/clip with size BODY.length.
        if (path.equals("/v1/config")) {
            // The video plugin's server: the formats of the video asked for.
            byte[] json = ("{\"videoInfo\":{\"url\":\"" + ex.getRequestURI().getQuery().substring(4) + "\"},"
                    + "\"downloads\":[{\"url\":\"" + url("/file/clip") + "\",\"title\":\"clip\",\"type\":\"MP4\","
                    + "\"size\":\"" + BODY.length + "\",\"quality\":\"720p\"}]}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, json.length);
            ex.getResponseBody().write(json);
            ex.close();
            return;
        }
        if (path.equals("/fail.bin") && failStatus != 0) {
            // A length of -1 sends headers only, with no body.
            ex.sendResponseHeaders(failStatus, -1);
            ex.close();
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        // "bytes=51200-" gives from = 51200; with no Range header the whole body is sent.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().add("ETag", "\"v1\"");
        if (from > 0) {
            // For from = 51200 the header is "bytes 51200-102399/102400", and the status is 206
            // instead of 200.
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (BODY.length - 1) + "/" + BODY.length);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, BODY.length - from);
        OutputStream out = ex.getResponseBody();
        try {
            // Only the first fetch of slow.bin stalls: half the body, 1.5 s of sleep, then the
            // rest. A ranged resume is sent in one write.
            if (path.equals("/file/slow.bin") && from == 0) {
                out.write(BODY, 0, BODY.length / 2);
                out.flush();
                Thread.sleep(1500);
                out.write(BODY, BODY.length / 2, BODY.length / 2);
            } else {
                out.write(BODY, from, BODY.length - from);
            }
        } catch (IOException | InterruptedException e) {
            // The client went away (a pause).
        }
        ex.close();
    }

    /** Forgets the engine's singletons, as a new start of the program does; the rows stay. */
    public static void restartEngine() throws Exception {
        // Sets the static field instance to null on each class, so the next getInstance call
        // builds a new object.
        for (Class<?> c : new Class<?>[]{DownloadManager2.class, DownloadDatabase.class, StringList.class,
                SettingsStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Starts the engine, as the program's start does, and waits until it has loaded its tasks. */
    public static void startEngine() throws InterruptedException {
        // Polls every 10 ms for up to 5 s. A timeout returns silently, and later waitFor calls
        // then report it.
        long end = System.currentTimeMillis() + 5000;
        while (!DownloadManager2.getInstance().isLoaded() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    public static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available NetworkInfo of the given type with subtype 0, installed as the
        // active network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Runs the start that the code sent to DownloadService, as the system would. */
    public static DownloadService runStartedService() {
        Intent intent;
        // Discards any other recorded service starts queued ahead of the DownloadService one.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(DownloadService.class.getName()));
        // Runs onCreate and then onStartCommand with flags 0 and startId 1 on the recorded intent.
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    /** Waits (idling the main thread) until the task whose file name starts with name reaches status. */
    public static DownloadInfo2 waitFor(String name, int status) throws InterruptedException {
        // Polls every 10 ms for up to 10 s, idling the main looper each round.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (DownloadInfo2 info : DownloadManager2.getInstance().getDownloads()) {
                // The first task whose name has the prefix and whose status matches wins.
                if (info.getFileName().startsWith(name) && info.status == status) {
                    // The extra 50 ms and idle let callbacks posted around the state change land
                    // before the caller asserts.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    return info;
                }
            }
            Thread.sleep(10);
        }
        // On timeout, the error lists every task as name=status/type, for example
        // sample.bin=16/404.
        StringBuilder states = new StringBuilder();
        for (DownloadInfo2 info : DownloadManager2.getInstance().getDownloads()) {
            states.append(info.getFileName()).append('=').append(info.status).append('/').append(info.type).append(' ');
        }
        throw new AssertionError("no task reached status " + status + ": " + states);
    }
}
