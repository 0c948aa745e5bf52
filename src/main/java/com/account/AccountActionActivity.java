/*
 * Shows a confirm-or-cancel dialog about the current FileDownloader. Confirming marks that
 * download as cancelled and opens its download activity, or shows a toast and stays open if there
 * is none. Cancelling releases any current download and closes.
 */
package com.account;

import android.os.Bundle;
import android.view.View;

import com.aidou.sber.bror.R;

import pub.browser.DialogActivity;
import pub.browser.FileDownloader;
import pub.browser.ToastHelper;

/**
 * 带确认和取消操作的界面.
 */
public class AccountActionActivity extends DialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title, message and button text are set only when the activity has an intent.
        if (getIntent() != null) {
            setTitle(R.string.o7);
            setMessage(R.string.iu);
            setButtonText(R.id.v7, R.string.dx);
        }

        setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileDownloader.getCurrent() != null) {
                    FileDownloader.getCurrent().setCancelled(true);
                    FileDownloader.getCurrent().openDownloadActivity();
                    finish();
                    // Passing 0 gives no enter animation, so only the closing dialog fades out.
                    overridePendingTransition(0, android.R.anim.fade_out);
                } else {
                    ToastHelper.getInstance().show(R.string.e3);
                }
            }
        });

        setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileDownloader.getCurrent() != null) {
                    FileDownloader.getCurrent().release();
                }
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });
    }
}
