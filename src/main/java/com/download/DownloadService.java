/*
 * Runs downloads from a started, unbound service that goes foreground under notification id 1001
 * on each start command. The start intent then updates the wifi-only flag, schedules first-run
 * setup, or passes a serialized DownloadInfo to DownloadStarter. A receiver registered in onCreate
 * and unregistered in onDestroy listens for the file-count broadcast while the service lives.
 * KeepAliveService and foregroundNotification use that same id and the "download" channel.
 */
package com.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.AppContext;
import com.aidou.sber.bror.R;

import pub.browser.DownloadInfo;
import pub.browser.DownloadManager2;
import pub.browser.DownloadStarter;
import pub.browser.FileCounts;
import pub.browser.FileUtils2;
import pub.browser.SettingsStore;
import pub.browser.ThreadUtil;

public class DownloadService extends Service
{
    /**
     * Created in onCreate and kept so that onDestroy unregisters the very instance that was
     * registered.
     */
    private FileCountReceiver receiver;

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        receiver = new FileCountReceiver();
        // The action must match the one FileCountReceiver.onReceive checks; broadcasts with any
        // other action are not delivered.
        IntentFilter filter = new IntentFilter("action.file.count.changed");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy()
    {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // below API 18 go foreground directly, otherwise start the helper service too, which shows
        // and takes away the notification of the same id
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(1001, new Notification());
        } else {
            startService(new Intent(this, KeepAliveService.class));
            // On Android 8 and later foregroundNotification supplies a channel and icon; below
            // that it returns a bare Notification.
            startForeground(1001, foregroundNotification(this));
        }

        // With a null intent only the foreground step above runs.
        if (intent != null) {

            if (intent.hasExtra("key_only_wifi_download")) {
                // Only touched when the extra is present, so starts without it keep whatever value
                // the manager already holds.
                DownloadManager2.getInstance().onlyWifiDownload = intent.getBooleanExtra("key_only_wifi_download", true);
            }

            boolean isFirstRun = intent.getBooleanExtra("isFirstRun", false);
            if (isFirstRun) {
                // First-run setup is deferred by one second through ThreadUtil, and a first-run
                // start never reads DownloadInfo extras.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils2.firstRunSetup();
                    }
                }, 1000L);
            } else {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    if (extras.getSerializable("DownloadInfo") != null) {
                        DownloadInfo info = (DownloadInfo) extras.getSerializable("DownloadInfo");
                        String source = extras.getString("type");
                        if (info != null) {
                            // "image" goes to startImageDownload with pageUrl and wifiOnly; any
                            // other type, including a missing one, goes to startDownload with
                            // contentDisposition and contentLength.
                            if (TextUtils.equals("image", source)) {
                                DownloadStarter.getInstance().startImageDownload(AppContext.getContext(), info.url, info.userAgent, info.pageUrl, info.mimetype, info.cookies, false, info.wifiOnly);
                            } else {
                                DownloadStarter.getInstance().startDownload(AppContext.getContext(), info.url, info.userAgent, info.contentDisposition, info.mimetype, info.contentLength, info.pageUrl, info.cookies, false);
                            }
                        }
                    }
                }
            }
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated until another
        // start command arrives.
        return START_NOT_STICKY;
    }

    /** From Android 8 a foreground service's notification needs its channel and an icon. */
    static Notification foregroundNotification(Context context)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Notification();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every call; creating a channel whose id already exists only updates its name, so
        // repeated calls add no channels.
        manager.createNotificationChannel(new NotificationChannel("download", context.getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, "download").setSmallIcon(R.drawable.tj).build();
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }

    public static class KeepAliveService extends Service
    {
        @Nullable
        @Override
        public IBinder onBind(Intent intent)
        {
            return null;
        }

        // enters and leaves the foreground with the same notification id, then stops itself
        @Override
        public int onStartCommand(Intent intent, int flags, int startId)
        {
            // Same id 1001 as DownloadService, so this show-and-remove acts on the notification
            // that service posts.
            startForeground(1001, foregroundNotification(this));
            stopForeground(true);
            stopSelf();
            // The return value matters little here because stopSelf has already been requested.
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * Non-static so it can pass the enclosing service as the Context to FileCounts.updateAll.
     */
    class FileCountReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("action.file.count.changed")) {
                String typeString = intent.getStringExtra("changedType");
                // changedType "all" refreshes every count; any other value, null included, is
                // passed to SettingsStore as the single changed type.
                if ("all".equals(typeString)) {
                    FileCounts.updateAll(DownloadService.this);
                } else {
                    SettingsStore.getInstance().onCountChanged(typeString);
                }
            }
        }
    }

}
