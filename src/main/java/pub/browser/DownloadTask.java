/*
 * start runs this task on a new thread named after its id. run checks the network and the Wi-Fi
 * rule, then marks the task running and stores the final status that fetch returns. For a fresh
 * download, fetch resets the counters and records the size and ETag in DownloadDatabase. copy then
 * streams into the file, saving and reporting progress every half second. Every failure path goes
 * through fail, which counts it in numfailed and returns the code that becomes the status. The
 * running flag, guarded by the instance lock, keeps at most one thread per task.
 */
package pub.browser;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one task's file over HTTP on its own thread: the request carries the user agent, cookie
 * and referer, a resume asks for the rest of the file (Range) and is checked against the stored
 * ETag. Each status change goes to the StatusObserver and progress to the ProgressObserver.
 */
public class DownloadTask implements Runnable {
    private static final int BUFFER_SIZE = 8192;
    /**
     * Milliseconds between progress saves and reports, and also the shortest window the speed is
     * averaged over.
     */
    private static final long PROGRESS_INTERVAL = 500;

    public long id;
    /** The internal status (189 queued, 192 running, 193-196 paused, 200 done, 4xx failed). */
    public int status;
    /** Non-zero once a pause was asked for. */
    public int cancelled;
    /** The file path of the download. */
    public String filePath;
    /** A temporary path beside the file, deleted with it; none is used. */
    public String tempPath;

    String url;
    String mimetype;
    String userAgent;
    String cookieData;
    String referer;
    String serverEtag;
    long totalBytes = -1;
    long currentBytes;
    int numFailed;
    long time;

    private final Context context;
    private final FileStorage storage;
    private final PathResolver pathResolver;
    private final StatusObserver statusObserver;
    private final ProgressObserver progressObserver;
    /**
     * Changed only under the instance lock, in start and in run's finally block; the task can
     * start again only after its thread has cleared it.
     */
    private volatile boolean running;
    private Settings settings;

    public DownloadTask(Context context, FileStorage storage, PathResolver pathResolver, DownloadCallback2 callback,
                        StatusObserver statusObserver, ProgressObserver progressObserver) {
        this.context = context;
        this.storage = storage;
        this.pathResolver = pathResolver;
        this.statusObserver = statusObserver;
        this.progressObserver = progressObserver;
    }

    /** Starts the fetch unless it is already running. */
    public synchronized void start(Settings settings) {
        if (running) {
            return;
        }
        this.settings = settings;
        running = true;
        // Cleared so that a pause asked for during an earlier run does not stop the new run at its
        // first buffer.
        cancelled = 0;
        new Thread(this, "download_" + id).start();
    }

