/*
 * Runs a bound service that exposes the ad-block engine through the AdBlockService binder.
 * onCreate reloads the engine's rules once, and each binder call then goes to the AdblockEngine
 * singleton. addFilter picks a rule set by file name. getFilterRule and shouldBlock fall back to
 * an empty string and false when an argument is null or the engine throws. reloadRules ends the
 * service's process.
 */
package com.bralerel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.AppContext;

import pub.browser.AdBlockService;
import pub.browser.AdblockEngine;

public class AdblockService extends Service {

	private Context context;
	private AdBlockService.Stub binder = new AdBlockService.Stub() {

		@Override
		public void addFilter(String rawData) throws RemoteException {
			if (!TextUtils.isEmpty(rawData)) {
				// Names match regardless of case, and any other name is ignored without error.
				if (rawData.equalsIgnoreCase("rawAdblock.dat")) {
					AdblockEngine.getInstance().loadRules(1);
				} else if (rawData.equalsIgnoreCase("winAdblock.dat")) {
					AdblockEngine.getInstance().loadRules(2);
				}
			}
		}

		@Override
		public String getFilterRule(String rawData) {
			String filterredContent = "";
			if (rawData != null)
				try {
					filterredContent = AdblockEngine.getInstance().getFilterRule(rawData);
				} catch (Throwable t) {
				}
			return filterredContent;
		}

		// Rules are not reloaded in place: the current process is killed, so the rules are loaded
		// again only by onCreate when the service is next created.
		@Override
		public void reloadRules() {
			try {
				Process.killProcess(Process.myPid());
				System.exit(1);
			} catch (Exception e) {
			}
		}

		@Override
		public boolean shouldBlock(String word, String rawData) {
			boolean shouldBlock = false;
			if (rawData != null && word != null) {
				try {
					shouldBlock = AdblockEngine.getInstance().shouldBlock(word, rawData);
				} catch (Throwable t) {
				}
			}
			return shouldBlock;
		}
	};

	private void initAdblock() {
		AdblockEngine.getInstance().reloadRules();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = AppContext.getContext();
		initAdblock();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
