/*
 * An ORMLite table row for one message. The database assigns the id when the row is created, and
 * title, content and received time are read and written through accessors.
 */
package com.bl.browser.vc.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One received message, listed newest first; read marks it as seen.
 */
@DatabaseTable
public class DorsaRel {
    /**
     * Being a Long, the id is null before the row is created and is filled in by the database on
     * insert.
     */
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private boolean read;
    /**
     * The time as a long; sorting on this column gives the newest-first order.
     */
    @DatabaseField
    private long receivedTime;
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }
}
