package pub.browser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the site server that SiteQueryService asks: it runs on this machine and answers
 * GET /sites?type=N with the JSON list of sites of type N from its data file sites.json (beside it,
 * the lists keyed by type), and an empty list for a type that the file doesn't hold. start()
 * returns the address to put in SettingsStore.setSiteServer.
 */
public class SiteListServer {

    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/sites", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String query = exchange.getRequestURI().getQuery();
                    String type = query != null && query.startsWith("type=") ? query.substring(5) : "";
                    JsonObject lists = JsonParser.parseReader(new InputStreamReader(
                            SiteListServer.class.getResourceAsStream("sites.json"), "UTF-8")).getAsJsonObject();
                    JsonArray sites = lists.has(type) ? lists.getAsJsonArray(type) : new JsonArray();
                    byte[] body = sites.toString().getBytes("UTF-8");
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
