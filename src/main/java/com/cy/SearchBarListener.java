/*
 * The search bar calls one method when its text is tapped, with the origin code, text and anchor,
 * and another when its engine icon is tapped.
 */
package com.cy;

import android.view.View;

/**
 * Hears the search bar: a tap on its text (from 3 on home, 4 on a page, with the text and the
 * view to anchor the search input at) and a tap on the engine icon.
 */
public interface SearchBarListener {
    void onSearchBarClicked(int from, String text, View anchor);

    void onEngineIconClicked(boolean show);
}
