/*
 * Process-wide singleton over the ORMLite DAO for SiteListVersion rows. It can look up the first
 * row of a type or delete all rows.
 */
package pub.browser;

import com.bl.browser.vc.bean.db.SiteListVersion;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SiteListVersionDao {
    private Dao<SiteListVersion, Long> dao;
    private static SiteListVersionDao instance;

    private SiteListVersionDao(DatabaseFactory databaseFactory) throws SQLException {
        this.dao = databaseFactory.getDao(SiteListVersion.class);
    }

    /**
     * The factory given on the first successful call fixes the DAO, and later arguments are
     * ignored.
     */
    public static SiteListVersionDao getInstance(DatabaseFactory databaseFactory) throws SQLException {
        if (instance == null) {
            synchronized (SiteListVersionDao.class) {
                if (instance == null) {
                    instance = new SiteListVersionDao(databaseFactory);
                }
            }
        }

        return instance;
    }

    public int deleteAll() throws SQLException {
        // Loads every row, deletes them and returns the count. It returns 0 when the table is
        // empty.
        List<SiteListVersion> list = dao.queryForAll();
        return dao.delete(list);
    }

    /**
     * 根据Type查找
     */
    public SiteListVersion findByType(int type) throws SQLException {
        // Returns null when no row has this type.
        return dao.queryBuilder().where().eq("type", type).queryForFirst();
    }
}
