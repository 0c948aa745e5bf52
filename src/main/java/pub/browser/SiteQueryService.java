/*
 * Fetches one type's site list from the configured server over HTTP, stores it in the database in
 * place of that type's old rows and returns what the database then holds. querySites runs fetch on
 * ThreadUtil's pool and reports through the callback. fetch does the request, the JSON parse and
 * the replace in that order, and any failure along the way ends in onError.
 */
package pub.browser;

import android.text.TextUtils;

import com.AppContext;
import com.bl.browser.vc.bean.Site;
import com.bl.browser.vc.bean.db.SiteInfo;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import okio.Okio;

/**
 * Asks the site server (SettingsStore.getSiteServer) for the site list of a type: GET
 * {server}/sites?type={type} answers a JSON list of sites. The list replaces the stored site
 * info of that type; the callback runs on a background thread.
 */
public class SiteQueryService {
    private static SiteQueryService instance;

    public static synchronized SiteQueryService getInstance() {
        if (instance == null) {
            instance = new SiteQueryService();
        }
        return instance;
    }

    /**
     * onComplete always follows, after onSuccess or onError; an exception thrown by onSuccess
     * itself is also caught and passed to onError.
     */
    public void querySites(final int type, final SiteQueryCallback callback) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Site> sites = fetch(type);
                    callback.onSuccess(sites);
                } catch (Exception e) {
                    callback.onError(e);
                }
                callback.onComplete();
            }
        });
    }

    private List<Site> fetch(final int type) throws Exception {
        String server = SettingsStore.getInstance().getSiteServer();
        // isEmpty covers null too, so an unset server fails before any connection is made.
        if (TextUtils.isEmpty(server)) {
            throw new IOException("no site server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/sites?type=" + type).openConnection();
        // Connecting and reading each give up after 10 seconds with an exception that reaches
        // onError.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        String json;
        try {
            // Anything but 200, a redirect code included, fails the whole query and leaves the
            // stored sites untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("site server answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            json = Okio.buffer(Okio.source(in)).readUtf8();
        } finally {
            // Runs whether the read succeeds or throws, so the connection is released either way.
            connection.disconnect();
        }
        final List<SiteInfo> infos = JsonUtils.fromJson(json, new TypeToken<List<SiteInfo>>() {
        }.getType());
        final SiteInfoDao dao = SiteInfoDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext()));
        HomeSiteDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext())).runInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Deleting first and inserting inside one transaction call replaces the type's
                // rows as a set; an empty JSON list leaves the type with no sites.
                dao.deleteByType(type);
                for (SiteInfo info : infos) {
                    // The type is forced onto every row, whatever the JSON carried.
                    info.setType(type);
                    dao.insert(info);
                }
                return null;
            }
        });
        // Returns the rows read back from the database, not the parsed list.
        return dao.querySites(type);
    }
}
