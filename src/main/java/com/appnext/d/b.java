/*
 * An ImageView subclass with no added behaviour: each of its four constructors only forwards its
 * arguments to the matching ImageView constructor, so it can be built from code or inflated from
 * layout XML.
 */
package com.appnext.d;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;

public class b
        extends ImageView {
    public b(Context context) {
        super(context);
    }

    public b(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public b(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi
    public b(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
