/*
 * Checks the HTTP client built by ApiConfig against a JDK HttpServer on the loopback address. The
 * handler records each request's query string and Cookie header and answers with "pong" plus a
 * Set-Cookie header. Two identical calls are made so the second request can show whether the
 * cookie from the first response was sent back. The first query must start with two fixed
 * parameters and contain every common parameter name.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    /**
     * A minimal endpoint resolved against the base URL stored in prefs. Reading the body as a
     * String relies on a converter that the client from ApiConfig must already carry.
     */
    interface Api {
        @GET("ping")
        retrofit2.Call<String> ping();
    }

    @Test
    public void requestsCarryTheCommonParametersAndNoCookies() throws Exception {
        final List<String> queries = new ArrayList<>();
        final List<String> cookies = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ping", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                queries.add(exchange.getRequestURI().getQuery());
                cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
                byte[] body = "pong".getBytes("UTF-8");
                exchange.getResponseHeaders().add("Set-Cookie", "session=1; Path=/");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The server address is stored before init, because the client's base URL is taken
            // from it. The trailing slash lets the relative "ping" path resolve to /ping.
            PrefsStore.putString(app, BaseApiConfig.SERVER_KEY,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ApiConfig config = new ApiConfig(app);
            config.init();
            Api api = config.getClient().create(Api.class);

            assertEquals("pong", api.ping().execute().body());
            assertEquals("pong", api.ping().execute().body());

            // Only the first request's query is inspected. The names are matched as substrings
            // ending in "=", so only the two leading pairs are pinned to a position and value.
            String query = queries.get(0);
            for (String name : new String[]{"ver", "verCode", "lan", "os", "mcc", "area", "mmod", "mid", "cv"}) {
                assertTrue(query, query.contains(name + "="));
            }
            assertTrue(query, query.startsWith("mp=android&appName=polar&"));
            // The server's cookie is not sent back.
            assertNull(cookies.get(1));
        } finally {
            // The server is stopped in finally with no delay, so a failed assertion does not leave
            // the port bound.
            server.stop(0);
        }
    }
}
