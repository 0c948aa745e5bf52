/*
 * Runs downloads one message at a time on the Looper given to create: enqueue and enqueueDelayed
 * wrap a URL, target file and callback in a DownloadTask and post it, and handleMessage downloads
 * it and reports the result to the callback on that same thread. create makes a single shared
 * instance on its first call, and getInstance returns null until then. A download appends to the
 * target file and deletes it if no bytes arrived.
 */
package pub.browser;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.client.HttpClient;

public class DownloadHandler extends BaseHandler {

    private DownloadTask pendingTask;
    private static DownloadHandler instance;

    private DownloadHandler(Looper looper) {
        super(looper);
    }

    public static DownloadHandler getInstance() {
        return instance;
    }

    public static DownloadHandler create(Looper looper) {
        // Later calls return the first instance and ignore their Looper.
        if (instance == null) {
            instance = new DownloadHandler(looper);
        }
        return instance;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 1：立即下载，2：延迟下载
            case 1:
            case 2:
                // A message with a null task is consumed without any callback.
                DownloadTask extra = (DownloadTask) msg.obj;
                boolean success;
                if (extra != null) {
                    success = download(extra);
                    if (extra.callback != null) {
                        extra.callback.onFinished(success);
                    }
                }
                break;
        }
    }

    private boolean download(DownloadTask task) {
        String userAgent = HttpUtils.getUserAgent(task.context);
        HttpClient httpClient = HttpUtils.createClient(userAgent);
        FileOutputStream fileOutput = null;
        int bytesDownloaded = 0;
        try {
            // The file is opened in append mode, so callers must delete any old file first, as
            // ResourceSyncTask does with its temp files.
            fileOutput = new FileOutputStream(task.target, true);
            // Any exception is swallowed, leaving the count at 0, which the check below treats as
            // failure.
            bytesDownloaded = HttpUtils.downloadTo(httpClient, task.url, fileOutput, 0, null, 4 * 1024 * 1024, 0);
        } catch (Exception ignored) {
        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (Exception ignored) {
                }
            }
        }
        // A zero or negative count deletes the partial file and reports false.
        if (bytesDownloaded <= 0) {
            task.target.delete();
        }
        return bytesDownloaded > 0;
    }

    public void enqueue(Context context, String url, File target, DownloadCallback callback) {
        DownloadTask extra = new DownloadTask(context, url, target, callback);
        Message msg = Message.obtain(this, 1, extra);
        sendMessage(msg);
    }

    public void enqueueDelayed(Context context, String url, File target, DownloadCallback callback, int delayMs) {
        pendingTask = new DownloadTask(context, url, target, callback);
        Message msg = Message.obtain(this, 2, pendingTask);
        // The delay is in milliseconds, e.g. 10000 holds the task for ten seconds.
        sendMessageDelayed(msg, delayMs);
    }

    class DownloadTask {

        public String url;
        public File target;
        public DownloadCallback callback;
        public Context context;

        public DownloadTask(Context context, String url, File target, DownloadCallback callback) {
            this.context = context;
            this.url = url;
            this.target = target;
            this.callback = callback;
        }
    }

    public interface DownloadCallback {
        void onFinished(boolean success);
    }
}
