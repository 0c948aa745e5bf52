package com.downloads.ui;

import android.app.Activity;

/** TEMP placeholder until its owner's screen is merged. */
public class DownloadActivity extends Activity {
}
