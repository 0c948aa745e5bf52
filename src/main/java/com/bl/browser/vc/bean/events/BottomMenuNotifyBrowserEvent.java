/*
 * An immutable event carrying one int code, fixed at construction and read through getCode.
 */
package com.bl.browser.vc.bean.events;

/**
 * A menu item picked, by its code, for the main screen to carry out.
 */
public class BottomMenuNotifyBrowserEvent {

    private final int code;

    public BottomMenuNotifyBrowserEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
