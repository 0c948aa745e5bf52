/*
 * A NestedScrollView that adds no behavior; the one-argument constructor passes null attributes to
 * the two-argument one.
 */
package com.raltator;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ScrollContainer extends NestedScrollView {

    public ScrollContainer(Context context) {
        this(context, null);
    }

    public ScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
