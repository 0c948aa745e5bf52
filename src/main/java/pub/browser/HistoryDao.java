/*
 * Wraps an ORMLite DAO for HistoryRecord rows behind one lazily created instance. getInstance
 * checks for the instance again inside a lock on the class, so the DAO is built once from the
 * first factory passed in; later calls return that instance and ignore their argument. The queries
 * name the historyAddr, time and count columns, so those names must match the HistoryRecord table.
 */
package pub.browser;

import com.bl.browser.vc.bean.db.HistoryRecord;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * One instance per process; the factory from the first call wins.
 */
public class HistoryDao {
    private Dao<HistoryRecord, Long> dao;
    private static HistoryDao instance;

    private HistoryDao(DatabaseFactory databaseFactory) throws SQLException {
        this.dao = databaseFactory.getDao(HistoryRecord.class);
    }

    public static HistoryDao getInstance(DatabaseFactory databaseFactory) throws SQLException {
        if (instance == null) {
            synchronized (HistoryDao.class) {
                if (instance == null) {
                    instance = new HistoryDao(databaseFactory);
                }
            }
        }
        return instance;
    }

    /**
     * First row with this address, or null if there is none.
     */
    public HistoryRecord findByUrl(String url) throws SQLException {
        // queryForFirst gives null when nothing matches; when several rows share the address,
        // which one comes first is left to the database.
        return dao.queryBuilder().where().eq("historyAddr", url).queryForFirst();
    }

    /**
     * Creates the row when the record has no id yet, otherwise writes it back.
     */
    public int update(HistoryRecord record) throws SQLException {
        // Returns the number of rows ORMLite reports as changed by that create or update.
        return dao.createOrUpdate(record).getNumLinesChanged();
    }

    public int delete(HistoryRecord record) throws SQLException {
        return dao.delete(record);
    }

    /**
     * Reads all rows into memory before deleting them.
     */
    public int deleteAll() throws SQLException {
        List<HistoryRecord> list = dao.queryForAll();
        // delete(Collection) removes the rows by their ids and returns how many were deleted.
        return dao.delete(list);
    }

    /**
     * Every row, the latest visit first.
     */
    public List<HistoryRecord> queryAll() throws SQLException {
        return dao.queryBuilder().orderBy("time", false).query();
    }

    /**
     * Most visited first, at most maxCount rows. Rows whose count was cleared to 0 are left out.
     */
    public List<HistoryRecord> queryRecent(int maxCount) throws SQLException {
        // The limit applies after the where filter, so at most maxCount rows with a positive count
        // come back: maxCount 8 with 3 such rows gives 3.
        return dao.queryBuilder().orderBy("count", false).limit((long) maxCount)
                .where().gt("count", 0).query();
    }
}
