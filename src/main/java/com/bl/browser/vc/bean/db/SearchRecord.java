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
    @DatabaseField
    private long ts;
    @DatabaseField
    private int type;

    public String getSearchAddr() {
        return searchAddr;
    }

    public int getType() {
        return type;
    }
}
