/*
 * An immutable event carrying one flag, fixed at construction and read through isGranted.
 */
package com.bl.browser.vc.bean.events;

/**
 * Posted when the location permission has been answered: granted or not.
 */
public class LocationPerEvent {

    private final boolean granted;

    public LocationPerEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
