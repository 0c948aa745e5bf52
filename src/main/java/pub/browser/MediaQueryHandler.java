/*
 * Builds one media-store query per browser category and starts it through AsyncQueryHandler, so
 * the work runs off the calling thread. Images come back as one row per bucket. Audio and video
 * are read from their own tables. Documents, archives and APKs come from the Files table, filtered
 * by how the path ends, and "others" are what is left. count runs the same selections at once on
 * the caller's thread and keeps only rows whose file still exists. updatePath rewrites a row after
 * a file is renamed or moved.
 */
package pub.browser;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the media store for one file category in the background; each query's columns are the
 * ones its MediaCursors parser reads. Token 1 is a query or an update, token 2 a delete.
 */
public class MediaQueryHandler extends AsyncQueryHandler {
    /**
     * Each extension is matched against the end of the DATA path with SQL LIKE, which SQLite
     * compares without regard to ASCII case, so "PDF" matches as well as "pdf".
     */
    public static final String[] DOC_EXTENSIONS = {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx"};
    public static final String[] ZIP_EXTENSIONS = {"zip", "rar", "7z", "tar", "gz"};
    public static final String[] APK_EXTENSIONS = {"apk"};
    // Saved web pages are listed from their folder, not from the media store.
    public static final String[] PAGE_EXTENSIONS = {"html", "htm", "mht", "mhtml"};

    /**
     * Shared by the audio, video and extension queries and by count, which finds the DATA column
     * by its name.
     */
    static final String[] FILE_COLUMNS = {MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.DATA};
    // One row per bucket: the fifth column (index 4) is the bucket's image count.
    static final String[] FOLDER_COLUMNS = {MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA, "count(*)", MediaStore.Images.ImageColumns.DATE_ADDED};
    /**
     * The resolver wraps a selection as WHERE (selection). This string closes that parenthesis
     * after the always-true 1=1 and opens one that the wrapper closes, so the query becomes WHERE
     * (1=1) GROUP BY (bucket_id).
     */
    static final String FOLDER_SELECTION = "1=1) GROUP BY (" + MediaStore.Images.ImageColumns.BUCKET_ID;
    /**
     * Every query and the folder view sort by DATE_ADDED, newest first.
     */
    static final String ORDER = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

    public MediaQueryHandler(Context context) {
        super(context.getContentResolver());
    }

    /**
     * The external volume's Files table, which holds rows of every media type, so extension
     * filters can reach documents and archives.
     */
    public static Uri filesUri() {
        return MediaStore.Files.getContentUri("external");
    }

    /** "_data LIKE ? OR _data LIKE ?" with "%.ext" arguments for the given extensions. */
    static String extensionSelection(String[] extensions, List<String> args) {
        // The builder starts as "(", so a length above 1 means a term is already in and needs " OR
        // " first. Example: {"zip","rar"} gives "(_data LIKE ? OR _data LIKE ?)" and adds "%.zip",
        // "%.rar" to args, in the same order as the placeholders.
        StringBuilder builder = new StringBuilder("(");
        for (String ext : extensions) {
            if (builder.length() > 1) {
                builder.append(" OR ");
            }
            builder.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args.add("%." + ext);
        }
        return builder.append(")").toString();
    }

    /** Files of no media type and none of the listed kinds, folders left out. */
    static String otherSelection(List<String> args) {
        // MEDIA_TYPE 0 is the media store's value for files that are not image, audio, video or
        // playlist.
        StringBuilder builder = new StringBuilder(MediaStore.Files.FileColumns.MEDIA_TYPE + " = 0 AND "
                + MediaStore.Files.FileColumns.MIME_TYPE + " IS NOT NULL");
        // Each kind is wrapped in its own parentheses and negated, and args grows in placeholder
        // order: 8 doc + 5 zip + 1 apk + 4 page = 18 arguments.
        for (String[] kind : new String[][]{DOC_EXTENSIONS, ZIP_EXTENSIONS, APK_EXTENSIONS, PAGE_EXTENSIONS}) {
            builder.append(" AND NOT ").append(extensionSelection(kind, args));
        }
        return builder.toString();
    }

    private void queryFiles(String[] extensions) {
        List<String> args = new ArrayList<>();
        // A null list means the "others" category, which excludes every listed kind instead of
        // matching one.
        String selection = extensions == null ? otherSelection(args) : extensionSelection(extensions, args);
        // The args list was filled while the selection was built, so its order matches the ?
        // placeholders.
        startQuery(1, null, filesUri(), FILE_COLUMNS, selection, args.toArray(new String[0]), ORDER);
    }

    public void queryImages() {
        // The rows are image buckets, not single images, because FOLDER_SELECTION groups by
        // BUCKET_ID.
        startQuery(1, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FOLDER_COLUMNS,
                FOLDER_SELECTION, null, ORDER);
    }

    public void queryAudios() {
        startQuery(1, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, FILE_COLUMNS, null, null, ORDER);
    }

    public void queryVideos() {
        startQuery(1, null, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FILE_COLUMNS, null, null, ORDER);
    }

    public void queryZips() {
        queryFiles(ZIP_EXTENSIONS);
    }

    public void queryDocs() {
        queryFiles(DOC_EXTENSIONS);
    }

    public void queryApks() {
        queryFiles(APK_EXTENSIONS);
    }

    public void queryOthers() {
        queryFiles(null);
    }

    /** The images of one bucket, newest first. */
    public void queryFolderImages(long bucketId) {
        // The bucket id is passed as a string argument to the single ? in the selection.
        startQuery(1, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED,
                        MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME},
                MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[]{String.valueOf(bucketId)}, ORDER);
    }

