/*
 * A singleton that, once attached to a context and listener, reads bookmark rows from another
 * browser's content provider, adds them all to HistoryDb and tells the listener of the insert.
 * attach must come before any import, and release drops both references so the singleton no longer
 * holds the context.
 */
package pub.browser;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Imports the bookmarks kept by other browsers on the device, through their bookmark providers:
 * the system browser's first, Chrome's second.
 */
public class BookmarkImporter {
    static final String PRIMARY_AUTHORITY = "browser";
    static final String SECONDARY_AUTHORITY = "com.android.chrome.browser";
    private static BookmarkImporter instance;
    private Context context;
    private DataChangeListener listener;

    public static synchronized BookmarkImporter getInstance() {
        if (instance == null) {
            instance = new BookmarkImporter();
        }
        return instance;
    }

    public void attach(Context context, DataChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void release() {
        context = null;
        listener = null;
    }

    /**
     * Whether the system browser's bookmark provider is on the device.
     */
    public boolean isAvailable() {
        // Checks only the primary authority; the secondary one is not looked up here.
        return context != null && context.getPackageManager().resolveContentProvider(PRIMARY_AUTHORITY, 0) != null;
    }

    public boolean importPrimary() {
        return importFrom(PRIMARY_AUTHORITY);
    }

    public boolean importSecondary() {
        return importFrom(SECONDARY_AUTHORITY);
    }

    private boolean importFrom(String authority) {
        if (context == null) {
            return false;
        }
        List<Bookmark> bookmarks = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The projection asks for title then url, so column 0 is the title and column 1 the
            // address; the selection keeps only rows whose bookmark column is 1.
            cursor = context.getContentResolver().query(Uri.parse("content://" + authority + "/bookmarks"),
                    new String[]{"title", "url"}, "bookmark = ?", new String[]{"1"}, null);
            if (cursor == null) {
                return false;
            }
            while (cursor.moveToNext()) {
                bookmarks.add(new Bookmark(cursor.getString(0), cursor.getString(1)));
            }
        } catch (Exception e) {
            // Any failure, such as a provider that refuses access, returns false before HistoryDb
            // is touched.
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after every row has been read, so a failed read adds nothing; an empty
        // result still counts as success.
        HistoryDb.getInstance().addAll(bookmarks);
        if (listener != null) {
            // Only the attached listener hears of this, with insert true and delete false;
            // BookmarkManager's listeners are not called here.
            listener.onDataChanged(true, false);
        }
        return true;
    }
}
