/*
 * Shows dialogs that offer to upload a crash file named in the launching intent and then end the
 * process. Declining exits at once. Accepting replaces the prompt with a second dialog and starts
 * an UploadTask on the file. The app exits when the task reports completion through the listener,
 * or when that second dialog is cancelled.
 */
package com.welvetia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aidou.sber.bror.R;

import pub.browser.BaseCrashActivity;
import pub.browser.ConfirmDialog;
import pub.browser.UploadListener;
import pub.browser.UploadTask;

public class CrashUploadActivity extends BaseCrashActivity{
    private String filePath;
    private ConfirmDialog confirmDialog;
    /**
     * When the upload finishes, the process ends through exitApp.
     */
    private UploadListener uploadListener = new UploadListener() {
        @Override
        public void onUploadComplete() {
            exitApp();
        }
    };

    public static void start(Context context, String fileName){
        Intent intent = new Intent(context, CrashUploadActivity.class);
        // NEW_TASK is required when the given context is not an Activity, for example an
        // application context during crash handling.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CrashUploadActivity.fileName", fileName);
        context.startActivity(intent);
    }

    private void exitApp(){
        finish();
        // System.exit(0) ends the whole process right after finish, so no later code in the app
        // runs.
        System.exit(0);
    }

    private void showErrorDialog(){
        // Kept in a field because the upload task receives this dialog; cancelling it exits
        // without waiting for the upload.
        confirmDialog = new ConfirmDialog(this, getString(R.string.app_name), getString(R.string.bt));
        confirmDialog.setViewVisible(R.id.v7, false);
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                exitApp();
            }
        });
        confirmDialog.show();
    }

    private void showUploadDialog(){
        final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.app_name), getString(R.string.bs));
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exitApp();
            }
        });

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Must run first because it assigns confirmDialog, which the next line passes to
                // the task; swapping the order would pass null.
                showErrorDialog();
                UploadTask mUploadTask = new UploadTask(confirmDialog, uploadListener, getApplicationContext());
                mUploadTask.execute(new String[]{filePath});
            }
        });
        dialog.show();
    }

    private void showInitialPrompt(){
        showUploadDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the activity was launched without start(); the value is passed unchanged to the
        // upload task.
        filePath = getIntent().getStringExtra("CrashUploadActivity.fileName");
        setTitle(R.string.app_name);
        setContentView(R.layout.a8);
        showInitialPrompt();
    }
}
