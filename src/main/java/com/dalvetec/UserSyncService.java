package com.dalvetec;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import pub.browser.OperationLog;
import pub.browser.TaskHandle;

/**
 * Synchronizes user accounts and data.
 */
public class UserSyncService extends IntentService {
    /** The full sync task handle */
    private TaskHandle fullTask;

    /** The partial sync task handle */
    private TaskHandle partialTask;

    /** The partial cached sync task handle */
    private TaskHandle cacheTask;

    /** The account change sync task handle */
    private TaskHandle accountTask;

    /** The preferences sync task handle */
    private TaskHandle prefsTask;

    /** The basic sync task handle */
    private TaskHandle basicTask;

    /**
     * IntentService names its worker thread with this string; intents are handled there one at a
     * time.
     */
    public UserSyncService() {
        super("SyncService");
    }

    private void applyPreferences(String token, String user_id) {

    }

    private void uploadRecords(String token, String user_id) {

    }

    private void downloadRecords(String token, String user_id) {

    }

    private void applyAccountChange(String token, String user_id) {

    }

    /**
     * Each handle is null until its task is started, so only started tasks are cancelled.
     */
    @Override
    public void onDestroy() {
        if (cacheTask != null) {
            cacheTask.cancel();
        }
        if (basicTask != null) {
            basicTask.cancel();
        }

        if (partialTask != null) {
            partialTask.cancel();
        }

        if (prefsTask != null) {
            prefsTask.cancel();
        }

        if (accountTask != null) {
            accountTask.cancel();
        }

        if (fullTask != null) {
            fullTask.cancel();
        }
        // Tasks are cancelled before the service tears down.
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing sync_type defaults to 3, the basic sync. Values other than 0, 1, 3 and 4 do
        // nothing.
        final int type = intent.getIntExtra("sync_type", 3);
        final String token = intent.getStringExtra("user_token");
        final String user_id = intent.getStringExtra("user_id");
        switch (type) {
            case 3:
                // Basic account information.
                syncBasic(token, user_id);
                break;
            case 0:
                // Full sync.
                syncFull(token, user_id);
                break;
            case 1:
                // Partial sync.
                syncPartial(token, user_id);
                break;
            case 4:
                // Cached sync.
                syncCached(token, user_id);
                break;

        }
    }

    /**
     * Flushes the operation log, then uploads and downloads records.
     */
    private void syncFull(String token, String user_id) {
        // With a null or empty token nothing runs, not even the log flush.
        if (!TextUtils.isEmpty(token)) {
            // Flush the operation log first.
            OperationLog.getInstance().flush();
            // Upload runs before download.
            uploadRecords(token, user_id);
            downloadRecords(token, user_id);
        }
    }

    /**
     * Applies account changes and preferences.
     */
    private void syncPartial(String token, String user_id) {
        if (!TextUtils.isEmpty(token)) {
            applyAccountChange(token, user_id);
            applyPreferences(token, user_id);
        }
    }

    /**
     * Synchronize cached records.
     */
    private void syncCached(String token, String user_id) {
        // This path has no token check and runs even when the token is null or empty.
        uploadRecords(token, user_id);
        downloadRecords(token, user_id);
    }

    /**
     * Synchronize basic user information.
     */
    private void syncBasic(String token, String user_id) {
        // Same steps and token rule as syncPartial.
        if (!TextUtils.isEmpty(token)) {
            applyAccountChange(token, user_id);
            applyPreferences(token, user_id);
        }
    }
}
