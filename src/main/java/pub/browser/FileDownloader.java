/*
 * Holds one DownloadInfo while a confirm screen waits for the user, and a static slot names the
 * pending one. start sends the info to DownloadService and clears the slot. openDownloadActivity
 * calls start and then opens the download list, telling it whether to wait for Wi-Fi.
 */
package pub.browser;

import android.content.Context;
import android.content.Intent;

import com.AppContext;
import com.download.DownloadService;
import com.downloads.ui.DownloadActivity;

/**
 * One download waiting for the user's answer on a confirm screen; getCurrent is the one pending.
 */
public class FileDownloader {
    private static FileDownloader current;

    private final DownloadInfo info;
    private final boolean image;
    private boolean cancelled;

    public FileDownloader(DownloadInfo info, boolean image) {
        this.info = info;
        this.image = image;
    }

    public static FileDownloader getCurrent() {
        return current;
    }

    static void setCurrent(FileDownloader downloader) {
        current = downloader;
    }

    /** Hands the download to DownloadService and lets it go. */
    public void start() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("DownloadInfo", info);
        if (image) {
            // Only images get a "type" extra; other downloads carry none.
            intent.putExtra("type", "image");
        }
        context.startService(intent);
        release();
    }

    public void release() {
        // An identity check, so a replaced downloader that releases late leaves the newer one in
        // the slot.
        if (current == this) {
            current = null;
        }
    }

    /** Set when the user declined to download over mobile data: the task waits for Wi-Fi. */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** Queues the download (waiting for Wi-Fi when cancelled) and opens the download list. */
    public void openDownloadActivity() {
        start();
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, DownloadActivity.class);
        // True when either the user refused mobile data or the info itself is wifi-only.
        intent.putExtra("key_only_wifi_download", cancelled || info.wifiOnly);
        // Needed because the application context, not an activity, starts the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
