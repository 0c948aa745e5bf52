/*
 * Process-wide singleton over the ORMLite DAO for SiteInfo rows grouped by a numeric "type". Rows
 * of one type can be listed raw or turned into Site beans, deleted by type or all at once, and
 * inserted one by one.
 */
package pub.browser;

import com.bl.browser.vc.bean.Site;
import com.bl.browser.vc.bean.db.SiteInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SiteInfoDao {
    private Dao<SiteInfo, Long> dao;
    private static SiteInfoDao instance;

    private SiteInfoDao(DatabaseFactory databaseFactory) throws SQLException {
        this.dao = databaseFactory.getDao(SiteInfo.class);
    }

    /**
     * The factory given on the first successful call fixes the DAO, and later arguments are
     * ignored.
     */
    public static SiteInfoDao getInstance(DatabaseFactory databaseFactory) throws SQLException {
        if (instance == null) {
            synchronized (SiteInfoDao.class) {
                if (instance == null) {
                    instance = new SiteInfoDao(databaseFactory);
                }
            }
        }

        return instance;
    }

    /**
     * Always returns a list, empty when no rows have this type. Each Site is built from id, name,
     * address and picture, in query order.
     */
    public List<Site> querySites(int type) throws SQLException {
        List<SiteInfo> siteInfoList = queryByType(type);
        List<Site> sites = new ArrayList<>();

        if (CollectionUtils.isEmpty(siteInfoList)) {
            return sites;
        }

        for (int i = 0; i < siteInfoList.size(); i++) {
            SiteInfo siteInfo = siteInfoList.get(i);
            sites.add(new Site(siteInfo.getSiteId(), siteInfo.getSiteName(), siteInfo.getSiteAddr(), siteInfo.getSitePic()));
        }

        return sites;
    }

    /**
     * Removes every row of the given type and returns how many were deleted.
     */
    public int deleteByType(int type) throws SQLException {
        DeleteBuilder<SiteInfo, Long> deleteBuilder = dao.deleteBuilder();

        deleteBuilder.where().eq("type", type);

        PreparedDelete<SiteInfo> preparedDelete = deleteBuilder.prepare();
        return dao.delete(preparedDelete);
    }

    public int deleteAll() throws SQLException {
        List<SiteInfo> list = dao.queryForAll();
        return dao.delete(list);
    }

    public List<SiteInfo> queryByType(int type) throws SQLException {
        // Returns all rows with this type, in the database's own order, since no orderBy is
        // applied.
        return dao.queryBuilder().where().eq("type", type).query();
    }

    public int insert(SiteInfo info) throws SQLException {
        // Inserts the row as given and returns the number of rows created.
        return dao.create(info);
    }
}
