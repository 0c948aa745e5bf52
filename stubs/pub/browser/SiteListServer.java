package pub.browser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the site server that SiteQueryService asks: it runs on this machine and answers
 * GET /sites?type=N with a small fixed JSON list of sites for any type. start() returns the
 * address to put in SettingsStore.setSiteServer.
 */
public class SiteListServer {
    static final String SITES = "["
            + "{\"siteId\":\"ServerWeather\",\"siteName\":\"Weather\",\"siteAddr\":\"https://weather.example.com\"},"
            + "{\"siteId\":\"ServerMaps\",\"siteName\":\"Maps\",\"siteAddr\":\"https://maps.example.com\"},"
            + "{\"siteId\":\"ServerNews\",\"siteName\":\"News\",\"siteAddr\":\"https://news.example.com\"}"
            + "]";

    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/sites", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    byte[] body = SITES.getBytes("UTF-8");
                    exchange.getResponseHeaders().add("Content-Type", "application/json");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            });
            server.start();
        }
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }
}
