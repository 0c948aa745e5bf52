/*
 * Manages download tasks, with the public async methods posting their work to worker thread 3,
 * where the map of live DownloadTask objects keyed by database id is read and changed. init must
 * run first: it builds the storage, path resolver and database, then queues a load of all records
 * that resumes the eligible ones and hands the list to the listener. Starting and removing tasks
 * write to the database on its own thread, then post back to the worker to start tasks or drop
 * them from the map. Each task reports status and progress through this object, which forwards
 * every event to the listener.
 */
package pub.browser;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager3 implements DownloadApi, DownloadCallback2, StatusObserver, ProgressObserver {
    private Context context;
    private FileStorage storage;
    private PathResolver pathResolver;
    private DownloadDatabase database;
    private DownloadCallback2 listener;
    /**
     * Live tasks keyed by database id; every put, get and remove runs on the worker thread, so no
     * locking is used.
     */
    private Map<Long, DownloadTask> tasks = new HashMap<>();
    /**
     * Copied from init's resumeEnabled and read only by resumeTasks.
     */
    private boolean enabled;

    /**
     * Must run before any other call, since every path uses the fields set here. resumeEnabled
     * decides whether interrupted downloads resume on load.
     */
    public void init(Context context, DownloadCallback2 listener, boolean resumeEnabled) {
        this.context = context;
        this.listener = listener;
        this.storage = new FileStorage(context);
        this.pathResolver = new PathResolver(context);
        this.database = DownloadDatabase.getInstance();
        this.database.init(context);
        this.enabled = resumeEnabled;
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.loadAll();
            }
        });
    }

    // Handler of worker thread 3, on which the task map is managed
    private Handler getWorkerHandler() {
        return ThreadHelper.getHandler(3);
    }

    public void runOnWorker(Runnable runnable) {
        ThreadHelper.post(3, runnable);
    }

    /**
     * Runs on the worker; the callback first resumes the eligible records and then reports the
     * full list, so the listener sees every record, resumed or not.
     */
    private void loadAll() {
        assertWorkerThread();
        this.database.queryAll(new DownloadDatabase.TaskListCallback() {
            @Override
            public void onLoaded(ArrayList<DownloadInfo2> records) {
                DownloadManager3.this.resumeTasks(records);
                DownloadManager3.this.onTasksLoaded(records);
            }
        });
    }

    /**
     * The listener's onFinished fires once, just before the first record that gets resumed; when
     * nothing qualifies it is never called.
     */
    private void resumeTasks(ArrayList<DownloadInfo2> records) {
        ensureInit();
        boolean isFirst = true;
        for (DownloadInfo2 r : records) {
            // A record resumes only when resuming is enabled and its status is 1 or 2, or 4 with
            // type 12 or 13; otherwise any record with status 1, 2 or 4 is set to 194, e.g. status
            // 4 with type 5 becomes 194.
            if ((r.status != 2 && r.status != 1 && (r.status != 4 || (r.type != 12 && r.type != 13))) || !isEnabled()) {
                if (r.status == 1 || r.status == 2 || r.status == 4) {
                    this.database.setStatus(r.id, 194);
                }
            } else {
                if (isFirst) {
                    onFinished();
                }
                isFirst = false;
                self().resumeAsync(r.id);
            }
        }
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    private DownloadManager3 self() {
        return this;
    }

    private void ensureInit() {
    }

    public void resume(final List<String> list) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.resumeByNames(list);
            }
        });
    }

    private void resumeByNames(final List<String> list) {
        assertWorkerThread();
        this.database.queryAll(new DownloadDatabase.TaskListCallback() {
            @Override
            public void onLoaded(ArrayList<DownloadInfo2> records) {
                DownloadManager3.this.resumeFiltered(records, list);
            }
        });
    }

    /**
     * Only status 4 records of type 12 or 13 resume here; a null list accepts every name, while a
     * non-null empty list accepts none.
     */
    private void resumeFiltered(ArrayList<DownloadInfo2> records, List<String> list) {
        ensureInit();
        for (DownloadInfo2 r : records) {
            if (r.status == 4 && ((r.type == 12 || r.type == 13) && ((list != null && list.contains(r.name)) || list == null))) {
                self().resumeAsync(r.id);
            }
        }
    }

    /**
     * Always returns true, since the work is only queued; the actual outcome arrives later through
     * the callbacks.
     */
    public boolean resumeAsync(final long id) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.resumeTask(id);
            }
        });
        return true;
    }

    /**
     * The obj directory path is joined directly to the name, so it must end with a separator for
     * the file to land inside it.
     */
    public void deleteObjFor(DownloadInfo2 record) {
        String objName = record.getFileName() + ".obj";
        File f = new File(AppConfig2.getInstance().getObjDir() + objName);
        if (!f.exists()) {
            return;
        }
        f.delete();
    }

    public boolean removeAsync(final long[] ids, final boolean resetFile) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.removeTasks(ids, resetFile);
            }
        });
        return true;
    }

    public boolean pauseAsync(final long id) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.pauseTask(id);
            }
        });
        return true;
    }

    public boolean restartAsync(final long id) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.restartTask(id);
            }
        });
        return true;
    }

    public boolean updateFileAsync(final long id, final String filePath, final DownloadDatabase.UpdateCallback callback2) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.updateFile(id, filePath, callback2);
            }
        });
        return true;
    }

    public boolean refresh() {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.refreshTasks();
            }
        });
        return true;
    }

    public boolean createAsync(final DownloadRequest request) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.createTask(request);
            }
        });
        return true;
    }

    @Override
    public void onTasksLoaded(ArrayList<DownloadInfo2> records) {
        ensureInit();
        this.listener.onTasksLoaded(records);
    }

    /**
     * The status callback is delivered on the worker handler, so touching the task map inside it
     * follows the map's threading rule.
     */
    @Override
    public void onStatusQuery(final long id, int flags) {
        this.database.updateStatus(id, flags, new DownloadDatabase.StatusCallback() {
            @Override
            public void onStatusUpdated(boolean success, long id, int status) {
                DownloadManager3.this.assertWorkerThread();
                DownloadTask instance = DownloadManager3.this.tasks.get(id);
                if (instance != null) {
                    // Keeps the in-memory task in step with the stored status before the status is
                    // split into a result and a reason for the listener.
                    instance.status = status;
                }
                DownloadManager3.this.onStatusCode(id, StatusUtils.toResult(status), StatusUtils.toReason(status));
            }
        }, getWorkerHandler());
    }

    private void assertWorkerThread() {
        boolean worker = false;
        if (ThreadHelper.getHandler(3).getLooper().getThread().getId() == Thread.currentThread().getId()) {
            worker = true;
        }
        onThreadCheck(worker);
    }

    private void assertDbThread() {
        boolean db = false;
        if (ThreadHelper.getHandler(1).getLooper().getThread().getId() == Thread.currentThread().getId()) {
            db = true;
        }
        onThreadCheck(db);
    }

    // Thread checks are not enforced
    private void onThreadCheck(boolean onRightThread) {
    }

    @Override
    public void onStatusCode(final long id, int result, int code) {
        ensureInit();
        this.listener.onStatusCode(id, result, code);
        // isNotifiable always returns true, so each result of 8 triggers a media scan of the
        // task's file and a broadcast with the extra set to true.
        if (result == 8 && isNotifiable()) {
            scanCompletedFile(id);
            Intent intent = new Intent("com.aidou.sber.bror.action_has_downloading_task");
            intent.putExtra("HAS_DOWNLOADING_TASK", true);
            AppContext.getContext().sendBroadcast(intent);
        }
    }

    private boolean isNotifiable() {
        return true;
    }

    /**
     * Clears the progress fields and sets status 189 with no failures; the callback then
     * invalidates the cached record and resumes by the id that was updated, so the task restarts
     * from zero bytes.
     */
    private void restartTask(final long id) {
        assertWorkerThread();
        ContentValues v = new ContentValues();
        v.put("current_bytes", Integer.valueOf(0));
        v.put("total_bytes", Integer.valueOf(-1));
        v.put("control", Integer.valueOf(0));
        v.put("status", Integer.valueOf(189));
        v.put("numfailed", Integer.valueOf(0));
        this.database.updateWithCallback(id, v, new DownloadDatabase.UpdateCallback() {
            @Override
            public void onUpdated(boolean success, long updated) {
                DownloadManager3.this.database.invalidate(updated);
                DownloadManager3.this.resumeAsync(updated);
            }
        });
    }

    /**
     * Any exception while starting the query is swallowed; the records come back on the worker
     * handler and go to the listener without resuming anything.
     */
    private void refreshTasks() {
        assertWorkerThread();
        try {
            if (this.database != null) {
                this.database.queryAllWithHandler(new DownloadDatabase.TaskListCallback() {
                    @Override
                    public void onLoaded(ArrayList<DownloadInfo2> records) {
                        DownloadManager3.this.assertWorkerThread();
                        DownloadManager3.this.onTasksLoaded(records);
                    }
                }, getWorkerHandler());
            }
        } catch (Exception e) {
        }
    }

    private void updateFile(long id, String filePath, DownloadDatabase.UpdateCallback callback) {
        // An id of -1 or a missing database leaves the record untouched, and the callback is then
        // never called.
        if (id != -1 && this.database != null) {
            ContentValues v = new ContentValues();
            v.put("file", filePath);
            this.database.postUpdate(id, v, callback, getWorkerHandler());
        }
    }

    /**
     * Cancels only a task held in the map; the entry stays in the map.
     */
    private void pauseTask(long id) {
        assertWorkerThread();
        DownloadTask instance = this.tasks.get(Long.valueOf(id));
        if (instance != null) {
            instance.cancel();
        }
    }

    /**
     * Reuses the task already in the map, or builds a new one with this manager as its three
     * callbacks; saveTask then runs on the database thread with isNew false, so no onTaskChanged
     * is sent.
     */
    private void resumeTask(final long id) {
        assertWorkerThread();
        DownloadTask instance = this.tasks.get(Long.valueOf(id));
        if (this.tasks.containsKey(Long.valueOf(id))) {
            instance = this.tasks.get(Long.valueOf(id));
        } else {
            instance = new DownloadTask(this.context, this.storage, this.pathResolver, this, this, this);
            instance.id = id;
        }
        final DownloadTask instanceOld = instance;
        this.database.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.saveTask(id, instanceOld, false);
            }
        });
    }

    /**
     * The insert callback runs on the database thread and gets the new row id, which is passed to
     * startNewTask.
     */
    private void createTask(DownloadRequest options) {
        assertWorkerThread();
        this.database.insert(options.toValues(), new DownloadDatabase.IdCallback() {
            @Override
            public void onInserted(long id) {
                DownloadManager3.this.assertDbThread();
                DownloadManager3.this.startNewTask(id);
            }
        });
    }

    private void startNewTask(long id) {
        assertDbThread();
        DownloadTask instance = new DownloadTask(this.context, this.storage, this.pathResolver, this, this, this);
        instance.id = id;
        saveTask(id, instance, true);
    }

    /**
     * A null or empty path does nothing; an IOException is printed and otherwise ignored.
     */
    private void ensureFile(String path) {
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the database thread; with a real id it syncs the task with its record, makes sure
     * the file exists and marks the record and the task with control 0 and status 189.
     */
    private void saveTask(final long dbId, final DownloadTask task, final boolean isNew) {
        DownloadTask task2;
        assertDbThread();
        if (dbId != -1) {
            // Called before ensureFile so that task.filePath reflects the stored record.
            this.database.syncTask(dbId, task);
            // An empty file is created at the file path if none exists.
            ensureFile(task.filePath);
            ContentValues tmp = new ContentValues();
            tmp.put("control", Integer.valueOf(0));
            tmp.put("status", Integer.valueOf(189));
            // The stored row and the in-memory task are set to the same status, so neither lags
            // behind the other when the task starts.
            this.database.update(dbId, tmp);
            task.status = 189;
            task.cancelled = 0;
        }
        task2 = task;
        // Starting and storing the task in the map is posted to the worker, keeping map changes on
        // that thread; with id -1 the task still starts and is stored under -1.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.assertWorkerThread();
                task2.start(Settings.getInstance());
                DownloadManager3.this.tasks.put(dbId, task2);
                if (isNew) {
                    // Only new tasks are reported, with state true unless the id is -1.
                    DownloadManager3.this.onTaskChanged(dbId != -1, dbId, task2.toRecord());
                }
            }
        });
    }

    /**
     * Tasks in the map with status 192 are cancelled first; ids not in the map get a fresh task
     * carrying only the id, so syncTask can fill its paths from the record.
     */
    private void removeTasks(final long[] ids, final boolean removeFile) {
        assertWorkerThread();
        final ArrayList<DownloadTask> tasksList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            DownloadTask t;
            if (this.tasks.containsKey(Long.valueOf(ids[i]))) {
                t = this.tasks.get(Long.valueOf(ids[i]));
                if (t.status == 192) {
                    t.cancel();
                }
            } else {
                t = new DownloadTask(this.context, this.storage, this.pathResolver, this, this, this);
                t.id = ids[i];
            }
            tasksList.add(t);
        }
        this.database.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                DownloadManager3.this.assertDbThread();
                for (int i = 0; i < tasksList.size(); i++) {
                    DownloadTask t = tasksList.get(i);
                    DownloadManager3.this.database.syncTask(t.id, t);
                    // The event logged depends on whether the task had status 200 or any other
                    // status.
                    if (200 == t.status) {
                        StatsUrl.logEvent("下载", "删除文件");
                    } else {
                        StatsUrl.logEvent("下载", "删除下载任务");
                    }
                    if (removeFile) {
                        // The file and its temporary file are deleted only when asked.
                        DownloadManager3.this.deleteFile(t.filePath);
                        DownloadManager3.this.deleteFile(t.tempPath);
                    }
                    // The obj file is deleted whether or not removeFile is set.
                    DownloadManager3.this.deleteObjFile(t.filePath);
                    DownloadManager3.this.database.delete(t.id);
                }
                // Map entries are removed only after every record is deleted, and then the
                // listener gets the whole id array at once.
                DownloadManager3.this.runOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        DownloadManager3.this.assertWorkerThread();
                        for (int i = 0; i < ids.length; i++) {
                            DownloadManager3.this.tasks.remove(Long.valueOf(ids[i]));
                        }
                        DownloadManager3.this.self().onTasksRemoved(true, ids);
                    }
                });
            }
        });
    }

    private void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * The obj name comes from the last path segment, e.g. "/data/x/video.mp4" gives the obj dir
     * followed by "video.mp4.obj".
     */
    private void deleteObjFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            String name = new File(path).getName();
            String objPath = AppConfig2.getInstance().getObjDir() + name + ".obj";
            File f = new File(objPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void deleteApkIfNeeded(DownloadTask info) {
        if (info.filePath != null && !info.filePath.isEmpty() && info.filePath.toLowerCase().endsWith(".apk")) {
        }
    }

    /**
     * Returns quietly when the task is not in the map; otherwise its file path is handed to the
     * media scanner.
     */
    private void scanCompletedFile(long id) {
        assertWorkerThread();
        DownloadTask info = this.tasks.get(Long.valueOf(id));
        if (info == null) {
            return;
        }
        deleteApkIfNeeded(info);
        FileUtils.scanFile(info.filePath);
    }

    @Override
    public void onProgressUpdate(long id, long current, long total, long updateCount) {
        ensureInit();
        onProgress(id, current, total, updateCount);
    }

    @Override
    public void onFinished() {
        this.listener.onFinished();
    }

    @Override
    public void onStatus(long id, int statusCode) {
        ensureInit();
        this.listener.onStatus(id, statusCode);
    }

    @Override
    public void onProgress(long id, long current, long total, long updateCount) {
        ensureInit();
        this.listener.onProgress(id, current, total, updateCount);
    }

    @Override
    public void onTaskChanged(boolean state, long id, DownloadInfo2 task) {
        ensureInit();
        this.listener.onTaskChanged(state, id, task);
    }

    @Override
    public void onTasksRemoved(boolean queued, long[] ids) {
        ensureInit();
        this.listener.onTasksRemoved(queued, ids);
    }
}
