/*
 * Stands in for the platform media provider with a single in-memory SQLite "files" table, where
 * the images, audio and video URIs are filtered views chosen by the media_type column. Inserts
 * through a typed URI stamp that column, and queries, updates and deletes add it to the caller's
 * selection. add() writes a real four-byte file under external storage and a matching row.
 * install() has to run before the code under test resolves any media URI.
 */
package com.ui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device's media store for the tests: one "files" table in SQLite, with the images, audio
 * and video tables as its rows of that media type. Selections go into the SQL as the platform's
 * provider takes them (so the folder query's GROUP BY works).
 */
public class MediaStoreRows extends ContentProvider {
    /**
     * Counts query() calls since the last install(), so tests can tell how many times the media
     * store was read.
     */
    public static final AtomicInteger queries = new AtomicInteger();
    private SQLiteDatabase db;

    public static void install() {
        queries.set(0);
        // Registering under MediaStore.AUTHORITY routes every resolver call on a media URI to a
        // new instance, which comes with an empty database.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so its rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, date_added INTEGER, mime_type TEXT, media_type INTEGER DEFAULT 0,"
                + " bucket_id INTEGER, bucket_display_name TEXT, format INTEGER)");
        return true;
    }

    /**
     * Values match the MediaStore media types for image (1), audio (2) and video (3); a URI such
     * as ".../images/media" gives "1", and one such as ".../file" gives null, meaning every row.
     */
    private static String mediaType(Uri uri) {
        String path = uri.getPath();
        if (path.contains("/images/")) {
            return "1";
        }
        if (path.contains("/audio/")) {
            return "2";
        }
        if (path.contains("/video/")) {
            return "3";
        }
        return null;
    }

    private static String where(Uri uri, String selection) {
        String type = mediaType(uri);
        // "1=1" keeps the WHERE clause valid when the URI names no media type.
        String where = type == null ? "1=1" : "media_type = " + type;
        // The parentheses stop an OR in the caller's selection from escaping the type filter; for
        // example, "a OR b" on an audio URI becomes "(media_type = 2) AND (a OR b)".
        return TextUtils.isEmpty(selection) ? where : "(" + where + ") AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        queries.incrementAndGet();
        // The projection columns are joined as raw SQL, so expressions in them are passed through
        // unchanged.
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(",", projection)) + " FROM files WHERE "
                + where(uri, selection) + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
        return db.rawQuery(sql, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String type = mediaType(uri);
        if (type != null) {
            // Stamping the type means a row inserted through the images URI also shows up in the
            // files URI and in image queries.
            values.put("media_type", Integer.parseInt(type));
        }
        // db.insert returns -1 when the insert fails, and that value is then appended as the id.
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    /** Writes a file of a few bytes under the storage root and, unless it is null, its media row. */
    public static File add(Uri uri, String dir, String name, String mime) {
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Four bytes, matching the _size value written to the row.
            out.write(new byte[]{1, 2, 3, 4});
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("_size", 4);
        values.put("date_added", 1700000000L);
        values.put("mime_type", mime);
        // Files in the same folder get the same bucket_id, taken from the folder path's hash, and
        // the folder name as the bucket name.
        values.put("bucket_id", folder.getPath().hashCode());
        values.put("bucket_display_name", folder.getName());
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
        return file;
    }

    public static int rows(Uri uri) {
        // Null projection and selection count every row of the URI's media type; this call also
        // increments queries.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }
}
