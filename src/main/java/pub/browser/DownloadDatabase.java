/*
 * Wraps one SQLite table behind a process-wide singleton. init must run before any query, because
 * helper stays null until then; a second init is ignored. Asynchronous methods post their work to
 * the database thread and deliver results through the given Handler, or directly on that thread
 * when the handler is null. The synchronous methods are synchronized on the instance, so the row
 * cache read by getRow and syncTask stays consistent with update, invalidate and delete. Rows
 * become DownloadInfo2 for the list, or are copied into DownloadTask fields for the engine.
 */
package pub.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The download tasks' rows ("downloads.db", the platform DownloadProvider's column names) with a
 * cache of the rows read. Work that takes a callback runs on the database thread (ThreadHelper 1).
 */
public class DownloadDatabase {
    private static DownloadDatabase instance;
    private SQLiteOpenHelper helper;
    /**
     * Holds rows already read by getRow, keyed by _id. update merges changed columns into a cached
     * row, and only invalidate or delete drop a row, so a cached row reflects every write made
     * through this class.
     */
    private final Map<Long, ContentValues> cache = new HashMap<>();

    public interface TaskListCallback {
        void onLoaded(ArrayList<DownloadInfo2> records);
    }

    public interface StatusCallback {
        void onStatusUpdated(boolean success, long id, int status);
    }

    public interface UpdateCallback {
        void onUpdated(boolean success, long id);
    }

    public interface IdCallback {
        void onInserted(long id);
    }

