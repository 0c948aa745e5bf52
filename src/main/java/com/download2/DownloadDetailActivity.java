/*
 * Reads the serialized DownloadInfo2 from the launching intent and writes its name, address, path,
 * formatted size and formatted time into one TextView, one per line.
 */
package com.download2;

import android.os.Bundle;
import android.widget.TextView;

import com.aidou.sber.bror.R;

import pub.browser.BaseActivity;
import pub.browser.DownloadInfo2;
import pub.browser.FileUtils2;
import pub.browser.TimeFormat;

/**
 * The details of one download task (extra "DownloadItemInfo"): name, address, file, size and time.
 */
public class DownloadDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_detail);
        // The screen must be started with this extra; the lines below read it without checking for
        // null.
        DownloadInfo2 info = (DownloadInfo2) getIntent().getSerializableExtra("DownloadItemInfo");
        ((TextView) findViewById(R.id.detail_text)).setText(info.getFileName() + "\n" + info.url + "\n"
                + info.path + "\n" + FileUtils2.formatSize(info.totalSize) + "\n" + TimeFormat.formatMillis(info.time));
    }
}
