/*
 * Shows a vertical list of candidate sites from SiteDataManager, where each row shows whether the
 * site is already on the home page and switches it on a tap. initView loads the list, sets each
 * entry's status to 1 if containsSiteInfo finds it and to 0 otherwise, and then gives the same
 * list to SiteAdapter. A row's click handler either adds the site through addSite or removes it
 * through removeHomeSite, updates the entry's status, and redraws that row's status view directly
 * without notifying the adapter. That status value is the state shared by loading, binding and
 * clicks.
 */
package com.q;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.Site;
import com.bl.browser.vc.bean.db.HomeSite;
import com.bl.browser.vc.bean.db.SiteInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pub.browser.ImageLoader;
import pub.browser.InvalidSiteException;
import pub.browser.SiteDataManager;
import pub.browser.SiteSaveException;
import pub.browser.ToastHelper;
import pub.browser.UrlUtils;

public class HomeSiteListView extends RecyclerView {

    /**
     * The same list object is later stored by SiteAdapter, so status changes made through either
     * reference are seen by both.
     */
    List<SiteInfo> sites;

    SiteAdapter adapter;

    public HomeSiteListView(Context context) {
        super(context);
        initView();
    }

    public HomeSiteListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSiteListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    void initView() {
        sites = SiteDataManager.getInstance().loadSiteInfoList();

        // A null result becomes an empty list, so the adapter reports zero items instead of
        // failing in getItemCount.
        if (sites == null) {
            sites = new ArrayList<SiteInfo>();
        }

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Status 1 means the site is already stored and 0 means it is not. If the lookup throws
        // SQLException, the entry's status is left as loaded and the loop moves on to the next
        // entry.
        for (SiteInfo info : sites) {
            try {
                if (SiteDataManager.getInstance().containsSiteInfo(info)) {
                    info.setStatus(1);
                } else {
                    info.setStatus(0);
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        adapter = new SiteAdapter(sites);
        setItemAnimator(new DefaultItemAnimator());
        setAdapter(adapter);
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    }

    /**
     * A raw Adapter whose onCreateViewHolder and onBindViewHolder hand off to createHolder and
     * bindHolder, casting the holder to SiteViewHolder.
     */
    public class SiteAdapter extends RecyclerView.Adapter {

        private List<SiteInfo> sites;

        public SiteAdapter(List<SiteInfo> sites) {
            this.sites = sites;
        }

        public SiteAdapter.SiteViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.aidou.sber.bror.R.layout.by, parent, false);
            return new SiteViewHolder(view);
        }

        public void bindHolder(final SiteAdapter.SiteViewHolder holder, int position) {
            final SiteInfo siteInfo = sites.get(position);

            if (siteInfo != null) {

                String sitePic = siteInfo.getSitePic();
                // The icon is loaded from the site's picture address into the row's ImageView,
                // with the drawable and mipmap ids passed as the loader's extra image arguments.
                ImageLoader.loadMaskedImage(getContext(), sitePic, holder.iconView, R.drawable.wg, com.aidou.sber.bror.R.mipmap.a, com.aidou.sber.bror.R.mipmap.a);

                // INVISIBLE keeps the status view's space in the row, so titles line up whether or
                // not the site is added.
                if (siteInfo.getStatus() == 0) {
                    holder.statusView.setVisibility(View.INVISIBLE);
                } else {
                    holder.statusView.setVisibility(View.VISIBLE);
                }

                holder.titleView.setText(siteInfo.getSiteName());
                holder.urlView.setText(siteInfo.getSiteAddr());

                // A new listener replaces the old one on each bind, so a recycled holder always
                // acts on the entry at its current position.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name and address are trimmed and the address is normalized by
                        // UrlUtils; if either ends up empty, the tap does nothing at all.
                        String name = siteInfo.getSiteName().toString().trim();
                        String site = UrlUtils.normalizeUrl(siteInfo.getSiteAddr().toString().trim());
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(site)) {
                            SiteDataManager siteDataManager = SiteDataManager.getInstance();
                            Site single = new Site(name, site);
                            // Status becomes 1 only when addSite returns true. If any exception is
                            // thrown, the status stays 0. Invalid-site and save failures show
                            // their own toasts, while SQLException and other exceptions are only
                            // logged.
                            if (siteInfo.getStatus() == 0) {
                                try {
                                    if (siteDataManager.addSite(single, true)) {
                                        siteInfo.setStatus(1);
                                        ToastHelper.getInstance().show(R.string.f5);
                                    }
                                } catch (InvalidSiteException e) {
                                    e.printStackTrace();
                                    ToastHelper.getInstance().show(R.string.f9);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                } catch (SiteSaveException e) {
                                    e.printStackTrace();
                                    ToastHelper.getInstance().show(R.string.bq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Status is set to 0 before removeHomeSite is called and does not
                                // depend on its outcome. The normalized address that addSite stored is passed.
                                siteInfo.setStatus(0);
                                // The HomeSite takes the name as returned by getSiteName, not the
                                // trimmed copy used for the checks above.
                                HomeSite site1 = new HomeSite();
                                site1.setSiteAddr(site);
                                site1.setSiteName(siteInfo.getSiteName());
                                //删除首页site
                                siteDataManager.removeHomeSite(site1, null);
                            }
                            // The row is redrawn from the final status, so a failed add leaves the
                            // view INVISIBLE and a removal hides it right away.
                            if (siteInfo.getStatus() == 0) {
                                holder.statusView.setVisibility(View.INVISIBLE);
                            } else {
                                holder.statusView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The count comes from the list given to the constructor, which is the same list
            // initView filled.
            return sites.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((SiteViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public class SiteViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView urlView;

            TextView statusView;

            /**
             * The child views are looked up once per inflated row, so bindHolder only sets values.
             */
            SiteViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(com.facebook.core.R.id.title);
                urlView = (TextView) view.findViewById(com.appnext.R.id.url);
                statusView = (TextView) view.findViewById(com.aidou.sber.bror.R.id.sx);
                iconView = (ImageView) view.findViewById(com.facebook.core.R.id.icon);
            }
        }

    }
}