    public static synchronized DownloadDatabase getInstance() {
        if (instance == null) {
            instance = new DownloadDatabase();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (helper != null) {
            return;
        }
        // Because _id is AUTOINCREMENT, ids of deleted rows are never handed out again, so a stale
        // id in the cache or the list cannot match a new task.
        helper = new SQLiteOpenHelper(context, "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, file TEXT,"
                        + " mimetype TEXT, useragent TEXT, cookiedata TEXT, referer TEXT, etag TEXT,"
                        + " total_bytes INTEGER, current_bytes INTEGER, status INTEGER, control INTEGER,"
                        + " numfailed INTEGER, lastmod INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void runOnDbThread(Runnable runnable) {
        ThreadHelper.post(1, runnable);
    }

    /**
     * Delivers on the handler's thread when a handler is given. With null, the runnable runs
     * inline, which for every caller here means on the database thread.
     */
    private void post(Handler handler, Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void queryAll(final TaskListCallback callback) {
        queryAllWithHandler(callback, null);
    }

    public void queryAllWithHandler(final TaskListCallback callback, final Handler handler) {
        runOnDbThread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<DownloadInfo2> records = new ArrayList<>();
                // Rows come back in _id order, so the list is oldest first. This read bypasses the
                // cache.
                Cursor c = helper.getReadableDatabase().query("downloads", null, null, null, null, null, "_id");
                try {
                    while (c.moveToNext()) {
                        ContentValues row = new ContentValues();
                        android.database.DatabaseUtils.cursorRowToContentValues(c, row);
                        records.add(toRecord(row));
                    }
                } finally {
                    c.close();
                }
                post(handler, new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(records);
                    }
                });
            }
        });
    }

    static DownloadInfo2 toRecord(ContentValues row) {
        DownloadInfo2 r = new DownloadInfo2();
        r.id = row.getAsLong("_id");
        r.url = row.getAsString("uri");
        r.path = row.getAsString("file");
        r.name = r.path == null ? null : new File(r.path).getName();
        r.mimetype = row.getAsString("mimetype");
        // Every row needs non-null status, total_bytes, current_bytes and lastmod, because these
        // are unboxed into primitives; DownloadRequest.toValues always sets them.
        int status = row.getAsInteger("status");
        // StatusUtils splits the single stored status into the public result and its reason.
        r.status = StatusUtils.toResult(status);
        r.type = StatusUtils.toReason(status);
        r.totalSize = row.getAsLong("total_bytes");
        r.downloadedSize = row.getAsLong("current_bytes");
        r.time = row.getAsLong("lastmod");
        return r;
    }

    /**
     * Reads through the cache. A miss queries the row and caches it. A missing row returns null
     * and caches nothing, so a later call queries again.
     */
    private synchronized ContentValues getRow(long id) {
        ContentValues row = cache.get(id);
        if (row == null) {
            Cursor c = helper.getReadableDatabase().query("downloads", null, "_id=?",
                    new String[]{String.valueOf(id)}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    row = new ContentValues();
                    android.database.DatabaseUtils.cursorRowToContentValues(c, row);
                    cache.put(id, row);
                }
            } finally {
                c.close();
            }
        }
        return row;
    }

    /**
     * Writes only the status column, synchronously on the caller's thread, unlike updateStatus.
     */
    public synchronized void setStatus(long id, int status) {
        ContentValues v = new ContentValues();
        v.put("status", status);
        update(id, v);
    }

    public void updateStatus(final long id, final int status, final StatusCallback callback, Handler handler) {
        runOnDbThread(new Runnable() {
            @Override
            public void run() {
                ContentValues v = new ContentValues();
                v.put("status", status);
                // Status 200 (done) also stamps lastmod with the finishing time.
                if (status == 200) {
                    v.put("lastmod", System.currentTimeMillis());
                }
                final boolean ok = update(id, v);
                post(handler, new Runnable() {
                    @Override
                    public void run() {
                        callback.onStatusUpdated(ok, id, status);
                    }
                });
            }
        });
    }

    /**
     * Returns true when a row matched. Any cached copy is patched with the same values, so getRow
     * need not re-read it. A missing id returns false and leaves the cache alone.
     */
    public synchronized boolean update(long id, ContentValues values) {
        boolean ok = helper.getWritableDatabase().update("downloads", values, "_id=?",
                new String[]{String.valueOf(id)}) > 0;
        ContentValues row = cache.get(id);
        if (row != null) {
            row.putAll(values);
        }
        return ok;
    }

    public void updateWithCallback(long id, ContentValues values, UpdateCallback callback) {
        postUpdate(id, values, callback, null);
    }

    public void postUpdate(final long id, final ContentValues values, final UpdateCallback callback, final Handler handler) {
        runOnDbThread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = update(id, values);
                // Here the callback may be null, unlike in queryAll, updateStatus and insert.
                if (callback != null) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onUpdated(ok, id);
                        }
                    });
                }
            }
        });
    }

    public synchronized void invalidate(long id) {
        cache.remove(id);
    }

    public void insert(final ContentValues values, final IdCallback callback) {
        runOnDbThread(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the database thread and receives the new _id, or -1 when
                // SQLiteDatabase.insert fails.
                long id = helper.getWritableDatabase().insert("downloads", null, values);
                callback.onInserted(id);
            }
        });
    }

    /** Copies the row into the task; a missing row leaves the task as it is. */
    public synchronized void syncTask(long id, DownloadTask task) {
        // Goes through the cache, so a task synced after an update sees the merged values.
        ContentValues row = getRow(id);
        if (row == null) {
            return;
        }
        task.id = id;
        task.url = row.getAsString("uri");
        task.filePath = row.getAsString("file");
        task.mimetype = row.getAsString("mimetype");
        task.userAgent = row.getAsString("useragent");
        task.cookieData = row.getAsString("cookiedata");
        task.referer = row.getAsString("referer");
        task.serverEtag = row.getAsString("etag");
        task.totalBytes = row.getAsLong("total_bytes");
        task.currentBytes = row.getAsLong("current_bytes");
        task.numFailed = row.getAsInteger("numfailed");
        task.status = row.getAsInteger("status");
        task.time = row.getAsLong("lastmod");
    }

    public synchronized void delete(long id) {
        // Removes the row and its cached copy together, so a later getRow cannot return the
        // deleted row.
        helper.getWritableDatabase().delete("downloads", "_id=?", new String[]{String.valueOf(id)});
        cache.remove(id);
    }
}
