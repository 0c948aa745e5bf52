/*
 * Builds the settings screen from R.layout.settings and wires each control straight to the shared
 * SettingsStore, so every change is saved the moment it is made rather than on leaving the screen.
 * The swipe radio group maps between stored mode numbers and button ids through one array, the
 * switches all go through bindSwitch, and two rows open further settings screens. Each control
 * gets its stored state before its listener is attached, so showing the screen never writes
 * anything back. When started with the emphasize action, the swipe group also takes focus.
 */
package com.guide.slide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.DownloadSettingsActivity;
import com.bralerel.settings.AdblockSettingsActivity;

import com.aidou.sber.bror.R;

import pub.browser.BaseActivity;
import pub.browser.MainMenuActions;
import pub.browser.SettingsStore;

/**
 * The settings screen. Opened with ACTION_EMPHASIZE_SLIDING, it puts the swipe gesture setting
 * first in view.
 */
public class EmphasizeActivity extends BaseActivity {

    /**
     * Compared against the starting intent's action at the end of onCreate; any other action, or
     * none, opens the screen without moving focus.
     */
    public static final String ACTION_EMPHASIZE_SLIDING = "com.aidou.sber.bror.ACTION_EMPHASIZE_SLIDING";
    /**
     * Position in this array is the stored swipe mode, so 0 maps to swipe_off, 1 to swipe_edge and
     * 2 to swipe_anywhere; reordering the ids changes what saved values mean.
     */
    private static final int[] SWIPE_MODES = {R.id.swipe_off, R.id.swipe_edge, R.id.swipe_anywhere};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        RadioGroup swipeModes = findViewById(R.id.swipe_mode);
        // The stored mode indexes the array directly, so it must be 0 to 2 or this throws. The
        // check happens before the listener is set, so it does not save the same mode back.
        swipeModes.check(SWIPE_MODES[SettingsStore.getInstance().getSwipeMode()]);
        swipeModes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id back into its index, e.g. swipe_edge gives 1; an id not in
                // the array, such as -1 when the group is cleared, matches nothing and leaves the
                // store as it was.
                for (int mode = 0; mode < SWIPE_MODES.length; mode++) {
                    if (SWIPE_MODES[mode] == checkedId) {
                        SettingsStore.getInstance().setSwipeMode(mode);
                    }
                }
            }
        });
        final SettingsStore settings = SettingsStore.getInstance();
        // The switch starts on only when the stored user agent mode is 1. Its handler ignores
        // checked and asks MainMenuActions to flip the mode, so each change of the switch is one
        // flip.
        bindSwitch(R.id.set_desktop, settings.getUaMode() == 1, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The menu's desktop toggle: it switches the tabs' user agent.
                new MainMenuActions(null, null).toggleDesktopMode();
            }
        });
        // This and the switches below each read one boolean from the store and write the new state
        // back on every change.
        bindSwitch(R.id.set_clear_on_exit, settings.isClearOnExit(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setClearOnExit(checked);
            }
        });
        bindSwitch(R.id.set_double_tap_exit, settings.isDoubleTapExit(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setDoubleTapExit(checked);
            }
        });
        bindSwitch(R.id.set_keep_history, settings.isKeepHistory(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setKeepHistory(checked);
            }
        });
        bindSwitch(R.id.set_keep_images, settings.isKeepImages(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setKeepImages(checked);
            }
        });
        bindSwitch(R.id.set_compact, settings.isCompactMode(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setCompactMode(checked);
            }
        });
        bindSwitch(R.id.set_animation, settings.isAnimationEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setAnimationEnabled(checked);
            }
        });
        bindSwitch(R.id.set_download_button, settings.isDownloadVisible(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setDownloadVisible(checked);
            }
        });
        bindSwitch(R.id.set_loading_icon, settings.isLoadingIconOn(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setLoadingIconOn(checked);
            }
        });
        bindSwitch(R.id.set_ssl_warning, settings.isSslWarningEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setSslWarningEnabled(checked);
            }
        });
        bindSwitch(R.id.set_image_tip, settings.isImageModeTipEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setImageModeTipEnabled(checked);
            }
        });
        // The ad block and download rows open their own screens; nothing here waits for a result
        // from them.
        findViewById(R.id.set_adblock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EmphasizeActivity.this, AdblockSettingsActivity.class));
            }
        });
        findViewById(R.id.set_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EmphasizeActivity.this, DownloadSettingsActivity.class));
            }
        });
        // Runs after every control is bound, so focus lands on a group that already shows the
        // stored mode.
        if (ACTION_EMPHASIZE_SLIDING.equals(getIntent().getAction())) {
            swipeModes.requestFocus();
        }
    }

    /**
     * Sets the start state before attaching the listener, so the initial setChecked never reaches
     * a handler; this matters most for the desktop switch, whose handler flips the mode instead of
     * setting it.
     */
    private void bindSwitch(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(id);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }
}
