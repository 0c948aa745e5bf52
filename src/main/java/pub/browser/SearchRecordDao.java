/*
 * Process-wide singleton over the ORMLite DAO for SearchRecord rows. It supports lookup and
 * deletion by "searchAddr", clearing all rows, insertion without duplicates and a newest-first
 * listing capped at a given count.
 */
package pub.browser;

import com.bl.browser.vc.bean.db.SearchRecord;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;

import java.sql.SQLException;
import java.util.List;

public class SearchRecordDao {
    private Dao<SearchRecord, Long> dao;
    private static SearchRecordDao instance;

    private SearchRecordDao(DatabaseFactory databaseFactory) throws SQLException {
        this.dao = databaseFactory.getDao(SearchRecord.class);
    }

    /**
     * The factory given on the first successful call fixes the DAO, and later arguments are
     * ignored.
     */
    public static SearchRecordDao getInstance(DatabaseFactory databaseFactory) throws SQLException {
        if (instance == null) {
            synchronized (SearchRecordDao.class) {
                if (instance == null) {
                    instance = new SearchRecordDao(databaseFactory);
                }
            }
        }
        return instance;
    }

    public SearchRecord findByAddr(String searchAddr) throws SQLException {
        // Returns the first row with that address, or null when there is none.
        return dao.queryBuilder().where().eq("searchAddr", searchAddr).queryForFirst();
    }

    public int deleteAll() throws SQLException {
        List<SearchRecord> list = dao.queryForAll();
        // Loads every row, then deletes them. It returns 0 on an empty table.
        return dao.delete(list);
    }

    public int deleteByAddr(String addr) throws SQLException {
        DeleteBuilder<SearchRecord, Long> deleteBuilder = dao.deleteBuilder();

        deleteBuilder.where().eq("searchAddr", addr);

        PreparedDelete<SearchRecord> preparedDelete = deleteBuilder.prepare();
        return dao.delete(preparedDelete);
    }

    public SearchRecord insert(SearchRecord record) throws SQLException {
        // Returns the stored row when one with the same id already exists, and otherwise inserts
        // the record and returns it.
        return dao.createIfNotExists(record);
    }

    public List<SearchRecord> queryRecent(int maxCount) throws SQLException {
        // Orders by "ts" descending and returns at most maxCount rows. distinct adds SELECT
        // DISTINCT over the selected columns.
        return dao.queryBuilder().orderBy("ts", false).limit(maxCount).distinct().query();
    }
}
