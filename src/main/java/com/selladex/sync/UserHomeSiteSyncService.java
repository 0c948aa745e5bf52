/*
 * Handles sync requests one intent at a time on the IntentService worker thread. It picks a
 * routine by the integer sync_type extra and passes it the user_token and user_id extras.
 * canSyncNow reads stored preferences and the current network type to decide whether syncing is
 * allowed. onDestroy cancels whichever of the three task handles are set.
 */
package com.selladex.sync;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import pub.browser.NetworkUtil;
import pub.browser.PrefsUtils;
import pub.browser.SiteTimeSync;
import pub.browser.TaskHandle;

public class UserHomeSiteSyncService extends IntentService {

    private TaskHandle userTask;
    private TaskHandle wifiTask;
    private TaskHandle siteTask;

    public UserHomeSiteSyncService() {
        super("UserHomeSiteService");
    }

    private void clearSiteData(final String userToken, final String userId) {

    }

    private void syncUserInfo(final String userToken, final String userId) {
        // With no token, or when syncing is not allowed now, records an empty sync time for the
        // user ID stored under userID. Otherwise nothing is recorded.
        if (TextUtils.isEmpty(userToken) || !canSyncNow()) {
            SiteTimeSync.getInstance().saveSyncTime(PrefsUtils.getString("userID", ""), "");
        }
    }

    private boolean canSyncNow() {
        // With pc_homepage off, syncing is not allowed. With both preferences at their default
        // true, syncing is allowed only when NetworkUtil reports type 1, and turning
        // pc_sync_in_wifi off allows any network type.
        if (PrefsUtils.getBoolean("pc_homepage", true)) {
            boolean isSyncWifiOnly = PrefsUtils.getBoolean("pc_sync_in_wifi", true);
            int networkType = NetworkUtil.getNetworkType(this);
            if (isSyncWifiOnly) {
                return networkType == 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (userTask != null) {
            userTask.cancel();
        }
        if (siteTask != null) {
            siteTask.cancel();
        }

        if (wifiTask != null) {
            wifiTask.cancel();
        }

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing sync_type defaults to 3, which runs the same routine as 1. Types 0 and 4 share
        // clearSiteData, and any other value does nothing.
        int syncType = intent.getIntExtra("sync_type", 3);
        String userToken = intent.getStringExtra("user_token");
        String userId = intent.getStringExtra("user_id");
        switch (syncType) {
            case 0:
                clearSiteData(userToken, userId);
                break;
            case 1:
                syncUserInfo(userToken, userId);
                break;
            case 3:
                syncUserInfo(userToken, userId);
                break;
            case 4:
                clearSiteData(userToken, userId);
                break;
            default:
                break;
        }
    }
}
