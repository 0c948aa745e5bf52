package com.guide.slide;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.aidou.sber.bror.R;

import pub.browser.BaseActivity;
import pub.browser.SettingsStore;

/**
 * The settings screen. Opened with ACTION_EMPHASIZE_SLIDING, it puts the swipe gesture setting
 * first in view.
 */
public class EmphasizeActivity extends BaseActivity {

    public static final String ACTION_EMPHASIZE_SLIDING = "com.aidou.sber.bror.ACTION_EMPHASIZE_SLIDING";
    private static final int[] SWIPE_MODES = {R.id.swipe_off, R.id.swipe_edge, R.id.swipe_anywhere};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        RadioGroup swipeModes = findViewById(R.id.swipe_mode);
        swipeModes.check(SWIPE_MODES[SettingsStore.getInstance().getSwipeMode()]);
        swipeModes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int mode = 0; mode < SWIPE_MODES.length; mode++) {
                    if (SWIPE_MODES[mode] == checkedId) {
                        SettingsStore.getInstance().setSwipeMode(mode);
                    }
                }
            }
        });
        if (ACTION_EMPHASIZE_SLIDING.equals(getIntent().getAction())) {
            swipeModes.requestFocus();
        }
    }
}
