/*
 * A ShadowTextView whose constructors both apply one fixed background drawable after the
 * superclass is built, so views created from XML and from code look the same.
 */
package com.widget.frame;

import android.content.Context;
import android.util.AttributeSet;

import com.aidou.sber.bror.R;
import com.quavotor.ShadowTextView;

public final class ThemedFrameView extends ShadowTextView {

    public ThemedFrameView(Context context) {
        super(context);
        applyStyle();
    }

    public ThemedFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    private void applyStyle() {

        setBackgroundResource(R.drawable.dm);

    }

}
