/*
 * An immutable value: three constructors chain down to the four-argument one, and any piece a
 * shorter one leaves out becomes null.
 */
package com.bl.browser.vc.bean;

/**
 * A site as offered to the home screen: id, name, address and picture. Not stored itself; see
 * HomeSite.
 */
public class Site {
    /**
     * Null when either shorter constructor was used.
     */
    private String siteId;
    private String siteName;
    private String siteAddr;
    private String sitePic;

    /**
     * Gives a site with no id and no picture.
     */
    public Site(String siteName, String siteAddr) {
        this(siteName, siteAddr, null);
    }

    public Site(String siteName, String siteAddr, String sitePic) {
        this(null, siteName, siteAddr, sitePic);
    }

    public Site(String siteId, String siteName, String siteAddr, String sitePic) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.siteAddr = siteAddr;
        this.sitePic = sitePic;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteAddr() {
        return siteAddr;
    }

    public String getSitePic() {
        return sitePic;
    }
}
