/*
 * Process-wide store for the home screen's site tiles, recent browsing history and the site
 * catalogue, backed by DAOs on one database helper plus bundled JSON assets. Home tiles keep an
 * order value, with the SiteIdAdd tile after the real sites: addSite takes its slot and pushes it
 * one later, removeHomeSite pulls later tiles one earlier, and resetHomeSites rebuilds the whole
 * set from the locale's asset file. homeSites and historyRecords are in-memory caches filled
 * lazily and only when empty. Writes other than resetHomeSites leave homeSites as it was, so
 * callers clear it to see their changes.
 */
package pub.browser;

import android.content.Context;
import android.text.TextUtils;

import com.bl.browser.vc.bean.Site;
import com.bl.browser.vc.bean.db.HistoryRecord;
import com.bl.browser.vc.bean.db.HomeSite;
import com.bl.browser.vc.bean.db.SiteInfo;
import com.bl.browser.vc.bean.db.SiteListVersion;
import com.bl.browser.vc.bean.events.SyncDatabaseEvent;
import com.bl.browser.vc.bean.events.SyncHomeSiteEvent;
import com.AppContext;

import com.google.gson.reflect.TypeToken;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import okio.Okio;

public class SiteDataManager {

    private static SiteDataManager instance;

    /**
     * Filled by getHomeSites and replaced by resetHomeSites; null or empty means the next
     * getHomeSites queries the database.
     */
    private List<HomeSite> homeSites = null;

    /**
     * Cached recent history; getRecentHistory refills it only when null or empty.
     */
    private List<HistoryRecord> historyRecords = null;

    /**
     * Last version string read by loadSiteListVersion; kept unchanged when no row exists.
     */
    private String siteListVersion = null;

    private Context context = AppContext.getContext();

    private SiteDataManager() {

    }

    /**
     * The asset name is the prefix, the locale and ".txt"; a missing asset throws IOException to
     * the caller, with no fallback file as readSiteInfoFile has.
     */
    private List<HomeSite> readHomeSitesFile(String locale) throws IOException {
        String filename = EncryptedStrings2.HOME_SITES_PATH_PREFIX + locale + ".txt";
        InputStream is = AssetUtils.open(context, filename);
        return JsonUtils.fromJson(Okio.buffer(Okio.source(is)).readUtf8(), new TypeToken<List<HomeSite>>() {
        }.getType());

    }

    /**
     * Any failure opening the locale's asset, not just IOException, falls back to the default
     * asset; a failure opening that one propagates.
     */
    private List<SiteInfo> readSiteInfoFile(String locale) throws IOException {

        String filename = EncryptedStrings2.SITE_INFO_PATH_PREFIX + locale;
        InputStream is = null;
        try {
            is = AssetUtils.open(context, filename);
        } catch (Exception e) {
        }
        if (is == null) {
            is = AssetUtils.open(context, EncryptedStrings2.DEFAULT_SITE_INFO_PATH);
        }
        return JsonUtils.fromJson(Okio.buffer(Okio.source(is)).readUtf8(), new TypeToken<List<SiteInfo>>() {
        }.getType());


    }

    /**
     * Lazy singleton with a double check: the lock is taken only while instance is still null.
     */
    public static SiteDataManager getInstance() {
        if (instance == null) {
            synchronized (SiteDataManager.class) {
                if (instance == null) {
                    instance = new SiteDataManager();
                }
            }
        }
        return instance;
    }

    public List<HistoryRecord> getHistoryRecords() {
        return historyRecords;
    }

    /**
     * Always reads the database, bypassing the homeSites cache; hasSite and the contains methods
     * call it, so each of their calls costs a query.
     */
    public List<HomeSite> queryHomeSites() throws SQLException {
        HomeSiteDao dao = HomeSiteDao.getInstance(DatabaseFactory.getHelper(context));
        return dao.queryAllSorted();

    }

