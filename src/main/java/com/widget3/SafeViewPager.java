/*
 * Wraps both touch paths of ViewPager. A touch event that makes the pager throw
 * IllegalArgumentException is dropped instead of crashing.
 */
package com.widget3;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages may be zoomable images: a multi-touch gesture that the pager can't
 * follow ("pointerIndex out of range") is dropped instead of crashing.
 */
public class SafeViewPager extends ViewPager {

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not take the gesture, leaving it to the page.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false reports the event as not consumed, so that gesture is lost rather than
        // ending the activity.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
