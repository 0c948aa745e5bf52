/*
 * Shows the ad-block settings screen with two switches, one turning ad blocking on or off and one
 * for its prompt. onCreate sets the layout, starts the banner, loads both saved values into the
 * switches and binds the listeners last, so setting the starting state writes no settings and
 * records no stats. A tap on either row flips its switch, and onCheckedChanged then updates the
 * store, the prompt row's visibility and the stats event.
 */
package com.bralerel.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.aidou.sber.bror.R;
import com.xf.j.SwitchButton;

import pub.browser.BaseActivity;
import pub.browser.BannerUtil;
import pub.browser.SettingsStore;
import pub.browser.StatsUrl;
import pub.browser.ThreadUtil;

public class AdblockSettingsActivity extends BaseActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private SwitchButton adblockSwitch, promptSwitch;
	private View adblockRow, promptRow;

	private void showBanner() {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				BannerUtil.show(AdblockSettingsActivity.this, R.drawable.rj, false);
			}
		});
	}

	private void bindListeners() {
		adblockSwitch.setOnCheckedChangeListener(this);
		promptSwitch.setOnCheckedChangeListener(this);
		adblockRow.setOnClickListener(this);
		promptRow.setOnClickListener(this);
	}

	private void initViews() {
		adblockSwitch = (SwitchButton) findViewById(R.id.g3);
		adblockRow = findViewById(R.id.g2);
		promptSwitch = (SwitchButton) findViewById(R.id.g5);
		promptRow = findViewById(R.id.g4);

		boolean enabled = SettingsStore.getInstance().isAdblockEnabled();
		adblockSwitch.setChecked(enabled);
		// The prompt row is shown only while ad blocking is on; with blocking off, GONE removes
		// the row so it takes no space.
		promptRow.setVisibility(enabled ? View.VISIBLE : View.GONE);
		promptSwitch.setChecked(SettingsStore.getInstance().isPromptEnabled());
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// For any other id, value stays empty and the stats record is still sent with that empty
		// value.
		String value = "";
		switch (buttonView.getId()) {
			case R.id.g3:
				int visibility = isChecked ? View.VISIBLE : View.GONE;
				promptRow.setVisibility(visibility);
				SettingsStore.getInstance().setAdblockEnabled(isChecked);
				// These fixed label strings are what the stats event records for the on and off
				// states.
				value = isChecked ? "广告拦截开关状态--开" : "广告拦截开关状态--关";
				break;
			case R.id.g5:
				SettingsStore.getInstance().setPromptEnabled(isChecked);
				value = isChecked ? "广告拦截提示开关状态--开" : "广告拦截提示开关状态--关";
				break;
		}
		StatsUrl.recordValue("设置", "广告拦截项点击", value);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.g2:
				// Row taps flip the switch itself rather than writing the store, and leave the
				// save and the stats to onCheckedChanged.
				adblockSwitch.setChecked(!adblockSwitch.isChecked());
				break;
			case R.id.g4:
				promptSwitch.setChecked(!promptSwitch.isChecked());
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a2);
		showBanner();
		initViews();
		bindListeners();
	}
}
