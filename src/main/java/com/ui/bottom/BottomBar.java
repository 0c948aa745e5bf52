/*
 * Extends EditBar for the download folder browser, tying the bar's visibility to the listener's
 * edit mode. setListener must come first: without a listener, show and hide change only the
 * visibility.
 */
package com.ui.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pub.browser.EditBar;
import pub.browser.QueryHelper;

/**
 * The download folder browser's edit bar: EditBar's select all, share, delete and more. Showing it
 * puts the list in edit mode and hiding it takes the list out.
 */
public class BottomBar extends EditBar {

    private QueryHelper.ActionListener listener;

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The same listener serves as EditBar's action listener and receives the enter and exit
     * edit-mode calls.
     */
    public void setListener(QueryHelper.ActionListener listener) {
        this.listener = listener;
        setActionListener(listener);
    }

    public void setMode(String mode) {
        show(mode);
    }

    /** Every mode shows the same bar. */
    public void show(String mode) {
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.enterEditMode();
        }
        updateCheckedCount();
    }

    public void hide() {
        setVisibility(View.GONE);
        if (listener != null) {
            listener.exitEditMode();
        }
    }

    /**
     * Showing is judged by visibility alone, so a bar hidden through setVisibility directly also
     * reads as not showing.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public View getViewMore() {
        return getMoreButton();
    }
}
