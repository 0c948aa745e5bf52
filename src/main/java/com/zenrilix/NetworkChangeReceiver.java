/*
 * Handles two broadcasts. On a connectivity change it calls ConnectionHelper.onNetworkConnected
 * only when an active network is connected. On the relay action it rebroadcasts the string extra
 * under this package's own action, then passes the same extra to ConnectionHelper.handleBroadcast.
 * Any exception raised while handling is swallowed, so a failure ends the receive silently.
 */
package com.zenrilix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pub.browser.ConnectionHelper;
import pub.browser.EncryptedStrings3;
import pub.browser.Logger;
import pub.browser.LoggerFactory;

public class NetworkChangeReceiver extends BroadcastReceiver {
	private static final Logger logger = LoggerFactory.getLogger(NetworkChangeReceiver.class);

	public static final String getBroadcastAction(Context context) {
		// Appends a fixed suffix to the package name, so each installed package gets its own
		// action string.
		return context.getPackageName() + EncryptedStrings3.ACTION_SUFFIX;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.currentTimeMillis();
		if (intent != null) {
			String action = intent.getAction();
			try {
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					final ConnectivityManager cm = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
					// getActiveNetworkInfo returns null when no network is active, so that case is
					// skipped along with connecting or disconnected states.
					if (networkInfo != null && networkInfo.isConnected()) {
						ConnectionHelper.onNetworkConnected(context);
					}
				} else if (EncryptedStrings3.RELAY_ACTION.equals(action)) {
					String type = intent.getStringExtra(EncryptedStrings3.EXTRA_DATA);
					// forward the extra to this package's own broadcast action
					Intent i = new Intent(getBroadcastAction(context));
					i.putExtra(EncryptedStrings3.EXTRA_DATA, type);
					// Restricting the broadcast to this package keeps other apps from receiving
					// the relayed extra.
					i.setPackage(context.getPackageName());
					context.sendBroadcast(i);

					ConnectionHelper.handleBroadcast(context, type);
				}
			} catch (Exception ex) {
			}
		}
	}
}
