package com.bl.browser.vc.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One received message, listed newest first; read marks it as seen.
 */
@DatabaseTable
public class DorsaRel {
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private boolean read;
    @DatabaseField
    private long receivedTime;
}
