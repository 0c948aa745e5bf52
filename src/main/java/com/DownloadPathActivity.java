/*
 * Shows the free and total space of up to two storage roots read from AppConfig2, marks which root
 * holds the current download folder, and lets the user choose a new one. Tapping the external row
 * opens FolderPickerActivity on that root. Tapping the internal row opens the picker on older API
 * levels, or offers to create the app's own Downloads folder there. A new folder is saved under
 * "key_down_root" and broadcast. The receiver registered in onCreate and unregistered in onDestroy
 * then refreshes the label.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.download.folder.FolderPickerActivity;

import java.io.File;

import pub.browser.AppConfig2;
import pub.browser.BaseActivity;
import pub.browser.ConfirmDialog;
import pub.browser.FileUtils2;
import pub.browser.PrefsUtils;
import pub.browser.ToastHelper;

public class DownloadPathActivity extends BaseActivity implements View.OnClickListener {

	private View externalRow;
	private TextView externalSpaceText;
	private ImageView externalIcon;
	private ProgressBar externalProgress;

	private View internalRow;
	private TextView internalSpaceText;
	private ImageView internalIcon;
	private ProgressBar internalProgress;

	private TextView currentFolderText;
	private BroadcastReceiver folderChangeReceiver;
	/**
	 * Both roots are set by refreshStorageInfo before any click can use them; an empty root hides
	 * its row.
	 */
	private String externalRoot;
	private String internalRoot;

	private void bindViews() {
		externalSpaceText = (TextView) findViewById(com.aidou.sber.bror.R.id.oc);
		internalSpaceText = (TextView) findViewById(com.aidou.sber.bror.R.id.oi);
		externalRow = findViewById(com.aidou.sber.bror.R.id.o8);
		internalRow = findViewById(com.aidou.sber.bror.R.id.od);
		externalIcon = (ImageView) findViewById(com.aidou.sber.bror.R.id.o9);
		internalIcon = (ImageView) findViewById(com.aidou.sber.bror.R.id.oe);
		externalProgress = (ProgressBar) findViewById(com.aidou.sber.bror.R.id.ob);
		internalProgress = (ProgressBar) findViewById(com.aidou.sber.bror.R.id.oh);
		currentFolderText = (TextView) findViewById(com.aidou.sber.bror.R.id.oj);
	}

	/**
	 * Builds the app-specific Downloads path on the internal root, creates it if needed, saves it
	 * and broadcasts it; every failure ends with a toast and saves nothing.
	 */
	private void createDownloadFolder() {
		String[] paths = AppConfig2.getInstance().getStoragePaths();
		// A null array or a single entry means there is no second root, so nothing is created.
		if (paths == null | (paths != null && paths.length == 1)) {
			ToastHelper.getInstance().show(com.aidou.sber.bror.R.string.ec);
			return;
		}
		final File externalDir = DownloadPathActivity.this
				.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		String defaultPath = null;
		if (externalDir != null && externalDir.exists()) {
			String dir = externalDir.getAbsolutePath();
			// Moves the path onto the internal root: with externalRoot "/a" and internalRoot "/b",
			// "/a/Android/data/p/files/Download" becomes "/b/Android/data/p/files/Download".
			dir = dir.replace(externalRoot, internalRoot);
			defaultPath = dir;
		} else {
			String packageName = getPackageName();
			defaultPath = internalRoot + File.separator
					+ "Android/data" + File.separator + packageName
					+ File.separator + "files" + File.separator + "Download";
		}
		// The saved path always ends in a separator, e.g. ".../Download" becomes ".../Download/".
		if (!defaultPath.endsWith(File.separator)) {
			defaultPath = defaultPath + File.separator;
		}
		File destFolder = new File(defaultPath);
		if (!destFolder.exists()) {
			try {
				// mkdirs returns false if the folder already exists, so isDirectory is checked
				// before treating it as a failure.
				if (!destFolder.mkdirs() && !destFolder.isDirectory()) {
					ToastHelper.getInstance().show(com.aidou.sber.bror.R.string.bj);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastHelper.getInstance().show(com.aidou.sber.bror.R.string.bj);
				return;
			}
		}
		// Saved before the broadcast, so any receiver that rereads the preference sees the new
		// value; the path also travels in the extra.
		PrefsUtils.putString("key_down_root", defaultPath);
		PrefsUtils.apply();
		Intent intent = new Intent("com.aidou.sber.bror.ACTION_DOWNLOAD_FOLDER_CHANGED");
		intent.putExtra("key_down_root", defaultPath);
		AppContext.getContext().sendBroadcast(intent);
		ToastHelper.getInstance().show(com.aidou.sber.bror.R.string.ed);
	}

	/**
	 * Only the positive button creates the folder; both buttons dismiss the dialog first.
	 */
	private void confirmCreateFolder() {
		final ConfirmDialog dialog = new ConfirmDialog(this,
				getString(com.aidou.sber.bror.R.string.o7), getString(com.aidou.sber.bror.R.string.e_));
		dialog.setNegativeButton(getString(com.aidou.sber.bror.R.string.c7),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setPositiveButton(getString(com.aidou.sber.bror.R.string.jj),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						createDownloadFolder();
					}
				});
		dialog.show();
	}

	private void openFolderChooser() {
		String[] paths = AppConfig2.getInstance().getStoragePaths();
		if (paths == null | (paths != null && paths.length == 1)) {
			ToastHelper.getInstance().show(com.aidou.sber.bror.R.string.ec);
			return;
		}
		// From API 19 up, the internal root gets the create-folder dialog instead of the picker.
		if (Build.VERSION.SDK_INT > 18) {
			confirmCreateFolder();
			return;
		}
		Intent intent = new Intent(this, FolderPickerActivity.class);
		intent.putExtra("key_down_root", internalRoot);
		// Type 1 marks the internal root; the external row sends 0.
		intent.putExtra("key_down_type", 1);
		startActivity(intent);
		overridePendingTransition(com.aidou.sber.bror.R.anim.aj, com.aidou.sber.bror.R.anim.am);
	}

	private void bindClickListeners() {
		externalRow.setOnClickListener(this);
		internalRow.setOnClickListener(this);

		findViewById(com.aidou.sber.bror.R.id.jx).setOnClickListener(this);
	}

	private void registerFolderReceiver() {

		folderChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (TextUtils.equals(intent.getAction(),
						"com.aidou.sber.bror.ACTION_DOWNLOAD_FOLDER_CHANGED")) {
					String defaultPath = intent
							.getStringExtra("key_down_root");
					// A missing or empty path is ignored, and nothing is drawn if the views are
					// not bound yet.
					if (!TextUtils.isEmpty(defaultPath)) {
						if (currentFolderText != null) {
							updateCurrentFolder(defaultPath);
						}
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.aidou.sber.bror.ACTION_DOWNLOAD_FOLDER_CHANGED");
		registerReceiver(folderChangeReceiver, filter);
	}

	private void refreshStorageInfo() {
		getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		externalRoot = AppConfig2.getInstance().getExternalRoot();
		internalRoot = AppConfig2.getInstance().getInternalRoot();
		if (!TextUtils.isEmpty(externalRoot)) {
			externalRow.setVisibility(View.VISIBLE);
			File dir = new File(externalRoot);
			// Sizes are in decimal megabytes so they fit the int progress bar: 32,000,000,000
			// bytes total with 12,000,000,000 usable gives max 32000 and progress 20000 used.
			int st = (int) (dir.getTotalSpace() / 1000 / 1000);
			int us = st - (int) (dir.getUsableSpace() / 1000 / 1000);
			externalSpaceText.setText(getString(com.aidou.sber.bror.R.string.ee,
					FileUtils2.formatSize(dir.getUsableSpace()),
					FileUtils2.formatSize(dir.getTotalSpace())));
			externalProgress.setMax(st);
			externalProgress.setProgress(us);
		} else {
			externalRow.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(internalRoot)) {
			internalRow.setVisibility(View.VISIBLE);
			File dir = new File(internalRoot);
			int st = (int) (dir.getTotalSpace() / 1000 / 1000);
			int us = st - (int) (dir.getUsableSpace() / 1000 / 1000);
			internalSpaceText.setText(getString(com.aidou.sber.bror.R.string.ee,
					FileUtils2.formatSize(dir.getUsableSpace()),
					FileUtils2.formatSize(dir.getTotalSpace())));
			internalProgress.setMax(st);
			internalProgress.setProgress(us);
		} else {
			internalRow.setVisibility(View.GONE);
		}
		// Falls back to AppConfig2's default path when no folder has been saved yet.
		updateCurrentFolder(PrefsUtils.getString("key_down_root",
				AppConfig2.getInstance().getDefaultDownloadPath()));
	}

	/**
	 * Matches the folder against each root by prefix and replaces the root with a label, e.g.
	 * "/x/Download" with externalRoot "/x" shows the label followed by "/Download". It then stores
	 * that text and gives the matching root the selected icon. Both checks always run, so if one
	 * root is a prefix of the other, the internal match is applied last and wins.
	 */
	protected void updateCurrentFolder(String currentFolder) {
		if (currentFolder == null) {
			return;
		}
		if (!TextUtils.isEmpty(externalRoot)) {
			if (currentFolder.startsWith(externalRoot)) {
				String text = currentFolder.replace(externalRoot,
						getString(com.aidou.sber.bror.R.string.ea));

				currentFolderText.setText(getString(com.aidou.sber.bror.R.string.d3, text));
				PrefsUtils.putString("key_current_down_folder",
						text);
				PrefsUtils.apply();
				externalIcon.setImageResource(com.aidou.sber.bror.R.drawable.ty);
				internalIcon.setImageResource(com.aidou.sber.bror.R.drawable.tz);
			}
		} 
		
		if(!TextUtils.isEmpty(internalRoot)){
			if (currentFolder.startsWith(internalRoot)) {
				String text = currentFolder.replace(internalRoot,
						getString(com.aidou.sber.bror.R.string.eb));
				currentFolderText.setText(getString(com.aidou.sber.bror.R.string.d3, text));
				PrefsUtils.putString("key_current_down_folder",
						text);
				PrefsUtils.apply();
				externalIcon.setImageResource(com.aidou.sber.bror.R.drawable.tz);
				internalIcon.setImageResource(com.aidou.sber.bror.R.drawable.ty);
			}
		}
		
		// With only an external root, the label is rebuilt from the stored display text, which the
		// external branch above has just refreshed if it matched.
		if(TextUtils.isEmpty(internalRoot) && !TextUtils.isEmpty(externalRoot)){
			String curDewnloadFolder = PrefsUtils.getString("key_current_down_folder","");
			currentFolderText.setText(getString(com.aidou.sber.bror.R.string.d3, curDewnloadFolder));
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.aidou.sber.bror.R.layout.az);
		bindViews();
		bindClickListeners();
		refreshStorageInfo();
		registerFolderReceiver();
	}

	@Override
	protected void onDestroy() {
		// Guarded because the receiver only exists once onCreate has registered it.
		if (folderChangeReceiver != null) {
			unregisterReceiver(folderChangeReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.aidou.sber.bror.R.id.jx:
			onBackPressed();
			break;
		// The external row always opens the picker, with no storage-count check.
		case com.aidou.sber.bror.R.id.o8: {
			Intent intent = new Intent(this, FolderPickerActivity.class);
			intent.putExtra("key_down_root", externalRoot);
			intent.putExtra("key_down_type", 0);
			startActivity(intent);
			overridePendingTransition(com.aidou.sber.bror.R.anim.aj, com.aidou.sber.bror.R.anim.am);
			break;
		}
		case com.aidou.sber.bror.R.id.od:
			openFolderChooser();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the exit animation after the default back handling closes the screen.
		overridePendingTransition(com.aidou.sber.bror.R.anim.ai, com.aidou.sber.bror.R.anim.an);
	}
}
