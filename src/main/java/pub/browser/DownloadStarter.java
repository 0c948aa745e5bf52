/*
 * The two public methods differ only in how the name is derived and in the length they pass on.
 * The shared start method builds a DownloadRequest whose file is the absolute path of that name
 * inside AppConfig2's download folder. The request goes to DownloadManager2.create, which hands it
 * to the engine asynchronously, so nothing here learns the new task's id. An approval is recorded
 * before the request is sent.
 */
package pub.browser;

import android.content.Context;

import java.io.File;

/**
 * Turns a handed-over download into a new task: names the file (FileNameUtils), places it in the
 * download folder and hands the request to the engine.
 */
public class DownloadStarter {
    private static DownloadStarter instance;

    public static synchronized DownloadStarter getInstance() {
        if (instance == null) {
            instance = new DownloadStarter();
        }
        return instance;
    }

    /** approved: the user allowed this address over mobile data. */
    public void startDownload(Context context, String url, String userAgent, String contentDisposition, String mimetype,
                              long contentLength, String pageUrl, String cookies, boolean approved) {
        String name = FileNameUtils.generateFileName(url, contentDisposition, mimetype, true);
        start(url, userAgent, mimetype, contentLength, pageUrl, cookies, approved, name);
    }

    /** An image saved from a page, named after its address. */
    public void startImageDownload(Context context, String url, String userAgent, String pageUrl, String mimetype,
                                   String cookies, boolean approved, boolean wifiOnly) {
        String name = FileNameUtils.generateFileName(url, null, mimetype, true);
        // Images pass -1, so their size stays unknown until the server reports one.
        start(url, userAgent, mimetype, -1, pageUrl, cookies, approved, name);
    }

    private void start(String url, String userAgent, String mimetype, long contentLength, String pageUrl,
                       String cookies, boolean approved, String name) {
        // An approved address is added to StringList only once, so repeated approvals do not
        // duplicate it.
        if (approved && !StringList.getInstance().contains(url)) {
            StringList.getInstance().add(url);
        }
        DownloadRequest request = new DownloadRequest();
        request.uri = url;
        request.file = new File(AppConfig2.getInstance().getDownloadDir(), name).getAbsolutePath();
        request.mimetype = mimetype;
        request.userAgent = userAgent;
        request.cookie = cookies;
        request.referer = pageUrl;
        // A zero or negative length becomes -1; for example, 0 from a server that sent no length.
        request.totalBytes = contentLength > 0 ? contentLength : -1;
        DownloadManager2.getInstance().create(request);
    }
}
