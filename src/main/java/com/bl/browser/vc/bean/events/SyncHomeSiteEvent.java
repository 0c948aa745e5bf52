package com.bl.browser.vc.bean.events;

/**
 * Posted after the stored home sites changed, so the home page shows them again.
 */
public class SyncHomeSiteEvent {
}
