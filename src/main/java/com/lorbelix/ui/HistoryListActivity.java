package com.lorbelix.ui;

import android.os.Bundle;

import com.lorbelix.HistoryBookmarksActivity;

/**
 * The history list, opened from the add-shortcut list: the bookmarks and history screen on its
 * history page.
 */
public class HistoryListActivity extends HistoryBookmarksActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("item", 1);
        super.onCreate(savedInstanceState);
    }
}
