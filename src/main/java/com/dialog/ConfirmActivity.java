/*
 * Confirmation dialog for the download held by FileDownloader.getCurrent(): the positive button
 * starts it and closes, the negative button releases it and closes, and both close with a
 * fade-out.
 */
package com.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aidou.sber.bror.R;

import pub.browser.DialogActivity;
import pub.browser.FileDownloader;
import pub.browser.ToastHelper;

public class ConfirmActivity extends DialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The title, message and button text are set only when an intent is present, but the
        // button listeners below are attached either way.
        if (intent != null) {
            setTitle(R.string.o7);
            setMessage(R.string.e4);
            setButtonText(R.id.v7, R.string.dx);
        }

        setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pending download a toast is shown and the dialog stays open.
                if (FileDownloader.getCurrent() == null){
                    ToastHelper.getInstance().show(R.string.e3);
                    return;
                }

                FileDownloader.getCurrent().start();
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });

        setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog even when nothing is pending.
                if (FileDownloader.getCurrent() != null)
                    FileDownloader.getCurrent().release();
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });
    }
}
