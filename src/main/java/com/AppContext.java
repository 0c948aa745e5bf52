/*
 * Runs once when the process starts and does the shared set-up before any screen opens. It stores
 * itself as the static context that getContext hands out, installs the crash handler and
 * initialises the preferences. It then writes the screen size, the platform touch slop and three
 * dp-based distances into static fields of AppFlags, for other code to read. Last, it starts the
 * network dispatcher with the main-thread handler and schedules the push alarm every 30 minutes.
 */
package com;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.lorvirio.RepeatAlarmReceiver;

import pub.browser.AppFlags;
import pub.browser.CrashHandler;
import pub.browser.DimenUtil;
import pub.browser.NetworkEventDispatcher;
import pub.browser.PrefsUtils;
import pub.browser.ThreadUtil;

/**
 * The application. It holds the one application context that every part reads, and does the
 * start-up work that nothing else does: the crash handler, the shared preferences, the screen
 * metrics, the network monitor and the push service's repeating alarm.
 */
public class AppContext extends Application {

    /**
     * Null until onCreate runs; after that it holds the application object, which lives as long as
     * the process.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the calls below, since getContext returns null until this line has run.
        context = this;
        CrashHandler.install(this);
        PrefsUtils.init();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppFlags.screenWidth = metrics.widthPixels;
        AppFlags.screenHeight = metrics.heightPixels;
        AppFlags.touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        AppFlags.swipeThreshold = DimenUtil.dpToPx(this, 48);
        AppFlags.edgeSwipeWidth = DimenUtil.dpToPx(this, 24);
        AppFlags.topInset = DimenUtil.getStatusBarHeight(this);
        NetworkEventDispatcher.getInstance().init(this, ThreadUtil.getMainHandler());
        // The alarm's action is built from the package name, so it is unique to this app.
        RepeatAlarmReceiver.scheduleAlarm(this, getPackageName() + ".REPEAT_ALARM", AlarmManager.INTERVAL_HALF_HOUR);
    }
}
