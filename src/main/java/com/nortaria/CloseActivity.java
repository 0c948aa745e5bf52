/*
 * Shows a dialog-style screen whose two buttons both close it with a fade-out.
 */
package com.nortaria;

import android.os.Bundle;
import android.view.View;

import com.aidou.sber.bror.R;

import pub.browser.DialogActivity;

public class CloseActivity extends DialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title, message and button text are set only when the activity has an intent.
        if (getIntent() != null) {
            setTitle(R.string.o7);
            setMessage(R.string.iu);
            setButtonText(R.id.v7, R.string.dx);
        }
        // No enter animation for the next screen, only a fade-out for this one.
        setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });

        // Does exactly what the negative button does.
        setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });
    }
}
