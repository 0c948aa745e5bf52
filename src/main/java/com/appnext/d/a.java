/*
 * A VideoView subclass that tells one optional listener about playback changes: overridden pause()
 * and start() run the normal VideoView call first, then call onPause or onPlay on the listener set
 * through a(listener). With no listener, both calls only control playback.
 */
package com.appnext.d;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.VideoView;

public class a
        extends VideoView {
    public a(Context context) {
        super(context);
    }

    public a(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public a(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    @RequiresApi
    public a(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
        super(context, attr, defStyleAttr, defStyleRes);
    }

    /**
     * Holds at most one listener; each call to a(...) replaces it, and passing null turns the
     * notifications off.
     */
    private a_2 nF;

    public void a(a_2 listener) {
        this.nF = listener;
    }

    @Override
    public void pause() {
        super.pause();
        if (null != nF) {
            nF.onPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (null != nF) {
            nF.onPlay();
        }
    }

    public interface a_2 {
        void onPause();

        void onPlay();
    }
}
