package com.quavotor;

import android.content.Context;
import android.util.AttributeSet;

import com.aidou.sber.bror.R;

import pub.browser.BaseTextView;

/**
 * A {@link android.widget.TextView} with a shadowed text style and a fixed background.
 */
public class ShadowTextView extends BaseTextView {
    public ShadowTextView(Context context) {
        super(context);
        // Both constructors apply the style, so views built in code and from layout XML look the
        // same; it runs after super, so these values replace any set in XML.
        applyStyle();
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    /**
     * Sets the text color, the text shadow and the background.
     */
    private void applyStyle() {
        setTextColor(getResources().getColorStateList(R.drawable.dh));
        // Blur radius 3, no horizontal offset, 2 down; colour 0x26000000 is black at alpha 0x26
        // (38/255, about 15% opacity).
        setShadowLayer(3f, 0, 2f, 0x26000000);
        setBackgroundResource(R.drawable.di);
    }
}
