/*
 * Both entry points fill a DownloadInfo, capture the current Wi-Fi-only flag from
 * DownloadManager2, and pass through request. request derives the file name and chooses between
 * starting at once and asking first. When it asks, the pending FileDownloader is stored with
 * FileDownloader.setCurrent before the activity opens. The name clash is checked before the Wi-Fi
 * rule, so an existing file leads to ConfirmActivity even when the device is off Wi-Fi.
 */
package pub.browser;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.AppContext;
import com.account.AccountActionActivity;
import com.dialog.ConfirmActivity;

import java.io.File;

/**
 * Where a download that a page hands over enters the app's own engine. It asks first when the
 * file's name is taken (ConfirmActivity) or when Wi-Fi only is on and the device is off Wi-Fi
 * (AccountActionActivity); otherwise DownloadService starts it.
 */
public class DownloadManager {

    /**
     * Saves url into the download folder, named after the disposition or the address, with the
     * page as referer and the cookie and user agent it came with.
     */
    public static void startDownload(String pageUrl, String url, String cookie, String userAgent,
                                     String contentDisposition, String mimeType, long contentLength) {
        DownloadInfo info = new DownloadInfo();
        info.pageUrl = pageUrl;
        info.url = url;
        info.cookies = cookie;
        info.userAgent = userAgent;
        info.contentDisposition = contentDisposition;
        info.mimetype = mimeType;
        info.contentLength = contentLength;
        info.wifiOnly = DownloadManager2.getInstance().onlyWifiDownload;
        request(info, false);
    }

    /** Saves an image of the page. */
    public static void download(String pageUrl, String url, boolean approved) {
        DownloadInfo info = new DownloadInfo();
        info.pageUrl = pageUrl;
        info.url = url;
        info.mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        info.wifiOnly = DownloadManager2.getInstance().onlyWifiDownload;
        // An approved address is recorded in StringList, which request then consults to skip the
        // Wi-Fi prompt for that address.
        if (approved) {
            StringList.getInstance().add(url);
        }
        request(info, true);
    }

    private static void request(DownloadInfo info, boolean image) {
        Context context = AppContext.getContext();
        // Images are named from address and MIME type only; other downloads also use the
        // Content-Disposition value.
        String name = image ? FileNameUtils.generateFileName(info.url, null, info.mimetype, true)
                : FileNameUtils.generateFileName(info.url, info.contentDisposition, info.mimetype, true);
        Class<?> ask = null;
        if (new File(AppConfig2.getInstance().getDownloadDir(), name).exists()) {
            ask = ConfirmActivity.class;
        } else if (info.wifiOnly && !NetworkUtil.isWifi(context) && !StringList.getInstance().contains(info.url)) {
            ask = AccountActionActivity.class;
        }
        if (ask != null) {
            FileDownloader.setCurrent(new FileDownloader(info, image));
            Intent intent = new Intent(context, ask);
            // The activity is started from the application context, which requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            new FileDownloader(info, image).start();
        }
    }
}
