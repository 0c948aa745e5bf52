/*
 * Text view that, from either constructor, sets a color state list as its text color and a
 * drawable as its background, replacing any values given in XML attributes.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aidou.sber.bror.R;

import pub.browser.BaseTextView;

public final class ThemedTextView extends BaseTextView {
    public ThemedTextView(Context context) {
        super(context);
        applyStyle();
    }

    public ThemedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    private void applyStyle() {
        setTextColor(getResources().getColorStateList(R.drawable.dl));
        setBackgroundResource(R.drawable.dk);
    }
}
