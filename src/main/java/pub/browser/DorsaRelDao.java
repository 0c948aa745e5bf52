/*
 * Process-wide singleton that wraps the ORMLite DAO for DorsaRel rows. It offers single-row
 * insert, update and delete, a count of unread rows and a listing with the newest received first.
 */
package pub.browser;

import com.bl.browser.vc.bean.db.DorsaRel;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DorsaRelDao {
    private Dao<DorsaRel, Long> dao;
    private static DorsaRelDao instance;

    private DorsaRelDao(DatabaseFactory databaseFactory) throws SQLException {
        this.dao = databaseFactory.getDao(DorsaRel.class);
    }

    /**
     * Double-checked creation: the factory passed on the first successful call fixes the DAO, and
     * later calls ignore their argument. If getDao throws, instance stays null and the next call
     * tries again.
     */
    public static DorsaRelDao getInstance(DatabaseFactory databaseFactory) throws SQLException {
        if (instance == null) {
            synchronized (DorsaRelDao.class) {
                if (instance == null) {
                    instance = new DorsaRelDao(databaseFactory);
                }
            }
        }

        return instance;
    }

    public int update(DorsaRel dorsaRel) throws SQLException {
        return dao.update(dorsaRel);
    }

    public long countUnread() throws SQLException {
        // Counts only rows whose "read" column is false. Rows already marked read are not counted.
        return dao.queryBuilder().where().eq("read", false).countOf();
    }

    public int delete(DorsaRel dorsaRel) throws SQLException {
        return dao.delete(dorsaRel);
    }

    public int insert(DorsaRel dorsaRel) throws SQLException {
        return dao.create(dorsaRel);
    }

    public List<DorsaRel> queryAll() throws SQLException {
        // Sorts by "receivedTime" descending, so the most recently received row comes first.
        return dao.queryBuilder().orderBy("receivedTime", false).query();
    }
}
