/*
 * Listens for download events and logs statistics for starts, failures and successes. On each
 * state change, when the task still exists with a path and the download-info directory exists, the
 * task record is serialized to a file there. The list, progress and change callbacks do nothing.
 */
package pub.browser;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 下载任务状态变化时，把任务内容保存至存储目录
 */
public class DownloadResultSaver implements DownloadCallback {

    @Override
    public void onStateChanged(long id, int state, int code) {
        // The code treats state 16 as a failure; it is logged before the task lookup, so it is
        // counted even when the task is gone.
        if (16 == state) {
            StatsUrl.logEvent("下载", "下载失败");
        }
        DownloadInfo2 task = DownloadManager2.getInstance().getDownload(id);
        if (task != null && !TextUtils.isEmpty(task.path)) {
            try {
                // The record file is the download's file name plus ".obj", concatenated straight
                // onto the directory path, so that path must end with a separator: path /x/a.apk
                // with directory /d/ gives /d/a.apk.obj.
                String fileName = new File(task.path).getName();
                String apkInfoPath = AppConfig2.getInstance().getDownloadInfoDir();
                if (apkInfoPath != null && new File(apkInfoPath).exists()) {
                    try {
                        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(apkInfoPath + fileName + ".obj"));
                        oos.writeObject(task);
                        oos.close();
                        // State 8 is handled as success, and only after the record was written:
                        // the base name is recorded in settings, success is logged, and
                        // video-plugin URLs get an extra event.
                        if (state == 8) {
                            SettingsStore.getInstance().recordDownload(FileUtils2.getBaseName(fileName));
                            StatsUrl.logEvent("下载", "下载成功");
                            if (UrlUtils.isVideoPluginUrl(task.url)) {
                                StatsUrl.logEvent("视频下载插件", "真正下载次数");
                            }
                        }
                    } catch (Exception e) {
                        // Errors while writing the record or recording success are printed and
                        // swallowed here; only failures from the name and directory lookups reach
                        // the outer report.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    public void onListLoaded(ArrayList<DownloadInfo2> infoList) {
    }

    @Override
    public void onProgress(long id, long current, long total, long speed) {
    }

    @Override
    public void onDownloadStarted(boolean isBatch, long id, DownloadInfo2 info) {
        StatsUrl.logEvent("下载", "开始下载");
    }

    @Override
    public void onDownloadsChanged(boolean isBatch, long[] ids) {
    }

}
