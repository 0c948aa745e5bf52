/*
 * A lazily created singleton. The first getInstance reads the Wi-Fi setting, installs
 * DownloadResultSaver as the first listener, registers for the setting's broadcast and initialises
 * the engine with this object as its callback. Commands from the screens go straight to the
 * engine's async methods. The engine's answers return through the DownloadCallback2 methods, which
 * patch the shared list in place and then notify every listener. The list and the listeners are
 * copy-on-write, so iterating while an event adds or removes entries does not throw.
 */
package pub.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the download engine: it owns DownloadManager3, keeps the task list the screens
 * show, holds the Wi-Fi-only rule and tells its DownloadCallback listeners of every change.
 */
public class DownloadManager2 implements DownloadCallback2 {
    private static DownloadManager2 instance;

    /** Downloads wait for Wi-Fi unless the address was approved for mobile data. */
    public boolean onlyWifiDownload;

    private final DownloadManager3 engine = new DownloadManager3();
    private final List<DownloadInfo2> downloads = new CopyOnWriteArrayList<>();
    private final List<DownloadCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set once the engine's first full list arrives. Until then the list is empty and getDownload
     * returns null for every id.
     */
    private boolean loaded;

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
            instance.init(AppContext.getContext());
        }
        return instance;
    }

    private void init(Context context) {
        onlyWifiDownload = SettingsStore.getInstance().isOnlyWifiDownload();
        listeners.add(new DownloadResultSaver());
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A broadcast without the extra keeps the current value.
                onlyWifiDownload = intent.getBooleanExtra("key_only_wifi_download", onlyWifiDownload);
            }
        }, new IntentFilter("com.aidou.sber.bror.ACTION_DOWNLOAD_ONLY_WIFI"));
        engine.init(context, this, true);
    }

    public void addListener(DownloadCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadCallback listener) {
        listeners.remove(listener);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public ArrayList<DownloadInfo2> getDownloads() {
        // Returns a copy, so callers can keep or sort it while the shared list changes; the
        // DownloadInfo2 objects inside are the same instances.
        return new ArrayList<>(downloads);
    }

    public DownloadInfo2 getDownload(long id) {
        // A linear scan by id. Returns null when the task is not in the list, for example before
        // loading or after removal.
        for (DownloadInfo2 info : downloads) {
            if (info.id == id) {
                return info;
            }
        }
        return null;
    }

    public void create(DownloadRequest request) {
        engine.createAsync(request);
    }

    /** Starts the task again; under the network rules it waits for a network or for Wi-Fi. */
    public void enqueue(long id) {
        engine.resumeAsync(id);
    }

    /** Resumes a paused task; a failed one starts over. */
    public void canResume(long id) {
        DownloadInfo2 info = getDownload(id);
        // Status 16 is the failed result, so that task is restarted. Any other status is resumed,
        // as is an id missing from the list.
        if (info != null && info.status == 16) {
            engine.restartAsync(id);
        } else {
            engine.resumeAsync(id);
        }
    }

    public boolean isPending(long id) {
        DownloadInfo2 info = getDownload(id);
        return info != null && info.status == 1;
    }

    public void pause(long id) {
        engine.pauseAsync(id);
    }

    public void remove(long[] ids, boolean withFile) {
        engine.removeAsync(ids, withFile);
    }

    public void updateFile(long id, String path) {
        DownloadInfo2 info = getDownload(id);
        if (info != null) {
            // The list entry changes at once for the screens. Clearing name makes getFileName
            // derive it from the new path, and the engine gets the path with no callback.
            info.path = path;
            info.name = null;
        }
        engine.updateFileAsync(id, path, null);
    }

    @Override
    public void onTasksLoaded(ArrayList<DownloadInfo2> records) {
        // Replaces the list wholesale; each listener then gets its own copy.
        downloads.clear();
        downloads.addAll(records);
        loaded = true;
        for (DownloadCallback l : listeners) {
            l.onListLoaded(getDownloads());
        }
    }

    @Override
    public void onStatusCode(long id, int result, int reason) {
        DownloadInfo2 info = getDownload(id);
        if (info != null) {
            info.status = result;
            info.type = reason;
            // On the done result (8), the time is stamped. When bytes were counted, the total
            // becomes that count, so a stale estimate is replaced by, say, the 1048576 bytes
            // actually received.
            if (result == 8) {
                info.time = System.currentTimeMillis();
                if (info.downloadedSize > 0) {
                    info.totalSize = info.downloadedSize;
                }
            }
        }
        // Listeners are told even when the id is not in the list.
        for (DownloadCallback l : listeners) {
            l.onStateChanged(id, result, reason);
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onStatus(long id, int statusCode) {
    }

    @Override
    public void onProgress(long id, long current, long total, long speed) {
        DownloadInfo2 info = getDownload(id);
        if (info != null) {
            info.downloadedSize = current;
            info.totalSize = total;
        }
        for (DownloadCallback l : listeners) {
            l.onProgress(id, current, total, speed);
        }
    }

    @Override
    public void onTaskChanged(boolean state, long id, DownloadInfo2 task) {
        // Only an unknown task is added, at the front so the newest shows first. An existing entry
        // is not replaced, yet listeners still receive the passed object.
        if (getDownload(id) == null) {
            downloads.add(0, task);
        }
        for (DownloadCallback l : listeners) {
            l.onDownloadStarted(state, id, task);
        }
    }

    @Override
    public void onTasksRemoved(boolean queued, long[] ids) {
        // Ids not in the list are skipped, but listeners still receive the whole array.
        for (long id : ids) {
            DownloadInfo2 info = getDownload(id);
            if (info != null) {
                downloads.remove(info);
            }
        }
        for (DownloadCallback l : listeners) {
            l.onDownloadsChanged(queued, ids);
        }
    }
}
