package com.zn;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A screen's title bar: the back view jx, which goes back unless the screen sets its own
 * listener, and the title.
 */
public class BackImageView extends LinearLayout {
    private final TextView titleText;

    public BackImageView(Context context) {
        this(context, null);
    }

    public BackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.i10_title_bar, this);
        titleText = (TextView) findViewById(R.id.i10_title);
        if (attrs != null) {
            int title = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (title != 0) {
                titleText.setText(title);
            }
        }
        findViewById(R.id.jx).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
