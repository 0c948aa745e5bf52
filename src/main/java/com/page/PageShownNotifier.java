/*
 * Keeps one PageVisibilityListener reference, replaced by each call to setShownListener; a null
 * argument clears it.
 */
package com.page;

import pub.browser.PageVisibilityListener;

/**
 * Holds the listener that hears when the page shows and when it is hidden.
 */
public class PageShownNotifier {

    private PageVisibilityListener listener;

    public void setShownListener(PageVisibilityListener listener) {
        this.listener = listener;
    }
}
