package pub.browser;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the crash server, which can't be had here: a small HTTP server on this machine
 * that takes each crash report POSTed to /crash and keeps it as a file in its folder. UploadTask
 * reaches it through the "crash_server_url" setting (default http://127.0.0.1:8731/crash).
 * Run: java -cp target/classes pub.browser.CrashServer [port] [folder]
 */
public class CrashServer {
    private final HttpServer server;
    private final File folder;

    public CrashServer(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/crash", exchange -> {
            String name = exchange.getRequestHeaders().getFirst("X-File-Name");
            if (name == null || !name.matches("[\\w.-]+")) {
                name = "crash-" + System.currentTimeMillis() + ".txt";
            }
            try (InputStream in = exchange.getRequestBody()) {
                Files.copy(in, new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** The address to put in the "crash_server_url" setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/crash";
    }

    public File getFolder() {
        return folder;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8731;
        File folder = new File(args.length > 1 ? args[1] : "target/crash-reports");
        System.out.println("crash server: " + new CrashServer(port, folder).getUrl() + " -> " + folder);
    }
}