    public List<SiteInfo> loadSiteInfoList() {
        // The locale comes from the SIM country code and the device language, with no network
        // code.
        String locale = LocaleUtils.getLocale(DeviceUtils.getMcc(context), null, DeviceUtils.getLanguage());
        List<SiteInfo> infoList = null;
        try {
            infoList = readSiteInfoFile(locale);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return infoList;
    }

    /**
     * Delete and insert run inside one runInTransaction call, and a null or empty list leaves the
     * table empty. SQLException is printed, not thrown, and no event is posted.
     */
    public void saveHomeSites(final List<HomeSite> list) {
        try {
            final HomeSiteDao dao = HomeSiteDao.getInstance(DatabaseFactory.getHelper(context));
            dao.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dao.deleteAll();
                    if (!CollectionUtils.isEmpty(list)) {
                        dao.insertAll(list);
                    }
                    return null;
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean hasSite(Site site) throws SQLException {
        List<HomeSite> sites = queryHomeSites();
        if (CollectionUtils.isEmpty(sites))
            return false;
        String siteAddr = site.getSiteAddr();
        for (HomeSite homeSite : sites) {
            if (!TextUtils.isEmpty(siteAddr) && UrlUtils.isSameSite(homeSite.getSiteAddr(), siteAddr)) {
                return true;
            }

        }
        return false;
    }

    /**
     * The database is queried only while the cache is null or empty, so an empty table is
     * re-queried on each call; on SQLException the old value, possibly null, is returned.
     */
    public List<HomeSite> getHomeSites() {
        //in getHomeSites could query homeSites from database
        if (CollectionUtils.isEmpty(homeSites)) {
            try {
                homeSites = queryHomeSites();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return homeSites;
    }

    /**
     * Unlike saveHomeSites, this calls no runInTransaction, lets SQLException through and posts
     * SyncHomeSiteEvent on success.
     */
    public void saveHomeSiteList(List<HomeSite> list) throws SQLException {
        HomeSiteDao dao = HomeSiteDao.getInstance(DatabaseFactory.getHelper(context));
        dao.deleteAll();
        dao.insertAll(list);
        EventBus.getDefault().post(new SyncHomeSiteEvent());
    }


    public void loadSiteListVersion(int type) {
        SiteListVersion siteListVersionEntity = null;
        try {
            SiteListVersionDao dao = SiteListVersionDao.getInstance(DatabaseFactory.getHelper(context));
            siteListVersionEntity = dao.findByType(type);
            if (siteListVersionEntity != null) {
                siteListVersion = siteListVersionEntity.getVersion();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns through callback the sites of this type not already on the home screen by id or
     * host. callback must be non-null, since both paths call it directly, and each candidate costs
     * one home-site query inside containsSite.
     */
    public void queryNewSites(int type, ResultCallback<List<Site>> callback) {
        try {
            SiteInfoDao dao = SiteInfoDao.getInstance(DatabaseFactory.getHelper(context));
            List<Site> allSites = dao.querySites(type);
            List<Site> fixedSites = new ArrayList<>();
            for (Site s : allSites) {
                if (containsSite(s)) {
                    continue;
                }
                fixedSites.add(s);
            }
            callback.onSuccess(fixedSites);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Null or empty results go to onEmpty instead of onResult; callback may be null.
     */
    public void querySites(int type, SiteListCallback callback) {
        try {
            SiteInfoDao dao = SiteInfoDao.getInstance(DatabaseFactory.getHelper(context));
            List<Site> fixedSites = dao.querySites(type);
            if (CollectionUtils.isEmpty(fixedSites)) {
                if (callback != null) {
                    callback.onEmpty();
                }
                return;
            }
            if (callback != null) {
                callback.onResult(fixedSites);
            }
        } catch (SQLException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Deletes the tile, then lowers by one the order of each tile that queryAfterOrder returns for
     * its order. Example: removing order 3 from orders 1 to 5, with that query returning the tiles
     * at 4 and 5, leaves 1, 2, 3, 4.
     */
    public synchronized void removeHomeSite(HomeSite homeSite, ResultCallback<Void> callback) {
        try {
            HomeSiteDao dao = HomeSiteDao.getInstance(DatabaseFactory.getHelper(context));
            homeSite.getSiteId();
            List<HomeSite> beforeAddSites = dao.queryAfterOrder(homeSite.getOrder());
            dao.delete(homeSite);
            if (!CollectionUtils.isEmpty(beforeAddSites)) {
                for (int i = 0; i < beforeAddSites.size(); i++) {
                    HomeSite site = beforeAddSites.get(i);
                    long order = site.getOrder();
                    dao.updateOrder(site, order - 1);
                }
            }
            // onSuccess runs before the sync event is posted; any failure goes to onError instead
            // and posts no event.
            if (callback != null) {
                callback.onSuccess(null);
            }
            EventBus.getDefault().post(new SyncHomeSiteEvent());
        } catch (SQLException e) {
            if (callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        }
    }


    /**
     * Order matters: the asset list is read and the add tile appended before the transaction
     * clears home sites, site list versions and site info and then inserts the new set, so an
     * asset failure throws before any table is touched.
     */
    public void resetHomeSites(String mcc, String mnc, String lang) throws IOException, SQLException {
        String locale = LocaleUtils.getLocale(mcc, mnc, lang);
        homeSites = readHomeSitesFile(locale);

        // Example: an asset with 8 sites gives the add tile order 9, which the sort by order
        // places last when the assets use orders 1 to 8.
        int siteIndex = homeSites.size();
        HomeSite addSite = SiteFactory.createAddSite((siteIndex + 1));
        homeSites.add(addSite);
        Collections.sort(homeSites, new Comparator<HomeSite>() {
            @Override
            public int compare(HomeSite lhs, HomeSite rhs) {
                return (int) (lhs.getOrder() - rhs.getOrder());
            }
        });

        final HomeSiteDao dao = HomeSiteDao.getInstance(DatabaseFactory.getHelper(context));
        dao.runInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dao.deleteAll();

                SiteListVersionDao.getInstance(DatabaseFactory.getHelper(context)).deleteAll();

                SiteInfoDao.getInstance(DatabaseFactory.getHelper(context)).deleteAll();
                for (HomeSite homeSite : homeSites) {
                    dao.insert(homeSite);
                }
                return null;
            }
        });
        // Reached only when the transaction returns without throwing.
        SettingsStore.getInstance().markHomeSitesReset();
    }

    /**
     * Only a null list posts SyncDatabaseEvent(2); an empty list is stored without an event, and
     * getRecentHistory will refill it.
     */
    public void setHistoryRecords(List<HistoryRecord> histories) {

        historyRecords = histories;
        if (histories == null) EventBus.getDefault().post(new SyncDatabaseEvent(2));

    }

    /**
     * A tile matches by an equal non-empty id or, failing that, by the same host; unlike hasSite,
     * an empty address goes straight to isSameSite, which rejects it.
     */
    public boolean containsSite(Site site) throws SQLException {
        boolean exists = false;
        List<HomeSite> sites = queryHomeSites();
        if (CollectionUtils.isEmpty(sites))
            return exists;
        String siteId = site.getSiteId();
        String siteAddr = site.getSiteAddr();
        for (HomeSite homeSite : sites) {
            if (!TextUtils.isEmpty(homeSite.getSiteId()) && ObjectUtils.isEqual(homeSite.getSiteId(), siteId)) {
                return true;
            } else if (UrlUtils.isSameSite(homeSite.getSiteAddr(), siteAddr)) {
                return true;
            }

        }
        return exists;
    }

    /**
     * Returns false without writing when the name or address is null, or no add tile exists. An
     * address already present throws SiteSaveException.
     */
    public boolean addSite(Site site, boolean isHide) throws SQLException, InvalidSiteException, SiteSaveException {
        boolean success = false;
        if (!hasSite(site)) {
            HomeSiteDao dao = HomeSiteDao.getInstance(DatabaseFactory.getHelper(context));
            if (site.getSiteAddr() == null) return success;
            if (site.getSiteName() == null) return success;

            // With no add tile in the database nothing is written and false is returned.
            HomeSite addSite = dao.findById("SiteIdAdd");
            if (addSite != null) {
                long addSiteOrder = addSite.getOrder();
                // The add tile's order caps the grid: at 19 or more no site is added.
                if (addSiteOrder >= 19) {
                    throw new InvalidSiteException();
                }
                // Catches matches by id, which hasSite, testing the host only, lets through.
                if (containsSite(site)) {
                    throw new SiteSaveException();
                }
                // The new site takes the add tile's order and the add tile moves one later;
                // example: add tile at 10 gives the site 10 and the add tile 11.
                HomeSite homeSite = new HomeSite(site, addSiteOrder, isHide);
                dao.insert(homeSite);
                dao.updateOrder(addSite, addSiteOrder + 1);
                SettingsStore.getInstance().setHomeSitesChanged(true);
                EventBus.getDefault().post(new SyncHomeSiteEvent());
                success = true;

            }
        } else {
            throw new SiteSaveException();
        }
        return success;

    }

    /**
     * Same host test as hasSite, applied to a history address.
     */
    public boolean containsHistory(HistoryRecord histroryRecord) throws SQLException {
        boolean exists = false;
        List<HomeSite> sites = queryHomeSites();
        if (CollectionUtils.isEmpty(sites))
            return exists;
        String siteAddr = histroryRecord.getHistoryAddr();
        for (HomeSite homeSite : sites) {
            if (!TextUtils.isEmpty(siteAddr) && UrlUtils.isSameSite(homeSite.getSiteAddr(), siteAddr)) {
                return true;
            }

        }
        return exists;
    }

    public boolean containsSiteInfo(SiteInfo site) throws SQLException {
        boolean exists = false;
        List<HomeSite> sites = queryHomeSites();
        if (CollectionUtils.isEmpty(sites))
            return exists;
        String siteAddr = site.getSiteAddr();
        for (HomeSite homeSite : sites) {
            if (!TextUtils.isEmpty(siteAddr) && UrlUtils.isSameSite(homeSite.getSiteAddr(), siteAddr)) {
                return true;
            }

        }
        return exists;
    }

    /**
     * Forces the next getHomeSites to read the database.
     */
    public void clearHomeSiteCache() {
        if (homeSites != null) {
            homeSites = null;
        }
    }

    /**
     * Fills the cache from the five most recent history rows, minus any whose host is already a
     * home tile, so it can hold fewer than five.
     */
    public List<HistoryRecord> getRecentHistory() {
        if (CollectionUtils.isEmpty(historyRecords)) {
            try {
                HistoryDao dao = HistoryDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext()));
                List<HistoryRecord> last5HistoryRecords = dao.queryRecent(5);
                historyRecords = new ArrayList<>();
                for (int i = 0; i < last5HistoryRecords.size(); i++) {
                    HistoryRecord histroryRecord = last5HistoryRecords.get(i);
                    if (containsHistory(histroryRecord)) continue;
                    historyRecords.add(histroryRecord);
                }
                // The statistics event fires only when all five survive and its pending flag is
                // set; the flag is then cleared, so it logs once.
                if (historyRecords.size() == 5) {
                    if (SettingsStore.getInstance().isFrequentSitesEventPending()) {
                        StatsUrl.logEvent("最常访问","网站达到5个");
                        SettingsStore.getInstance().markFrequentSitesEventLogged();
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return historyRecords;
    }
}
