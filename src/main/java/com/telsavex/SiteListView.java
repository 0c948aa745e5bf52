/*
 * A ListView that refreshes its site rows for a given type. loadSites picks up the attached
 * SiteListAdapter and queries sites through SiteQueryService. On success it runs, through
 * ThreadUtil.execute, a second query on SiteDataManager, whose result is posted with
 * ThreadUtil.post to setData and then to refreshListener. Errors from either query are swallowed
 * with no callback. siteAdapter must already be set before loadSites or removeSite is called.
 */
package com.telsavex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bl.browser.vc.bean.Site;
import com.bl.browser.vc.bean.db.SiteListVersion;
import com.AppContext;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pub.browser.Callback;
import pub.browser.DatabaseFactory;
import pub.browser.ResultCallback;
import pub.browser.SiteDataManager;
import pub.browser.SiteListAdapter;
import pub.browser.SiteListVersionDao;
import pub.browser.SiteQueryCallback;
import pub.browser.SiteQueryService;
import pub.browser.ThreadUtil;

/**
 * 站点列表显示。
 */

public class SiteListView extends ListView {

    protected List<Site> sites = new ArrayList<Site>();

    public SiteListAdapter siteAdapter;

    /**
     * Optional hook, called after each successful adapter refresh; null means nothing is notified.
     */
    public Callback refreshListener;

    public SiteListView(Context context) {
        super(context, null);
    }

    public SiteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyListener() {
        if (this.refreshListener != null) {
            this.refreshListener.onComplete();
        }
    }

    public void loadSites(final int type) {

        // siteAdapter is only assigned when the current adapter is a SiteListAdapter. If
        // setAdapter has not been called with one, it stays null and the later setData call fails.
        ListAdapter adapter = getAdapter();
        if(adapter instanceof  SiteListAdapter){
            siteAdapter = (SiteListAdapter)adapter;
        }

        SiteQueryService.getInstance().querySites(type, new SiteQueryCallback() {
            @Override
            public void onSuccess(List<Site> sitelist) {
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        SiteDataManager.getInstance().queryNewSites(type, new ResultCallback<List<Site>>() {
                            @Override
                            public void onError(Exception e) {

                            }

                            @Override
                            public void onSuccess(final List<Site> bean) throws Exception {
                                // setData and the listener run inside ThreadUtil.post, so the rows
                                // change only after the second query delivers its list.
                                ThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        siteAdapter.setData(bean);
                                        notifyListener();
                                    }
                                });
                            }
                        });
                    }
                });


                try {
                    SiteListVersion siteListVersion = SiteListVersionDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext())).findByType(type);
                    if (siteListVersion != null) {
                        siteListVersion.getVersion();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Delegates to the adapter, so siteAdapter must already be set, either by loadSites or
     * directly, since the field is public.
     */
    public void removeSite(final int siteId){
        siteAdapter.removeSite(siteId);
    }

}
