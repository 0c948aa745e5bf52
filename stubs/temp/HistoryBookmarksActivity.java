package com.lorbelix;

import android.app.Activity;

/** TEMP placeholder until its owner's screen is merged. */
public class HistoryBookmarksActivity extends Activity {
}
