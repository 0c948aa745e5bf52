/*
 * Process-wide singleton over the ORMLite DAO for HomeSite rows. It supports insert without
 * duplicates, deletion by id, address or everything, lookups and listings ordered by the "order"
 * column, and order rewrites. runInTransaction lets a caller group several of these calls so they
 * commit or roll back together.
 */
package pub.browser;

import com.bl.browser.vc.bean.db.HomeSite;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeSiteDao {
    private Dao<HomeSite, Long> dao;
    private static HomeSiteDao instance;

    private HomeSiteDao(DatabaseFactory databaseFactory) throws SQLException {
        this.dao = databaseFactory.getDao(HomeSite.class);
    }

    /**
     * The factory given on the first successful call fixes the DAO, and later arguments are
     * ignored.
     */
    public static HomeSiteDao getInstance(DatabaseFactory databaseFactory) throws SQLException {
        if (instance == null) {
            synchronized (HomeSiteDao.class) {
                if (instance == null) {
                    instance = new HomeSiteDao(databaseFactory);
                }
            }
        }

        return instance;
    }

    /**
     * Loads every row into memory, deletes them by id and returns the number removed. On an empty
     * table it returns 0.
     */
    public int deleteAll() throws SQLException {
        List<HomeSite> list = dao.queryForAll();
        return dao.delete(list);
    }

    public int update(HomeSite site) throws SQLException {
        return dao.update(site);
    }

    public int deleteByAddr(String addr) throws SQLException {
        DeleteBuilder<HomeSite, Long> deleteBuilder = dao.deleteBuilder();

        deleteBuilder.where().eq("siteAddr", addr);

        PreparedDelete<HomeSite> preparedDelete = deleteBuilder.prepare();
        return dao.delete(preparedDelete);
    }

    /**
     * Prefers the siteId and falls back to the address only when the id is null. Every row that
     * matches the chosen key is removed, not just one.
     */
    public int delete(HomeSite site) throws SQLException {
        String siteId = site.getSiteId();
        if (siteId != null) {
            return deleteById(siteId);
        } else {
            return deleteByAddr(site.getSiteAddr());
        }
    }

    public HomeSite findById(String siteId) throws SQLException {
        // Returns the first row whose siteId matches, or null when none does.
        return dao.queryBuilder().where().eq("siteId", siteId).queryForFirst();
    }

    public int deleteById(String siteId) throws SQLException {
        DeleteBuilder<HomeSite, Long> deleteBuilder = dao.deleteBuilder();

        deleteBuilder.where().eq("siteId", siteId);

        PreparedDelete<HomeSite> preparedDelete = deleteBuilder.prepare();
        return dao.delete(preparedDelete);
    }

    public HomeSite insert(HomeSite site) throws SQLException {
        // ORMLite createIfNotExists returns the row already stored under the same id if there is
        // one, and otherwise inserts the given site and returns it.
        return dao.createIfNotExists(site);
    }

    public List<HomeSite> queryAllSorted() throws SQLException {
        return dao.queryBuilder().orderBy("order", true).query();
    }

    /**
     * Uses a strict greater-than filter, ascending. Example: order 3 returns rows with order 4, 5
     * and so on, and excludes row 3 itself.
     */
    public List<HomeSite> queryAfterOrder(long order) throws SQLException {
        return dao.queryBuilder()
                .orderBy("order", true)
                .where().gt("order", order).query();
    }

    /**
     * Mutates the passed object before writing it, so the caller's copy holds the new order even
     * if update throws.
     */
    public void updateOrder(HomeSite site, long order) throws SQLException {
        site.setOrder(order);
        update(site);
    }

    /**
     * Each site is inserted on its own. A failure part way leaves the earlier ones stored unless
     * the caller wraps this in runInTransaction.
     */
    public void insertAll(final List<HomeSite> siteList) throws SQLException {
        for (HomeSite site : siteList) {
            dao.createIfNotExists(site);
        }
    }

    /**
     * ORMLite commits when the callable returns and rolls back if it throws. The callable's result
     * is discarded.
     */
    public <T> void runInTransaction(Callable<T> callable) throws SQLException {
        TransactionManager.callInTransaction(dao.getConnectionSource(), callable);
    }
}
