/*
 * An ORMLite row for one home tile. It is built from a Site plus an order and a hidden flag, or
 * through the no-argument constructor when rows are read back. siteId and sitePic have no setters,
 * so changing them means creating a new row, while name, address and order can be edited in place.
 */
package com.bl.browser.vc.bean.db;

import com.bl.browser.vc.bean.Site;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One tile on the home screen, shown in ascending order. Special ids are "SiteIdAdd" and
 * "SiteIdMore".
 */
@DatabaseTable
public class HomeSite {
    /**
     * Null until the database assigns it on insert.
     */
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private String siteId;
    @DatabaseField
    private String siteName;
    @DatabaseField
    private String siteAddr;
    @DatabaseField
    private String sitePic;
    /**
     * The sort key for the tiles; setOrder lets a reorder rewrite it in place.
     */
    @DatabaseField
    private long order;
    @DatabaseField
    private boolean isHide;

    /**
     * ORMLite builds rows read from the database with this constructor and then fills the fields.
     */
    public HomeSite() {
    }

    public HomeSite(String siteId, String siteName, String siteAddr, String sitePic, long order, boolean isHide) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.siteAddr = siteAddr;
        this.sitePic = sitePic;
        this.order = order;
        this.isHide = isHide;
    }

    /**
     * Copies the Site's id, name, address and picture; site must not be null, or the first getter
     * call throws.
     */
    public HomeSite(Site site, long order, boolean isHide) {
        this(site.getSiteId(), site.getSiteName(), site.getSiteAddr(), site.getSitePic(), order, isHide);
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteAddr() {
        return siteAddr;
    }

    public void setSiteAddr(String siteAddr) {
        this.siteAddr = siteAddr;
    }

    public String getSitePic() {
        return sitePic;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }
}
