/*
 * Schedules a repeating wakeup alarm that broadcasts back to this receiver, and on each broadcast
 * starts a service through ServiceHelper on devices older than Android O. scheduleAlarm leaves an
 * existing alarm alone: a PendingIntent already registered for the same action means nothing new
 * is set.
 */
package com.lorvirio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.ServiceHelper;

import pub.browser.Logger;
import pub.browser.LoggerFactory;

public class RepeatAlarmReceiver extends BroadcastReceiver {

	private static final Logger logger = LoggerFactory.getLogger(RepeatAlarmReceiver.class
			.getSimpleName());

	public static void scheduleAlarm(Context context, String action, long interval) {
		Intent intent = new Intent(context, RepeatAlarmReceiver.class);
		intent.setAction(action);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

		boolean alarmUp = isAlarmRegistered(context, intent);
		// Schedules only when no matching PendingIntent exists yet and the interval is positive.
		// For example, an interval of 16 minutes fires first after 1 minute (interval / 16), then
		// every 16 minutes.
		if (!alarmUp && interval > 0) {
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);

			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
					+ interval / 16, interval, pendingIntent);
		}
	}

	private static final boolean isAlarmRegistered(Context context, Intent intent) {
		PendingIntent check = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_NO_CREATE);
		return check != null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// From Android O on, the broadcast is received but nothing is started, and any failure
			// from ServiceHelper is swallowed.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				ServiceHelper.start(context, "receiver");
			}
		} catch (Throwable ignored) {
		}

	}

}
