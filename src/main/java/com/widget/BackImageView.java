/*
 * Inflates the back_image_view layout into itself and fills the title from the XML android:text
 * attribute. By default the back image calls the host Activity's onBackPressed. Callers can set
 * the right button's text and visibility separately, or replace both click handlers with one
 * listener.
 */
package com.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A screen's title bar: the back image (jx), which goes back, the title, taken from the
 * layout's android:text, and a text button on the right (we), hidden until it is set.
 */
public class BackImageView extends LinearLayout {
    private ImageView backView;
    private TextView titleView;
    private TextView settingView;

    public BackImageView(Context context) {
        this(context, null);
    }

    public BackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.back_image_view, this);
        backView = (ImageView) findViewById(R.id.jx);
        titleView = (TextView) findViewById(R.id.title_bar_title);
        settingView = (TextView) findViewById(R.id.we);
        // android:text may be a resource reference or a literal. getAttributeResourceValue returns
        // the default 0 for a literal, which then falls through to the raw string.
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res/android";
            int title = attrs.getAttributeResourceValue(ns, "text", 0);
            if (title != 0) {
                titleView.setText(title);
            } else {
                titleView.setText(attrs.getAttributeValue(ns, "text"));
            }
        }
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views in a context that is not an Activity do nothing on back.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setBackImg(int resId) {
        backView.setImageResource(resId);
    }

    /**
     * Sets only the text: the button stays hidden until setSettingVisible(true).
     */
    public void setSettingTxt(int resId) {
        settingView.setText(resId);
    }

    public void setSettingVisible(boolean visible) {
        settingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** One listener for the back image (jx) and the right text button (we). */
    public void setOnButtonListener(OnClickListener listener) {
        // Replaces the default back behaviour, so the listener must handle going back itself,
        // telling the two views apart by their ids.
        backView.setOnClickListener(listener);
        settingView.setOnClickListener(listener);
    }
}