    /** Asks a running fetch to stop; a task that is not running is paused at once. */
    public synchronized void cancel() {
        cancelled = 1;
        // With no thread running, nothing would see the flag, so the paused status is set
        // directly.
        if (!running) {
            setStatus(193);
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        statusObserver.onStatusQuery(id, newStatus);
    }

    @Override
    public void run() {
        try {
            // The checks run in order. No network at all gives 195; a network other than Wi-Fi
            // gives 196 when Settings says this address must wait. Only after both does the fetch
            // start.
            if (!NetworkUtil.isConnected(context)) {
                setStatus(195);
            } else if (!NetworkUtil.isWifi(context) && settings.mustWaitForWifi(url)) {
                setStatus(196);
            } else {
                setStatus(192);
                // The observer sees 192 first, then whatever fetch returns: 200, 193 or a failure
                // code.
                setStatus(fetch());
            }
        } finally {
            // Cleared whatever the outcome, so that start can launch a new thread afterwards.
            synchronized (this) {
                running = false;
            }
        }
    }

    private int fetch() {
        File file = pathResolver.prepare(filePath);
        // A resume happens only if bytes were counted and the file on disk has exactly that
        // length. For example, a count of 5000 with a 5000-byte file requests bytes=5000-, while a
        // 4096-byte file starts over from 0.
        boolean resume = currentBytes > 0 && file.length() == currentBytes;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(cookieData)) {
                conn.setRequestProperty("Cookie", cookieData);
            }
            if (!TextUtils.isEmpty(referer)) {
                conn.setRequestProperty("Referer", referer);
            }
            if (resume) {
                conn.setRequestProperty("Range", "bytes=" + currentBytes + "-");
                // With If-Match, a changed file on the server gets a 412 response, which the check
                // for 400 and above turns into a failure.
                if (!TextUtils.isEmpty(serverEtag)) {
                    conn.setRequestProperty("If-Match", serverEtag);
                }
            }
            int code = conn.getResponseCode();
            // Any HTTP error status is returned as is, so the stored status is the server's code,
            // for example 404.
            if (code >= 400) {
                return fail(code);
            }
            // A resume answered without 206 Partial Content would deliver the whole file to be
            // appended, so it fails with 489 instead.
            if (resume && code != 206) {
                return fail(489);
            }
            // A fresh download resets the count and takes the size and ETag from this response. It
            // stores them before any byte is written, so a later resume has an ETag to match.
            if (!resume) {
                currentBytes = 0;
                long length = conn.getContentLengthLong();
                totalBytes = length > 0 ? length : -1;
                serverEtag = conn.getHeaderField("ETag");
                ContentValues v = new ContentValues();
                v.put("total_bytes", totalBytes);
                v.put("current_bytes", 0L);
                v.put("etag", serverEtag);
                DownloadDatabase.getInstance().update(id, v);
            }
            // Asks only for the bytes still to come; for example, a total of 10000 after 4000
            // bytes asks for 6000.
            if (!storage.hasSpace(filePath, totalBytes - currentBytes)) {
                return fail(498);
            }
            return copy(conn.getInputStream(), file, resume);
        } catch (IOException e) {
            return fail(495);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * append continues the partial file when true; when false the file is truncated, matching the
     * count reset in fetch.
     */
    private int copy(InputStream in, File file, boolean append) throws IOException {
        FileOutputStream out;
        try {
            out = new FileOutputStream(file, append);
        } catch (IOException e) {
            in.close();
            return fail(492);
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        long lastTime = System.currentTimeMillis();
        long lastBytes = currentBytes;
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                currentBytes += n;
                long now = System.currentTimeMillis();
                if (now - lastTime >= PROGRESS_INTERVAL) {
                    // Bytes since the last report, scaled to per second; for example, 262144 bytes
                    // over 512 ms gives 512000.
                    long speed = (currentBytes - lastBytes) * 1000 / (now - lastTime);
                    saveProgress();
                    progressObserver.onProgressUpdate(id, currentBytes, totalBytes, speed);
                    lastTime = now;
                    lastBytes = currentBytes;
                }
                // The pause flag is checked after every buffer, so a pause stops within one read
                // of up to 8192 bytes. The partial count is saved for a later resume.
                if (cancelled != 0) {
                    saveProgress();
                    return 193;
                }
            }
        } finally {
            out.close();
            in.close();
        }
        // When the server sent no length, the bytes received become the total.
        if (totalBytes <= 0) {
            totalBytes = currentBytes;
        }
        saveProgress();
        // A final report with speed 0, so the observer sees the complete count.
        progressObserver.onProgressUpdate(id, currentBytes, totalBytes, 0);
        return 200;
    }

    private void saveProgress() {
        ContentValues v = new ContentValues();
        v.put("current_bytes", currentBytes);
        v.put("total_bytes", totalBytes);
        DownloadDatabase.getInstance().update(id, v);
    }

    /**
     * The counter is stored in the row, but only the returned code decides the status.
     */
    private int fail(int code) {
        numFailed++;
        ContentValues v = new ContentValues();
        v.put("numfailed", numFailed);
        DownloadDatabase.getInstance().update(id, v);
        return code;
    }

    /**
     * Uses the same field mapping as DownloadDatabase.toRecord but from live values, so the byte
     * count may be ahead of the stored row.
     */
    public DownloadInfo2 toRecord() {
        DownloadInfo2 r = new DownloadInfo2();
        r.id = id;
        r.url = url;
        r.path = filePath;
        r.name = filePath == null ? null : new File(filePath).getName();
        r.mimetype = mimetype;
        r.status = StatusUtils.toResult(status);
        r.type = StatusUtils.toReason(status);
        r.totalSize = totalBytes;
        r.downloadedSize = currentBytes;
        r.time = time;
        return r;
    }
}
