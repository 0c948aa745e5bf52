/*
 * An immutable event carrying one int code, fixed at construction and read through getCode.
 */
package com.bl.browser.vc.bean.events;

/**
 * Posted after a part of the database changed; the code names which (2: the history records).
 */
public class SyncDatabaseEvent {
    private final int code;

    public SyncDatabaseEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
