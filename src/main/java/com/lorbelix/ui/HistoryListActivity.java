/*
 * Opens the bookmarks and history screen on its history page and turns a tapped history row into a
 * site shortcut instead of loading it.
 */
package com.lorbelix.ui;

import android.os.Bundle;

import com.bl.browser.vc.bean.Site;
import com.lorbelix.HistoryBookmarksActivity;

import java.sql.SQLException;

import pub.browser.DatabaseFactory;
import pub.browser.HistoryDao;
import pub.browser.SiteItemView;

/**
 * The history list, opened from the add-shortcut list: the bookmarks and history screen on its
 * history page, where a tap puts the page on the home page as a row of that list's bookmarks does.
 */
public class HistoryListActivity extends HistoryBookmarksActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which reads this extra to choose the page.
        getIntent().putExtra("item", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onOpenEntry(String url) {
        try {
            // The tap goes through a bookmark row's own click: SiteDataManager.addSite and its messages.
            HistoryDao dao = HistoryDao.getInstance(DatabaseFactory.getHelper(this));
            SiteItemView row = new SiteItemView(this);
            // The row is built off screen and bound at position 0 with the history record's title;
            // performClick then runs the row's own handling.
            row.bind(new Site(dao.findByUrl(url).getHistoryTitle(), url), 0);
            row.performClick();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
