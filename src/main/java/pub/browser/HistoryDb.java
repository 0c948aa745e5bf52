/*
 * Keeps the bookmarks as one in-memory list that is read from bookmark.json in the app's files
 * directory on first use and written back whole after every change. Access to the list goes
 * through synchronized methods on the single instance, and the change notice to BookmarkManager is
 * sent after the lock is left. A missing or unreadable file starts an empty list, which the next
 * save writes over. Import uses the same Gson reader, so an imported file must hold a JSON array
 * of the same bookmark objects.
 */
package pub.browser;

import android.app.Activity;

import com.AppContext;
import com.bl.browser.vc.bean.Site;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks file: a JSON list of title and address, newest first. It is exported as a copy
 * and imported from a file of the same form.
 */
public class HistoryDb {
    private static HistoryDb instance;
    /** Set after a file was imported, so an open bookmark list reloads. */
    public boolean bookmarksImported;
    private final File file;
    /**
     * Index 0 is the newest: addRecord inserts there, while imports append at the end.
     */
    private List<Bookmark> records;

    private HistoryDb() {
        file = new File(AppContext.getContext().getFilesDir(), "bookmark.json");
        // read gives null for a missing or unparsable file, and Gson also gives null for an empty
        // one.
        records = read(file);
        if (records == null) {
            records = new ArrayList<>();
        }
    }

    public static synchronized HistoryDb getInstance() {
        if (instance == null) {
            instance = new HistoryDb();
        }
        return instance;
    }

    public String getPath() {
        // Writes the file first when it does not exist yet, so the returned path names a file
        // unless that save fails.
        if (!file.exists()) {
            save();
        }
        return file.getAbsolutePath();
    }

    /**
     * Hands out the live list itself, so changes made through it skip both save and the lock.
     */
    synchronized List<Bookmark> getRecords() {
        return records;
    }

    public synchronized List<Site> getAllSites() {
        // A fresh list of Site objects in stored order; callers can change it without touching the
        // bookmarks.
        List<Site> sites = new ArrayList<>();
        for (Bookmark record : records) {
            sites.add(new Site(record.title, record.url));
        }
        return sites;
    }

    /**
     * Adds the address at the top; an address already kept is not added twice.
     */
    public void addRecord(String title, String url) {
        synchronized (this) {
            // The duplicate check compares exact strings, so addresses that differ only in case or
            // a trailing slash count as different.
            if (indexOf(url) >= 0) {
                return;
            }
            records.add(0, new Bookmark(title, url));
            save();
        }
        // Runs after the save and outside the lock.
        BookmarkManager.getInstance().notifyChanged(true, false);
    }

    /**
     * Imports the bookmarks of a file of this form; addresses already kept are skipped. Returns
     * false when the file can't be read.
     */
    public boolean importFile(File source) {
        // Reading happens without the lock, since it touches only the source file.
        List<Bookmark> imported = read(source);
        if (imported == null) {
            return false;
        }
        addAll(imported);
        BookmarkManager.getInstance().notifyChanged(true, false);
        return true;
    }

    /**
     * Adds the bookmarks at the end; addresses already kept are skipped.
     */
    synchronized void addAll(List<Bookmark> bookmarks) {
        for (Bookmark record : bookmarks) {
            // Entries without an address are dropped; because indexOf also sees records added
            // earlier in this loop, an address repeated inside the imported file is kept once.
            if (record.url != null && indexOf(record.url) < 0) {
                records.add(record);
            }
        }
        save();
    }

    /**
     * Writes the bookmarks out before the browser closes.
     */
    public void onExit(Activity activity, boolean async) {
        // The activity and the async flag are not used; the save always runs synchronously on the
        // calling thread.
        save();
    }

    public void clearHistory(Activity activity, boolean async) {
        onExit(activity, async);
    }

    synchronized int indexOf(String url) {
        for (int i = 0; i < records.size(); i++) {
            // Exact, case-sensitive match; the first matching index wins.
            if (records.get(i).url.equals(url)) {
                return i;
            }
        }
        return -1;
    }

    synchronized boolean save() {
        // Overwrites the whole file with the list in its current order, encoded as UTF-8.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(records, writer);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static List<Bookmark> read(File source) {
        // A missing path or a directory gives null, the same as unreadable content, so callers
        // cannot tell these cases apart.
        if (!source.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(source), "UTF-8")) {
            // The anonymous TypeToken subclass keeps List<Bookmark> past erasure, so Gson builds
            // Bookmark objects rather than maps.
            return new Gson().fromJson(reader, new TypeToken<List<Bookmark>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