    /** A renamed or moved file: its row takes the new path and name. */
    public void updatePath(String newName, String oldPath, String newPath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, newPath);
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, newName);
        // Only rows whose DATA equals the old path exactly are changed; if no row matches, nothing
        // is updated.
        startUpdate(1, null, filesUri(), values, MediaStore.Files.FileColumns.DATA + " = ?", new String[]{oldPath});
    }

    /** Counts the rows of one category now, as its list would show them (files still there). */
    public static int count(Context context, String type) {
        // Defaults to the Files table with FILE_COLUMNS and no selection; each case below replaces
        // only what differs.
        Uri uri = filesUri();
        String[] columns = FILE_COLUMNS;
        String selection = null;
        List<String> args = new ArrayList<>();
        // "zip_file" selects archives. The default branch takes "other" and any string not listed
        // above, so an unknown type counts "other" files.
        switch (type) {
            case "image":
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                columns = FOLDER_COLUMNS;
                selection = FOLDER_SELECTION;
                break;
            case "audio":
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case "video":
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case "doc":
                selection = extensionSelection(DOC_EXTENSIONS, args);
                break;
            case "zip_file":
                selection = extensionSelection(ZIP_EXTENSIONS, args);
                break;
            case "apk":
                selection = extensionSelection(APK_EXTENSIONS, args);
                break;
            default:
                selection = otherSelection(args);
        }
        int count = 0;
        Cursor cursor = null;
        try {
            // Runs synchronously with no sort order, and passes null rather than an empty array
            // when the selection has no placeholders.
            cursor = context.getContentResolver().query(uri, columns, selection,
                    args.isEmpty() ? null : args.toArray(new String[0]), null);
            // For image buckets the DATA value comes from one image of the group, so a bucket is
            // counted when that image's file exists.
            int data = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(data);
                // Rows whose file was removed from disk without the media store knowing are
                // skipped, so the number matches what the list shows.
                if (path != null && new java.io.File(path).exists()) {
                    count++;
                }
            }
        } catch (Exception e) {
            // Any failure, including a null cursor, stops the loop and returns the rows counted
            // before it, 0 if it failed before the loop.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
