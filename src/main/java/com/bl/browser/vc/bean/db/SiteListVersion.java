/*
 * An ORMLite row pairing a list type with its version string; only the version can be read back.
 */
package com.bl.browser.vc.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The version of the site list of one type.
 */
@DatabaseTable
public class SiteListVersion {
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private int type;
    @DatabaseField
    private String version;

    public String getVersion() {
        return version;
    }
}
