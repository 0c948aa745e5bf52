/*
 * A singleton over HistoryDb's record list: reads return copies, while move and delete edit that
 * list in place under HistoryDb's lock and save it. delete then tells every registered listener;
 * the listener list is guarded by the manager's own monitor.
 */
package pub.browser;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bookmarks (in HistoryDb's file) in their order and tells its listeners of each change.
 */
public class BookmarkManager {
    private static BookmarkManager instance;
    private final List<DataChangeListener> listeners = new ArrayList<>();

    public static synchronized BookmarkManager getInstance() {
        if (instance == null) {
            instance = new BookmarkManager();
        }
        return instance;
    }

    /**
     * A fresh copy of every bookmark, so each list keeps its own checks.
     */
    public List<Bookmark> getBookmarks() {
        List<Bookmark> list = new ArrayList<>();
        for (Bookmark record : HistoryDb.getInstance().getRecords()) {
            list.add(new Bookmark(record.title, record.url));
        }
        return list;
    }

    public void move(int from, int to) {
        HistoryDb db = HistoryDb.getInstance();
        synchronized (db) {
            List<Bookmark> records = db.getRecords();
            // Remove then insert: with A, B, C, move(0, 2) removes A leaving B, C, then inserts at
            // 2 giving B, C, A. An index out of range throws IndexOutOfBoundsException, and no
            // listener is told.
            records.add(to, records.remove(from));
            db.save();
        }
    }

    public void delete(List<String> urls) {
        HistoryDb db = HistoryDb.getInstance();
        synchronized (db) {
            for (String url : urls) {
                // Each address removes only its first matching record; addresses not found are
                // skipped, and save runs once for the whole batch.
                int index = db.indexOf(url);
                if (index >= 0) {
                    db.getRecords().remove(index);
                }
            }
            db.save();
        }
        // Called after HistoryDb's lock is released, so listeners run without holding it.
        notifyChanged(false, true);
    }

    public synchronized void addListener(DataChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DataChangeListener listener) {
        listeners.remove(listener);
    }

    void notifyChanged(boolean insert, boolean delete) {
        List<DataChangeListener> copy;
        synchronized (this) {
            // Listeners are called on a copy outside the lock, so one may add or remove listeners
            // during its callback without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (DataChangeListener listener : copy) {
            listener.onDataChanged(insert, delete);
        }
    }
}
