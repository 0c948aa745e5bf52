/*
 * Dialog-style activity that shows the text from the intent's "message" extra under a fixed title
 * and closes with a fade-out when the positive button is pressed.
 */
package com.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.aidou.sber.bror.R;

import pub.browser.DialogActivity;

public class MessageActivity extends DialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            String message = intent.getStringExtra("message");
            // A missing or empty extra leaves the message unset, but the title and hidden v6 view
            // are still applied.
            if (!TextUtils.isEmpty(message)) {
                setMessage(message, true);
            }

            setTitle(R.string.dx);
            setViewVisible(R.id.v6, false);
        }

        // Registered even when there is no intent, so the dialog can always be closed.
        setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // 0 means no enter animation, and the activity leaves with the platform fade-out.
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });
    }
}
