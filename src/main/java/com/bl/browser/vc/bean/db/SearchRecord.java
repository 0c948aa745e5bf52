/*
 * An ORMLite row for one search-history entry. The no-argument constructor serves rows read back,
 * and the three-argument one builds new entries; only the address and the type can be read back
 * through getters.
 */
package com.bl.browser.vc.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of the search history; ts orders it, newest first. type is 1 or 2.
 */
@DatabaseTable
public class SearchRecord {
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private String searchAddr;
    /**
     * Has no getter; ordering by it is done in the query on this column.
     */
    @DatabaseField
    private long ts;
    @DatabaseField
    private int type;

    /**
     * Used by ORMLite when it turns query results into objects.
     */
    public SearchRecord() {
    }

    /** type 1: an address was opened; 2: words were searched. */
    public SearchRecord(String searchAddr, long ts, int type) {
        this.searchAddr = searchAddr;
        this.ts = ts;
        this.type = type;
    }

    public String getSearchAddr() {
        return searchAddr;
    }

    public int getType() {
        return type;
    }
}
