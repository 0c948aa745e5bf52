package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A screen's title bar: the back button (jx) and the title.
 */
public class BackImageView extends LinearLayout {
    private final TextView titleView;

    public BackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.back_image_view, this);
        titleView = (TextView) findViewById(R.id.we);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
