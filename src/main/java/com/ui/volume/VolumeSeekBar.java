/*
 * Sets the volume icon on the shared level banner. The banner's progress display and layout come
 * from StatusBannerView.
 */
package com.ui.volume;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aidou.sber.bror.R;
import com.jalbeno.StatusBannerView;

/**
 * The volume level banner of the video players: a StatusBannerView with the volume icon, showing
 * "N%" through setProgreess.
 */
public class VolumeSeekBar extends StatusBannerView {

    public VolumeSeekBar(Context context) {
        this(context, null);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        // aeh is the banner's image view, filled once at construction.
        super(context, attrs);
        ((ImageView) findViewById(R.id.aeh)).setImageResource(R.drawable.video_volume);
    }
}
