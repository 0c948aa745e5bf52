/*
 * Shrinks the icon to nothing about its centre over 300 ms and forwards the animation's start and
 * end to one optional listener.
 */
package com.idr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * An icon that plays a short load animation and reports its start and end.
 */
public class LoadAnimationView extends ImageView {

    /**
     * May be null or replaced at any time; it is read when each callback fires, not when
     * playAnimation starts.
     */
    private LoadAnimationListener listener;

    public LoadAnimationView(Context context) {
        super(context);
    }

    public LoadAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadAnimationListener(LoadAnimationListener listener) {
        this.listener = listener;
    }

    public void playAnimation() {
        // From full size to zero in both axes, pivoting on the view's centre. Without fillAfter
        // the icon returns to full size once the animation ends.
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onLoadStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onLoadEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    public interface LoadAnimationListener {
        void onLoadStart();

        void onLoadEnd();
    }
}
