/*
 * An ORMLite row holding one visited address, its title, a visit count and the last visit time.
 * The setters let callers update the same row on a later visit, for example by raising the count
 * and refreshing the time, rather than adding a new row.
 */
package com.bl.browser.vc.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One visited address with its title and visit count. Clearing the most visited list sets count
 * to 0 and keeps the row.
 */
@DatabaseTable
public class HistoryRecord {
    /**
     * Null until the database assigns it on insert.
     */
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private String historyAddr;
    @DatabaseField
    private String historyTitle;
    /**
     * A primitive int, so a newly built record starts at 0 until setCount is called.
     */
    @DatabaseField
    private int count;
    /** When the address was last visited, in milliseconds. */
    @DatabaseField
    private long time;

    public String getHistoryAddr() {
        return historyAddr;
    }

    public void setHistoryAddr(String historyAddr) {
        this.historyAddr = historyAddr;
    }

    public String getHistoryTitle() {
        return historyTitle;
    }

    public void setHistoryTitle(String historyTitle) {
        this.historyTitle = historyTitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
