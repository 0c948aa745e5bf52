package com.dorsarel.ui;

import android.app.Activity;

/** TEMP placeholder until its owner's screen is merged. */
public class DorsaRelActivity extends Activity {
}
