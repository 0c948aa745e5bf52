package com.ui;

import android.os.Bundle;

import com.aidou.sber.bror.R;

import pub.browser.BaseActivity2;

/**
 * The main screen: the browser, with its search bar, tabs and bottom toolbar.
 */
public class AboutActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
