package pub.browser;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.AppContext;

/**
 * Turns a download that a page hands over into a file on the device, through the system's
 * download service.
 */
public class DownloadManager {

    /**
     * Saves url into the downloads folder, named after the disposition or the address, with the
     * page as referer and the cookie and user agent it came with.
     */
    public static long startDownload(String pageUrl, String url, String cookie, String userAgent,
                                     String contentDisposition, String mimeType, long contentLength) {
        Context context = AppContext.getContext();
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        String name = FileNameUtils.generateFileName(url, contentDisposition, mimeType, true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        request.setMimeType(mimeType);
        if (!TextUtils.isEmpty(cookie)) {
            request.addRequestHeader("Cookie", cookie);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            request.addRequestHeader("User-Agent", userAgent);
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            request.addRequestHeader("Referer", pageUrl);
        }
        android.app.DownloadManager manager =
                (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
