/*
 * An ORMLite row for one offered site. setType assigns its group before it is stored. status is
 * kept only in memory and is set by the caller after reading.
 */
package com.bl.browser.vc.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A site offered in the site lists, grouped by type. status is not stored: 1 while the site is
 * on the home screen, 0 otherwise.
 */
@DatabaseTable
public class SiteInfo {
    @DatabaseField(generatedId = true)
    private Long id;
    /**
     * The group this row belongs to; lists are built per type.
     */
    @DatabaseField
    private int type;
    @DatabaseField
    private String siteId;
    @DatabaseField
    private String siteName;
    @DatabaseField
    private String siteAddr;
    @DatabaseField
    private String sitePic;
    /**
     * Has no DatabaseField annotation, so it is never written, and every row read back starts at 0
     * until setStatus is called.
     */
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
