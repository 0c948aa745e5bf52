/*
 * Shows and edits two download settings: a Wi-Fi-only switch backed by SettingsStore and a
 * download folder label. The switch is read from the store at start, and user changes are written
 * to the store. Store changes come back through onValueChanged, which updates the switch and
 * broadcasts the new value. The folder label is filled from saved preferences and refreshed by a
 * folder-changed broadcast, and tapping the folder row opens DownloadPathActivity. onCreate
 * registers the receiver and the store listener, and onDestroy removes both.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.xf.widget.ToggleSwitch;
import com.widget.BackImageView;

import pub.browser.AppConfig2;
import pub.browser.BaseActivity;
import pub.browser.PrefsUtils;
import pub.browser.ScrollListener;
import pub.browser.SettingsStore;
import pub.browser.ThreadUtil;

public class DownloadSettingsActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		ScrollListener {
	private BackImageView folderListView;

	private ToggleSwitch wifiSwitch;

	private TextView folderPathText;

	private BroadcastReceiver folderChangeReceiver;

	private String defaultRoot, alternateRoot;

	private void bindViews() {
		folderListView = (BackImageView) findViewById(R.id.fj);
		folderPathText = (TextView) findViewById(R.id.js);
		wifiSwitch = (ToggleSwitch) findViewById(R.id.jp);
	}

	/**
	 * The receiver is kept in a field so onDestroy can unregister it. A broadcast without a
	 * non-empty key_down_root extra leaves the label unchanged.
	 */
	private void registerFolderChangeReceiver() {
		folderChangeReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (TextUtils.equals(intent.getAction(),
						"com.aidou.sber.bror.ACTION_DOWNLOAD_FOLDER_CHANGED")) {
					final String value = intent
							.getStringExtra("key_down_root");
					if (!TextUtils.isEmpty(value) && folderPathText != null)
						updateFolderDisplay(value);
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.aidou.sber.bror.ACTION_DOWNLOAD_FOLDER_CHANGED");
		registerReceiver(folderChangeReceiver, filter);
	}

	private void sendWifiOnlyBroadcast(final boolean checked) {
		Intent intent = new Intent("com.aidou.sber.bror.ACTION_DOWNLOAD_ONLY_WIFI");
		intent.putExtra("key_only_wifi_download", checked);
		AppContext.getContext().sendBroadcast(intent);
	}

	private void openFolderChooser() {
		startActivity(new Intent(this, DownloadPathActivity.class));
		overridePendingTransition(R.anim.aj, R.anim.am);

	}

	private void loadPreferences() {
		final boolean isChecked = SettingsStore.getInstance().isOnlyWifiDownload();

		// The switch is set before setupListeners attaches the change listener, so this initial
		// value is not written back to the store.
		wifiSwitch.setChecked(isChecked);

		getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

		defaultRoot = AppConfig2.getInstance().getPrimaryStorageRoot();
		alternateRoot = AppConfig2.getInstance().getSecondaryStorageRoot();

		// The roots must be loaded before this call because updateFolderDisplay compares against
		// them. When no folder is saved, the default download path is used.
		updateFolderDisplay(PrefsUtils.getString("key_down_root",
				AppConfig2.getInstance().getDefaultDownloadPath()));

		SettingsStore.getInstance().addListener(this);
	}

	private void toggleWifiOnly() {
		// The store is written only in onCheckedChanged, not here.
		wifiSwitch.setCheckedAnimated(!wifiSwitch.isChecked());
	}

	private void setupListeners() {
		findViewById(R.id.jn).setOnClickListener(this);
		findViewById(R.id.jq).setOnClickListener(this);

		wifiSwitch.setOnCheckedChangeListener(this);
	}

	// Shows the download folder with its storage root replaced by a readable label
	protected void updateFolderDisplay(final String downroot) {
		// Example: with defaultRoot "/a" and downroot "/a/dl", the label becomes the R.string.ea
		// text followed by "/dl" and is saved as key_current_down_folder. Both checks run, so a
		// path under both roots ends up with the alternate label. When alternateRoot is empty and
		// defaultRoot is not, the label is then reset to the saved key_current_down_folder value.
		// That is the value just written if the path matched, or the earlier one if it did not.
		String removeHead = null;
		if (downroot != null) {
			if (!TextUtils.isEmpty(defaultRoot)
					&& downroot.startsWith(defaultRoot)) {
				removeHead = downroot.replace(defaultRoot,
						getString(R.string.ea));
				folderPathText.setText(removeHead);
				PrefsUtils.putString(
						"key_current_down_folder",
						removeHead);
				PrefsUtils.apply();
			}

			if (!TextUtils.isEmpty(alternateRoot)
					&& downroot.startsWith(alternateRoot)) {
				removeHead = downroot.replace(alternateRoot,
						getString(R.string.eb));
				folderPathText.setText(removeHead);
				PrefsUtils.putString(
						"key_current_down_folder",
						removeHead);
				PrefsUtils.apply();
			}

			if (TextUtils.isEmpty(alternateRoot)
					&& !TextUtils.isEmpty(defaultRoot)) {
				String current = PrefsUtils.getString(
						"key_current_down_folder", "");
				folderPathText.setText(current);
			}
		}
	}

	@Override
	public void onValueChanged(final String key, final String value) {

	}

	@Override
	public void onValueChanged(final String key, final int newValue) {

	}

	@Override
	public void onValueChanged(final String key, final boolean enabled) {
		if (key.equals("ENABLE_ONLY_WIFI_DOWNLOAD")) {
			// The switch and the broadcast are updated through ThreadUtil.post, not directly
			// inside the store callback.
			ThreadUtil.post(new Runnable() {
				@Override
				public void run() {
					wifiSwitch.setChecked(enabled);
					sendWifiOnlyBroadcast(enabled);
				}
			});
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.ai, R.anim.af);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.jp:
			// This comparison skips the write when the switch was set to the value the store
			// already holds, for example from onValueChanged.
			if (isChecked != SettingsStore.getInstance().isOnlyWifiDownload()) {
				SettingsStore.getInstance().setWifiOnly(isChecked);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jn:
			toggleWifiOnly();
			break;
		case R.id.jq:
			openFolderChooser();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad);
		bindViews();
		loadPreferences();
		setupListeners();
		registerFolderChangeReceiver();
	}

	@Override
	protected void onDestroy() {
		// The field is null only if onCreate never reached registration. Removing the listener
		// undoes the addListener in loadPreferences.
		if (folderChangeReceiver != null)
			unregisterReceiver(folderChangeReceiver);
		SettingsStore.getInstance().removeListener(this);
		super.onDestroy();
	}

}
