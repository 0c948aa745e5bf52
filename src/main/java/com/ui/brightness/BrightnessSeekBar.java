/*
 * Sets the brightness icon on the shared level banner. The banner's progress display and layout
 * come from StatusBannerView.
 */
package com.ui.brightness;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aidou.sber.bror.R;
import com.jalbeno.StatusBannerView;

/**
 * The brightness level banner of the video players: a StatusBannerView with the brightness icon, showing
 * "N%" through setProgreess.
 */
public class BrightnessSeekBar extends StatusBannerView {

    public BrightnessSeekBar(Context context) {
        this(context, null);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs) {
        // aeh is the banner's image view, filled once at construction.
        super(context, attrs);
        ((ImageView) findViewById(R.id.aeh)).setImageResource(R.drawable.video_brightness);
    }
}
